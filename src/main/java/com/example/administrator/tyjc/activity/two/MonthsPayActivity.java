/*
 * Shows an order's payment, invoice and delivery details passed in by the previous screen, and
 * submits the payment when the confirm button is tapped. onCreate must run getData, then initView,
 * then addView: the extras are read into fields, then the views are found, and only then are the
 * fields written into the views and the title bar set up. Tapping the button posts the stored
 * fields plus the typed remark to an endpoint chosen by the payment method. Code "1" shows a
 * success toast, opens the purchase-order screen and closes this one.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付Activity
 */
public class MonthsPayActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private TextView textview_zf2;
    /**
     * Static, so the payment method is shared by every instance of this activity, and each
     * onCreate overwrites it from the intent.
     */
    private static String zffs;//支付方式
    private TextView textview_zf;  //支付方式
    private TextView textview_zf4;
    private TextView textview_zf5;
    private TextView textview_zf6;

    private String fpreceiver;
    private String fpaddress;
    private String fpphone_No;
    private String vaT_Invoice;
    /**
     * Set in getData from the invoice name: "0" for an ordinary VAT invoice, "1" for a special
     * one, otherwise left null.
     */
    private String invoice_Type;
    private String shr;
    private String shdh;
    private String shdz;
    private String shdzID;
    private TextView textview_shr;
    private TextView textview_shdh;
    private TextView textview_shdz;
    private EditText Edit_remark;
    private Button button_qrzf;
    /**
     * Stays an empty string when the caller omits the ddID extra, so the orderid parameter is
     * never null.
     */
    private String ddID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monthspayactivity);

        getData();

        initView();

        addView();
    }

    private void addView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int height = r_l_config.getVersion();
        layoutParams.setMargins(0, height, 0, 0);
        titleBar.setLayoutParams(layoutParams);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(-1);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("订单支付");
        titleBar.setTitleColor(-1);

        //支付方式  //发票
        textview_zf4.setText(fpreceiver);
        textview_zf5.setText(fpphone_No);
        textview_zf6.setText(fpaddress);
        textview_zf2.setText(vaT_Invoice);
        // Shows the method followed by 支付, so for example "现金" becomes "现金支付".
        textview_zf.setText(zffs + "支付");

        //收货信息
        textview_shr.setText(shr);
        textview_shdh.setText(shdh);
        textview_shdz.setText(shdz);
    }

    private void initView() {
        textview_zf4 = (TextView) findViewById(R.id.textview_zf4);
        textview_zf5 = (TextView) findViewById(R.id.textview_zf5);
        textview_zf6 = (TextView) findViewById(R.id.textview_zf6);
        textview_zf2 = (TextView) findViewById(R.id.textview_zf2);
        textview_zf = (TextView) findViewById(R.id.textview_zf);
        Edit_remark = (EditText) findViewById(R.id.Edit_remark);
        button_qrzf = (Button) findViewById(R.id.button_qrzf);
        // The confirm button is the only view registered with this activity's onClick.
        button_qrzf.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview_shr = (TextView) findViewById(R.id.textview_shr);
        textview_shdh = (TextView) findViewById(R.id.textview_shdh);
        textview_shdz = (TextView) findViewById(R.id.textview_shdz);
    }

    private void getData() {
        fpaddress = getIntent().getStringExtra("fpaddress");
        fpreceiver = getIntent().getStringExtra("fpreceiver");
        fpphone_No = getIntent().getStringExtra("fpphone_No");
        vaT_Invoice = getIntent().getStringExtra("vaT_Invoice");

        shr = getIntent().getStringExtra("shr");
        shdh = getIntent().getStringExtra("shdh");
        shdz = getIntent().getStringExtra("shdz");

        // vaT_Invoice must be supplied, since equals is called on it directly. The two checks are
        // mutually exclusive, so at most one of them assigns invoice_Type.
        if (vaT_Invoice.equals("增值税普通发票")) {
            invoice_Type = "0";
        }
        if (vaT_Invoice.equals("增值税专用发票")) {
            invoice_Type = "1";
        }

        zffs = getIntent().getStringExtra("zffs");
        ddID = getIntent().getStringExtra("ddID");
        if (ddID == null) {
            ddID = "";
        }

        // shdzID is not shown on screen. It is only sent as receiverAddress.
        shdzID = getIntent().getStringExtra("shdzID");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_qrzf:
                httpPost();
                break;
            default:
                break;
        }
    }

    private void httpPost() {
        // userId defaults to "" when none is stored, and that empty value is sent as userid.
        String userid = MyApplication.sharedPreferences.getString("userId", "");

        String url = "";
        // zffs picks the endpoint: "月结" posts to PayMounthBuyOrder and "现金" posts to
        // PayCashBuyOrder. Any other value leaves url empty, and zffs must be non-null at this
        // point.
        if (zffs.equals("月结")) {
            url = AppConfig.HTTP_URL + "/BuyOrder/PayMounthBuyOrder";
        }

        if (zffs.equals("现金")) {
            url = AppConfig.HTTP_URL + "/BuyOrder/PayCashBuyOrder";
        }

        System.out.println("1211"+ddID);
        System.out.println("1212"+shdzID);
        System.out.println("1213"+fpreceiver);
        System.out.println("1214"+fpphone_No);
        System.out.println("1215"+fpaddress);
        System.out.println("1216"+invoice_Type);

        // The remark is read when the button is tapped, so text typed after the screen opened is
        // included. sources is always "1".
        OkHttpClientManager.Param[] params = {
                new OkHttpClientManager.Param("userid", userid),//用户ID
                new OkHttpClientManager.Param("sources", "1"),//购买来源
                new OkHttpClientManager.Param("orderid", ddID),//订单号
                new OkHttpClientManager.Param("receiverAddress", shdzID),//地址ID
                new OkHttpClientManager.Param("invoice_Receiver", fpreceiver),//发票收件人姓名
                new OkHttpClientManager.Param("invoice_Phone", fpphone_No),//发票收件人电话
                new OkHttpClientManager.Param("invoice_Address", fpaddress),//发票收件地址
                new OkHttpClientManager.Param("invoice_Type", invoice_Type),//发票类型,0:普通，1:专用
                new OkHttpClientManager.Param("remark", Edit_remark.getText().toString())//备注
        };

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Network failures go to r_l_config.HandlingErrors with this activity, and the
                // screen stays open.
                r_l_config.HandlingErrors(request, MonthsPayActivity.this);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("支付反馈"+response);
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    String s = object.getString("code");
                    if(s.equals("1")){
                        new ToastTool(MonthsPayActivity.this,"支付成功");
                        // The purchase-order list is started before finish, so pressing back from
                        // it skips this payment screen.
                        startActivity(new Intent(MonthsPayActivity.this,CgddActivity.class));
                        finish();
                    }else{
                        // Any other code shows the failure toast and keeps the screen open so the
                        // user can tap again. A malformed body is printed and shows a result-unknown toast.
                        new ToastTool(MonthsPayActivity.this,"支付失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    new ToastTool(MonthsPayActivity.this,"支付结果未知，请查看订单");
                }

            }
        }, params);
    }
}
