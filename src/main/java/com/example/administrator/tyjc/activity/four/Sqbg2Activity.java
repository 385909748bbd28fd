/*
 * Loads a member's profile, invoice settings and qualification list through three GET requests. It
 * shows them in editable fields and a ListView, and lets the user change qualification pictures,
 * card numbers, expiry dates, the province/city/county and the business scope. It then posts
 * everything in one change request. listData and bitmapList are kept index-aligned: row i of the
 * adapter reads both. onclickImage carries the chosen row index across the camera or gallery round
 * trip, and answers counts the responses that must arrive before submit is enabled. A successful
 * submit clears the stored preferences and opens LoginActivity.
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
import com.example.administrator.tyjc.model.zzBean;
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
 * Handles taps for the business-scope field, the area field and the submit button in one switch.
 * Every other view gets its own anonymous listener.
 */
public class Sqbg2Activity  extends BaseActivity implements View.OnClickListener {

    /**
     * Set to 是 or 否 from the invoice response's is_active value.
     */
    private  TextView fp_textview2;                               //是否开发票
    private CheckBox checkBox1;                                   //普通发票
    private CheckBox checkBox2;                                   //专用发票

    /**
     * These rows are made visible only when the invoice response has is_active "1". Otherwise they
     * keep the visibility given in the layout.
     */
    private RelativeLayout fp_relativelayout_3;
    private RelativeLayout fp_relativelayout_4;
    private RelativeLayout fp_relativelayout_5;
    private RelativeLayout relativelayout_2;
    private RelativeLayout fp_relativelayout_5_1;
    private RelativeLayout fp_relativelayout_5_2;

    /**
     * Pre-filled from fpxe and zyfpxe and posted back under the same keys, whatever the user
     * typed.
     */
    private EditText fp_textview6_1;                              //普通发票金额
    private EditText fp_textview6_2;                              //专用发票金额

    private LinearLayout mMainView;
    private Button button_qrbg;                                  //确认变更

    /**
     * A new popup is built on each showPop call. Each of its buttons dismisses it after acting.
     */
    private PopupWindow mSetPhotoPop; //get photo
    /**
     * Request code passed when asking for the storage, phone, camera and audio permissions
     * together.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Request code for the camera intent. The gallery pick uses the literal 222.
     */
    private static final int TAKE_PHOTO_REQUEST_THREE = 555;    //拍照
    /**
     * File location returned by TakePhotoUtils.takePhoto. onActivityResult decodes the camera
     * picture from its path, so the value is saved in the state bundle.
     */
    private  Uri imageUri;


    /**
     * Filled by getzzList from the jylxlist array. It is passed to xxzzActivity only when it has
     * at least one entry.
     */
    private  ArrayList<zzBean>  zzlist=new ArrayList<zzBean>();

    /**
     * Shows listData through MyAdapter2. The adapter is replaced, not updated, whenever rows or
     * pictures change.
     */
    private ListView listview2;

    private TitleBar titleBar;
    private EditText textview1;                  //姓名
    private EditText textview2;                  //营业执照编号
    private TextView textview3;                  //省市区
    private EditText textview4;                  //注册地址
    private EditText textview5;                  //仓库地址
    private EditText textview6;                  //固定电话
    private EditText textview7;                  //负责人
    private EditText textview8;                  //联系人
    private EditText textview9;                  //联系电话
    private EditText textview10;                  //经营类型

    private TextView textview11;                  //经营范围

    private  String ydID="";
    /**
     * Filled from the profile response and posted back unchanged.
     */
    private String loginName="";

    private EditText fp_textview1;              //抬头
    private EditText fp_textview3;              //开户银行名称
    private EditText fp_textview4;              //开户银行账号 名称
    private EditText fp_textview5;              //银行卡号
    private EditText fp_textview6;              //纳税识别号
    private EditText fp_textview7;              //发票联系人姓名
    private EditText fp_textview8;              //发票联系人电话
    private EditText fp_textview9;              //发票联系人地址


    // 城市的信息
    private List<String> options1Items = new ArrayList<String>();
    /**
     * Shaped [province][city] for names. options3Items below is [province][city][county]. The
     * picker indexes all three with the same positions.
     */
    private List<List<String>> options2Items = new ArrayList<List<String>>();
    private List<List<List<String>>> options3Items = new ArrayList<List<List<String>>>();

    /**
     * ID lists with the same shape and order as the name lists, so a picker position gives both a
     * name and its ID.
     */
    private List<String> options1ItemsID = new ArrayList<String>();
    private List<List<String>> options2ItemsID = new ArrayList<List<String>>();
    private List<List<List<String>>> options3ItemsID = new ArrayList<List<List<String>>>();


    /**
     * Start empty. addHttp sets them from the profile, and a picker selection overwrites them.
     * PostHttp sends whichever values were set last.
     */
    private  String ShengName="";
    private String ShigName="";
    private String XianName="";

    private String ShengID="";
    private String ShiID="";
    private String XianID="";

    /**
     * Index of the row whose picture is being replaced. It is static and also saved in the bundle,
     * so it still points at the right row when the result arrives.
     */
    private static int onclickImage;

    /**
     * Shown by PostHttp while the change request runs, and dismissed in its error and response
     * callbacks.
     */
    DialogPopup8 popup0;
    private  String fptext="";

    /**
     * One slot per listData row. A slot holds null until the picture loads, and MyAdapter2 shows a
     * picture and its preview only for non-null slots.
     */
    private List<Bitmap>  bitmapList=new ArrayList<Bitmap>();


    /**
     * The four requests run at the same time and finish in any order. id, loginName and the
     * province, city and county names and ids stay at their start values until their responses
     * arrive. The submit button is enabled once addHttp, addHttp2 and addHttp4 have answered, and
     * PostHttp sends whatever values they hold at that moment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqbg2activity);
        // Restoring both values lets a camera or gallery result that arrives after recreation find
        // the photo file and the target row.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            onclickImage = savedInstanceState.getInt("onclickImage");
        }

        ydID=getIntent().getStringExtra("ydID");
        popup0 = new DialogPopup8(this);

        // Views must be bound before addView uses titleBar and the checkboxes, and before any
        // response callback writes into the fields.
        initView();
        addView();
        addHttp();
        addHttp2();
        addHttp4();
        // This request is not counted by answered. Tapping the business-scope field does nothing
        // until it has filled zzlist.
        getzzList();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putInt("onclickImage", onclickImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the scope chooser with request code 1. Its answer comes back with result code
            // 1113, which onActivityResult handles.
            case R.id.textview11:
                if(zzlist.size()>0)
                {
                Intent    intent = new Intent();
                intent.putExtra("bean",zzlist);
                intent.setClass(Sqbg2Activity.this,xxzzActivity.class);
                startActivityForResult(intent,1);
                }
                break;
            // The area list is fetched again on every tap, and the picker opens when the response
            // arrives.
            case R.id.textview3://省市区
                getShHTTP();

                break;
            case R.id.button_qrbg://确认变更
                     // Clearing focus fires the focus listener of a card-number field still being
                     // edited, which copies its text into listData before PostHttp serializes the
                     // list.
                     if(getCurrentFocus()!=null){
                         getCurrentFocus().clearFocus();
                     }
                     PostHttp();

                System.out.println("list的数据源是"+listData.toString());
                break;
        }
    }

    /**
     * Binds every view and sets up tap-to-edit on the profile fields. The invoice fields are bound
     * without that handling and can be edited directly.
     */
    private void initView() {
        fp_textview2=(TextView)findViewById(R.id.fp_textview2);
        checkBox1=(CheckBox)findViewById(R.id.checkBox1);
        checkBox2=(CheckBox)findViewById(R.id.checkBox2);

        fp_relativelayout_3=(RelativeLayout)findViewById(R.id.fp_relativelayout_3);
        fp_relativelayout_4=(RelativeLayout)findViewById(R.id.fp_relativelayout_4);
        fp_relativelayout_5=(RelativeLayout)findViewById(R.id.fp_relativelayout_5);
        relativelayout_2=(RelativeLayout)findViewById(R.id.relativelayout_2);
        fp_relativelayout_5_1=(RelativeLayout)findViewById(R.id.fp_relativelayout_5_1);
        fp_relativelayout_5_2=(RelativeLayout)findViewById(R.id.fp_relativelayout_5_2);

        fp_textview6_1=(EditText)findViewById(R.id.fp_textview6_1);
        fp_textview6_2=(EditText)findViewById(R.id.fp_textview6_2);

        mMainView=(LinearLayout)findViewById(R.id.mMainView);
        button_qrbg=(Button)findViewById(R.id.button_qrbg);
        button_qrbg.setOnClickListener(this);
        // Submit waits until addHttp, addHttp2 and addHttp4 have answered, so it sends their values.
        button_qrbg.setEnabled(false);

        listview2=(ListView)findViewById(R.id.listview2);

        titleBar= (TitleBar) findViewById(R.id.titleBar);


        textview1=(EditText)findViewById(R.id.textview1);
        textview2=(EditText)findViewById(R.id.textview2);

        textview3=(TextView)findViewById(R.id.textview3);
        textview3.setOnClickListener(this);


        textview4=(EditText)findViewById(R.id.textview4);
        textview5=(EditText)findViewById(R.id.textview5);
        textview6=(EditText)findViewById(R.id.textview6);
        textview7=(EditText)findViewById(R.id.textview7);
        textview8=(EditText)findViewById(R.id.textview8);
        textview9=(EditText)findViewById(R.id.textview9);
        textview10=(EditText)findViewById(R.id.textview10);
        textview11=(TextView) findViewById(R.id.textview11);
        textview11.setOnClickListener(this);

        // Each profile field starts not focusable in touch mode, so a tap reaches its click
        // listener. The listener makes the field focusable and requests focus, and from then on it
        // behaves like a normal EditText.
        textview1.setFocusableInTouchMode(false);
        textview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview1.setFocusableInTouchMode(true);
                textview1.requestFocus();
            }
        });

        textview2.setFocusableInTouchMode(false);
        textview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview2.setFocusableInTouchMode(true);
                textview2.requestFocus();
            }
        });


        textview4.setFocusableInTouchMode(false);
        textview4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview4.setFocusableInTouchMode(true);
                textview4.requestFocus();
            }
        });

        textview5.setFocusableInTouchMode(false);
        textview5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview5.setFocusableInTouchMode(true);
                textview5.requestFocus();
            }
        });


        textview6.setFocusableInTouchMode(false);
        textview6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview6.setFocusableInTouchMode(true);
                textview6.requestFocus();
            }
        });


        textview7.setFocusableInTouchMode(false);
        textview7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview7.setFocusableInTouchMode(true);
                textview7.requestFocus();
            }
        });

        textview8.setFocusableInTouchMode(false);
        textview8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview8.setFocusableInTouchMode(true);
                textview8.requestFocus();
            }
        });

        textview9.setFocusableInTouchMode(false);
        textview9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview9.setFocusableInTouchMode(true);
                textview9.requestFocus();
            }
        });

        textview10.setFocusableInTouchMode(false);
        textview10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview10.setFocusableInTouchMode(true);
                textview10.requestFocus();
            }
        });

        fp_textview1=(EditText)findViewById(R.id.fp_textview1);
        fp_textview3=(EditText)findViewById(R.id.fp_textview3);
        fp_textview4=(EditText)findViewById(R.id.fp_textview4);
        fp_textview5=(EditText)findViewById(R.id.fp_textview5);
        fp_textview6=(EditText)findViewById(R.id.fp_textview6);
        fp_textview7=(EditText)findViewById(R.id.fp_textview7);
        fp_textview8=(EditText)findViewById(R.id.fp_textview8);
        fp_textview9=(EditText)findViewById(R.id.fp_textview9);
    }


    private void addView(){
        // The cast needs titleBar to sit directly inside a LinearLayout. Any other parent makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("申请变更");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        // The back arrow closes the screen without sending anything.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A checked box puts "0" in fptext_pt and an unchecked one empties it. Neither box is set
        // from server data, so both start unchecked with empty values.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    fptext_pt="0";
                }

                if(!b){
                    fptext_pt="";
                }
            }
        });

        // Works the same way for the special invoice, with "1" in fptext_zy. PostHttp merges the
        // two values into hfp.
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    fptext_zy="1";
                }

                if(!b){
                    fptext_zy="";
                }
            }
        });


    }

    /**
     * Each holds its code or "". PostHttp checks only whether the length is zero.
     */
    private String fptext_pt="";
    private String fptext_zy="";

    /**
     * Fetches the profile using the userId from shared preferences. It fills the profile fields
     * and the area names and IDs that PostHttp sends.
     */
    private void  addHttp(){
        String userId=MyApplication.sharedPreferences.getString("userId","");
        String url= AppConfig.HTTP_URL + "/user/"+userId+"/UserInfo";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String u) {
                // Counted before parsing, so the response enables submit even if its code is not
                // "1" or its JSON fails to parse.
                answered();
                System.out.println("首营资质信息数据"+u);
                try {
                    JSONObject jsonObject=new JSONObject(u);
                    String code=jsonObject.getString("code");

                    // Any code other than "1" leaves every field as it was.
                    if(code.equals("1")){
                        JSONObject data=jsonObject.getJSONObject("data");
                        // getString throws JSONException for a missing key. That skips everything
                        // after it in the block, including the area IDs and the texts.
                        String vipName =data.getString("vipName");
                        String yyzhh=data.getString("yyzhh");
                        String porvince=data.getString("porvince");
                        String zcdz=data.getString("zcdz");
                        String ckAddress=data.getString("ckAddress");
                        String linkPersonName=data.getString("linkPersonName");
                        String linkPersonFixedTel=data.getString("linkPersonFixedTel");
                        String fR_Name=data.getString("fR_Name");
                        String vipTypeFName=data.getString("vipTypeFName");
                        String corpBusinessScope=data.getString("corpBusinessScope");
                        String tel=data.getString("tel");

                        // These IDs and names are posted as they are unless the user picks a new
                        // area.
                        ShengID=data.getString("porvinceID");
                        ShiID=data.getString("cityID");
                        XianID=data.getString("countyID");

                        loginName=data.getString("loginName");
                        ShengName=data.getString("provinceName");
                        ShigName=data.getString("cityName");
                        XianName=data.getString("countyName");

                        textview1.setText(vipName);
                        textview2.setText(yyzhh);
                        // Shows the server's own area text. A picker choice replaces it with the
                        // three names joined.
                        textview3.setText(porvince);

                        // getString turns a JSON null into the text "null". Only these three
                        // fields check for it; the others are set as received.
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
    };


    private  String id;
    private String  sfkhText="";

    private int answers=0;

    /**
     * Called once each by the profile, invoice and qualification responses. The pre-increment
     * reaches 3 only on the third call, and later calls leave the button as it is.
     */
    private void answered(){
        if(++answers==3){
            button_qrbg.setEnabled(true);
        }
    }

    // A picture that comes back before addHttp4 has loaded listData (the screen was recreated
    // while the camera or gallery was open) is put in its row once the list is there.
    private Runnable pendingPicture;

    /**
     * Fetches the invoice settings and fills the invoice fields, the two amount fields and
     * sfkhText.
     */
    private  void  addHttp2(){
        String userId=MyApplication.sharedPreferences.getString("userId","");

        String url= AppConfig.HTTP_URL + "/user/"+userId+"/fapiaoInfo";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String u) {
                // Counted before parsing, like the profile response.
                answered();
                System.out.println("发票信息反馈"+u);
                try {
                    JSONObject jsonObject=new JSONObject(u);
                    String code=jsonObject.getString("code");

                    if(code.equals("1")){
                        JSONObject data=jsonObject.getJSONObject("data");
                        String vipName =data.getString("vipName");
                        String khyhName=data.getString("khyhName");
                        String khyhUserName=data.getString("khyhUserName");
                        String khyhCardNumber=data.getString("khyhCardNumber");
                        String nsrsbh=data.getString("nsrsbh");
                        String is_active=data.getString("is_active");

                        String fpxe=data.getString("fpxe");
                        String zyfpxe=data.getString("zyfpxe");

                        String fplxr=data.getString("fplxr");
                        String fplxrdh=data.getString("fplxrdh");
                        String fpdz=data.getString("fpdz");

                        fp_textview1.setText(vipName);
                        fp_textview3.setText(khyhName);
                        fp_textview4.setText(khyhUserName);
                        fp_textview5.setText(khyhCardNumber);
                        fp_textview6.setText(nsrsbh);

                        fp_textview7.setText(fplxr);
                        fp_textview8.setText(fplxrdh);
                        fp_textview9.setText(fpdz);

                        fp_textview6_1.setText(fpxe);
                        fp_textview6_2.setText(zyfpxe);

                        // "1" shows 是, sets sfkhText to "1" and reveals the invoice rows. Any
                        // other value gives 否 and "0". If the response fails, sfkhText stays ""
                        // and is posted that way.
                        if(is_active.equals("1")){
                            fp_textview2.setText("是");
                            sfkhText="1";
                            relativelayout_2.setVisibility(View.VISIBLE);
                            fp_relativelayout_3.setVisibility(View.VISIBLE);
                            fp_relativelayout_4.setVisibility(View.VISIBLE);
                            fp_relativelayout_5.setVisibility(View.VISIBLE);

                            fp_relativelayout_5_1.setVisibility(View.VISIBLE);
                            fp_relativelayout_5_2.setVisibility(View.VISIBLE);

                        }else{

                            sfkhText="0";
                            fp_textview2.setText("否");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    };

    private List<Boolean> OnclickItemNumList=new ArrayList<Boolean>();

    /**
     * Rows of the zizhilist array. The adapter's listeners change its beans in place, and PostHttp
     * sends the whole list as JSON under zizhiList.
     */
    private List<SqbgActivityBean> listData=new ArrayList<SqbgActivityBean>();

    /**
     * Fetches the qualification data, takes the default scope id, rebuilds listData and
     * bitmapList, and attaches the adapter. It then replays any picture held back while the list
     * was empty.
     */
    private void  addHttp4(){

        String userid=r_l_config.getUserID();
        String url= AppConfig.HTTP_URL + "/user/"+userid+"/GetQRBG";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String u) {
                answered();
                System.out.println("资质列表的数据源1"+u);

                try {

                    JSONObject jsonobject = new JSONObject(u);

                    String code=jsonobject.getString("code");
                    String message=jsonobject.getString("message");

                    if(code.equals("1")){
                        JSONArray data=jsonobject.getJSONArray("data");

                        if(data.length()>0){
                    // Same object as data.getJSONObject(0), read a second time from the response.
                    JSONObject    data2=  jsonobject.getJSONArray("data").getJSONObject(0);
                            JSONArray jylxlist=data2.getJSONArray("jylxlist");

                            // id is taken from the first jylxlist entry whose ck is "1" and goes
                            // out as hjy with a comma after it, e.g. "12" becomes "12,". If no
                            // entry has ck "1", id stays null and Java string concatenation sends
                            // "null,". A choice made in xxzzActivity replaces it (onActivityResult).
                            for(int i=0;i<jylxlist.length();i++){
                                String ck=jylxlist.getJSONObject(i).getString("ck");
                                System.out.println("ck等于"+ck);
                                if(ck.equals("1")){
                                    id=jylxlist.getJSONObject(i).getString("id");
                                    break;
                                }
                            }

                             // Replaces the list object. The image callbacks below hold the old
                             // reference and use it to tell whether their list is still current.
                             listData= parseJsonObject(data2, SqbgActivityBean.class);
                            System.out.println("资质信息列表"+listData.toString());

                            for(int www=0;www<listData.size();www++){
                                OnclickItemNumList.add(false);
                            }

                            if(listData.size()>0){



                                // Every image is loaded in the background, and each row shows its
                                // image once it arrives. bitmapList is filled in the same order as
                                // listData so that index i in each refers to the same item.
                                final List<SqbgActivityBean> rows=listData;
                                for(int i=0;i<listData.size();i++){
                                    // Row urls are relative and are appended to the image base
                                    // address.
                                    String imageUrl= AppConfig.HTTP_IMAGE_URL+listData.get(i).getUrl();

                                    // Shows a placeholder while loading and caches in memory and
                                    // on disk. RGB_565 uses 2 bytes per pixel instead of 4 for
                                    // ARGB_8888.
                                    DisplayImageOptions optionsnew = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.mipmap.no_dat_image).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

                                    final int index=i;
                                    // The null slot is added before loading starts, so
                                    // bitmapList.get(i) in getView is always valid even while
                                    // pictures are still downloading.
                                    bitmapList.add(null);
                                    ImageLoader.getInstance().loadImage(imageUrl, optionsnew, new SimpleImageLoadingListener(){
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            // A newer list or a picture chosen by the user keeps its place.
                                            if(rows==listData&&!"".equals(rows.get(index).getUrl())){
                                                bitmapList.set(index,loadedImage);
                                                // If the callback comes before the adapter is
                                                // attached below, the bitmap is only stored, and the
                                                // adapter shows it when it first draws the row.
                                                if(listview2.getAdapter()!=null){
                                                    ((BaseAdapter) listview2.getAdapter()).notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    });

                                    System.out.println("图片集合的大小"+bitmapList.size());

                                }



                                // With no rows no adapter is attached, so image callbacks skip the
                                // notify and the list stays empty.
                                listview2.setAdapter(new MyAdapter2());
                            }

                        }
                        // Runs only on code "1", after listData is assigned. If the list is still
                        // empty, onActivityResult stores the picture as pending again.
                        if(pendingPicture!=null){
                            Runnable picture=pendingPicture;
                            pendingPicture=null;
                            picture.run();
                        }

                    }
                 else{

                        // The server's message is shown and no list is built.
                        new ToastTool(Sqbg2Activity.this,message);

                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                }




            }
        });

    };

    /**
     * Reads the same qualification endpoint as addHttp4 but takes the jylxlist array, which the
     * scope chooser lists.
     */
    private  void  getzzList(){

        String userid=r_l_config.getUserID();
        String url= AppConfig.HTTP_URL + "/user/"+userid+"/GetQRBG";

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String u) {
                System.out.println("资质列表的数据源1"+u);
                try {

                    JSONObject jsonobject = new JSONObject(u);

                    String code=jsonobject.getString("code");
                    String message=jsonobject.getString("message");

                    if(code.equals("1")){

                        JSONArray data=jsonobject.getJSONArray("data");

                        if(data.length()>0){
                            JSONObject    data2=data.getJSONObject(0);
                               // The cast relies on fastjson's parseArray returning an ArrayList.
                               // An ArrayList is also what the Intent extra passes to
                               // xxzzActivity.
                               zzlist= (ArrayList<zzBean>) parseJsonObject1(data2, zzBean.class);
                            System.out.println("解析的内容"+zzlist.toString());
                        }
                    }
                    else{
                        new ToastTool(Sqbg2Activity.this,message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }



    /**
     * Fetches the qualification rows for a scope selection. idvalue is placed as a path segment
     * with its trailing comma, e.g. "12,15," gives /user/{userid}/12,15,/GetQRBG.
     */
    private  void  PostHttpGetZzlist(String idvalue){

        String userid=r_l_config.getUserID();
        String  url= AppConfig.HTTP_URL + "/user/"+userid+"/"+idvalue+"/GetQRBG";
        System.out.println("资质列表的访问地址"+url);

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String u) {
                System.out.println("资质列表的反馈"+u);
                try {

                    JSONObject jsonobject = new JSONObject(u);

                    String code=jsonobject.getString("code");
                    String message=jsonobject.getString("message");

                    if(code.equals("1")){

                        JSONArray data=jsonobject.getJSONArray("data");

                        if(data.length()>0){
                            JSONObject    data2=data.getJSONObject(0);
                            // A new list replaces the old one, so card numbers, dates, ticks and
                            // pictures changed in earlier rows are discarded.
                            listData= parseJsonObject(data2, SqbgActivityBean.class);

                            if(listData.size()>0){

                                // 图片列表与新的资质列表一一对应
                                bitmapList.clear();
                                for(int i=0;i<listData.size();i++){
                                    String imageUrl= AppConfig.HTTP_IMAGE_URL+listData.get(i).getUrl();

                                    DisplayImageOptions optionsnew = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.mipmap.no_dat_image).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

                                    // loadImageSync blocks until the image is loaded. It returns
                                    // null on failure, which leaves that row without a picture.
                                    Bitmap   mBitmap= ImageLoader.getInstance().loadImageSync(imageUrl, optionsnew);

                                    bitmapList.add(mBitmap);
                                }

                                listview2.setAdapter(new MyAdapter2());
                            }else{
                                bitmapList.clear();
                                listview2.setAdapter(new MyAdapter2());
                            }

                        }

                    }
                    else{

                        new ToastTool(Sqbg2Activity.this,message);

                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                }



            }
        });
    }

    @Override
    public  <T> List<T>  parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {

        JSONArray list = response.getJSONArray("zizhilist");

        List<T> data = JSON.parseArray(list.toString(), clazz);

        return data;
    }


    /**
     * Works the same way as parseJsonObject, but reads the jylxlist array.
     */
    public  <T> List<T>  parseJsonObject1(JSONObject response, Class<T> clazz) throws JSONException {

       JSONArray list = response.getJSONArray("jylxlist");

        List<T> data = JSON.parseArray(list.toString(), clazz);

        return data;
    }



    /**
     * Draws listData with pictures from bitmapList. Both lists must have the same length, or
     * get(i) on bitmapList throws.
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
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call and the recycled view is ignored. Each
            // listener below is therefore bound to this row index only.
            View v=View.inflate(Sqbg2Activity.this,R.layout.zzxxactivity_item2,null);
            SqbgActivityBean bean=listData.get(i);

           final TextView textview_xg_image=(TextView) v.findViewById(R.id.textview_xg_image);       //修改图片

            final TextView textview_12=(TextView) v.findViewById(R.id.textview_12);                //资质名称
            final EditText textview_42=(EditText) v.findViewById(R.id.textview_42);               //证号

            final TextView textview_time=(TextView) v.findViewById(R.id.textview_time);            //有效期

            final ImageView imageview_12=(ImageView) v.findViewById(R.id.imageview_12);        //图片

            final CheckBox checkBox1=(CheckBox)v.findViewById(R.id.checkBox1);

            // A null selected value leaves the checkbox as the layout sets it.
            if(listData.get(i).getSelected()!=null){

                if(listData.get(i).getSelected()==true){
                    checkBox1.setChecked(true);
                }else{
                    checkBox1.setChecked(false);
                }
            }


            // The listener is attached after the initial setChecked, so restoring the state does
            // not write back into the bean.
            checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                  SqbgActivityBean  bean=listData.get(i);
                    bean.setSelected(b);
                    // Redrawing rebuilds every visible row from listData, so the tick is kept.
                    notifyDataSetChanged();
                }
            });


            textview_12.setText(bean.getTitle());
            textview_42.setText(bean.getCardNumber());
            textview_time.setText(bean.getExpireTime());
             System.out.println("图片地址"+AppConfig.HTTP_IMAGE_URL+bean.getUrl());

            // Without a bitmap the row keeps the layout's image and gets no preview on tap.
            if(bitmapList.get(i)!=null){
                imageview_12.setImageBitmap(bitmapList.get(i));
                imageview_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the slot's current bitmap, which may be one the user has just
                        // picked.
                        DialogPopup5 popup0 = new DialogPopup5(Sqbg2Activity.this,bitmapList.get(i));
                        popup0.showPopupWindow();
                    }
                });

            }

            textview_42.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus){

                        // The typed card number reaches the bean only when the field loses focus.
                        listData.get(i).setCardNumber(textview_42.getText().toString());

                    }
                }
            });


            textview_xg_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the row index before the camera or gallery opens, so onActivityResult
                    // knows which row to change.
                    onclickImage=i;
                    showPop();
                }
            });



            textview_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the year, month and day wheels are shown. The chosen day is written to
                    // the label and the bean as yyyy-MM-dd, a four-digit year and two-digit month
                    // and day.
                    TimePickerView pvTime = new TimePickerView.Builder(Sqbg2Activity.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {

                            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd"); //设置时间格式
                            textview_time.setText(sdf.format(date));
                            listData.get(i).setExpireTime(sdf.format(date));
                            notifyDataSetChanged();
                            System.out.println("日期选择后的数据"+listData.toString());

                        }
                    }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消")//取消按钮文字
                            .setSubmitText("完成")//确认按钮文字
                            .setContentSize(18)//滚轮文字大小
                            .setTitleSize(20)//标题文字大小
                            .setTitleText("选择时间") //标题文字
                            .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                            .isCyclic(true)//是否循环滚动
                            .setLabel("年","月","日","时","分","秒")
                            .isCenterLabel(false).build(); //是否只在选中项显示单位

                    // The picker starts at the current day, not at the row's stored expiry.
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();

                }
            });
            return v;
        }
    }

    /**
     * Builds a bottom popup with gallery, camera and cancel buttons. A gallery or camera answer
     * later reaches onActivityResult with onclickImage naming the row.
     */
    public void showPop() {
        View mainView = LayoutInflater.from(Sqbg2Activity.this).inflate(
                R.layout.alert_setphoto_menu_layout1, null);

        Button btnCheckFromGallery = (Button) mainView
                .findViewById(R.id.btn_check_from_gallery);
        btnCheckFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 222 is the request code that onActivityResult checks for gallery picks.
                startActivityForResult(intent,222);

                if (mSetPhotoPop.isShowing()) {
                    mSetPhotoPop.dismiss();
                }
            }
        });
        Button btn_check_from_pz = (Button) mainView.findViewById(R.id.btn_check_from_pz);
        btn_check_from_pz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only when all four permissions are granted. Otherwise all four
                // are requested and the popup closes, so the user must tap again after granting.
                if (ContextCompat.checkSelfPermission(Sqbg2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Sqbg2Activity.this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Sqbg2Activity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Sqbg2Activity.this, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // The returned location is kept in imageUri, which is where
                        // onActivityResult reads the photo file from.
                        imageUri = TakePhotoUtils.takePhoto(Sqbg2Activity.this,TAKE_PHOTO_REQUEST_THREE);

                        if (mSetPhotoPop.isShowing()) {
                            mSetPhotoPop.dismiss();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    new ToastTool(Sqbg2Activity.this, "请开启以下权限，用于图片上传。");
                    ActivityCompat.requestPermissions(Sqbg2Activity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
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
        mSetPhotoPop = new PopupWindow(Sqbg2Activity.this);
        // A background drawable is set together with outside-touchable so that touching outside
        // the popup dismisses it.
        mSetPhotoPop.setBackgroundDrawable(new BitmapDrawable());
        mSetPhotoPop.setFocusable(true);

        mSetPhotoPop.setTouchable(true);
        mSetPhotoPop.setOutsideTouchable(true);
        mSetPhotoPop.setContentView(mainView);
        mSetPhotoPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mSetPhotoPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mSetPhotoPop.setAnimationStyle(R.style.bottomStyle);
        // Anchored at the bottom of the main layout and as wide as the screen.
        mSetPhotoPop.showAtLocation(mMainView, Gravity.BOTTOM, 0, 0);
        mSetPhotoPop.update();
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picture that arrives before any rows exist is held and replayed later through this
        // same method. A scope answer goes on, because it does not need rows.
        if(listData.isEmpty()&&(requestCode == TAKE_PHOTO_REQUEST_THREE||requestCode == 222)){
            pendingPicture=new Runnable() {
                @Override
                public void run() {
                    onActivityResult(requestCode, resultCode, data);
                }
            };
            return;
        }

        if(requestCode == TAKE_PHOTO_REQUEST_THREE){
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            // Decodes with sampling options based on the file, then rotates by the file's recorded
            // orientation so the picture stands upright.
            Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath(),
                    ImageTool.getOptions(imageUri.getPath()));
            bitmap = ImageTool.rotaingImageView(ImageTool.readPictureDegree(imageUri.getPath()), bitmap);         //旋转图片

            String urlBase64=  FileTool.bitmapToBase64(bitmap);

            SqbgActivityBean  bean=listData.get(onclickImage);

            // An empty url makes late image-loader callbacks skip this row. The base64 text
            // carries the new picture to the server inside zizhiList.
            bean.setUrl("");
            bean.setUrlbase64(urlBase64);

            listData.set(onclickImage,bean);
            bitmapList.set(onclickImage,bitmap);
            // A fresh adapter redraws every row with the new bitmap.
            listview2.setAdapter(new MyAdapter2());


        }
        if(requestCode == 222){
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            try {

                // This local variable hides the field, so a gallery pick leaves the camera file
                // location unchanged.
                Uri  imageUri= data.getData();

            Bitmap     bitmap=  ImageTool.getBitmapFormUri(this, imageUri);

                String urlBase64=  FileTool.bitmapToBase64(bitmap);
                SqbgActivityBean  bean=listData.get(onclickImage);
                bean.setUrl("");
                bean.setUrlbase64(urlBase64);
                listData.set(onclickImage,bean);
                bitmapList.set(onclickImage,bitmap);
                listview2.setAdapter(new MyAdapter2());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }



        // Checked on result code alone. The trailing comma is removed for id, e.g. "12,15,"
        // becomes "12,15", and PostHttp adds the comma back as hjy "12,15,". The unchanged value
        // goes to PostHttpGetZzlist.
        if(resultCode==1113){
           String idvalue=data.getStringExtra("idvalue");
            id=idvalue.replaceAll(",$","");
            PostHttpGetZzlist(idvalue);
            textview11.setText(data.getStringExtra("name"));

        }

    }

    /**
     * Posts the whole form, taking field texts at call time and the values the responses stored.
     * On success it logs the user out to the login screen.
     */
    private  void  PostHttp(){
        String url = AppConfig.HTTP_URL + "/user/PostQRBG";

        if(popup0!=null){
            popup0.showPopupWindow();
        }
        // Both boxes give "0,1", only the ordinary one gives "0", only the special one gives "1",
        // and neither leaves "".
        String fplx="";
        if(fptext_pt.length()>0&&fptext_zy.length()>0){
            fplx="0,1";
        }
        if(fptext_pt.length()>0&&fptext_zy.length()==0){
            fplx="0";
        }
        if(fptext_pt.length()==0&&fptext_zy.length()>0){
            fplx="1";
        }

        // The user id comes from r_l_config here, while the profile and invoice requests read it
        // from shared preferences.
        String userid=r_l_config.getUserID();

        System.out.println("id的获取1个"+userid);
        System.out.println("id的获取3个"+ShigName);


        // lxridCard is always sent empty. Gson serializes listData with each row's url, base64
        // picture, card number, expiry and selected flag as they are now.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", userid),
                new OkHttpClientManager.Param("hfp",fplx),
                new OkHttpClientManager.Param("hjy",id+","),

                new OkHttpClientManager.Param("loginName",loginName),

                new OkHttpClientManager.Param("provinceName",ShengName),
                new OkHttpClientManager.Param("porvinceID",ShengID),

                new OkHttpClientManager.Param("cityName",ShigName),
                new OkHttpClientManager.Param("cityID",ShiID),

                new OkHttpClientManager.Param("countyName",XianName),
                new OkHttpClientManager.Param("countyID",XianID),

                new OkHttpClientManager.Param("vipName", textview1.getText().toString()),                 //姓名
                new OkHttpClientManager.Param("yyzhh",textview2.getText().toString()),                    //营业执照编号
                new OkHttpClientManager.Param("porvince",textview3.getText().toString()),   //省市区
                new OkHttpClientManager.Param("zcdz",textview4.getText().toString()),                     //注册地址
                new OkHttpClientManager.Param("ckAddress",textview5.getText().toString()),                //仓库地址
                new OkHttpClientManager.Param("linkPersonFixedTel",textview6.getText().toString()),       //固定电话
                new OkHttpClientManager.Param("fR_Name",textview7.getText().toString()),                  //负责人
                new OkHttpClientManager.Param("lxridCard",""),                                              //*负责人身份证号码
                new OkHttpClientManager.Param("vipTypeFName",textview10.getText().toString()),             //经营类型
                new OkHttpClientManager.Param("linkPersonName",textview8.getText().toString()),            //联系人
                new OkHttpClientManager.Param("tel",textview9.getText().toString()),                       //联系电话


                new OkHttpClientManager.Param("khyhName",fp_textview3.getText().toString()),              //开户银行
                new OkHttpClientManager.Param("khyhUserName",fp_textview4.getText().toString()),           //开户银行账号名称
                new OkHttpClientManager.Param("khyhCardNumber",fp_textview5.getText().toString()),         //开户银行账号
                new OkHttpClientManager.Param("nsrsbh",fp_textview6.getText().toString()),                  //纳税人人识别号
                new OkHttpClientManager.Param("is_active",sfkhText),

                new OkHttpClientManager.Param("fpxe",fp_textview6_1.getText().toString()),             //普通发票金额
                new OkHttpClientManager.Param("zyfpxe",fp_textview6_2.getText().toString()),           //专用发票金额

                new OkHttpClientManager.Param("fplxr",fp_textview7.getText().toString()),                  //发票联系人
                new OkHttpClientManager.Param("fplxrdh",fp_textview8.getText().toString()),                //发票电话
                new OkHttpClientManager.Param("fpdz",fp_textview9.getText().toString()),                   //发票地址

                new OkHttpClientManager.Param("zizhiList",new Gson().toJson(listData).toString()),
        };


        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1"+request);
                // A network failure only closes the dialog and shows nothing to the user.
                if(popup0.isShowing()){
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


                    if (code.equals("1")) {

                        if(popup0.isShowing()){
                            popup0.dismiss();
                        }
                        // All stored preferences are cleared, which removes the userId the
                        // requests here read, before the login screen opens.
                        MyApplication.sharedPreferences.edit().clear().commit();
                        Intent intent = new Intent();
                        intent.setClass(Sqbg2Activity.this, LoginActivity.class);
                        intent.putExtra("no", "正确");
                        startActivity(intent);
                        finish();
                        MyApplication myApplication = (MyApplication) getApplication();
                        // A direct call only runs MyApplication's own onTerminate method.
                        myApplication.onTerminate();
                    } else {
                        if(popup0.isShowing()){
                            popup0.dismiss();
                        }
                        // The form stays as filled, so the user can correct it and submit again.
                        new ToastTool(Sqbg2Activity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },Params);


    }

    /**
     * Shows a three-level picker. The selected positions index the name lists and the parallel ID
     * lists alike, so each name and its ID always match.
     */
    private void ToastDz(){              //省 市 区弹窗

        if(options1Items.size()>0){

            OptionsPickerView pvOptions = new OptionsPickerView.Builder(Sqbg2Activity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3,View v) {
                    ShengName= options1Items.get(options1);
                    ShigName= options2Items.get(options1)
                            .get(options2);
                    XianName = options3Items.get(options1).get(options2).get(options3);

                    ShengID= options1ItemsID.get(options1);
                    ShiID= options2ItemsID.get(options1)
                            .get(options2);
                    XianID=options3ItemsID.get(options1).get(options2).get(options3);

                    // The names are joined with no separator, e.g. provinces "A", city "B" and
                    // county "C" show as "ABC".
                    textview3.setText( ShengName + ShigName + XianName);
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();
            // The three lists must be nested alike: options2Items.get(p) holds the cities of
            // province p, and options3Items.get(p).get(c) holds that city's counties.
            pvOptions.setPicker(options1Items, options2Items,options3Items);
            pvOptions.show();

        }else{
            // Only reached if the lists are empty when the picker is asked for.
            Toast.makeText(this,"数据加载中,请重新点击!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the full area tree and opens the picker when it has at least one province.
     */
    private  void  getShHTTP(){                                   //获取省市区列表

        String url= AppConfig.HTTP_URL + "/user/GetUserAreasList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

                // Network errors go to r_l_config.HandlingErrors. A non-"1" code is ignored
                // without a message.
                r_l_config.HandlingErrors(request,Sqbg2Activity.this);
            }

            @Override
            public void onResponse(String u) {
                System.out.println("收货地址的反馈"+u);

                try {
                    JSONObject jsonObject=new JSONObject(u);
                    String code=jsonObject.getString("code");

                    if(code.equals("1")){
                        //重新加载前清空，避免重复点击时省份重复
                        options1Items.clear(); options2Items.clear(); options3Items.clear();
                        options1ItemsID.clear(); options2ItemsID.clear(); options3ItemsID.clear();

                        JSONArray jsonArray0 = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray0.length(); i++) {
                            String Sheng = jsonArray0.getJSONObject(i).getString("name");       //省
                            // This local hides the field of the same name, so parsing does not
                            // change the province ID the user has selected.
                            String  ShengID=jsonArray0.getJSONObject(i).getString("id");
                            JSONArray jsonArray1 = jsonArray0.getJSONObject(i).getJSONArray("cityList");
                            List<String> list_shi = new ArrayList<String>();

                            List<String> list_shiID = new ArrayList<String>();

                            List<List<String>> list_xian2 = new ArrayList<List<String>>();

                            List<List<String>> list_xian2ID = new ArrayList<List<String>>();

                            // For each city its county names and IDs are collected in one pass, so
                            // both lists keep the server's order.
                            for (int y = 0; y < jsonArray1.length(); y++) {
                                List<String> list_xian = new ArrayList<String>();

                                List<String> list_xianID = new ArrayList<String>();

                                JSONArray jsonArray2 = jsonArray1.getJSONObject(y).getJSONArray("countyList");
                                for (int t = 0; t < jsonArray2.length(); t++) {
                                    String Xian = jsonArray2.getJSONObject(t).getString("name");
                                    list_xian.add(Xian);

                                    String XianID = jsonArray2.getJSONObject(t).getString("id");
                                    list_xianID.add(XianID);
                                }
                                // The county lists and the city name are added in the same turn of
                                // the loop, so city y and its counties share index y.
                                list_xian2.add(list_xian);
                                list_xian2ID.add(list_xianID);

                                String Shi = jsonArray1.getJSONObject(y).getString("name");
                                list_shi.add(Shi);

                                String ShiID=jsonArray1.getJSONObject(y).getString("id");
                                list_shiID.add(ShiID);
                            }

                            // The province name, its city lists and its county lists are appended
                            // together, so index i in every list refers to province i.
                            options3Items.add(list_xian2);
                            options2Items.add(list_shi);
                            options1Items.add(Sheng);

                            options3ItemsID.add(list_xian2ID);
                            options2ItemsID.add(list_shiID);
                            options1ItemsID.add(ShengID);

                        }
                        System.out.println("options1Items数据"+options1ItemsID.toString());
                        System.out.println("options2Items数据"+options2ItemsID.toString());
                        System.out.println("options3Items数据"+options3ItemsID.toString());

                        if(options1Items.size()>0){
                            ToastDz();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    };




}
