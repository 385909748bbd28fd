/*
 * Builds and submits a new return or exchange request. The user first picks an original order in
 * thhddActivity, which returns result code 10001 with "beandata". That clears the product list and
 * reloads it from GetProductList for the chosen order. Rows are then ticked and given a return
 * quantity through showNumDialog. An optional voucher image comes from the gallery (222) or the
 * camera (555) and is kept as Base64 in urlBase64. httpPost checks the input in a fixed order and
 * shows only the first problem. It then posts the form, with the ticked beans serialised by Gson
 * as "insertinfo", and finishes the activity on code "1".
 */
package com.example.administrator.tyjc.activity.two;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.thhddActivityBean;
import com.example.administrator.tyjc.model.thhglxjactivityBean;
import com.example.administrator.tyjc.tool.FileTool;
import com.example.administrator.tyjc.tool.ImageTool;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TakePhotoUtils;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建退换货单：选择原订单（thhddActivity，结果10001带beandata），勾选商品并填写退货数量，
 * 填写类型、原因、供货单位收货人和凭证后提交（POST /Thorder/AddThinfo，字段同ThhmxActivity的修改）
 */
public class ThhglXjActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView textview_dd, textview1, textview2, textview_sc;
    private Spinner spinner_lx;
    private EditText edit_yy, edit_xm, edit_dh, edit_dz, edit_bz;
    private ImageView imageview_pz;
    private ListView listview1;
    /**
     * This list is replaced on every order change and product load. myadapter reads the field on
     * each call, so notifyDataSetChanged is enough after a replacement.
     */
    private List<thhglxjactivityBean> listData = new ArrayList<>();
    private MyAdapter myadapter = new MyAdapter();
    /**
     * Stays null until an order comes back from thhddActivity. httpPost checks it before calling
     * order.getId().
     */
    private thhddActivityBean order;//原订单
    /**
     * Stays "" until spinner item 1 or 2 is selected. An empty type blocks submission.
     */
    private String type = "";
    /**
     * Stays "" when no voucher is chosen. It is sent as thpz without validation, so the voucher is
     * optional.
     */
    private String urlBase64 = "";
    /**
     * The camera output Uri is saved in onSaveInstanceState and restored in onCreate. The 555
     * branch of onActivityResult can then still find the photo if the activity was recreated while
     * the camera was open.
     */
    private Uri imageUri;
    private DialogPopup8 popup0;
    /**
     * Holds the most recent quantity dialog, which its own buttons dismiss. Each showNumDialog
     * call replaces it.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thhglxjactivity);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        // This popup is shown while the POST is in flight and dismissed in both of its callbacks.
        popup0 = new DialogPopup8(this);
        initView();
        addView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview_dd = (TextView) findViewById(R.id.textview_dd);
        textview_dd.setOnClickListener(this);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview_sc = (TextView) findViewById(R.id.textview_sc);
        textview_sc.setOnClickListener(this);
        spinner_lx = (Spinner) findViewById(R.id.spinner_lx);
        edit_yy = (EditText) findViewById(R.id.edit_yy);
        edit_xm = (EditText) findViewById(R.id.edit_xm);
        edit_dh = (EditText) findViewById(R.id.edit_dh);
        edit_dz = (EditText) findViewById(R.id.edit_dz);
        edit_bz = (EditText) findViewById(R.id.edit_bz);
        imageview_pz = (ImageView) findViewById(R.id.imageview_pz);
        listview1 = (ListView) findViewById(R.id.listview1);
        listview1.setAdapter(myadapter);
        findViewById(R.id.button_tj).setOnClickListener(this);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        lp.setMargins(0, r_l_config.getVersion(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("新建退换货");
        titleBar.setTitleColor(Color.WHITE);
        //第1项为退货（type "1"），第2项为换货（type "0"），同ThhmxActivity
        spinner_lx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0, and any position other than 1 or 2, maps to "". Returning to the
                // first item therefore clears an earlier choice and makes validation ask again.
                type = i == 1 ? "1" : i == 2 ? "0" : "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_dd:
                // The result is recognised by result code 10001 in onActivityResult, not by this
                // request code 0.
                startActivityForResult(new Intent(this, thhddActivity.class), 0);
                break;
            case R.id.textview_sc:
                showPop();
                break;
            case R.id.button_tj:
                httpPost();
                break;
        }
    }

    //原订单的商品
    private void addHttpView() {
        // This is only called after onActivityResult has set order, because the order number is
        // part of the URL path.
        String url = AppConfig.HTTP_URL + "/Thorder/" + r_l_config.getUserID() + "/" + order.getOrderno() + "/GetProductList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                new ToastTool(ThhglXjActivity.this, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(String u) {
                try {
                    JSONObject jsonobject = new JSONObject(u);
                    if (jsonobject.getString("code").equals("1")) {
                        // The newly loaded beans replace the list, so ticks and quantities from a
                        // previous order do not carry over.
                        listData = parseJsonObject(jsonobject, thhglxjactivityBean.class);
                        myadapter.notifyDataSetChanged();
                    } else {
                        new ToastTool(ThhglXjActivity.this, jsonobject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void httpPost() {
        // Only ticked beans are submitted. A tick is set either by the row checkbox or by a valid
        // quantity in showNumDialog.
        List<thhglxjactivityBean> xzData = new ArrayList<>();
        for (thhglxjactivityBean bean : listData) {
            if (bean.getOnclickItem()) {
                xzData.add(bean);
            }
        }
        // The checks run in order and stop at the first failure. For example, with an order chosen
        // and two rows ticked but type still "", the message asks the user to choose return or
        // exchange. The remark field and the voucher are not checked.
        String message = null;
        if (order == null) {
            message = "请选择原订单";
        } else if (xzData.size() == 0) {
            message = "请选择要退换货的商品";
        } else if (type.length() == 0) {
            message = "请选择退货或换货";
        } else if (edit_yy.getText().toString().length() == 0) {
            message = "请输入退换货原因";
        } else if (edit_xm.getText().toString().length() == 0) {
            message = "请输入供货单位收货姓名";
        } else if (edit_dh.getText().toString().length() == 0) {
            message = "请输入供货单位收货电话";
        } else if (edit_dz.getText().toString().length() == 0) {
            message = "请输入供货单位收货地址";
        }
        for (thhglxjactivityBean bean : xzData) {
            // The quantity text is parsed as a double and truncated. For example, "2.7" counts as
            // 2, while "0.5" becomes 0 and is rejected. Because of the message == null test, only
            // the first ticked row with a bad quantity is named.
            if (message == null && new Double(bean.getThcount()).intValue() <= 0) {
                message = "请输入" + bean.getSpmc() + "的退货数量";
            }
        }
        if (message != null) {
            new ToastTool(this, message);
            return;
        }
        popup0.showPopupWindow();
        // insertinfo carries the ticked beans as a Gson JSON array, including the quantities set
        // in the dialog. The other fields come straight from the form.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", r_l_config.getUserID()),
                new OkHttpClientManager.Param("orderid", order.getId()),
                new OkHttpClientManager.Param("type", type),
                new OkHttpClientManager.Param("thpz", urlBase64),
                new OkHttpClientManager.Param("threason", edit_yy.getText().toString()),
                new OkHttpClientManager.Param("ghdwshrxm", edit_xm.getText().toString()),
                new OkHttpClientManager.Param("ghdwshrdh", edit_dh.getText().toString()),
                new OkHttpClientManager.Param("ghdwshrdz", edit_dz.getText().toString()),
                new OkHttpClientManager.Param("reamrk", edit_bz.getText().toString()),
                new OkHttpClientManager.Param("insertinfo", new Gson().toJson(xzData))};
        OkHttpClientManager.postAsyn(AppConfig.HTTP_URL + "/Thorder/AddThinfo", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                popup0.dismiss();
                new ToastTool(ThhglXjActivity.this, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                // The popup is dismissed before parsing, so it also closes when the body is not
                // valid JSON.
                popup0.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server message is shown on both success and failure. The page closes
                    // only on code "1", so the user can correct the form and submit again.
                    new ToastTool(ThhglXjActivity.this, jsonObject.getString("message"));
                    if (jsonObject.getString("code").equals("1")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, with no convertView reuse. Each row's listeners
            // are therefore bound only to its own bean.
            View v = View.inflate(ThhglXjActivity.this, R.layout.thhglxjactivity_item, null);
            final thhglxjactivityBean bean = listData.get(i);
            ((TextView) v.findViewById(R.id.textview1)).setText(bean.getSpmc());
            ((TextView) v.findViewById(R.id.textview2)).setText(bean.getSpgg());
            ((TextView) v.findViewById(R.id.textview3)).setText(bean.getSpph());
            ((TextView) v.findViewById(R.id.textview4)).setText(bean.getThdj());
            ((TextView) v.findViewById(R.id.textview5)).setText(bean.getThcount());
            ((TextView) v.findViewById(R.id.textview6)).setText(bean.getKtcount());
            CheckBox checkbox1 = (CheckBox) v.findViewById(R.id.checkbox1);
            // The saved tick is restored before the listener is attached, so restoring the state
            // does not trigger a callback.
            checkbox1.setChecked(bean.getOnclickItem());
            checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The tick state lives on the bean, so it survives redraws and is what
                    // httpPost reads.
                    bean.setOnclickItem(b);
                }
            });
            v.findViewById(R.id.textview5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNumDialog(bean);
                }
            });
            return v;
        }
    }

    //输入退货数量，不能超过可退数量；填好的商品自动勾选
    private void showNumDialog(final thhglxjactivityBean bean) {
        // The returnable count is parsed and truncated. For example, "5.0" gives 5 and "3.9" gives
        // 3.
        final int all_count = new Double(bean.getKtcount()).intValue();
        View view = View.inflate(this, R.layout.num_pup_layout0, null);
        final EditText edit_1 = (EditText) view.findViewById(R.id.edit_1);
        edit_1.setHint("请输入退货数量（请小于等于" + all_count + "）");
        view.findViewById(R.id.button_qd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = edit_1.getText().toString();
                // Empty input counts as 0 and is rejected. For example, with all_count 5, "6" is
                // refused as too many. "3" sets thcount to "3", ticks the row, refreshes the list
                // and closes the dialog.
                int num = text.length() > 0 ? new Double(text).intValue() : 0;
                if (num <= 0) {
                    new ToastTool(ThhglXjActivity.this, "数量不能为0");
                } else if (num > all_count) {
                    new ToastTool(ThhglXjActivity.this, "退换货数量超出实际可退换货数量");
                } else {
                    bean.setThcount("" + num);
                    bean.setOnclickItem(true);
                    myadapter.notifyDataSetChanged();
                    // dialog already refers to this dialog, because it is assigned below before
                    // show() and no click can happen before then.
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.button_qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog = new AlertDialog.Builder(this).setTitle("请输入退货数量").setView(view).create();
        dialog.show();
    }

    //凭证：相册(222)或拍照(555)
    private void showPop() {
        new AlertDialog.Builder(this).setItems(new String[]{"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (which == 0) {
                    // Choice 0 opens the gallery with request code 222. Otherwise the camera opens
                    // with code 555 if permission is granted. If not, the permission is requested
                    // with code 1 and nothing is opened this time.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 222);
                } else if (ContextCompat.checkSelfPermission(ThhglXjActivity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // The returned Uri is kept for onActivityResult. If an IOException occurs,
                        // imageUri keeps its previous value.
                        imageUri = TakePhotoUtils.takePhoto(ThhglXjActivity.this, 555);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    new ToastTool(ThhglXjActivity.this, "请开启相机权限，用于图片上传。");
                    ActivityCompat.requestPermissions(ThhglXjActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                }
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order result is identified by result code alone and handled before the image
        // branches. Clearing listData here empties the list until GetProductList answers.
        if (resultCode == 10001 && data != null) {
            order = (thhddActivityBean) data.getSerializableExtra("beandata");
            textview_dd.setText(order.getOrderno());
            textview1.setText(order.getProvidercompany());
            textview2.setText(order.getCreatedate());
            listData = new ArrayList<>();
            myadapter.notifyDataSetChanged();
            addHttpView();
            return;
        }
        // A cancelled pick or photo returns here and leaves the current voucher unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        try {
            if (requestCode == 222) {
                bitmap = ImageTool.getBitmapFormUri(this, data.getData());
            }
            if (requestCode == 555) {
                // The photo is decoded from the file at the saved Uri's path and rotated by the
                // angle ImageTool reads from that file.
                String path = imageUri.getPath();
                bitmap = ImageTool.rotaingImageView(ImageTool.readPictureDegree(path),
                        BitmapFactory.decodeFile(path, ImageTool.getOptions(path)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The preview and the Base64 value are replaced together, so the image shown always
        // matches what httpPost sends.
        if (bitmap != null) {
            imageview_pz.setImageBitmap(bitmap);
            urlBase64 = FileTool.bitmapToBase64(bitmap);
        }
    }
}
