/*
 * Builds a change-request form from three GET requests started in onCreate: addHttp fills the
 * company fields, addHttp2 fills the invoice fields, and addHttp4 loads the qualification rows.
 * Each response handled in onResponse counts toward enabling the submit button. The qualification
 * rows live in listData, and bitmapList holds one picture per row at the same index; MyAdapter2
 * draws each row from both lists. Tapping a row's picture link records the row in onclickImage and
 * opens a camera-or-gallery menu; onActivityResult writes the chosen picture into that row as
 * Base64, or defers it through pendingPicture until addHttp4 has filled listData. Tapping the area
 * field loads a province, city and county tree into a picker that overwrites the area names and
 * IDs, and PostHttp sends every field plus listData as JSON, returning to LoginActivity on
 * success.
 */
package com.example.administrator.tyjc.activity.four;

import android.Manifest;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.reg.LoginActivity;
import com.example.administrator.tyjc.model.SqbgActivityBean;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks only for the area field and the submit button; every other view gets an
 * anonymous listener. Form state lives in fields shared by the network callbacks, the adapter and
 * onActivityResult.
 */
public class SqbgActivity extends BaseActivity implements View.OnClickListener{
    private TitleBar titleBar;

    private RelativeLayout relativelayout_2;
    private TextView fp_textview2;
    private CheckBox checkBox1,checkBox2;
    private RelativeLayout fp_relativelayout_3;
    private RelativeLayout fp_relativelayout_4;
    private RelativeLayout fp_relativelayout_5;
    private RelativeLayout fp_relativelayout_5_1,fp_relativelayout_5_2;
    private EditText fp_textview1,fp_textview3,fp_textview4,fp_textview5,fp_textview6
            ,fp_textview7,fp_textview8,fp_textview9,fp_textview6_1,fp_textview6_2;


    private LinearLayout mMainView;
    private PopupWindow mSetPhotoPop;

    /**
     * Request code for the camera intent started by TakePhotoUtils. The gallery intent uses the
     * literal 222, and onActivityResult tells the two results apart by these values.
     */
    private static final int TAKE_PHOTO_REQUEST_THREE = 555;//相机拍照申请码

    /**
     * Index of the listData row whose picture is being replaced. It is static and is also saved in
     * the state bundle, so the row is still known when the result arrives after the screen was
     * recreated.
     */
    private static int onclickImage = 0;//点击的图片的编码

    /**
     * File location the camera writes to, as returned by TakePhotoUtils.takePhoto. It must survive
     * recreation because onActivityResult decodes the photo from this path, not from the result
     * intent.
     */
    private Uri imageUri;
    //动态权限设置
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * Company fields filled by addHttp and read back in PostHttp. textview3 shows the area and
     * opens the picker; textview10 and textview11 are display-only TextViews.
     */
    private EditText textview1,textview2,textview4,textview5,textview6,textview7,textview8,textview9;
    private TextView textview3,textview10,textview11;
    private Button button_qrbg;

    /**
     * Id of the first jylxlist entry whose ck is "1", set by addHttp4. PostHttp sends it with a
     * trailing comma as hjy, so an id of 7 becomes "7,". It stays null until such an entry is
     * found.
     */
    private String id;

    /**
     * Number of GET responses handled so far; see answered.
     */
    private int answers = 0;

    /**
     * Called once from each onResponse of addHttp, addHttp2 and addHttp4, in whatever order they
     * arrive. The pre-increment means only the third call enables the button: counts 1 and 2 do
     * nothing, 3 enables it, and a later 4 is ignored. The onError callbacks do not call it, so a
     * failed request is not counted.
     */
    private void answered() {
        if (++answers == 3) {
            button_qrbg.setEnabled(true);
        }
    }

    // A picture that comes back before addHttp4 has loaded listData (the screen was recreated
    // while the camera or gallery was open) is put in its row once the list is there.
    private Runnable pendingPicture;

    /**
     * Shows the qualification rows through MyAdapter2. A new adapter is set whenever a row's
     * picture is replaced.
     */
    private ListView listview2;

    /**
     * Set by addHttp from the user record and posted unchanged as loginName.
     */
    private String loginName="";



    /**
     * Area tree for the picker, kept as parallel nested lists. options1Items.get(p) is a province,
     * options2Items.get(p).get(c) is one of its cities, and options3Items.get(p).get(c).get(k) is
     * a county of that city. getShHTTP rebuilds them on every load.
     */
    private List<String> options1Items = new ArrayList<>();//1级
    private List<List<String>> options2Items = new ArrayList<>();//2级
    private List<List<List<String>>> options3Items = new ArrayList<>();//3级

    /**
     * IDs matching the name lists position for position, so the same three indexes give both the
     * name and the ID of a selection.
     */
    private List<String> options1ItemsID = new ArrayList<>();//1级ID
    private List<List<String>> options2ItemsID = new ArrayList<>();//2级ID
    private List<List<List<String>>> options3ItemsID = new ArrayList<>();//3级ID

    /**
     * Area names, first taken from addHttp and replaced when a picker selection is confirmed.
     * PostHttp sends them as provinceName, cityName and countyName.
     */
    private String ShengName = "",
            ShigName = "",
            XianName = "";
    /**
     * Area IDs, set and sent alongside the names above.
     */
    private String ShengID = "",
            ShiID = "",
            XianID = "";

    /**
     * Restores the camera path and row index first, so a pending picture result can still find
     * them. It then creates the loading dialog that PostHttp shows, binds the views and starts the
     * three GET requests. The requests run concurrently and may answer in any order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqbgactivity);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            onclickImage = savedInstanceState.getInt("onclickImage");
        }
        popup0 = new DialogPopup8(this);

        initView();
        addView();
        addHttp();
        addHttp2();
        addHttp4();//获取资质列表

    }

    /**
     * Saves the two values onCreate reads back. The camera or gallery app may keep this screen in
     * the background long enough for it to be destroyed.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putInt("onclickImage", onclickImage);
    }

    /**
     * Dispatches clicks for the two views that initView gave this activity as their listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.textview3://省市县
                // Fetches the area tree again on every tap; the picker opens from the response.
                getShHTTP();
                break;
            case R.id.button_qrbg:
                // Clearing focus fires the card-number fields' focus listeners in MyAdapter2,
                // which copy the typed text into listData. Without this step, a number still being
                // edited would be missing from zizhiList.
                if(getCurrentFocus()!=null){
                    getCurrentFocus().clearFocus();
                }
                PostHttp();
                System.out.println("list的数据源是"+listData.toString());
                break;
            default:break;
        }

    }

    /**
     * Looks up every view by id and attaches click listeners. No form values are set here; the GET
     * callbacks fill them later.
     */
    private void initView() {
        fp_textview2 = (TextView)findViewById(R.id.fp_textview2);
        checkBox1 = (CheckBox)findViewById(R.id.checkBox1);
        checkBox2 = (CheckBox)findViewById(R.id.checkBox2);
        fp_relativelayout_3 = (RelativeLayout)findViewById(R.id.fp_relativelayout_3);
        fp_relativelayout_4 = (RelativeLayout)findViewById(R.id.fp_relativelayout_4);
        fp_relativelayout_5 = (RelativeLayout)findViewById(R.id.fp_relativelayout_5);
        relativelayout_2 = (RelativeLayout)findViewById(R.id.relativelayout_2);
        fp_relativelayout_5_1 = (RelativeLayout)findViewById(R.id.fp_relativelayout_5_1);
        fp_relativelayout_5_2 = (RelativeLayout)findViewById(R.id.fp_relativelayout_5_2);
        fp_textview6_1 = (EditText)findViewById(R.id.fp_textview6_1);
        fp_textview6_2 = (EditText)findViewById(R.id.fp_textview6_2);

        mMainView = (LinearLayout)findViewById(R.id.mMainView);
        button_qrbg = (Button)findViewById(R.id.button_qrbg);
        button_qrbg.setOnClickListener(this);
        // Submit waits until addHttp, addHttp2 and addHttp4 have answered, so it sends their values.
        button_qrbg.setEnabled(false);
        listview2 = (ListView)findViewById(R.id.listview2);


        titleBar = (TitleBar)findViewById(R.id.titleBar);
        textview1 = (EditText)findViewById(R.id.textview1);
        textview2 = (EditText)findViewById(R.id.textview2);

        textview3 = (TextView)findViewById(R.id.textview3);
        textview3.setOnClickListener(this);
        textview4 = (EditText)findViewById(R.id.textview4);
        textview5 = (EditText)findViewById(R.id.textview5);
        textview6 = (EditText)findViewById(R.id.textview6);
        textview7 = (EditText)findViewById(R.id.textview7);
        textview8 = (EditText)findViewById(R.id.textview8);
        textview9 = (EditText)findViewById(R.id.textview9);
        textview10 = (TextView)findViewById(R.id.textview10);
        textview11 = (TextView)findViewById(R.id.textview11);

        // The company EditTexts start unable to take focus from a touch, so the screen opens
        // without a field grabbing focus or the keyboard. The first tap runs the click listener,
        // which turns touch focus on and requests it, and from then on the field edits normally.
        textview1.setFocusableInTouchMode(false);
        textview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textview1.setFocusableInTouchMode(true);
                textview1.requestFocus();
            }
        });

        // Same tap-to-enable pattern as textview1, repeated for each editable company field.
        textview2.setFocusableInTouchMode(false);
        textview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textview2.setFocusableInTouchMode(true);
                textview2.requestFocus();
            }
        });

        textview4.setFocusableInTouchMode(false);
        textview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textview4.setFocusableInTouchMode(true);
                textview4.requestFocus();
            }
        });

        textview5.setFocusableInTouchMode(false);
        textview5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textview5.setFocusableInTouchMode(true);
                textview5.requestFocus();
            }
        });

        textview6.setFocusableInTouchMode(false);
        textview6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textview6.setFocusableInTouchMode(true);
                textview6.requestFocus();
            }
        });

        textview7.setFocusableInTouchMode(false);
        textview7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textview7.setFocusableInTouchMode(true);
                textview7.requestFocus();
            }
        });

        textview8.setFocusableInTouchMode(false);
        textview8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textview8.setFocusableInTouchMode(true);
                textview8.requestFocus();
            }
        });

        textview9.setFocusableInTouchMode(false);
        textview9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textview9.setFocusableInTouchMode(true);
                textview9.requestFocus();
            }
        });
        // Invoice fields, filled by addHttp2 and read in PostHttp. They keep the normal focus
        // behaviour.
        fp_textview1 = (EditText)findViewById(R.id.fp_textview1);
        fp_textview3 = (EditText)findViewById(R.id.fp_textview3);
        fp_textview4 = (EditText)findViewById(R.id.fp_textview4);
        fp_textview5 = (EditText)findViewById(R.id.fp_textview5);
        fp_textview6 = (EditText)findViewById(R.id.fp_textview6);
        fp_textview7 = (EditText)findViewById(R.id.fp_textview7);
        fp_textview8 = (EditText)findViewById(R.id.fp_textview8);
        fp_textview9 = (EditText)findViewById(R.id.fp_textview9);
    }

    /**
     * Sets up the title bar and the two invoice-type checkboxes. The bar's top margin is the value
     * r_l_config.getVersion returns, applied through the bar's existing LinearLayout params.
     */
    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0,www,0,0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("申请变更");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the screen without submitting anything.
                finish();
            }
        });

        // Keeps fptext_pt at "0" while the box is checked and empty otherwise; PostHttp combines
        // it with fptext_zy.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b==true){
                    fptext_pt = "0";
                }
                if(b==false){
                    fptext_pt = "";
                }
            }
        });

        // Same rule for the second invoice type, using "1".
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b==true){
                    fptext_zy = "1";
                }
                if(b==false){
                    fptext_zy = "";
                }
            }
        });


    }
    /**
     * Invoice-type markers written by the checkbox listeners. PostHttp only tests whether each is
     * empty.
     */
    private String fptext_pt="",fptext_zy = "";
    /**
     * Loads the user's company record, using the userId stored in shared preferences, and copies
     * it into the company fields, the area names and IDs, and loginName. Each getString throws
     * when its key is absent, which ends parsing at that key and leaves the later values unset.
     */
    private void addHttp() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL+"/user/"+userId+"/UserInfo";
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String u) {
                // Counted before any parsing, so a reply with a code other than "1", or one that
                // is not valid JSON, still counts toward enabling submit.
                answered();
                System.out.println("首营资质信息数据"+u);
                try {
                    JSONObject jsonObject = new JSONObject(u);
                    String code = jsonObject.getString("code");
                    // "1" is the success code checked throughout this screen. Any other code
                    // leaves the fields as they are and shows no message.
                    if(code.equals("1")){
                        JSONObject data = jsonObject.getJSONObject("data");
                        String vipName = data.getString("vipName");
                        String yyzhh = data.getString("yyzhh");
                        String porvince = data.getString("porvince");
                        String zcdz = data.getString("zcdz");
                        String ckAddress = data.getString("ckAddress");
                        String linkPersonName = data.getString("linkPersonName");
                        String linkPersonFixedTel = data.getString("linkPersonFixedTel");
                        String fR_Name = data.getString("fR_Name");
                        String vipTypeFName = data.getString("vipTypeFName");
                        String corpBusinessScope = data.getString("corpBusinessScope");
                        String tel = data.getString("tel");
                        ShengID = data.getString("porvinceID");
                        ShiID = data.getString("cityID");
                        XianID = data.getString("countyID");
                        loginName =  data.getString("loginName");
                        ShengName =  data.getString("provinceName");
                        ShigName =  data.getString("cityName");
                        XianName =  data.getString("countyName");

                        textview1.setText(vipName);
                        textview2.setText(yyzhh);
                        textview3.setText(porvince);
                        // org.json's getString returns the text "null" for a JSON null. These
                        // three fields are therefore left unset instead of showing that word; the
                        // other fields are written exactly as returned.
                        if(!zcdz.equals("null")){
                            textview4.setText(zcdz);
                        }
                        if(!ckAddress.equals("null")){
                            textview5.setText(ckAddress);
                        }
                        if(!linkPersonFixedTel.equals("null")){
                            textview6.setText(linkPersonFixedTel);
                        }
                        textview7.setText(fR_Name);
                        textview8.setText(linkPersonName);
                        textview9.setText(tel);
                        textview10.setText(vipTypeFName);
                        textview11.setText(corpBusinessScope);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }
    private String sfkhText = "";
    /**
     * Loads the invoice record and fills the invoice fields. is_active decides the value of
     * sfkhText and whether the bank and limit rows are shown; otherwise those rows keep their
     * layout visibility.
     */
    private void addHttp2() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL+"/user/"+userId+"/fapiaoInfo";
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String u) {
                // Counted before parsing, as in addHttp.
                answered();
                System.out.println("发票信息反馈"+u);
                try {
                    JSONObject jsonObject = new JSONObject(u);
                    String code = jsonObject.getString("code");
                    if(code.equals("1")){
                        JSONObject data = jsonObject.getJSONObject("data");
                        String vipName = data.getString("vipName");
                        String khyhName = data.getString("khyhName");
                        String khyhUserName = data.getString("khyhUserName");
                        String khyhCardNumber = data.getString("khyhCardNumber");
                        String nsrsbh = data.getString("nsrsbh");
                        String is_active = data.getString("is_active");
                        String fpxe = data.getString("fpxe");
                        String zyfpxe = data.getString("zyfpxe");
                        String fplxr = data.getString("fplxr");
                        String fplxrdh = data.getString("fplxrdh");
                        String fpdz = data.getString("fpdz");


                        fp_textview6_1.setText(fpxe);
                        fp_textview6_2.setText(zyfpxe);


                        fp_textview1.setText(vipName);
                        fp_textview3.setText(khyhName);
                        fp_textview4.setText(khyhUserName);
                        fp_textview5.setText(khyhCardNumber);
                        fp_textview6.setText(nsrsbh);
                        fp_textview7.setText(fplxr);
                        fp_textview8.setText(fplxrdh);
                        fp_textview9.setText(fpdz);
                        // An is_active of "1" shows the six rows and records "1"; any other value
                        // records "0". sfkhText stays empty if this response never arrives or
                        // fails to parse, and PostHttp sends whatever it holds as is_active.
                        if(is_active.equals("1")){
                            fp_textview2.setText("是");
                            sfkhText = "1";
                            relativelayout_2.setVisibility(View.VISIBLE);
                            fp_relativelayout_3.setVisibility(View.VISIBLE);
                            fp_relativelayout_4.setVisibility(View.VISIBLE);
                            fp_relativelayout_5.setVisibility(View.VISIBLE);
                            fp_relativelayout_5_1.setVisibility(View.VISIBLE);
                            fp_relativelayout_5_2.setVisibility(View.VISIBLE);
                        }else{
                            sfkhText = "0";
                            fp_textview2.setText("否");
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }




    /**
     * Qualification rows from addHttp4. Each successful load replaces this with a new list object,
     * and the image callbacks compare against this reference to ignore results meant for an older
     * list.
     */
    private List<SqbgActivityBean> listData = new ArrayList<>();//资质集合数据源

    /**
     * One entry per listData row at the same index. An entry is null until the row's picture loads
     * or is chosen, then holds the Bitmap that MyAdapter2 shows.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();//图片数据源集合

    private List<Boolean> OnclickItemNumList = new ArrayList<>();//点击对应的item的集合
    /**
     * Loads the first entry of the qualification data. It picks the checked business type into id,
     * turns zizhilist into listData, starts one image load per row and sets the adapter.
     * Afterwards it replays any picture result that arrived before the list was loaded.
     */
    private void addHttp4() {

        String userid = r_l_config.getUserID();
        String url = AppConfig.HTTP_URL+"/user/"+userid+"/GetQRBG";
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String u) {
                // Counted before parsing, as in the other two loads.
                answered();
                System.out.println("资质列表的数据源1"+u);
                try {
                    JSONObject jsonobject = new JSONObject(u);
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    if(code.equals("1")){
                        // An empty data array leaves listData, id and the adapter untouched,
                        // though a pending picture is still replayed below.
                        if(jsonobject.getJSONArray("data").length()>0){
                            JSONObject jsonObject1 = jsonobject.getJSONArray("data").getJSONObject(0);

                            //经营类型数据
                            JSONArray jsonarray1 = jsonObject1.getJSONArray("jylxlist");
                            // Stops at the first entry whose ck is "1", so later checked entries
                            // are not sent.
                            int i = 0;
                            for (i=0;i<jsonarray1.length();i++){
                                String ck = jsonarray1.getJSONObject(i).getString("ck");
                                System.out.println("ck等于"+ck);
                                if(ck.equals("1")){//1为已选择的，0是未选择
                                    id = jsonarray1.getJSONObject(i).getString("id");
                                    break;
                                }
                            }


                            //资质列表数据源
                            listData = parseJsonObject(jsonObject1, SqbgActivityBean.class);

                            for(int www = 0;www<listData.size();www ++){
                                OnclickItemNumList.add(false);
                            }
                            //把图片在这里加载了
                            if(listData.size()>0){
                                // Adds exactly one bitmap per row so bitmapList stays the same
                                // length as listData. Each image is loaded in the background and
                                // replaces its null once it arrives; a failed load keeps null,
                                // which the adapter skips.
                                final List<SqbgActivityBean> rows = listData;
                                for(i = 0;i<listData.size();i++){
                                    // Each row's stored url is relative and is appended to
                                    // HTTP_IMAGE_URL.
                                    String imageUrl = AppConfig.HTTP_IMAGE_URL+listData.get(i).getUrl();
                                    // Images are cached in memory and on disk and decoded as
                                    // RGB_565, which uses two bytes per pixel instead of the four
                                    // of ARGB_8888.
                                    DisplayImageOptions optionsnew = new DisplayImageOptions.Builder()
                                            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                                            .showImageOnLoading(R.mipmap.no_dat_image)//在ImageView加载过程中显示图片
                                            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                                            .bitmapConfig(Bitmap.Config.RGB_565)
                                            .build();//构建完成
                                    // Copied into a final local so the callback writes to the row
                                    // it was started for, not to the loop's last index.
                                    final int index = i;
                                    bitmapList.add(null);
                                    ImageLoader.getInstance().loadImage(imageUrl, optionsnew, new SimpleImageLoadingListener(){
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            // A newer list or a picture chosen by the user keeps its place.
                                            if(rows==listData&&!"".equals(rows.get(index).getUrl())){
                                                bitmapList.set(index,loadedImage);
                                                // The adapter is still null when a load completes
                                                // before the adapter is set below, which can happen
                                                // synchronously for an image already in the memory
                                                // cache. The adapter set afterwards reads bitmapList
                                                // when it draws, so the bitmap is still shown.
                                                if(listview2.getAdapter()!=null){
                                                    ((BaseAdapter) listview2.getAdapter()).notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    });
                                }
                                // Set only when there is at least one row. Each getView call then
                                // reads listData and bitmapList at the same index.
                                listview2.setAdapter(new MyAdapter2());
                            }
                        }
                        // The Runnable is taken out and cleared before it runs. The replay calls
                        // onActivityResult, which stores a new pendingPicture if listData is still
                        // empty, and clearing first keeps that new one from being wiped.
                        if (pendingPicture != null) {
                            Runnable picture = pendingPicture;
                            pendingPicture = null;
                            picture.run();
                        }
                    }else{
                        // A code other than "1" shows the server's message and leaves any pending
                        // picture waiting.
                        new ToastTool(SqbgActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 解析Json数组
     */
    @Override
    public <T> List<T> parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {
        // Reads the zizhilist array, throwing JSONException if it is missing, and lets fastjson
        // map each element to clazz by its field names. An empty array gives an empty list.
        JSONArray list = response.getJSONArray("zizhilist");
        List<T> data = JSON.parseArray(list.toString(), clazz);
        return data;
    }



    //显示照相的框
    public void showPop() {
        //弹出的整个视图
        View mainView = LayoutInflater.from(this).inflate(R.layout.alert_setphoto_menu_layout1, null);

        //选择从相册选择照片
        Button btnCheckFromGallery = (Button) mainView.findViewById(R.id.btn_check_from_gallery);
        // Opens the system picker over external images with request code 222 and closes the menu.
        // The chosen item comes back as a content Uri in onActivityResult.
        btnCheckFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                //intent类型为“android.intent.action.PICK”和数据类型设置为android.provider.MediaStore.Image.Media.EXTERNAL_CONTENT_URI。
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                //如果intent类型为ACTION_PICK启动对话框，允许用户选择要使用的数据。结束时onActivityResult() 将收到调用。
                startActivityForResult(intent, 222);


                if (mSetPhotoPop.isShowing()) {
                    mSetPhotoPop.dismiss();
                }
            }
        });

        // The camera path needs the storage and camera permissions granted. If either is missing,
        // all four are requested together.
        Button btn_check_from_pz = (Button) mainView.findViewById(R.id.btn_check_from_pz);
        btn_check_from_pz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //动态权限设置
                if ((ContextCompat.checkSelfPermission(SqbgActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(SqbgActivity.this, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED))  {
                    //说明已经获取到相机权限

                    try {
                        // The returned Uri is kept in the field so onActivityResult can read the
                        // file, even in a recreated instance. If takePhoto throws, the error is
                        // printed and the menu stays open.
                        imageUri = TakePhotoUtils.takePhoto(SqbgActivity.this,TAKE_PHOTO_REQUEST_THREE);
                        if (mSetPhotoPop.isShowing()) {
                            mSetPhotoPop.dismiss();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    //提示用户开启权限
                    new ToastTool(SqbgActivity.this,"请开启以下权限，用于图片上传。");
                    // This branch only asks for the permissions and closes the menu. The camera is
                    // not started, so the user taps the camera button again after granting.
                    ActivityCompat.requestPermissions(SqbgActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                                    Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    if (mSetPhotoPop.isShowing()) {
                        mSetPhotoPop.dismiss();
                    }

                }
            }
        });
        Button btnCancle = (Button) mainView.findViewById(R.id.btn_cancel);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSetPhotoPop.isShowing()) {
                    mSetPhotoPop.dismiss();
                }
            }
        });

        // The menu is rebuilt on each call. A background drawable together with focusable and
        // outside-touchable lets a tap outside the menu or the back key close it; it slides up at
        // full width from the bottom of mMainView.
        mSetPhotoPop = new PopupWindow(this);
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
     * Receives both picture sources and writes the result into row onclickImage of listData and
     * bitmapList. It clears the row's url and stores the picture as Base64 so that PostHttp
     * uploads it. A cancelled result changes nothing.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After recreation, listData stays empty until addHttp4 answers, and get(onclickImage)
        // would fail. The call is therefore wrapped in a Runnable with the same arguments, which
        // addHttp4 replays once the list is loaded; a second early result replaces the first.
        if (listData.isEmpty() && (requestCode == TAKE_PHOTO_REQUEST_THREE || requestCode == 222)) {
            pendingPicture = new Runnable() {
                @Override
                public void run() {
                    onActivityResult(requestCode, resultCode, data);
                }
            };
            return;
        }
        Bitmap bitmap;
        if (requestCode == TAKE_PHOTO_REQUEST_THREE) {

            if (resultCode == RESULT_CANCELED) {//取消
                return;
            }else{//确定
                //从新的Uri生成Bitmap对象
                bitmap = BitmapFactory.decodeFile(imageUri.getPath(), ImageTool.getOptions(imageUri.getPath()));





                //如果图片是旋转的，把它转正
                int pictureDegree =ImageTool.readPictureDegree(imageUri.getPath());
                // readPictureDegree gives the rotation recorded for the file, and rotaingImageView
                // turns the bitmap by that amount, so the preview and the upload are upright.
                Bitmap bm = ImageTool.rotaingImageView(pictureDegree, bitmap);

                String urlBase64 = FileTool.bitmapToBase64(bm);

                // The bean is changed in place, and the set call puts the same object back. The
                // empty url marks the row as user-chosen, so a late network image for it is
                // ignored, and Gson later serializes urlbase64 into zizhiList.
                SqbgActivityBean bean = listData.get(onclickImage);
                bean.setUrl("");
                bean.setUrlbase64(urlBase64);
                listData.set(onclickImage,bean);

                // Uses the same index as listData, keeping the two lists aligned.
                bitmapList.set(onclickImage,bm);




                // A fresh adapter makes the ListView redraw every row, including the new bitmap.
                listview2.setAdapter(new MyAdapter2());
            }

        }

        if (requestCode == 222) {


            if (resultCode == RESULT_CANCELED) {
                return;
            }else {
                try {
                    //由文件选择的图片
                    Uri imageUri = data.getData();
                    //从新的Uri生成Bitmap对象
                    bitmap = ImageTool.getBitmapFormUri(SqbgActivity.this, imageUri);
                    String urlBase64 = FileTool.bitmapToBase64(bitmap);

                    SqbgActivityBean bean = listData.get(onclickImage);
                    bean.setUrl("");
                    bean.setUrlbase64(urlBase64);
                    listData.set(onclickImage,bean);

                    bitmapList.set(onclickImage,bitmap);
                    listview2.setAdapter(new MyAdapter2());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }

    }


    /**
     * Loading dialog created in onCreate. PostHttp shows it while waiting and closes it in every
     * callback branch.
     */
    DialogPopup8 popup0;

    /**
     * Sends the whole form as one POST. fplx combines the checkbox markers: both checked gives
     * "0,1", only the first gives "0", only the second gives "1", and neither gives an empty
     * string. All values are read at submit time, so edits made after loading are included.
     */
    private void PostHttp() {
        String url = AppConfig.HTTP_URL+"/user/PostQRBG";

        String fplx = "";


        if (fptext_pt.length() > 0 && fptext_zy.length() > 0){
            fplx = "0,1";
        }
        if(fptext_pt.length() > 0 && fptext_zy.length() == 0){
            fplx = "0";
        }
        if(fptext_pt.length() == 0 && fptext_zy.length() > 0){
            fplx = "1";
        }

        // Shown before the request starts; onError, both code branches and the parse-failure
        // branch each dismiss it.
        if (popup0 != null) {
            popup0.showPopupWindow();
        }


        String userid = r_l_config.getUserID();
        System.out.println("id的获取1个"+userid);
        System.out.println("id的获取3个"+ShigName);

        // Area names and IDs come from addHttp or from the last picker selection. The
        // qualification rows, with their edited card numbers, dates, selections and any new Base64
        // pictures, go as one Gson JSON string in zizhiList. lxridCard is always sent empty.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{

                new OkHttpClientManager.Param("userid",userid),
                new OkHttpClientManager.Param("hfp",fplx),//0：普通 1：增值 <用逗号分隔>
                new OkHttpClientManager.Param("hjy",id+","),

                new OkHttpClientManager.Param("loginName",loginName),
                new OkHttpClientManager.Param("provinceName",ShengName),
                new OkHttpClientManager.Param("porvinceID",ShengID),

                new OkHttpClientManager.Param("cityName",ShigName),
                new OkHttpClientManager.Param("cityID",ShiID),
                new OkHttpClientManager.Param("countyName",XianName),

                new OkHttpClientManager.Param("countyID",XianID),
                new OkHttpClientManager.Param("vipName",textview1.getText().toString()),
                new OkHttpClientManager.Param("yyzhh",textview2.getText().toString()),

                new OkHttpClientManager.Param("porvince",textview3.getText().toString()),
                new OkHttpClientManager.Param("zcdz",textview4.getText().toString()),
                new OkHttpClientManager.Param("ckAddress",textview5.getText().toString()),

                new OkHttpClientManager.Param("linkPersonFixedTel",textview6.getText().toString()),
                new OkHttpClientManager.Param("fR_Name",textview7.getText().toString()),
                new OkHttpClientManager.Param("lxridCard",""),

                new OkHttpClientManager.Param("vipTypeFName",textview10.getText().toString()),
                new OkHttpClientManager.Param("linkPersonName",textview8.getText().toString()),
                new OkHttpClientManager.Param("tel",textview9.getText().toString()),

                new OkHttpClientManager.Param("khyhName",fp_textview3.getText().toString()),
                new OkHttpClientManager.Param("khyhUserName",fp_textview4.getText().toString()),
                new OkHttpClientManager.Param("khyhCardNumber",fp_textview5.getText().toString()),

                new OkHttpClientManager.Param("nsrsbh",fp_textview6.getText().toString()),
                new OkHttpClientManager.Param("is_active",sfkhText),
                new OkHttpClientManager.Param("fpxe",fp_textview6_1.getText().toString()),

                new OkHttpClientManager.Param("zyfpxe",fp_textview6_2.getText().toString()),
                new OkHttpClientManager.Param("fplxr",fp_textview7.getText().toString()),
                new OkHttpClientManager.Param("fplxrdh",fp_textview8.getText().toString()),

                new OkHttpClientManager.Param("fpdz",fp_textview9.getText().toString()),

                new OkHttpClientManager.Param("zizhiList",new Gson().toJson(listData).toString())

        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure only closes the dialog. The button is not disabled, so another
                // tap sends the form again.
                System.out.println("登录的反馈1"+request);
                if (popup0.isShowing()) {
                    popup0.dismiss();
                }
            }

            @Override
            public void onResponse(String response) {
                System.out.println("变更的反馈"+response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // On success the stored preferences are cleared, which removes userId and
                    // everything else saved there. LoginActivity then opens with the extra "no",
                    // this screen finishes, and the application's onTerminate is called directly.
                    if (code.equals("1")) {


                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(SqbgActivity.this,"已提交变更申请，账号已停用，请退出系统");
                        MyApplication.sharedPreferences.edit().clear().commit();
                        Intent intent = new Intent();
                        intent.setClass(SqbgActivity.this, LoginActivity.class);
                        intent.putExtra("no","正确");
                        startActivity(intent);
                        finish();
                        MyApplication myApplication = (MyApplication) getApplication();
                        myApplication.onTerminate();//执行终止的操作
                    } else {
                        // Any other code shows the server's message and keeps the form as it is.
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(SqbgActivity.this,message);
                    }


                } catch (JSONException e1) {
                    // A reply that is not valid JSON closes the dialog and shows a generic failure
                    // message.
                    e1.printStackTrace();
                    if (popup0.isShowing()) {
                        popup0.dismiss();
                    }
                    new ToastTool(SqbgActivity.this,"提交失败，请稍后重试");
                }

            }
        }, Params);
    }


    /**
     * 地址选择
     */
    private void ToastDz() {

        // Opens the three-level picker over the loaded area lists, and the callback indexes names
        // and IDs with the same positions. For example, options1 2, options2 0 and options3 5
        // select options1Items.get(2), options2Items.get(2).get(0) and
        // options3Items.get(2).get(0).get(5). textview3 then shows the three names joined without
        // separators.
        if (options1Items.size()>0) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置

                    ShengName = options1Items.get(options1);
                    ShigName = options2Items.get(options1).get(options2);
                    XianName = options3Items.get(options1).get(options2).get(options3);

                    ShengID = options1ItemsID.get(options1);
                    ShiID = options2ItemsID.get(options1).get(options2);
                    XianID = options3ItemsID.get(options1).get(options2).get(options3);




                    textview3.setText(ShengName + ShigName + XianName);

                }
            })

                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();

            // Passing all three lists makes the second and third wheels follow the first. The
            // lists must have matching shapes, which getShHTTP builds.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();

        }else {
            Toast.makeText(this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();
        }



    }



    /**
     * 获取省市县的接口
     */
    private void getShHTTP() {

        // Fetches the full province, city and county tree, rebuilds the six option lists, then
        // opens the picker. Failures go to r_l_config.HandlingErrors; a code other than "1" or a
        // parse error opens nothing.
        String url = AppConfig.HTTP_URL+"/user/GetUserAreasList";
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request,SqbgActivity.this);
            }

            @Override
            public void onResponse(String u) {

                System.out.println("收货地址的反馈"+u);

                try {
                    JSONObject jsonObject = new JSONObject(u);
                    String code = jsonObject.getString("code");
                    if(code.equals("1")){

                        //重新加载前清空，避免重复点击时数据重复
                        options1Items.clear();
                        options2Items.clear();
                        options3Items.clear();
                        options1ItemsID.clear();
                        options2ItemsID.clear();
                        options3ItemsID.clear();

                        JSONArray jsonArray0 = jsonObject.getJSONArray("data");
                        // For province i, the cities and their counties are collected into local
                        // lists and appended at the end, so index i is the same in all six lists.
                        for(int i = 0;i<jsonArray0.length();i++){
                            String Sheng = jsonArray0.getJSONObject(i).getString("name");
                            // These locals shadow the ShengID, ShiID and XianID fields. The fields
                            // change only when the user confirms a picker selection.
                            String ShengID = jsonArray0.getJSONObject(i).getString("id");
                            JSONArray jsonArray1 = jsonArray0.getJSONObject(i).getJSONArray("cityList");

                            List<String> list_shi = new ArrayList<String>();
                            List<String> list_shiID = new ArrayList<String>();

                            List<List<String>> list_xian2 = new ArrayList<List<String>>();

                            List<List<String>> list_xian2ID = new ArrayList<List<String>>();


                            // The county names and IDs of city y are added at position y in the
                            // same step that adds the city's name and ID, so
                            // options3Items.get(p).get(y) belongs to options2Items.get(p).get(y).
                            for(int y = 0;y<jsonArray1.length();y++){

                                List<String> list_xian = new ArrayList<String>();

                                List<String> list_xianID = new ArrayList<String>();

                                JSONArray jsonArray2 = jsonArray1.getJSONObject(y).getJSONArray("countyList");
                                for(int t = 0;t<jsonArray2.length();t++){
                                    String Xian = jsonArray2.getJSONObject(t).getString("name");
                                    list_xian.add(Xian);
                                    String XianID = jsonArray2.getJSONObject(t).getString("id");
                                    list_xianID.add(XianID);
                                }
                                list_xian2.add(list_xian);

                                list_xian2ID.add(list_xianID);

                                String Shi = jsonArray1.getJSONObject(y).getString("name");
                                list_shi.add(Shi);


                                String ShiID = jsonArray1.getJSONObject(y).getString("id");
                                list_shiID.add(ShiID);


                            }

                            options3Items.add(list_xian2);
                            options2Items.add(list_shi);
                            options1Items.add(Sheng);



                            options3ItemsID.add(list_xian2ID);
                            options2ItemsID.add(list_shiID);
                            options1ItemsID.add(ShengID);

                        }

                        // Opens the picker only when at least one province arrived.
                        if(options1Items.size()>0){
                            ToastDz();
                        }




                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });



    }

    /**
     * Draws one row per listData entry and writes the row's edits straight back into the bean at
     * the same index.
     */
    class MyAdapter2 extends BaseAdapter {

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
            // Row ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new view is inflated on every call and the recycled view is ignored. Each row
            // therefore gets fresh listeners, and no state carries over from another row.
            View v = View.inflate(SqbgActivity.this, R.layout.zzxxactivity_item2, null);

            final SqbgActivityBean bean = listData.get(i);
            TextView textview_xg_image = (TextView) v.findViewById(R.id.textview_xg_image);
            TextView textview_12 = (TextView) v.findViewById(R.id.textview_12);
            final EditText textview_42 = (EditText) v.findViewById(R.id.textview_42);
            final TextView textview_time = (TextView) v.findViewById(R.id.textview_time);


            ImageView imageview_12 = (ImageView) v.findViewById(R.id.imageview_12);



            CheckBox checkBox1 = (CheckBox) v.findViewById(R.id.checkBox1);


            // A null selected flag leaves the checkbox as the layout defines it. The state is set
            // before the listener is attached, so this does not trigger the listener.
            if (listData.get(i).getSelected()!=null) {
                if (listData.get(i).getSelected()) {
                    checkBox1.setChecked(true);
                } else {
                    checkBox1.setChecked(false);
                }
            }

            // Writes the new state into the bean and redraws the list, which rebuilds every row
            // from listData.
            checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    SqbgActivityBean bean = listData.get(i);
                    bean.setSelected(b);
                    notifyDataSetChanged();
                }
            });


            textview_12.setText(bean.getTitle());
            textview_42.setText(bean.getCardNumber());

            textview_time.setText(bean.getExpireTime());

            System.out.println("图片地址"+AppConfig.HTTP_IMAGE_URL+bean.getUrl());

            // A null entry, meaning the picture is still loading or failed, leaves the layout's
            // image and adds no tap handler. Otherwise, tapping opens DialogPopup5 with the bitmap
            // read at tap time.
            if(bitmapList.get(i)!=null){
                imageview_12.setImageBitmap(bitmapList.get(i));
                imageview_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogPopup5 popup0 = new DialogPopup5(SqbgActivity.this, bitmapList.get(i));
                        popup0.showPopupWindow();

                    }
                });
            }


            // The card number is copied into the bean only when the field loses focus, which is
            // why submit clears focus first.
            textview_42.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b==false){//失去焦点的动作
                        SqbgActivityBean bean1 = listData.get(i);
                        bean1.setCardNumber(textview_42.getText().toString());

                    }
                }
            });

            //上传图片
            textview_xg_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onclickImage = i;//记录当前点击的是哪一项
                    //弹出选择图片的框
                    showPop();
                }
            });

            // Opens a year-month-day picker that starts at the current date. The choice is
            // formatted as yyyy-MM-dd, shown in the row, stored as the bean's expiry time and sent
            // in zizhiList.
            textview_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimePickerView pvTime = new TimePickerView.Builder(SqbgActivity.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            textview_time.setText(sdf.format(date));;// 显示选中的日期
                            listData.get(i).setExpireTime(sdf.format(date));
                            // Redraws the rows from listData. The value is already in the bean, so
                            // the rebuilt row shows the same date.
                            notifyDataSetChanged();
                            System.out.println("日期选择后的数据"+listData.toString());

                        }
                    })
                            .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                            .setCancelText("取消")//取消按钮文字
                            .setSubmitText("完成")//确认按钮文字
                            .setContentSize(18)//滚轮文字大小
                            .setTitleSize(20)//标题文字大小
                            .setTitleText("选择时间")//标题文字
                            .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                            .isCyclic(true)//是否循环滚动
                            .setLabel("年","月","日","时","分","秒")
                            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                            .build();

                    Calendar instance = Calendar.getInstance();
                    pvTime.setDate(instance);
                    pvTime.show();
                }
            });



            // Returns the fresh view. Its listeners capture i, so every callback writes to the row
            // this view was built for.
            return v;
        }
    }


}
