/*
 * Shows the details of one invoice record and lets the user apply for an invoice, void it or start
 * mailing it, depending on a status string passed in the launching intent. onCreate reads
 * ticketid, orderid and ztTag from the intent. When ztTag is "-1", it shows the pending layout and
 * requests buyer info by orderid. Any other value shows the applied layout and requests ticket
 * details by ticketid. Each response fills text views and stores a product list: list goes to
 * FpglSqActivity when applying, and fpmxData goes to FpglMxActivity. initView must run before
 * addView and before either request, because both use the view fields it assigns.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.FpglDetalisActivityBean;
import com.example.administrator.tyjc.model.FpglMxBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup6;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//发票管理开票Activity
public class FpglDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra used in the GetTicketProductLook and GetTicketVOID URLs and passed to
     * DialogPopup6, so those paths need it to be non-null to form a meaningful request.
     */
    private String ticketid;
    /**
     * Intent extra used only in the GetBuyerInfo URL and forwarded unchanged to FpglSqActivity
     * when applying.
     */
    private String orderid;
    /**
     * This field and the two below are filled from the response keys sell_fpdz, sell_fplxr and
     * sell_fplxrdh, not from buy_* keys. They are set only on the ztTag "-1" path and are only
     * read when forwarding extras to FpglSqActivity.
     */
    private String buyfpdz;
    private String buyfplxr;
    private String buyfplxrdh;
    /**
     * fplxName, sell_svipname and fpxe are set only by the GetBuyerInfo response. If the apply
     * button is tapped before that response arrives, the two strings go out as null and fpxe as
     * 0.0.
     */
    private String fplxName;
    private String sell_svipname;
    private double fpxe;
    private TitleBar titleBar;
    private Button button_sqzf;//申请作废,邮寄按钮
    private Button button_sqfp;//申请发票按钮
    /**
     * Compared as a string against "-1", "0", "1", "2", "3", "4", "6" and "7". A value outside
     * that set leaves the title unset and shows no status label. It is dereferenced without a null
     * check, so the launching intent must carry it.
     */
    private String ztTag;//状态码
    private LinearLayout linearLayout1;//未申请时隐藏
    private LinearLayout linearLayout2;//申请后显示隐藏
    private RelativeLayout relativelayout_jd;//进度
    private RelativeLayout relativelayout_271;//作废发票详情
    private RelativeLayout relativelayout_272;
    private RelativeLayout relativelayout_273;
    private RelativeLayout relativelayout_274;
    //发票管理商品明细
    private List<FpglDetalisActivityBean> list=new ArrayList<FpglDetalisActivityBean>() ;//申请发票列表
    /**
     * Replaced only by addHttpView's response, so it stays empty on the ztTag "-1" path, where the
     * detail action is not added anyway.
     */
    private List<FpglMxBean> fpmxData=new ArrayList<FpglMxBean>() ;//发票明细列表

    /**
     * textview1 to textview13 are written only by the GetBuyerInfo handler, which fills the
     * pending layout linearLayout1.
     */
    private TextView textview1;
    private TextView textview2;
    private TextView textview3;
    private TextView textview4;
    private TextView textview5;
    private TextView textview6;
    private TextView textview7;
    private TextView textview8;
    private TextView textview9;
    private TextView textview10;
    private TextView textview11;
    private TextView textview12;
    private TextView textview13;

    /**
     * fp_body_textview_1 to _37 are written only by the GetTicketProductLook handler, which fills
     * the applied layout linearLayout2.
     */
    private TextView fp_body_textview_1;
    private TextView fp_body_textview_2;
    private TextView fp_body_textview_3;
    private TextView fp_body_textview_4;
    private TextView fp_body_textview_5;
    private TextView fp_body_textview_6;
    private TextView fp_body_textview_7;
    private TextView fp_body_textview_8;
    private TextView fp_body_textview_9;
    private TextView fp_body_textview_10;//销货单位
    private TextView fp_body_textview_11;
    private TextView fp_body_textview_12;
    private TextView fp_body_textview_13;//发票类型
    private TextView fp_body_textview_14;//申请金额
    private TextView fp_body_textview_15;//已开票金额
    private TextView fp_body_textview_16;
    private TextView fp_body_textview_17;//申请人
    private TextView fp_body_textview_18;//申请日期
    private TextView fp_body_textview_19;//审核人
    private TextView fp_body_textview_20;//审核日期
    private TextView fp_body_textview_21;//开票人
    private TextView fp_body_textview_22;//开票日期
    private TextView fp_body_textview_23;
    private TextView fp_body_textview_24;
    private TextView fp_body_textview_25;
    private TextView fp_body_textview_26;
    private TextView fp_body_textview_27;//邮寄/寄送日期
    private TextView fp_body_textview_28;
    private TextView fp_body_textview_29;//状态名称
    private TextView fp_body_textview_30;
    private TextView fp_body_textview_31;
    private TextView fp_body_textview_32;
    private TextView fp_body_textview_33;
    private TextView fp_body_textview_34;
    private TextView fp_body_textview_35;
    private TextView fp_body_textview_36;
    private TextView fp_body_textview_37;
    /**
     * These four views and their relativelayout_27x rows are populated and made visible only when
     * ztTag is "7".
     */
    private TextView fp_body_textview_271;//作废发票种类
    private TextView fp_body_textview_272;//作废物流
    private TextView fp_body_textview_273;//作废单号
    private TextView fp_body_textview_274;//作废日期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById call there looks up
        // this layout.
        setContentView(R.layout.fpgldetailsactivity);

        ticketid = getIntent().getStringExtra("ticketid");
        orderid = getIntent().getStringExtra("orderid");
        ztTag=getIntent().getStringExtra("ztTag");

        System.out.println("发票管理状态"+ztTag);
        initView();//初始化控件
        addView();
        // The request starts after both layouts have their visibility set, and its callback later
        // fills whichever layout is showing. relativelayout_jd is hidden only inside the
        // callbacks.
        if(ztTag.equals("-1")){//状态为待申请开票隐藏已申请控件
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
            //请求待申请发票详情数据
            createHttpViewDsq();
        }else{
            //申请开票成功后的商品明细数据请求
            addHttpView();
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
        }
    }

    //设置各控件UI
    private void addView() {
        // The cast holds only if titleBar sits directly inside a LinearLayout in this layout;
        // otherwise it throws ClassCastException. The value from r_l_config.getVersion becomes the
        // top margin in pixels.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        // Independent ifs rather than else-if: at most one matches, because each compares a
        // different literal. "3" and "7" set the same title text.
        if(ztTag.equals("-1")){
            titleBar.setTitle("待申请发票管理");
        }
        if(ztTag.equals("0")){
            titleBar.setTitle("已申请发票管理");
        }
        if(ztTag.equals("1")){
            titleBar.setTitle("已审核发票管理");
        }
        if(ztTag.equals("2")){
            titleBar.setTitle("已开具发票管理");
        }
        if(ztTag.equals("3")){
            titleBar.setTitle("已邮寄发票管理");
        }
        if(ztTag.equals("4")){
            titleBar.setTitle("已退回发票管理");
        }
        // For status "6", button_sqzf is relabelled and shown, and onClick checks the same "6" to
        // open DialogPopup6 instead of posting a void request.
        if(ztTag.equals("6")){
            titleBar.setTitle("已作废发票管理");
            button_sqzf.setText("邮寄");
            button_sqzf.setVisibility(View.VISIBLE);//显示按钮
        }
        // Status "7" hides both buttons, so neither the apply nor the void click path can run.
        if(ztTag.equals("7")){
            titleBar.setTitle("已邮寄发票管理");
            button_sqzf.setVisibility(View.GONE);
            button_sqfp.setVisibility(View.GONE);
        }
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FpglDetailsActivity.this.finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);
        // The detail action is added only on statuses other than "-1", because fpmxData is filled
        // only by addHttpView.
        if(!ztTag.equals("-1")){//如果不是待申请开票那么商品明细出现
            titleBar.addAction(new TitleBar.TextAction("商品明细") {
                @Override
                public void performAction(View view) {
                    //重新传值赋值
                    FpglMxActivity FpglMxActivity = new FpglMxActivity();
                    FpglMxActivity.setData(fpmxData);
                    Intent intent = new Intent();
                    intent.setClass(FpglDetailsActivity.this, com.example.administrator.tyjc.activity.two.FpglMxActivity.class);
                    FpglDetailsActivity.this.startActivity(intent);
                }
            });
        }
    }

    //初始化控件
    private void initView() {
        // Each id must exist in fpgldetailsactivity. A missing one leaves the field null, and the
        // first later setText or setVisibility call on it throws.
        fp_body_textview_271= findViewById(R.id.fp_body_textview_271);
        fp_body_textview_272= findViewById(R.id.fp_body_textview_272);
        fp_body_textview_273= findViewById(R.id.fp_body_textview_273);
        fp_body_textview_274= findViewById(R.id.fp_body_textview_274);
        relativelayout_271 = findViewById(R.id.relativelayout_271);
        relativelayout_272 = findViewById(R.id.relativelayout_272);
        relativelayout_273 = findViewById(R.id.relativelayout_273);
        relativelayout_274 = findViewById(R.id.relativelayout_274);
        relativelayout_jd = findViewById(R.id.relativelayout_jd);
        button_sqzf = findViewById(R.id.button_sqzf);
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        button_sqzf.setOnClickListener(this);
        textview1= findViewById(R.id.textview1);
        textview2= findViewById(R.id.textview2);
        textview3= findViewById(R.id.textview3);
        textview4= findViewById(R.id.textview4);
        textview5= findViewById(R.id.textview5);
        textview6= findViewById(R.id.textview6);
        textview7= findViewById(R.id.textview7);
        textview8= findViewById(R.id.textview8);
        textview9= findViewById(R.id.textview9);
        textview10= findViewById(R.id.textview10);
        textview11= findViewById(R.id.textview11);
        textview12= findViewById(R.id.textview12);
        textview13= findViewById(R.id.textview13);
        titleBar = (TitleBar)findViewById(R.id.titleBar);
        button_sqfp = findViewById(R.id.button_sqfp);
        button_sqfp.setOnClickListener(this);
        linearLayout1 = findViewById(R.id.linearLayout1);
        linearLayout2 = findViewById(R.id.linearLayout2);

        fp_body_textview_1= findViewById(R.id.fp_body_textview_1);
        fp_body_textview_2= findViewById(R.id.fp_body_textview_2);
        fp_body_textview_3= findViewById(R.id.fp_body_textview_3);
        fp_body_textview_4= findViewById(R.id.fp_body_textview_4);
        fp_body_textview_5= findViewById(R.id.fp_body_textview_5);
        fp_body_textview_6= findViewById(R.id.fp_body_textview_6);
        fp_body_textview_7= findViewById(R.id.fp_body_textview_7);
        fp_body_textview_8= findViewById(R.id.fp_body_textview_8);
        fp_body_textview_9= findViewById(R.id.fp_body_textview_9);
        fp_body_textview_10= findViewById(R.id.fp_body_textview_10);
        fp_body_textview_11= findViewById(R.id.fp_body_textview_11);
        fp_body_textview_12= findViewById(R.id.fp_body_textview_12);
        fp_body_textview_13= findViewById(R.id.fp_body_textview_13);
        fp_body_textview_14= findViewById(R.id.fp_body_textview_14);
        fp_body_textview_15= findViewById(R.id.fp_body_textview_15);
        fp_body_textview_16= findViewById(R.id.fp_body_textview_16);
        fp_body_textview_17= findViewById(R.id.fp_body_textview_17);
        fp_body_textview_18= findViewById(R.id.fp_body_textview_18);
        fp_body_textview_19= findViewById(R.id.fp_body_textview_19);
        fp_body_textview_20= findViewById(R.id.fp_body_textview_20);
        fp_body_textview_21= findViewById(R.id.fp_body_textview_21);
        fp_body_textview_22= findViewById(R.id.fp_body_textview_22);
        fp_body_textview_23= findViewById(R.id.fp_body_textview_23);
        fp_body_textview_24= findViewById(R.id.fp_body_textview_24);
        fp_body_textview_25= findViewById(R.id.fp_body_textview_25);
        fp_body_textview_26= findViewById(R.id.fp_body_textview_26);
        fp_body_textview_27= findViewById(R.id.fp_body_textview_27);
        fp_body_textview_28= findViewById(R.id.fp_body_textview_28);
        fp_body_textview_29= findViewById(R.id.fp_body_textview_29);
        fp_body_textview_30= findViewById(R.id.fp_body_textview_30);
        fp_body_textview_31= findViewById(R.id.fp_body_textview_31);
        fp_body_textview_32= findViewById(R.id.fp_body_textview_32);
        fp_body_textview_33= findViewById(R.id.fp_body_textview_33);
        fp_body_textview_34= findViewById(R.id.fp_body_textview_34);
        fp_body_textview_35= findViewById(R.id.fp_body_textview_35);
        fp_body_textview_36= findViewById(R.id.fp_body_textview_36);
        fp_body_textview_37= findViewById(R.id.fp_body_textview_37);
    }

    //请求待申请发票详情数据
    private void createHttpViewDsq() {
        // Falls back to "" when no userId is stored, which yields a URL with an empty segment,
        // e.g. "/Invoice//42/GetBuyerInfo" for orderid 42.
        String userId=MyApplication.sharedPreferences.getString("userId","");
        String httpUrl = AppConfig.HTTP_URL +"/Invoice/"+userId+"/"+orderid+"/GetBuyerInfo";
        OkHttpClientManager.getAsyn(httpUrl,new OkHttpClientManager.ResultCallback<String>(){
            @Override
            public void onError(Request request, Exception e) {
                // On a network failure the overlay is hidden and a toast is shown, but the pending
                // layout stays empty.
                relativelayout_jd.setVisibility(View.GONE);//进度隐藏
                new ToastTool(FpglDetailsActivity.this,"网络请求失败");//提示
            }
            @Override
            public void onResponse(String response) {
                System.out.println("待申请"+response);
                try {
                    JSONObject jsonobject=new JSONObject(response);
                    // Compared as the string "1". Android's org.json getString returns the string
                    // form of a number too, so a numeric 1 in the response also matches.
                    String code=jsonobject.getString("code");
                    if(code.equals("1")){
                        // If code is 1 but data is empty, nothing is filled and only the progress
                        // overlay is hidden.
                        if(jsonobject.getJSONArray("data").length()>0){
                            // Reads only the first element of data. The nested applyVBuyerInfo
                            // object holds the buyer and seller fields, and the element itself
                            // holds the amounts and the applyTicketProduct array.
                            JSONObject jsonobject1=jsonobject.getJSONArray("data").getJSONObject(0).getJSONObject("applyVBuyerInfo");
                            JSONObject jsonobject2=jsonobject.getJSONArray("data").getJSONObject(0);
                            // Every getString/getDouble here throws JSONException on a missing
                            // key. Control then jumps to the catch, the remaining views stay
                            // unset, and relativelayout_jd is never hidden, because its hide call
                            // comes later.
                            String buy_vipname=jsonobject1.getString("buy_vipname");
                            String buy_nsrsbh=jsonobject1.getString("buy_nsrsbh");
                            String buy_khyhusername=jsonobject1.getString("buy_khyhusername");
                            String buy_khyhname=jsonobject1.getString("buy_khyhname");
                            String buy_khyhcardnumber=jsonobject1.getString("buy_khyhcardnumber");
                            String buy_dh=jsonobject1.getString("buy_dh");
                            String buy_address=jsonobject1.getString("buy_address");
                            String buy_fplxr=jsonobject1.getString("buy_fplxr");
                            String buy_fplxrdh=jsonobject1.getString("buy_fplxrdh");
                            String buy_fpdz=jsonobject1.getString("buy_fpdz");
                            // These values go into fields rather than locals because onClick
                            // forwards them to FpglSqActivity.
                            sell_svipname=jsonobject1.getString("sell_svipname");
                            fpxe=jsonobject1.getDouble("fpxe");
                            fplxName=jsonobject1.getString("fplxName");
                            buyfplxr=jsonobject1.getString("sell_fplxr");//2.发票联系人
                            buyfplxrdh=jsonobject1.getString("sell_fplxrdh");//2.发票联系人电话
                            buyfpdz=jsonobject1.getString("sell_fpdz");//2.发票地址
                            String order_no=jsonobject1.getString("order_no");
                            // Unlike the buyer fields, the two amounts are read from the data
                            // element itself rather than from applyVBuyerInfo.
                            double amount_exclude_refund=jsonobject.getJSONArray("data").getJSONObject(0).getDouble("amount_exclude_refund");//申请金额
                            double weikai=jsonobject.getJSONArray("data").getJSONObject(0).getDouble("weikai");//未开金额
                            textview1.setText(buy_vipname);//纳税人名称,纳税人代码
                            textview2.setText(buy_nsrsbh);
                            textview3.setText(buy_khyhusername);//银行开户账号(税务登记证号码),开户银行名称
                            textview4.setText(buy_khyhname);
                            textview5.setText(buy_khyhcardnumber);
                            textview6.setText(buy_dh);//电话
                            textview7.setText(buy_address);
                            textview8.setText(buy_fplxr);//1.发票联系人
                            textview9.setText(buy_fplxrdh);//1.发票联系人电话
                            textview10.setText(buy_fpdz);//1.发票地址
                            textview11.setText(order_no);
                            // Formats to two decimals, e.g. 1234.5 becomes "¥1234.50".
                            // String.format uses the default locale, so the decimal separator
                            // follows the device locale.
                            textview12.setText("¥"+String.format("%.2f",amount_exclude_refund));//申请金额
                            textview13.setText("¥"+String.format("%.2f",weikai));//未开金额
                            //商品明细列表数据转换
                            list=parseJsonObjectLocal(jsonobject2,FpglDetalisActivityBean.class);
                            relativelayout_jd.setVisibility(View.GONE);//进度隐藏
                        }else {
                            relativelayout_jd.setVisibility(View.GONE);//进度隐藏
                        }
                    }else {
                        // When code is not "1", the overlay is hidden first. A missing "message"
                        // key then throws, and the toast is skipped.
                        relativelayout_jd.setVisibility(View.GONE);//进度隐藏
                        String message=jsonobject.getString("message");
                        new ToastTool(FpglDetailsActivity.this,message);//提示
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //申请开票成功后的商品明细数据请求
    private void addHttpView() {
        // Same empty-userId fallback as the buyer-info request. This request is keyed by ticketid
        // instead of orderid.
        String userId=MyApplication.sharedPreferences.getString("userId","");
        String httpUrl = AppConfig.HTTP_URL +"/Invoice/"+userId+"/"+ticketid+"/GetTicketProductLook";
        System.out.println("地址"+httpUrl);
        OkHttpClientManager.getAsyn(httpUrl,new OkHttpClientManager.ResultCallback<String>(){
            @Override
            public void onError(Request request, Exception e) {
                relativelayout_jd.setVisibility(View.GONE);//进度隐藏
                new ToastTool(FpglDetailsActivity.this,"网络请求失败");//提示
            }
            @Override
            public void onResponse(String response) {
                System.out.println("其余状态数据"+response);
                try {
                    JSONObject jsonobject=new JSONObject(response);
                    String code=jsonobject.getString("code");
                    if(code.equals("1")){
                        if(jsonobject.getJSONArray("data").length()>0){
                            // data[0] must carry both applyVBuyerInfo and buySellinfoMolde. If
                            // either is missing, the handler stops before any view is written.
                            JSONObject jsonobject0=jsonobject.getJSONArray("data").getJSONObject(0);
                            JSONObject jsonobject1=jsonobject0.getJSONObject("applyVBuyerInfo");
                            JSONObject jsonobjectNew=jsonobject.getJSONArray("data").getJSONObject(0).getJSONObject("buySellinfoMolde");
                            //发票明细列表数据转换
                            fpmxData=parseJsonObjectLocal_mx(jsonobject0,FpglMxBean.class);
                            System.out.println("发票明细数据转换"+fpmxData.toString());
                            String buy_nsrsbh=jsonobject1.getString("buy_nsrsbh");//纳税人识别码
                            String buy_khyhname=jsonobject1.getString("buy_khyhname");//开户银行名称
                            String buy_khyhcardnumber=jsonobject1.getString("buy_khyhcardnumber");//开户银行卡号
                            // The locals are named sell_* but read the buy_fplxr, buy_fplxrdh and
                            // buy_fpdz keys. They end up in fp_body_textview_16, _36 and _37.
                            String sell_fplxr=jsonobject1.getString("buy_fplxr");//收票联系人
                            String sell_fplxrdh=jsonobject1.getString("buy_fplxrdh");//收票联系人电话
                            String sell_address=jsonobject1.getString("buy_fpdz");//收票人地址
                            String ticket_no=jsonobject1.getString("ticket_no");//发票编号
                            String invoice_type_name=jsonobject1.getString("invoice_type_name");//发票类型
                            double ticket_amount=jsonobject1.getDouble("ticket_amount");//开票金额
                            String apply_name=jsonobject1.getString("apply_name");//申请人
                            String apply_date=jsonobject1.getString("apply_date");//申请日期
                            String audit_date=jsonobject1.getString("audit_date");//审核日期
                            String kp_name=jsonobject1.getString("kp_name");//开票人
                            // The value is discarded, but the call still throws JSONException when
                            // delivery_type is missing or not convertible to int, which aborts the
                            // whole fill.
                            jsonobject1.getInt("delivery_type");//物流
                            String delivery_type_name=jsonobject1.getString("delivery_type_name");//物流名称
                            String ems=jsonobject1.getString("ems");//物流
                            String ems_no=jsonobject1.getString("ems_no");//物流编号
                            String delivery_date=jsonobject1.getString("delivery_date");//邮寄日期
                            String invalid_date=jsonobject1.getString("invalid_date");//作废日期
                            String remark=jsonobject1.getString("remark");//备注
                            String kp_date=jsonobject1.getString("kp_date");//开票日期
                            String ticket_input=jsonobject1.getString("ticket_input");//发票种类
                            String create_date=jsonobject1.getString("create_date");//申请时间
                            String audit_name=jsonobject1.getString("audit_name");//审核人

                            System.out.println("jsonobjectNew等于"+jsonobjectNew);
                            String buy_provincename=jsonobjectNew.getString("buy_provincename");//省份
                            String buy_cityname=jsonobjectNew.getString("buy_cityname");//城市
                            String buy_countyname=jsonobjectNew.getString("buy_countyname");//县区
                            String buy_yyzhh=jsonobjectNew.getString("buy_yyzhh");//营业执照
                            // These locals shadow the sell_svipname and fpxe fields, so this
                            // response never changes what the apply button forwards.
                            String sell_svipname=jsonobjectNew.getString("sell_svipname");//销售方名称
                            double fpxe=jsonobjectNew.getDouble("fpxe");//发票金额
                            String order_no=jsonobjectNew.getString("order_no");
                            String statename=jsonobjectNew.getString("statename");//状态
                            String refundingname=jsonobjectNew.getString("refundingname");//退款状态
                            String zfname=jsonobjectNew.getString("zfname");
                            String ticket_nos=jsonobjectNew.getString("ticket_nos");
                            String buy_vipname=jsonobjectNew.getString("buy_vipname");//买家名称
                            String buy_khyhusername=jsonobjectNew.getString("buy_khyhusername");//银行账号
                            String buy_dh=jsonobjectNew.getString("buy_dh");//电话
                            String buy_address=jsonobjectNew.getString("buy_address");//地址
                            fp_body_textview_1.setText(buy_vipname);//客户名称
                            // Joins the three region names with hyphens, e.g. province "A", city
                            // "B", county "C" gives "A-B-C".
                            fp_body_textview_2.setText(buy_provincename+"-"+buy_cityname+"-"+buy_countyname);//省份-城市-县区
                            fp_body_textview_3.setText(buy_yyzhh);//营业执照
                            fp_body_textview_4.setText(buy_nsrsbh);//纳税人识别码
                            fp_body_textview_5.setText(buy_khyhusername);//银行账号
                            fp_body_textview_6.setText(buy_khyhname);//开户银行
                            fp_body_textview_7.setText(buy_khyhcardnumber);//卡号
                            fp_body_textview_8.setText(buy_dh);//客户电话
                            fp_body_textview_9.setText(buy_address);//客户地址
                            fp_body_textview_10.setText(sell_svipname);//销货单位名称
                            fp_body_textview_11.setText(ticket_no);//发票编号
                            // The status label is chosen from ztTag passed in the intent, not from
                            // the response's statename, which goes separately to
                            // fp_body_textview_29. The "-1" branch cannot match here, because this
                            // method only runs for other statuses.
                            if(ztTag.equals("-1")){
                                fp_body_textview_12.setText("待申请");
                            }
                            if(ztTag.equals("0")){
                                fp_body_textview_12.setText("已申请");
                            }
                            if(ztTag.equals("1")){
                                fp_body_textview_12.setText("已审核");
                            }
                            if(ztTag.equals("2")){
                                fp_body_textview_12.setText("已开具");
                            }
                            if(ztTag.equals("3")){
                                fp_body_textview_12.setText("已邮寄");
                                // Statuses "3", "4" and "6" reveal button_sqzf. Its click posts a
                                // void request, except for "6", which opens the mailing popup.
                                button_sqzf.setVisibility(View.VISIBLE);
                            }
                            if(ztTag.equals("4")){
                                fp_body_textview_12.setText("已退回");
                                button_sqzf.setVisibility(View.VISIBLE);
                            }
                            if(ztTag.equals("6")){
                                fp_body_textview_12.setText("已作废");
                                button_sqzf.setVisibility(View.VISIBLE);
                            }
                            if(ztTag.equals("7")){
                                fp_body_textview_12.setText("已作废");
                                relativelayout_271.setVisibility(View.VISIBLE);
                                relativelayout_272.setVisibility(View.VISIBLE);
                                relativelayout_273.setVisibility(View.VISIBLE);
                                relativelayout_274.setVisibility(View.VISIBLE);
                                // The invalid_* keys are read only for status "7", so other
                                // statuses do not require the server to send them.
                                String invalid_ems=jsonobject1.getString("invalid_ems");//物流公司
                                String invalid_ems_no=jsonobject1.getString("invalid_ems_no");// 物流编号
                                String invalid_invoice_type_name=jsonobject1.getString("invalid_invoice_type_name");//发票种类
                                String invalid_invoice_date=jsonobject1.getString("invalid_invoice_date");//注销日期
                                fp_body_textview_271.setText(invalid_invoice_type_name);
                                fp_body_textview_272.setText(invalid_ems);
                                fp_body_textview_273.setText(invalid_ems_no);
                                fp_body_textview_274.setText(invalid_invoice_date);
                            }
                            fp_body_textview_13.setText(invoice_type_name);//发票类型
                            // Shows fpxe from buySellinfoMolde, while fp_body_textview_15 shows
                            // ticket_amount from applyVBuyerInfo. Both use the same "¥" and
                            // two-decimal format.
                            fp_body_textview_14.setText("¥"+String.format("%.2f",fpxe));
                            fp_body_textview_15.setText("¥"+String.format("%.2f",ticket_amount));//已开票金额
                            fp_body_textview_16.setText(sell_fplxr);//客户联系人
                            fp_body_textview_17.setText(apply_name);//申请人
                            fp_body_textview_18.setText(apply_date);//申请时间
                            fp_body_textview_19.setText(audit_name);//审核人
                            fp_body_textview_20.setText(audit_date);//审核日期
                            fp_body_textview_21.setText(kp_name);//开票人
                            fp_body_textview_22.setText(kp_date);//开票日期
                            fp_body_textview_23.setText(ticket_input);//发票种类
                            fp_body_textview_24.setText(delivery_type_name);//寄送方式
                            fp_body_textview_25.setText(ems);//物流
                            fp_body_textview_26.setText(ems_no);//物流编号
                            fp_body_textview_27.setText(delivery_date);//寄送日期
                            fp_body_textview_28.setText(order_no);
                            fp_body_textview_29.setText(statename);//发票状态
                            fp_body_textview_30.setText(create_date);//申请时间
                            fp_body_textview_31.setText(refundingname);//退款状态
                            fp_body_textview_32.setText(zfname);
                            fp_body_textview_33.setText(invalid_date);//作废日期
                            fp_body_textview_34.setText(remark);//备注
                            fp_body_textview_35.setText(ticket_nos);
                            fp_body_textview_36.setText(sell_fplxrdh);//收票联系人电话
                            fp_body_textview_37.setText(sell_address);//收票人地址
                            // The progress overlay is hidden once every field above has been set.
                            relativelayout_jd.setVisibility(View.GONE);//进度隐藏
                        }else {
                            // An empty data array hides the overlay and leaves every field blank,
                            // with no message to the user.
                            relativelayout_jd.setVisibility(View.GONE);//进度隐藏
                        }
                    }else {
                        // A non-"1" code hides the overlay and shows the server's message. A
                        // missing "message" key throws before the toast.
                        relativelayout_jd.setVisibility(View.GONE);//进度隐藏
                        String message=jsonobject.getString("message");
                        new ToastTool(FpglDetailsActivity.this,message);//提示
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //点击方法
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Only the two buttons wired in initView can reach
        // here.
        switch (view.getId()){
            case R.id.button_sqfp://申请发票
                // setList is called on a newly constructed FpglSqActivity object, not on the
                // activity that startActivityForResult launches below. The remaining values travel
                // as intent extras.
                FpglSqActivity fpglsqactivity = new FpglSqActivity();
                fpglsqactivity.setList(list);//设置商品明细数据
                Intent intent = new Intent();
                //销货单位名称
                intent.putExtra("sell_svipname", sell_svipname);
                //发票金额
                intent.putExtra("fpxe", fpxe);
                //发票类型
                intent.putExtra("fplxName", fplxName);
                intent.putExtra("orderid", orderid);
                intent.putExtra("buyfplxr", buyfplxr);
                intent.putExtra("buyfplxrdh", buyfplxrdh);
                intent.putExtra("buyfpdz", buyfpdz);

                intent.setClass(this, FpglSqActivity.class);
                // Started for a result with request code 8858, but onActivityResult looks only at
                // the result code.
                startActivityForResult(intent, 8858);
                break;
            case R.id.button_sqzf://申请作废
                // Status "6" opens DialogPopup6 for this ticketid instead of voiding. Every other
                // status that shows the button posts the void request.
                if(ztTag.equals("6")){//已作废时为邮寄
                    DialogPopup6 dialogPopup6=new DialogPopup6(this,ticketid);
                    dialogPopup6.showPopupWindow();
                }else {
                    postSqzf();//申请作废方法请求数据
                }
                break;
            default:
                break;
        }
    }

    //商品明细列表转换方法
    public <T> List<T> parseJsonObjectLocal(JSONObject response , Class<T> clazz)
            throws JSONException
    {
        // Returns null for a null input. Otherwise it takes the applyTicketProduct array,
        // serialises it back to text and lets fastjson map each element onto clazz. A missing
        // applyTicketProduct key throws JSONException to the caller.
        List<T> list = null;
        if (response == null) {
            list = null;
        }else{
            JSONArray goods_list = response.getJSONArray("applyTicketProduct");
            list = JSON.parseArray(goods_list.toString(), clazz);
        }
        return list;
    }

    //发票明细类转换方法
    public <T> List<T> parseJsonObjectLocal_mx(JSONObject response , Class<T> clazz)
            throws JSONException
    {
        // Same steps as parseJsonObjectLocal: null in gives null out, otherwise the
        // applyTicketProduct array is mapped onto clazz with fastjson. Here it is used for
        // FpglMxBean.
        List<T> list = null;
        if (response == null) {
            list = null;
        }else{
            JSONArray goods_list = response.getJSONArray("applyTicketProduct");
            list = JSON.parseArray(goods_list.toString(), clazz);
        }
        return list;
    }

    /**
     * Any returning activity that sets result code 3680 closes this screen as well, whatever the
     * request code was.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==3680){//返回上一个页面
            finish();
        }
    }

    //作废请求数据方法
    private void postSqzf() {
        String userId=MyApplication.sharedPreferences.getString("userId","");
        // The void request is keyed only by userId and ticketid in the path.
        String httpUrl = AppConfig.HTTP_URL +"/Invoice/"+userId+"/"+ticketid+"/GetTicketVOID";
        //组装参数
        OkHttpClientManager.Param[] Params;//定义数组
        // An empty parameter array, so the POST carries no form fields and everything the server
        // needs is in the URL.
        Params = new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(httpUrl,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On network failure only a toast is shown; this path never shows or hides
                        // relativelayout_jd.
                        System.out.println("登录的反馈1"+request);
                        new ToastTool(FpglDetailsActivity.this, "网络请求失败");
                    }
                    @Override
                    public void onResponse(String response) {
                        System.out.println("登录的反馈2"+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // message is read before code is checked, so even a success response
                            // must contain "message", or the JSONException skips the finish call.
                            String message = jsonObject.getString("message");
                            if (code.equals("1")) {
                                // On success the screen closes, and nothing is sent back to the
                                // caller.
                                FpglDetailsActivity.this.finish();
                            } else {
                                new ToastTool(FpglDetailsActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },Params
        );
    }
}
