/*
 * Loads and shows one record that the launching Intent picks through its ticketid, orderid and
 * ztTag extras, and offers two buttons that act on it. onCreate binds the views, sets up the title
 * bar from ztTag, and for any tag other than "-1" calls addHttpView. Its asynchronous callback
 * fills the text views and stores the seller name, fpxe, type, contact values and detail list in
 * fields. Those fields are read later: the title-bar action hands fpmxData to FpglMxActivity, and
 * one button forwards the stored values to FpglSqActivity, so both see defaults until the response
 * arrives. The other button calls postSqzf, which posts to the server and closes the screen when
 * it gets code "1".
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so both buttons registered in initView are handled by
 * the one onClick, which switches on the view id.
 */
public class FpzfglDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Taken from the Intent and used as a path segment of both request URLs; Java string
     * concatenation turns a null extra into the text "null" in the URL.
     */
    private String ticketid;
    /**
     * Only forwarded to FpglSqActivity as an extra; neither request made here sends it.
     */
    private String orderid;
    private TitleBar titleBar;
    private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;
    private Button button_sqfp;
    private Button button_sqzf;
    /**
     * Handed to FpglSqActivity through setList when button_sqfp is pressed, as it stands at that
     * moment.
     */
    private List<FpglDetalisActivityBean> list = new ArrayList<>();
    /**
     * sell_svipname through buyfpdz are assigned only in the success branch of addHttpView and
     * forwarded by onClick; before a response, or for tag "-1" where no request runs, the strings
     * are null and fpxe is 0.0.
     */
    private String sell_svipname;
    private double fpxe;
    private String fplxName;
    private String buyfplxr;
    private String buyfplxrdh;
    private String buyfpdz;
    /**
     * Selects the layout and whether a request runs: "-1" shows linearLayout1 only and skips the
     * request. "0", "6" and "7" also pick a title and the status text in view 12. Any other tag
     * still loads the record but leaves those two as the layout has them.
     */
    private String ztTag;
    /**
     * Replaced by the list parsed from applyTicketProduct; until then the detail action passes the
     * initial empty list.
     */
    private List<FpglMxBean> fpmxData = new ArrayList<>();
    /**
     * fp_body_textview_1 to 37 are bound in initView and written only in addHttpView's success
     * branch, each from one response field as mapped there.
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
    private TextView fp_body_textview_10;
    private TextView fp_body_textview_11;
    private TextView fp_body_textview_12;
    private TextView fp_body_textview_13;
    private TextView fp_body_textview_14;
    private TextView fp_body_textview_15;
    private TextView fp_body_textview_16;
    private TextView fp_body_textview_17;
    private TextView fp_body_textview_18;
    private TextView fp_body_textview_19;
    private TextView fp_body_textview_20;
    private TextView fp_body_textview_21;
    private TextView fp_body_textview_22;
    private TextView fp_body_textview_23;
    private TextView fp_body_textview_24;
    private TextView fp_body_textview_25;
    private TextView fp_body_textview_26;
    private TextView fp_body_textview_27;
    private TextView fp_body_textview_28;
    private TextView fp_body_textview_29;
    private TextView fp_body_textview_30;
    private TextView fp_body_textview_31;
    private TextView fp_body_textview_32;
    private TextView fp_body_textview_33;
    private TextView fp_body_textview_34;
    private TextView fp_body_textview_35;
    private TextView fp_body_textview_36;
    private TextView fp_body_textview_37;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpzfgldetailsactivity);
        Intent intent = getIntent();
        ticketid = intent.getStringExtra("ticketid");
        orderid = intent.getStringExtra("orderid");
        ztTag = intent.getStringExtra("ztTag");
        // initView has to run first, because addView and the visibility switch below both use
        // views it binds, and addView also reads ztTag, which is set just above.
        initView();
        addView();
        // ztTag must be present in the Intent: calling equals on a null tag throws
        // NullPointerException here, or earlier in addView.
        if (ztTag.equals("-1")) {
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
        } else {
            // The GET is asynchronous, so the visibility lines below run at once, and
            // linearLayout2 shows layout text until the callback fills it.
            addHttpView();
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
        }
    }

    private void addView() {
        // The cast assumes the title bar's parent is a LinearLayout. Only the top margin is set,
        // to whatever r_l_config.getVersion() returns.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        layoutParams.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(layoutParams);
        // The three checks are independent ifs with no else. A tag outside 0, 6 and 7 leaves the
        // title as the layout defines it.
        if (ztTag.equals("0")) {
            titleBar.setTitle("已申请发票");
        }
        if (ztTag.equals("6")) {
            titleBar.setTitle("已作废发票");
        }
        if (ztTag.equals("7")) {
            titleBar.setTitle("已邮寄发票");
        }
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);
        // The detail action is added only when a record will be loaded, matching the same ztTag
        // test used in onCreate.
        if (!ztTag.equals("-1")) {
            TitleBar.TextAction textAction = new TitleBar.TextAction("查看明细") {
                @Override
                public void performAction(View view) {
                    // The detail list travels through setData rather than the Intent. It is
                    // whatever fpmxData holds at tap time, so a tap before the response passes the
                    // empty list.
                    FpglMxActivity fpglMxActivity = new FpglMxActivity();
                    fpglMxActivity.setData(fpmxData);
                    Intent intent2 = new Intent();
                    intent2.setClass(FpzfglDetailsActivity.this, FpglMxActivity.class);
                    startActivity(intent2);
                }
            };
            titleBar.addAction(textAction);
        }
    }

    /**
     * Every lookup depends on setContentView having run first, since findViewById returns null
     * until the layout is inflated.
     */
    private void initView() {
        button_sqzf = (Button) findViewById(R.id.button_sqzf);
        button_sqzf.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        button_sqfp = (Button) findViewById(R.id.button_sqfp);
        button_sqfp.setOnClickListener(this);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
        fp_body_textview_1 = (TextView) findViewById(R.id.fp_body_textview_1);
        fp_body_textview_2 = (TextView) findViewById(R.id.fp_body_textview_2);
        fp_body_textview_3 = (TextView) findViewById(R.id.fp_body_textview_3);
        fp_body_textview_4 = (TextView) findViewById(R.id.fp_body_textview_4);
        fp_body_textview_5 = (TextView) findViewById(R.id.fp_body_textview_5);
        fp_body_textview_6 = (TextView) findViewById(R.id.fp_body_textview_6);
        fp_body_textview_7 = (TextView) findViewById(R.id.fp_body_textview_7);
        fp_body_textview_8 = (TextView) findViewById(R.id.fp_body_textview_8);
        fp_body_textview_9 = (TextView) findViewById(R.id.fp_body_textview_9);
        fp_body_textview_10 = (TextView) findViewById(R.id.fp_body_textview_10);
        fp_body_textview_11 = (TextView) findViewById(R.id.fp_body_textview_11);
        fp_body_textview_12 = (TextView) findViewById(R.id.fp_body_textview_12);
        fp_body_textview_13 = (TextView) findViewById(R.id.fp_body_textview_13);
        fp_body_textview_14 = (TextView) findViewById(R.id.fp_body_textview_14);
        fp_body_textview_15 = (TextView) findViewById(R.id.fp_body_textview_15);
        fp_body_textview_16 = (TextView) findViewById(R.id.fp_body_textview_16);
        fp_body_textview_17 = (TextView) findViewById(R.id.fp_body_textview_17);
        fp_body_textview_18 = (TextView) findViewById(R.id.fp_body_textview_18);
        fp_body_textview_19 = (TextView) findViewById(R.id.fp_body_textview_19);
        fp_body_textview_20 = (TextView) findViewById(R.id.fp_body_textview_20);
        fp_body_textview_21 = (TextView) findViewById(R.id.fp_body_textview_21);
        fp_body_textview_22 = (TextView) findViewById(R.id.fp_body_textview_22);
        fp_body_textview_23 = (TextView) findViewById(R.id.fp_body_textview_23);
        fp_body_textview_24 = (TextView) findViewById(R.id.fp_body_textview_24);
        fp_body_textview_25 = (TextView) findViewById(R.id.fp_body_textview_25);
        fp_body_textview_26 = (TextView) findViewById(R.id.fp_body_textview_26);
        fp_body_textview_27 = (TextView) findViewById(R.id.fp_body_textview_27);
        fp_body_textview_28 = (TextView) findViewById(R.id.fp_body_textview_28);
        fp_body_textview_29 = (TextView) findViewById(R.id.fp_body_textview_29);
        fp_body_textview_30 = (TextView) findViewById(R.id.fp_body_textview_30);
        fp_body_textview_31 = (TextView) findViewById(R.id.fp_body_textview_31);
        fp_body_textview_32 = (TextView) findViewById(R.id.fp_body_textview_32);
        fp_body_textview_33 = (TextView) findViewById(R.id.fp_body_textview_33);
        fp_body_textview_34 = (TextView) findViewById(R.id.fp_body_textview_34);
        fp_body_textview_35 = (TextView) findViewById(R.id.fp_body_textview_35);
        fp_body_textview_36 = (TextView) findViewById(R.id.fp_body_textview_36);
        fp_body_textview_37 = (TextView) findViewById(R.id.fp_body_textview_37);
    }

    /**
     * Builds the URL as HTTP_URL/Invoice/userId/ticketid/GetInvalidListDetal, e.g. user "12" and
     * ticket "34" give HTTP_URL/Invoice/12/34/GetInvalidListDetal, then issues an asynchronous
     * GET.
     */
    private void addHttpView() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");

        String httpUrl = AppConfig.HTTP_URL +
                "/" +
                "Invoice" +
                "/" +
                userId +
                "/" +
                ticketid +
                "/" +
                "GetInvalidListDetal";
        System.out.println("地址" + httpUrl);
        OkHttpClientManager.getAsyn(httpUrl, new OkHttpClientManager.ResultCallback<String>() {
            // On a network error every field stays as in the layout and a message is shown.
            @Override
            public void onError(Request request, Exception e) {
                new ToastTool(FpzfglDetailsActivity.this, "网络请求失败");
            }

            @Override
            public void onResponse(String result) {
                System.out.println("其余状态数据" + result);
                // Every key read below must exist, since getString, getDouble and getInt throw on
                // a missing one. The exception is only printed, so the user sees no message.
                // Because all reads precede the first setText, views stay unchanged, but fields
                // assigned before the throw keep their new values. A JSON null comes back from
                // getString as the text "null" and is shown that way.
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    String code = jsonobject.getString("code");
                    // Only code "1" counts as success. Any other code shows the server's message
                    // field, which must then be present.
                    if (code.equals("1")) {
                        // Only the first element of data is used, and buySellinfoMolde is read
                        // from that same element; an empty array throws and ends in the catch.
                        JSONObject dataObject = jsonobject.getJSONArray("data").getJSONObject(0);
                        JSONObject applyVBuyerInfo = dataObject.getJSONObject("applyVBuyerInfo");
                        JSONObject jsonobjectNew = jsonobject.getJSONArray("data").getJSONObject(0).getJSONObject("buySellinfoMolde");
                        // Maps each element of applyTicketProduct to FpglMxBean with fastjson.
                        // This runs before the field reads, so fpmxData is updated even if a later
                        // key is missing.
                        fpmxData = parseJsonObjectLocal_mx(dataObject, FpglMxBean.class);
                        System.out.println("发票明细数据转换" + fpmxData.toString());

                        String buy_nsrsbh = applyVBuyerInfo.getString("buy_nsrsbh");//公司税号
                        String buy_khyhname = applyVBuyerInfo.getString("buy_khyhname");//开户行
                        String buy_khyhcardnumber = applyVBuyerInfo.getString("buy_khyhcardnumber");//开户行卡号
                        String sell_fplxr = applyVBuyerInfo.getString("buy_fplxr");//客户名称
                        String sell_fplxrdh = applyVBuyerInfo.getString("buy_fplxrdh");//客户号码
                        String sell_address = applyVBuyerInfo.getString("buy_fpdz");//客户地址


                        String ticket_no = applyVBuyerInfo.getString("ticket_no");//发票编号
                        String invoice_type_name = applyVBuyerInfo.getString("invoice_type_name");//发票类型
                        // getDouble also accepts numeric strings. ticket_amount and fpxe are shown
                        // with two decimals, e.g. 1234.5 becomes ¥1234.50. String.format uses the
                        // default locale, so the decimal separator can differ by device.
                        double ticket_amount = applyVBuyerInfo.getDouble("ticket_amount");//发票价格
                        String apply_name = applyVBuyerInfo.getString("apply_name");//申请人
                        String apply_date = applyVBuyerInfo.getString("apply_date");//申请时间
                        String audit_date = applyVBuyerInfo.getString("audit_date");//审核时间
                        String kp_name = applyVBuyerInfo.getString("kp_name"); //开票人
                        // delivery_type is read as an int, so a non-numeric value throws and
                        // aborts the fill, although only delivery_type_name is displayed.
                        int delivery_type = applyVBuyerInfo.getInt("delivery_type");//发票形式
                        String delivery_type_name = applyVBuyerInfo.getString("delivery_type_name");
                        String ems = applyVBuyerInfo.getString("ems");//快递信息
                        String ems_no = applyVBuyerInfo.getString("ems_no"); //快递单号
                        String delivery_date = applyVBuyerInfo.getString("delivery_date"); //快递时间
                        String invalid_date = applyVBuyerInfo.getString("invalid_date");//作废时间
                        String remark = applyVBuyerInfo.getString("remark"); //作废原因
                        String kp_date = applyVBuyerInfo.getString("kp_date"); //开票日期
                        String ticket_input = applyVBuyerInfo.getString("ticket_input"); //发票录入员
                        String create_date = applyVBuyerInfo.getString("create_date"); //发票流程单创建时间
                        String audit_name = applyVBuyerInfo.getString("audit_name"); //审核人

                        //变化信息
                        System.out.println("jsonobjectNew等于" + jsonobjectNew);
                        String buy_provincename = jsonobjectNew.getString("buy_provincename");//省市区
                        String buy_cityname = jsonobjectNew.getString("buy_cityname");
                        String buy_countyname = jsonobjectNew.getString("buy_countyname");
                        String buy_yyzhh = jsonobjectNew.getString("buy_yyzhh");//营业执照信息
                        sell_svipname = jsonobjectNew.getString("sell_svipname");//公司名字
                        fpxe = jsonobjectNew.getDouble("fpxe");//申请发票的总金额
                        // These four copies are what button_sqfp forwards later. They hold the
                        // same buy_fplxr, buy_fplxrdh and buy_fpdz values that views 16, 36 and 37
                        // show.
                        fplxName = invoice_type_name;
                        buyfplxr = sell_fplxr;
                        buyfplxrdh = sell_fplxrdh;
                        buyfpdz = sell_address;
                        String order_no = jsonobjectNew.getString("order_no");//申请发票的订单
                        String statename = jsonobjectNew.getString("statename");//发票状态
                        String refundingname = jsonobjectNew.getString("refundingname");//是否退款
                        String zfname = jsonobjectNew.getString("zfname");//付款状态
                        String ticket_nos = jsonobjectNew.getString("ticket_nos");//发票号码
                        String buy_vipnames = jsonobjectNew.getString("buy_vipname");//客户抬头
                        String buy_khyhusername = jsonobjectNew.getString("buy_khyhusername");//客户抬头户名
                        String buy_dh = jsonobjectNew.getString("buy_dh");//客户电话
                        String buy_address = jsonobjectNew.getString("buy_address");//客户地址
                        fp_body_textview_1.setText(buy_vipnames);
                        // The three region names are joined with hyphens, e.g. "A", "B" and "C"
                        // give "A-B-C".
                        fp_body_textview_2.setText(buy_provincename + "-" + buy_cityname + "-" + buy_countyname);
                        fp_body_textview_3.setText(buy_yyzhh);
                        fp_body_textview_4.setText(buy_nsrsbh);
                        fp_body_textview_5.setText(buy_khyhusername);
                        fp_body_textview_6.setText(buy_khyhname);
                        fp_body_textview_7.setText(buy_khyhcardnumber);
                        fp_body_textview_8.setText(buy_dh);
                        fp_body_textview_9.setText(buy_address);
                        fp_body_textview_10.setText(sell_svipname);


                        fp_body_textview_11.setText(ticket_no);
                        // View 12 takes its status from the tag passed in, not from the response;
                        // the response's statename goes to view 29 instead.
                        if (ztTag.equals("0")) {
                            fp_body_textview_12.setText("已申请");
                        }
                        if (ztTag.equals("6")) {
                            fp_body_textview_12.setText("已作废");
                        }
                        if (ztTag.equals("7")) {
                            fp_body_textview_12.setText("已邮寄");
                        }
                        fp_body_textview_13.setText(invoice_type_name);
                        // View 14 shows fpxe from buySellinfoMolde and view 15 shows ticket_amount
                        // from applyVBuyerInfo, so the two amounts can differ.
                        fp_body_textview_14.setText("¥" + String.format("%.2f", fpxe));
                        fp_body_textview_15.setText("¥" + String.format("%.2f", ticket_amount));
                        fp_body_textview_16.setText(sell_fplxr);
                        fp_body_textview_17.setText(apply_name);
                        fp_body_textview_18.setText(apply_date);
                        fp_body_textview_19.setText(audit_name);
                        fp_body_textview_20.setText(audit_date);
                        fp_body_textview_21.setText(kp_name);
                        fp_body_textview_22.setText(kp_date);
                        fp_body_textview_23.setText(ticket_input);
                        fp_body_textview_24.setText(delivery_type_name);
                        fp_body_textview_25.setText(ems);
                        fp_body_textview_26.setText(ems_no);
                        fp_body_textview_27.setText(delivery_date);
                        fp_body_textview_28.setText(order_no);
                        fp_body_textview_29.setText(statename);
                        fp_body_textview_30.setText(create_date);
                        fp_body_textview_31.setText(refundingname);
                        fp_body_textview_32.setText(zfname);
                        fp_body_textview_33.setText(invalid_date);
                        fp_body_textview_34.setText(remark);
                        fp_body_textview_35.setText(ticket_nos);
                        fp_body_textview_36.setText(sell_fplxrdh);
                        fp_body_textview_37.setText(sell_address);
                    } else {
                        String message = jsonobject.getString("message");
                        new ToastTool(FpzfglDetailsActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_sqfp:
                // Forwards the values stored by the last successful response. Request code 1 is
                // passed, but onActivityResult looks only at resultCode.
                FpglSqActivity fpglsqactivity = new FpglSqActivity();
                fpglsqactivity.setList(list);
                Intent intent = new Intent();
                intent.putExtra("sell_svipname", sell_svipname);
                intent.putExtra("fpxe", fpxe);
                intent.putExtra("fplxName", fplxName);
                intent.putExtra("orderid", orderid);
                intent.putExtra("buyfplxr", buyfplxr);
                intent.putExtra("buyfplxrdh", buyfplxrdh);
                intent.putExtra("buyfpdz", buyfpdz);
                intent.setClass(this, FpglSqActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.button_sqzf:
                // Runs without a confirmation step; a single tap sends the request.
                postSqzf();
                break;
        }

    }

    /**
     * Returns null only when response is null. Otherwise applyTicketProduct must exist, and its
     * JSON text is converted by fastjson's parseArray into a list of clazz. The body matches
     * parseJsonObjectLocal_mx.
     */
    public <T> List<T> parseJsonObjectLocal(JSONObject response, Class<T> clazz) throws
            JSONException {
        List<T> locals = null;
        JSONArray jsonObject;
        if (response != null) {
            jsonObject = response.getJSONArray("applyTicketProduct");
            locals = JSON.parseArray(jsonObject.toString(), clazz);
        }
        return locals;
    }

    /**
     * Called by addHttpView for the detail list. It behaves exactly like parseJsonObjectLocal, so
     * a change to one leaves the other as it was.
     */
    public <T> List<T> parseJsonObjectLocal_mx(JSONObject response, Class<T> clazz) throws
            JSONException {
        List<T> locals = null;
        JSONArray jsonObject;
        if (response != null) {
            jsonObject = response.getJSONArray("applyTicketProduct");
            locals = JSON.parseArray(jsonObject.toString(), clazz);
        }
        return locals;
    }

    /**
     * Only resultCode is examined; requestCode and data are ignored, so any result carrying that
     * code ends this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FpglSqActivity returns 3680 once the application is accepted; that closes this screen.
        if (resultCode == 3680) {
            finish();
        }
    }

    /**
     * Posts to HTTP_URL/Invoice/userId/ticketid/GetTicketVOID. Code "1" closes the screen without
     * a message, any other code shows the server's message, and a network failure shows a fixed
     * message.
     */
    private void postSqzf() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String httpUrl = AppConfig.HTTP_URL +
                "/" +
                "Invoice" +
                "/" +
                userId +
                "/" +
                ticketid +
                "/" +
                "GetTicketVOID";
        // No form fields are sent, because the ids travel in the URL path.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(httpUrl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1" + request);
                new ToastTool(FpzfglDetailsActivity.this, "作废失败，请检查网络");
            }

            @Override
            public void onResponse(String result) {
                System.out.println("登录的反馈2" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    // message is read before the code check, so a response without it throws even
                    // when code is "1". The catch then only prints it, and the screen stays open.
                    String message = json.getString("message");
                    if (code.equals("1")) {
                        // finish returns to the previous screen without setting a result, so that
                        // screen is not told the request succeeded.
                        finish();
                    } else {
                        new ToastTool(FpzfglDetailsActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);

    }

}
