/*
 * Shows one return or exchange order, loaded by the id passed in the intent, lets the user edit
 * its rows, text fields and photo, and posts one of five actions to the server. addHttpView fills
 * the header views and listData, whose rows MyAdapter binds. Row checkboxes move each bean's
 * thorderstate, and the quantity dialog sets its thcount. HttpPost_xg sorts listData into insert,
 * delete and update lists through createJsonText and sends them as JSON with the edited fields and
 * urlBase64, which onActivityResult fills from a camera or gallery image. Each action shows popup0
 * in onClick, and its own callbacks or checks dismiss it.
 */
package com.example.administrator.tyjc.activity.two;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.ThhmxActivityBean;
import com.example.administrator.tyjc.tool.FileTool;
import com.example.administrator.tyjc.tool.ImageTool;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TakePhotoUtils;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup5;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every action request puts thhId in its URL or form, and thhId is set only when the detail
 * response from addHttpView arrives, so the action buttons work on the order that response loaded.
 */
public class ThhmxActivity extends BaseActivity implements View.OnClickListener{
    private ListView listview1;
    private MyAdapter myadapter;
    private RelativeLayout relativelayout_thhpz;
    private Button button_fh, button_zf, button_wc, button_xg, button_tjsh;
    private TitleBar titleBar;
    private TextView textview1, textview2, textview3, textview6, textview8, textview14, textview15, textview16, textview17;
    private Spinner textview4;
    private ImageView textview5;
    private EditText textview7, textview9, textview10, textview11, textview12, textview13, textview18;
    /**
     * Line items of the order. The parsed detail response replaces this list, MyAdapter reads it
     * by position, and the checkbox and quantity handlers change its beans in place.
     */
    private List<ThhmxActivityBean> listData = new ArrayList<>();
    private List<ThhmxActivityBean> listData1 = new ArrayList<>();
    /**
     * deletData, createData and updateData are rebuilt from listData by createJsonText before each
     * edit request, then serialized into the deleteinfo, insertinfo and updateinfo form fields.
     */
    private List<ThhmxActivityBean> deletData = new ArrayList<>();
    private List<ThhmxActivityBean> createData = new ArrayList<>();
    private List<ThhmxActivityBean> updateData = new ArrayList<>();
    /**
     * Set only by the spinner listener: an empty string for position 0, "1" for position 1 and "0"
     * for position 2. HttpPost_xg sends nothing while it is empty.
     */
    private String type;
    private String wldh;
    private String wlmc;
    /**
     * Image path appended to AppConfig.HTTP_IMAGE_URL when textview15 is tapped. An empty value
     * shows a toast instead of loading anything.
     */
    private String thpz;
    /**
     * Copied from the loaded header and sent back unchanged as the orderid parameter of the edit
     * request.
     */
    private String orderid;
    /**
     * Shared by the row click handler and showPopupWindow. The quantity dialog's buttons dismiss
     * whatever dialog this field holds, and showPopupWindow sets it to the dialog it has just
     * shown.
     */
    AlertDialog dialog;
    /**
     * Last quantity parsed from edit_1 by the confirm button.
     */
    int num;
    EditText edit_1;
    /**
     * Remark loaded from the header. The ship request puts this loaded value into its URL, while
     * the edit request sends the current text of textview18 instead.
     */
    private String reamrk;
    /**
     * Loading layout. It is hidden on a request error and after a non-empty detail response has
     * been shown.
     */
    private RelativeLayout relativelayout_jd;
    /**
     * Base64 text of the last photo taken or picked, set in onActivityResult and sent as thpz by
     * HttpPost_xg. It keeps its initial value until an image is chosen.
     */
    private String urlBase64 = "";

    private TextView textview_sc;
    /**
     * File URI returned by TakePhotoUtils.takePhoto for the camera shot. onActivityResult decodes
     * the file at its path.
     */
    private Uri imageUri;
    private PopupWindow mSetPhotoPop;
    private LinearLayout mMainView, linearLayout1;
    private String thhId;//退货id
    /**
     * Request code for the camera shot. The gallery pick uses the literal 222, and
     * onActivityResult tells the two results apart by these values.
     */
    private static final int TAKE_PHOTO_REQUEST_THREE = 555;
    /**
     * Request code passed with the permission request made in showPop.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Progress popup shown before each action request and dismissed by that request's callbacks or
     * by its input checks.
     */
    DialogPopup8 popup0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thhmxactivity);
        // A restored bundle brings back the camera file URI. The activity can be recreated while
        // the camera app is in front, and onActivityResult would then have no path to decode.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        // popup0 and the adapter must exist before the request starts, because its callback sets
        // the adapter on listview1 and the click handlers use popup0.
        popup0 = new DialogPopup8(this);
        myadapter = new MyAdapter();
        // initView must run first, since addView and addHttpView use the views it finds.
        initView();
        addView();
        addHttpView();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same key "imageUri".
        outState.putParcelable("imageUri", imageUri);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Each request button shows popup0 first. The request methods dismiss it in onResponse, in
        // onError or in their own input checks.
        switch (v.getId()) {
            case R.id.button_tjsh:
                if (popup0 != null) {
                    popup0.showPopupWindow();
                }
                HttpPost_tjsh();
                break;
            //作废
            case R.id.button_zf:
                if (popup0 != null) {
                    popup0.showPopupWindow();
                }
                HttpPost_zf();
                break;
            //完成
            case R.id.button_wc:
                if (popup0 != null) {
                    popup0.showPopupWindow();
                }
                HttpPost_wc();
                break;
            // Opens the photo source popup. No request is sent here, so popup0 is not shown.
            case R.id.textview_sc:
                showPop();
                break;
            case R.id.button_fh:
                if (popup0 != null) {
                    popup0.showPopupWindow();
                }
                HttpPost_fh();
                break;
            case R.id.button_xg:
                if (popup0 != null) {
                    popup0.showPopupWindow();
                }
                HttpPost_xg();

                break;

        }
    }


    /**
     * Sets up the title bar and links the type spinner to the type field.
     */
    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The value from r_l_config.getVersion() becomes the top margin of titleBar, in pixels, as
        // setMargins expects.
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);

        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("退换货明细");
        titleBar.setTitleColor(Color.WHITE);
        // The position maps to type: 0 clears it, 1 gives "1" and 2 gives "0". addHttpView selects
        // position 1 for a loaded type of 1 and position 2 for 0, so a loaded type maps back to
        // the same string here.
        textview4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    type = "";
                }
                if (i == 1) {
                    type = "1";
                }
                if (i == 2) {
                    type = "0";
                }


            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Fetches the order detail and fills the screen. The URL is AppConfig.HTTP_URL plus /Thorder/,
     * the user id, the intent extra "id" and GetThDetailListState.
     */
    private void addHttpView() {
        String userid = r_l_config.getUserID();

        final String id = getIntent().getStringExtra("id");
        String url = AppConfig.HTTP_URL + "/Thorder/" + userid + "/" + id + "/GetThDetailListState";
        System.out.println("id等于微怒" + id);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request hides the loading layout and, through showRequestError,
                // dismisses popup0 and shows a toast.
                relativelayout_jd.setVisibility(View.GONE);
                showRequestError();
            }

            @Override
            public void onResponse(String u) {
                System.out.println("明细" + u);
                try {
                    // Each header key is read with getString, getInt or getDouble, which throw
                    // JSONException when the key is absent. The catch below only prints the trace,
                    // so the views keep whatever was set before the failing key.
                    JSONObject jsonobject = new JSONObject(u);
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    // Only code "1" is read further. Any other code shows the server's message as
                    // a toast.
                    if (code.equals("1")) {
                        JSONArray jsonarray = jsonobject.getJSONArray("data");
                        // Only the first element of data is used. Its thorderlist object holds the
                        // header, and its thorderlistdetails array holds the rows.
                        if (jsonarray.length() > 0) {
                            //退换货单头信息
                            JSONObject jsonobject1 = jsonarray.getJSONObject(0).getJSONObject("thorderlist");
                            // parseJsonObject returns a new list, and listData now points at it,
                            // so the adapter attached below reads the fresh rows.
                            listData = (List<ThhmxActivityBean>) parseJsonObject(jsonarray.getJSONObject(0), ThhmxActivityBean.class);
                            listData1 = listData;
                            // thhId is the id that every action URL or form carries.
                            thhId = jsonobject1.getString("id");
                            orderid = jsonobject1.getString("orderid");
                            String saleghdwm = jsonobject1.getString("saleghdwmc");
                            String oldorderno = jsonobject1.getString("oldorderno");
                            String oldcreatedate = jsonobject1.getString("oldcreatedate");
                            int type111 = jsonobject1.getInt("type");
                            thpz = jsonobject1.getString("thpz");
                            String thkrq = jsonobject1.getString("thkrq");
                            final String threason = jsonobject1.getString("threason");
                            String ghdwmc = jsonobject1.getString("ghdwmc");
                            String ghdwshrxm = jsonobject1.getString("ghdwshrxm");
                            String ghdwshrdh = jsonobject1.getString("ghdwshrdh");
                            String ghdwshrdz = jsonobject1.getString("ghdwshrdz");
                            wlmc = jsonobject1.getString("wlmc");
                            wldh = jsonobject1.getString("wldh");
                            reamrk = jsonobject1.getString("reamrk");
                            double thtotal = jsonobject1.getDouble("thtotal");
                            jsonobject1.getString("thkpz");
                            String thorderno = jsonobject1.getString("thorderno");
                            String state = jsonobject1.getString("state");
                            // State "0" shows linearLayout1. Any other state makes the reason,
                            // receiver name, phone, address and remark inputs non-focusable and
                            // hides the photo row relativelayout_thhpz.
                            if (state.equals("0")) {
                                linearLayout1.setVisibility(View.VISIBLE);
                            } else {
                                textview7.setFocusable(false);
                                textview9.setFocusable(false);
                                textview10.setFocusable(false);
                                textview11.setFocusable(false);
                                textview18.setFocusable(false);
                                relativelayout_thhpz.setVisibility(View.GONE);
                            }
                            // State "6" also shows the complete button, and state "3" the ship
                            // button. These checks run independently of the check above.
                            if (state.equals("6")) {
                                button_wc.setVisibility(View.VISIBLE);
                            }

                            if (state.equals("3")) {
                                button_fh.setVisibility(View.VISIBLE);
                            }
                            textview1.setText(saleghdwm);
                            textview2.setText(oldorderno);
                            textview3.setText(oldcreatedate);
                            textview6.setText(thkrq);
                            textview7.setText(threason);
                            textview8.setText(ghdwmc);
                            textview9.setText(ghdwshrxm);
                            textview10.setText(ghdwshrdh);
                            textview11.setText(ghdwshrdz);
                            textview12.setText(wlmc);
                            textview13.setText(wldh);
                            // The total is shown with two decimals after a yuan sign, so 12.5
                            // becomes ¥12.50.
                            textview14.setText("¥" + String.format("%.2f", thtotal));

                            textview16.setText(thorderno);
                            // Maps the state code to its display text. A code with no branch here
                            // leaves textview17 unchanged.
                            if (state.equals("0")) {
                                textview17.setText("未提交");
                            }
                            if (state.equals("1")) {
                                textview17.setText("卖家待审核");
                            }
                            if (state.equals("2")) {
                                textview17.setText("卖家已退回");
                            }
                            if (state.equals("3")) {
                                textview17.setText("待发货");
                            }
                            if (state.equals("4")) {
                                textview17.setText("已发货");
                            }
                            if (state.equals("6")) {
                                textview17.setText("卖家已收货");
                            }

                            if (state.equals("7")) {
                                textview17.setText("已完成");
                            }
                            if (state.equals("9")) {
                                textview17.setText("已作废");
                            }
                            textview18.setText(reamrk);
                            // The header type picks the spinner position, the reverse of the
                            // mapping in addView. Any other value leaves the spinner where it was.
                            if (type111 == 1) {
                                textview4.setSelection(1);
                            }
                            if (type111 == 0) {
                                textview4.setSelection(2);
                            }

                            System.out.println("图片地址" + AppConfig.HTTP_IMAGE_URL + thpz);
                            // The listener reads the field thpz when it is tapped, not now. It
                            // shows the downloaded bitmap in a DialogPopup5 only when loading
                            // yields a non-null bitmap.
                            textview15.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (thpz.length() > 0) {
                                        ImageLoader.getInstance().loadImage(AppConfig.HTTP_IMAGE_URL + thpz, new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingComplete(String s, View v, Bitmap bitmap) {
                                                if (bitmap != null) {
                                                    DialogPopup5 popup0 = new DialogPopup5(ThhmxActivity.this, bitmap);
                                                    popup0.showPopupWindow();
                                                }
                                            }
                                        });

                                    } else {
                                        new ToastTool(ThhmxActivity.this, "未上传图片");
                                    }
                                }
                            });
                            // The adapter is attached only after listData holds the parsed rows.
                            listview1.setAdapter(myadapter);
                            relativelayout_jd.setVisibility(View.GONE);


                        }
                    } else {
                        new ToastTool(ThhmxActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Finds the views and registers this activity as the click listener for the five action
     * buttons and the upload text. textview5 is an ImageView that later shows the chosen photo.
     */
    private void initView() {
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        button_fh = (Button) findViewById(R.id.button_fh);
        button_fh.setOnClickListener(this);
        button_wc = (Button) findViewById(R.id.button_wc);
        button_wc.setOnClickListener(this);
        button_tjsh = (Button) findViewById(R.id.button_tjsh);
        button_tjsh.setOnClickListener(this);
        button_zf = (Button) findViewById(R.id.button_zf);
        button_zf.setOnClickListener(this);
        relativelayout_thhpz = (RelativeLayout) findViewById(R.id.relativelayout_thhpz);
        mMainView = (LinearLayout) findViewById(R.id.mMainView);
        textview_sc = (TextView) findViewById(R.id.textview_sc);
        textview_sc.setOnClickListener(this);
        button_xg = (Button) findViewById(R.id.button_xg);
        button_xg.setOnClickListener(this);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        listview1 = (ListView) findViewById(R.id.listview1);
        textview18 = (EditText) findViewById(R.id.textview18);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);
        textview4 = (Spinner) findViewById(R.id.textview4);
        textview5 = (ImageView) findViewById(R.id.textview5);
        textview6 = (TextView) findViewById(R.id.textview6);
        textview7 = (EditText) findViewById(R.id.textview7);
        textview8 = (TextView) findViewById(R.id.textview8);
        textview9 = (EditText) findViewById(R.id.textview9);
        textview10 = (EditText) findViewById(R.id.textview10);
        textview11 = (EditText) findViewById(R.id.textview11);
        textview12 = (EditText) findViewById(R.id.textview12);
        textview13 = (EditText) findViewById(R.id.textview13);
        textview14 = (TextView) findViewById(R.id.textview14);
        textview15 = (TextView) findViewById(R.id.textview15);
        textview16 = (TextView) findViewById(R.id.textview16);
        textview17 = (TextView) findViewById(R.id.textview17);

    }



    /**
     * Binds one row per bean in listData. Each bean's thorderstate is "1" when it exists and is
     * checked, "3" when it exists and is unchecked, "2" when it is new and checked, and "0" when
     * it is new and unchecked. A checkbox moves a bean only between 1 and 3 or between 0 and 2.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is read from listData each time it is called, so replacing the list only
            // shows once the adapter is set again or notified. addHttpView sets it after the swap.
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call, so no checkbox or listener carries over
            // from another position. Each row's listeners capture their own bean and index.
            View v = View.inflate(ThhmxActivity.this, R.layout.thhglxjactivity_item, null);
            final ThhmxActivityBean bean = listData.get(i);
            TextView textview1 = (TextView) v.findViewById(R.id.textview1);
            TextView textview2 = (TextView) v.findViewById(R.id.textview2);
            TextView textview3 = (TextView) v.findViewById(R.id.textview3);
            TextView textview4 = (TextView) v.findViewById(R.id.textview4);
            TextView textview5 = (TextView) v.findViewById(R.id.textview5);
            TextView textview6 = (TextView) v.findViewById(R.id.textview6);
            CheckBox checkbox1 = (CheckBox) v.findViewById(R.id.checkbox1);

            textview1.setText(listData.get(i).getSpmc());
            textview2.setText(listData.get(i).getSpgg());
            textview3.setText(listData.get(i).getSpph());
            textview4.setText(listData.get(i).getThdj());
            textview5.setText(listData.get(i).getThcount());
            textview6.setText(listData.get(i).getKtcount());


            // The listener is attached before the setChecked calls below. When those calls fire
            // it, the bean's state already matches the checkbox, so no branch changes it. For
            // example, a bean in "1" checked again stays "1".
            checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        //原有明细被取消后重新选中
                        if (bean.getThorderstate().equals("3")) {
                            bean.setThorderstate("1");
                            listData.set(i, bean);
                        }
                        //未选中的明细变为新增
                        if (bean.getThorderstate().equals("0")) {
                            bean.setThorderstate("2");
                            listData.set(i, bean);
                        }
                    }
                    if (!b) {
                        //原有明细取消选中，标记为删除
                        if (bean.getThorderstate().equals("1")) {
                            bean.setThorderstate("3");
                            listData.set(i, bean);
                        }
                        //新增明细取消选中
                        if (bean.getThorderstate().equals("2")) {
                            bean.setThorderstate("0");
                            listData.set(i, bean);
                        }
                    }
                }
            });
            // The checkbox follows the stored state. A state outside "0" to "3" leaves the
            // checkbox at its layout default.
            if (bean.getThorderstate().equals("1")) {
                checkbox1.setChecked(true);
            }

            if (bean.getThorderstate().equals("3")) {
                checkbox1.setChecked(false);
            }
            if (bean.getThorderstate().equals("0")) {
                checkbox1.setChecked(false);
            }
            if (bean.getThorderstate().equals("2")) {
                checkbox1.setChecked(true);
            }
            // Tapping the quantity opens the input dialog for this bean. The dialog built here is
            // replaced by the one showPopupWindow creates and shows.
            textview5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ThhmxActivity.this);
                    dialog = builder.create();


                    showPopupWindow(bean);
                }
            });
            return v;
        }
    }

    /**
     * Sorts listData by thorderstate: "3" goes to deletData, "2" to createData and "1" to
     * updateData, while "0" goes nowhere, so an unchecked new row is never sent. Rows in states 1,
     * 3, 0 and 2 give one entry in each list and skip the third row. A thcount edited on a row in
     * state "0" is not sent either.
     */
    private void createJsonText() {
        //每次提交前重新分类，避免重复累加
        deletData.clear();
        createData.clear();
        updateData.clear();
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getThorderstate().equals("3")) {
                deletData.add(listData.get(i));
            }
            if (listData.get(i).getThorderstate().equals("2")) {
                createData.add(listData.get(i));

            }

            if (listData.get(i).getThorderstate().equals("1")) {
                updateData.add(listData.get(i));

            }

        }


    }

    /**
     * 解析jsonobject
     *
     * @param result 使用的是fastjson，数据用实体模型加载
     */
    @Override
    public <T> List<T> parseJsonObject(JSONObject result, Class<T> clazz) throws JSONException {
        // Reads the thorderlistdetails array from the given element and parses its JSON text into
        // a list of clazz. A missing key throws JSONException to the caller, where the catch in
        // addHttpView receives it.
        JSONArray jsonArray = result.getJSONArray("thorderlistdetails");
        List<T> jsonList = JSON.parseArray(jsonArray.toString(), clazz);
        return jsonList;
    }

    //两个点击事件
    public void showPopupWindow(final ThhmxActivityBean bean) {
        // The limit is the bean's ktcount truncated to an int, so "5.8" allows up to 5.
        final int all_count1 = new Double(bean.getKtcount()).intValue();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入退货数量");
        View view = View.inflate(this, R.layout.num_pup_layout0, null);
        // edit_1 is a field, so the confirm listener reads the input of the dialog shown most
        // recently.
        edit_1 = (EditText) view.findViewById(R.id.edit_1);
        edit_1.setHint("请输入退货数量（请小于等于" + all_count1 + "）");
        Button button_qd = (Button) view.findViewById(R.id.button_qd);
        button_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input closes the dialog without a change. Zero, or a number above the
                // limit, keeps the dialog open with a toast. Otherwise thcount is stored as text,
                // the list is redrawn and the dialog closes. With a limit of 4, entering 3 stores
                // "3" and entering 6 shows the over-limit toast.
                if ((edit_1.getText().toString()).length() > 0) {
                    Log.e("提示", "值为" + edit_1.getText().toString());
                    num = Integer.parseInt(edit_1.getText().toString());
                    if (num != 0) {
                        if (num <= all_count1) {
                            bean.setThcount("" + num);
                            myadapter.notifyDataSetChanged();
                            dialog.dismiss();


                        } else {
                            new ToastTool(ThhmxActivity.this, "退换货数量超出实际可退换货数量");
                        }
                    } else {

                        new ToastTool(ThhmxActivity.this, "数量不能为0");
                    }
                } else {

                    dialog.dismiss();


                }
            }
        });
        Button button_qx = (Button) view.findViewById(R.id.button_qx);
        button_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(true);

        // The dialog field is set here, before either button can be pressed, so both buttons
        // dismiss this dialog.
        dialog = builder.create();
        dialog.show();
    }


    /**
     * Shows a bottom popup with gallery, camera and cancel choices, anchored to mMainView. Each
     * choice dismisses it.
     */
    public void showPop() {


        View mainView = LayoutInflater.from(this).inflate(R.layout.alert_setphoto_menu_layout1, null);

        Button btnCheckFromGallery = (Button) mainView.findViewById(R.id.btn_check_from_gallery);
        btnCheckFromGallery.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image returns in onActivityResult under request code 222.
                startActivityForResult(intent, 222);
                mSetPhotoPop.dismiss();
            }
        });

        Button btn_check_from_pz = (Button) mainView.findViewById(R.id.btn_check_from_pz);
        btn_check_from_pz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSetPhotoPop.dismiss();
                // The storage and camera permissions must already be granted before the camera
                // starts. Otherwise all four are requested together under request code 1.
                if (ContextCompat.checkSelfPermission(ThhmxActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(ThhmxActivity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // The returned URI is kept for onActivityResult, which decodes the file at
                        // its path. On IOException, imageUri keeps its earlier value.
                        imageUri = TakePhotoUtils.takePhoto(ThhmxActivity.this, TAKE_PHOTO_REQUEST_THREE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    new ToastTool(ThhmxActivity.this, "请开启以下权限，用于图片上传。");
                    ActivityCompat.requestPermissions(ThhmxActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            }
        });
        Button btnCancle = (Button) mainView.findViewById(R.id.btn_cancel);
        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSetPhotoPop.dismiss();
            }
        });

        mSetPhotoPop = new PopupWindow(this);
        // A background drawable is set so the outside-touch setting takes effect and a tap outside
        // the popup closes it.
        mSetPhotoPop.setBackgroundDrawable(new BitmapDrawable());
        mSetPhotoPop.setFocusable(true);
        mSetPhotoPop.setTouchable(true);
        mSetPhotoPop.setOutsideTouchable(true);
        mSetPhotoPop.setContentView(mainView);
        mSetPhotoPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mSetPhotoPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mSetPhotoPop.setAnimationStyle(R.style.bottomStyle);
        mSetPhotoPop.showAtLocation(mMainView, Gravity.BOTTOM, 0, 0);
        mSetPhotoPop.update();
    }

    /**
     * Shared error path for every request. It closes popup0 if it is showing and shows a network
     * failure toast.
     */
    private void showRequestError() {
        if (popup0 != null && popup0.isShowing()) {
            popup0.dismiss();
        }
        new ToastTool(this, "网络请求失败");
    }

    //作废
    private void HttpPost_zf() {
        // Voids the order by POSTing to CheckVoidThinfo, with the user id and thhId in the path
        // and no form fields. Code "1" closes the screen, and any other code shows the server
        // message.
        String userid = r_l_config.getUserID();
        String url = AppConfig.HTTP_URL + "/Thorder/" + userid + "/" + thhId + "/CheckVoidThinfo";
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showRequestError();
            }

            @Override
            public void onResponse(String response) {
                System.out.println("退换货作废反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        finish();
                        if (popup0 != null) {
                            if (popup0.isShowing()) {
                                popup0.dismiss();
                            }
                        }
                    } else {
                        if (popup0 != null) {
                            if (popup0.isShowing()) {
                                popup0.dismiss();
                            }
                        }
                        new ToastTool(ThhmxActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    //提交审核
    private void HttpPost_tjsh() {
        // Submits the order for review through CheckThinfo. The response is handled the same way
        // as the void request.
        String userid = r_l_config.getUserID();
        String url = AppConfig.HTTP_URL + "/Thorder/" + userid + "/" + thhId + "/CheckThinfo";

        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showRequestError();
            }

            @Override
            public void onResponse(String response) {
                System.out.println("退换货提交审核反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        finish();
                        if (popup0 != null) {
                            if (popup0.isShowing()) {
                                popup0.dismiss();
                            }
                        }
                    } else {
                        if (popup0 != null) {
                            if (popup0.isShowing()) {
                                popup0.dismiss();
                            }
                        }
                        new ToastTool(ThhmxActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    //修改商品
    private void HttpPost_xg() {
        // Sends the edited order. createJsonText must run first so that the three lists match the
        // current checkboxes. Each list is then serialized with Gson into a JSON array.
        String url = AppConfig.HTTP_URL + "/Thorder/UpdateThinfo";
        String userid = r_l_config.getUserID();
        createJsonText();
        String xjText = new Gson().toJson(createData).toString();
        String scText = new Gson().toJson(deletData).toString();
        String xgText = new Gson().toJson(updateData).toString();
        System.out.println("创建的数据源==元数据" + createData.toString());
        System.out.println("创建的数据源==新建" + xjText);
        System.out.println("创建的数据源==删除" + scText);
        System.out.println("创建的数据源==修改" + xgText);
        // Checks run in order: type, reason, receiver name, phone, address. The first empty one
        // closes popup0, shows its own toast and sends nothing. The remark in textview18 may be
        // empty.
        if (type.length() > 0) {
            if (textview7.getText().toString().length() > 0) {
                if (textview9.getText().toString().length() > 0) {
                    if (textview10.getText().toString().length() > 0) {
                        if (textview11.getText().toString().length() > 0) {
                            // The ids and type identify the order, and thpz carries urlBase64. The
                            // text fields carry the current inputs, and the three JSON arrays list
                            // the inserted, deleted and updated rows.
                            OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]
                                    {new OkHttpClientManager.Param("userid", userid),
                                            new OkHttpClientManager.Param("thorderid", thhId),
                                            new OkHttpClientManager.Param("orderid", orderid),
                                            new OkHttpClientManager.Param("type", type),
                                            new OkHttpClientManager.Param("thpz", urlBase64),
                                            new OkHttpClientManager.Param("threason", textview7.getText().toString()),
                                            new OkHttpClientManager.Param("ghdwshrxm", textview9.getText().toString()),
                                            new OkHttpClientManager.Param("ghdwshrdh", textview10.getText().toString()),
                                            new OkHttpClientManager.Param("ghdwshrdz", textview11.getText().toString()),
                                            new OkHttpClientManager.Param("reamrk", textview18.getText().toString()),
                                            new OkHttpClientManager.Param("insertinfo", xjText),
                                            new OkHttpClientManager.Param("deleteinfo", scText),
                                            new OkHttpClientManager.Param("updateinfo", xgText)

                                    };
                            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    showRequestError();
                                }

                                @Override
                                public void onResponse(String response) {
                                    System.out.println("修改商品的反馈" + response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String code = jsonObject.getString("code");
                                        String message = jsonObject.getString("message");
                                        if (code.equals("1")) {

                                            // On code "1" the screen closes. Otherwise the server
                                            // message is shown and the screen stays open, with the
                                            // same edits in place, for another try.
                                            if (popup0.isShowing()) {
                                                popup0.dismiss();
                                            }
                                            finish();
                                        } else {
                                            if (popup0.isShowing()) {
                                                popup0.dismiss();
                                            }
                                            new ToastTool(ThhmxActivity.this, message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, Params);


                        } else {
                            if (popup0.isShowing()) {
                                popup0.dismiss();
                            }
                            new ToastTool(this, "请输入供货单位收货地址");
                        }
                    } else {
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(this, "请输入供货单位收货电话");
                    }
                } else {
                    if (popup0.isShowing()) {
                        popup0.dismiss();
                    }
                    new ToastTool(this, "请输入供货单位收货姓名");
                }
            } else {
                if (popup0.isShowing()) {
                    popup0.dismiss();
                }
                new ToastTool(this, "请输入退换货原因");
            }
        } else {
            if (popup0.isShowing()) {
                popup0.dismiss();
            }
            new ToastTool(this, "请选择退货或换货");
        }


    }

    //完成
    private void HttpPost_wc() {
        String userid = r_l_config.getUserID();
        // Marks the order complete through OKThinfo. addHttpView makes this button visible only
        // for state "6".
        String url = AppConfig.HTTP_URL + "/Thorder/" + userid + "/" + thhId + "/OKThinfo";
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showRequestError();
            }

            @Override
            public void onResponse(String response) {
                System.out.println("退换货完成反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        finish();
                    } else {
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(ThhmxActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    //发货
    private void HttpPost_fh() {
        // Both inputs must be non-empty, and the name is checked before the number. A failure
        // closes popup0 and shows a toast naming the missing input.
        String wlmc = textview12.getText().toString();
        String wldh = textview13.getText().toString();
        if (wlmc.length() > 0) {
            if (wldh.length() > 0) {
                String userid = r_l_config.getUserID();
                // These local wlmc and wldh hide the fields of the same name, so the text typed in
                // the inputs goes into the URL path, not the loaded values. reamrk is the value
                // loaded from the server, not the current text of textview18. Each value is one
                // path segment, encoded so that a slash or other reserved character stays in it.
                String url = AppConfig.HTTP_URL + "/Thorder/" + userid + "/" + thhId + "/" + Uri.encode(wlmc) + "/" + Uri.encode(wldh) + "/" + Uri.encode(reamrk) + "/FHThinfo";
                // No form fields are sent, since every value travels in the path. For example, a
                // name "a b/c" is sent as a%20b%2Fc.
                OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                };
                OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        showRequestError();
                    }

                    @Override
                    public void onResponse(String response) {
                        System.out.println("发货" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            // Handled like the other actions: code "1" closes the screen, and
                            // anything else shows the server message.
                            if (code.equals("1")) {
                                if (popup0.isShowing()) {
                                    popup0.dismiss();
                                }
                                finish();
                            } else {
                                if (popup0.isShowing()) {
                                    popup0.dismiss();
                                }
                                new ToastTool(ThhmxActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, Params);

            } else {
                if (popup0.isShowing()) {
                    popup0.dismiss();
                }
                new ToastTool(this, "请输入物流单号");
            }
        } else {
            if (popup0.isShowing()) {
                popup0.dismiss();
            }
            new ToastTool(this, "请输入物流名称");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the camera result and the gallery pick. Each one shows the image in textview5,
        // makes a tap open it in DialogPopup5 and stores its Base64 text in urlBase64.
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED leaves the earlier image and urlBase64 as they were.
        if (requestCode == TAKE_PHOTO_REQUEST_THREE) {
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            //将保存在本地的图片取出并缩小后显示在界面上
            Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath(),
                    ImageTool.getOptions(imageUri.getPath()));
            // The decoded bitmap is rotated by the degree value that ImageTool.readPictureDegree
            // returns for the same path, before it is shown and encoded.
            Bitmap bitmap1 = ImageTool.rotaingImageView(ImageTool.readPictureDegree(imageUri.getPath()), bitmap);

            textview5.setImageBitmap(bitmap1);
            textview5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogPopup5 popup0 = new DialogPopup5(ThhmxActivity.this, bitmap1);
                    popup0.showPopupWindow();
                }
            });
            // The rotated bitmap, not the file on disk, is what gets encoded and later sent as
            // thpz.
            urlBase64 = FileTool.bitmapToBase64(bitmap1);


        }
        if (requestCode == 222) {
            //取消选择时保留原图片
            if (resultCode == RESULT_CANCELED) {
                return;
            } else {
                try {
                    // The gallery returns a content URI in the intent data, which
                    // ImageTool.getBitmapFormUri decodes. Any exception is printed and leaves the
                    // previous image and urlBase64 in place.
                    Uri imageUri1 = data.getData();
                    Bitmap bitmap1 = ImageTool.getBitmapFormUri(this, imageUri1);
                    textview5.setImageBitmap(bitmap1);
                    textview5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogPopup5 popup0 = new DialogPopup5(ThhmxActivity.this, bitmap1);
                            popup0.showPopupWindow();
                        }
                    });
                    urlBase64 = FileTool.bitmapToBase64(bitmap1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
