/*
 * Lets a buyer pay an existing order. onCreate reads the order identifiers from the intent, and
 * getHttp then loads the accepted payment types, the seller and buyer accounts, the amount due and
 * the default addresses. The user picks a payment method, shipping address, invoice type and
 * invoice address on child screens, and onActivityResult stores each answer by its result code.
 * The confirm button checks those choices in order, then opens PublicPayActivity for bank transfer
 * or sends the order through httpPost for cash or monthly settlement. Both paths end by returning
 * result code 199201 to the caller and closing.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.four.ShippingAddressActivity;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click listener serves the confirm button and the four selector text views; onClick switches
 * on the view id to tell them apart.
 */
public class TheorderPayActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relativelayout_fg;//分割线
    private RelativeLayout relativelayout_jd0;//进度条

    private RelativeLayout relativelayout_zfbz;//支付备注
    private EditText Edit_remark;
    private TextView textview_zffs;//支付方式
    private TextView textview_fpxzdz;//选择发票类型

    private TextView textview_xzshdz;//选择地址
    private TextView textview_xzsjdz;//选择地址

    private RelativeLayout relativelayout_sh1;//姓名
    private RelativeLayout relativelayout_sh2;//手机号
    private RelativeLayout relativelayout_sh3;//地址

    private RelativeLayout relativelayout_fp1;//姓名
    private RelativeLayout relativelayout_fp2;//手机号
    private RelativeLayout relativelayout_fp3;//地址

    private TextView textview_shdz1;//姓名
    private TextView textview_shdz2;//手机号
    private TextView textview_shdz3;//地址

    private TextView textview_fp1;
    private TextView textview_fp2;
    private TextView textview_fp3;


    private Button button_qrzf;
    private TitleBar titleBar;
    /**
     * ddID is sent as orderid in httpPost and passed to PublicPayActivity, while orderid is only
     * used to build the getHttp URL.
     */
    private String ddID;//订单ID
    /**
     * Filled from the server's default address in getHttp or from result code 1, and posted as
     * receiverAddress.
     */
    private String shdzID;//收货地址ID

    /**
     * These four come from transfer.account_Sell in getHttp and stay null unless the server
     * reports a remittance type and a transfer object.
     */
    private String bank;
    private String account_No;
    private String account_Name;
    private String phone_No;
    private String orderid;//订单编号

    private String name;
    private String mobile;
    private String address;

    /**
     * The invoice fields start empty so the length checks in onClick work before any selection.
     * fpreceiver is only ever filled by result code 2.
     */
    private String fpaddress = "";
    private String fpreceiver = "";
    private String fpphone_No = "";


    /**
     * Holds the invoice type label returned with result code 4; httpPost maps it to "0" or "1".
     */
    private String vaT_Invoice = "";//发票类型
    /**
     * Region prefixes from result codes 1 and 2, put in front of the street address for display.
     * ssx is also put in front of the address extra sent on confirm.
     */
    private String ssx = "";
    private String ssx1 = "";

    /**
     * Starts as the label returned with result code 3, then onClick rewrites it to "现金" or "月结"
     * before httpPost reads it.
     */
    private String zffs = "";
    /**
     * payType, cash and monthly_Settlement are copied from the server's payType object and handed
     * to ZffsActivity. Bank transfer proceeds only if payType equals "对公转账".
     */
    private String payType = "";//收款方式
    private String cash = "";
    private String monthly_Settlement = "";//月结方式

    /**
     * Read from transfer.order in getHttp and forwarded to PublicPayActivity.
     */
    private String current_amount;//应付款

    /**
     * Read from transfer.account_Buy, and only after account_Sell has been read.
     */
    private String hk_bank;
    private String hk_account_No;
    private String hk_account_Name;
    private String hk_phone_No;

    /**
     * The invoice options offered by the server's invoiceType object, passed to FplxActivity for
     * it to choose from.
     */
    private String vaT_Normal_Invoice = "";//普通发票
    private String vaT_Invoice1 = "";//专用发票


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theorderpayactivity);
        // Both ids are read before getHttp runs, because its URL is built from orderid.
        ddID = getIntent().getStringExtra("ddID");
        orderid = getIntent().getStringExtra("orderid");
        getHttp();//获取默认发票地址和收款地址
        initView();
        addView();
    }

    private void initView() {
        relativelayout_zfbz = (RelativeLayout) findViewById(R.id.relativelayout_zfbz);
        Edit_remark = (EditText) findViewById(R.id.Edit_remark);
        // The remark box is not focusable in touch mode until it is tapped, so it does not take
        // focus when the screen opens.
        Edit_remark.setFocusableInTouchMode(false);
        Edit_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Edit_remark.setFocusableInTouchMode(true);
            }
        });

        Edit_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Once the box has focus, its text is left-aligned and stays that way; nothing
                // resets the gravity.
                if (hasFocus) {
                    Edit_remark.setGravity(Gravity.LEFT);
                }
            }
        });

        // Progress overlay. getHttp hides it after any response, whether the code is "1", another
        // code or the JSON fails to parse. onError leaves it shown.
        relativelayout_jd0 = (RelativeLayout) findViewById(R.id.relativelayout_jd0);
        textview_fpxzdz = (TextView) findViewById(R.id.textview_fpxzdz);
        textview_fpxzdz.setOnClickListener(this);
        textview_zffs = (TextView) findViewById(R.id.textview_zffs);
        textview_zffs.setOnClickListener(this);
        button_qrzf = (Button) findViewById(R.id.button_qrzf);
        button_qrzf.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);


        textview_xzshdz = (TextView) findViewById(R.id.textview_xzshdz);
        textview_xzshdz.setOnClickListener(this);
        textview_xzsjdz = (TextView) findViewById(R.id.textview_xzsjdz);
        textview_xzsjdz.setOnClickListener(this);
        textview_shdz1 = (TextView) findViewById(R.id.textview_shdz1);
        textview_shdz2 = (TextView) findViewById(R.id.textview_shdz2);
        textview_shdz3 = (TextView) findViewById(R.id.textview_shdz3);

        relativelayout_fg = (RelativeLayout) findViewById(R.id.relativelayout_fg);

        relativelayout_sh1 = (RelativeLayout) findViewById(R.id.relativelayout_sh1);
        relativelayout_sh2 = (RelativeLayout) findViewById(R.id.relativelayout_sh2);
        relativelayout_sh3 = (RelativeLayout) findViewById(R.id.relativelayout_sh3);

        relativelayout_fp1 = (RelativeLayout) findViewById(R.id.relativelayout_fp1);
        relativelayout_fp2 = (RelativeLayout) findViewById(R.id.relativelayout_fp2);
        relativelayout_fp3 = (RelativeLayout) findViewById(R.id.relativelayout_fp3);
        textview_fp1 = (TextView) findViewById(R.id.textview_fp1);
        textview_fp2 = (TextView) findViewById(R.id.textview_fp2);
        textview_fp3 = (TextView) findViewById(R.id.textview_fp3);
    }

    private void addView() {
        //设置状态栏改变奖TitleBar
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        // The back arrow closes the screen without setting a result.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        titleBar.setTitle("订单支付");
        titleBar.setTitleColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_qrzf:

                // The checks run in a fixed order: payment method, shipping address, invoice type,
                // invoice receiver. The first one missing shows its toast and stops.
                if (zffs.length() > 0) {
                    // getHttp fills the address fields but not this text view, so this check
                    // passes only after an address has come back with result code 1.
                    if (textview_shdz1.getText().toString().length() > 0) {
                        if (vaT_Invoice.length() > 0) {
                            System.out.println("fpreceiver等于" + fpreceiver);
                            // getHttp never sets fpreceiver, so this passes only after an invoice
                            // address has been picked and returned with result code 2.
                            if (fpreceiver.length() > 0) {

                                Intent intent = new Intent();
                                intent.putExtra("bank", bank);
                                intent.putExtra("account_No", account_No);
                                intent.putExtra("account_Name", account_Name);
                                intent.putExtra("phone_No", phone_No);
                                intent.putExtra("name", name);
                                intent.putExtra("mobile", mobile);
                                // The address extra joins the region prefix with the street
                                // address. For example, ssx "广东省广州市" plus address "一路1号" gives
                                // "广东省广州市一路1号".
                                intent.putExtra("address", ssx + address);
                                intent.putExtra("current_amount", current_amount);//收款金额
                                intent.putExtra("fpaddress", fpaddress);
                                intent.putExtra("fpreceiver", fpreceiver);
                                intent.putExtra("fpphone_No", fpphone_No);
                                intent.putExtra("vaT_Invoice", vaT_Invoice);
                                intent.putExtra("ddID", ddID);
                                intent.putExtra("shdzID", shdzID);
                                intent.putExtra("hk_bank", hk_bank);
                                intent.putExtra("hk_account_No", hk_account_No);
                                intent.putExtra("hk_account_Name", hk_account_Name);
                                intent.putExtra("hk_phone_No", hk_phone_No);
                                if (zffs.equals("对公转账")) {
                                    // The label chosen on the method screen is not enough on its
                                    // own; the server must also have reported "对公转账" as its
                                    // remittance type.
                                    if (payType.equals("对公转账")) {
                                        zffs = "对公转账";
                                        intent.putExtra("zffs", zffs);
                                        intent.setClass(this, PublicPayActivity.class);
                                        // PublicPayActivity is started with request code 1. If it
                                        // returns 199201, onActivityResult forwards that code and
                                        // closes this screen.
                                        startActivityForResult(intent, 1);

                                    } else {
                                        new ToastTool(this, "您还没有开户,不能选择对公转账！");
                                    }
                                }
                                if (zffs.equals("现金支付") || zffs.equals("现金")) {
                                    // httpPost chooses its URL from the short forms "现金" and "月结",
                                    // so zffs is rewritten before the call; the short form also
                                    // matches here, so a retry after a failed payment still works.
                                    zffs = "现金";
                                    httpPost();//下单
                                }
                                if (zffs.equals("月结支付") || zffs.equals("月结")) {
                                    zffs = "月结";
                                    httpPost();//下单
                                }

                            } else {
                                new ToastTool(this, "请选择发票收件地址");
                            }
                        } else {
                            new ToastTool(this, "请选择发票类型");
                        }
                    } else {
                        new ToastTool(this, "请选择收货地址");
                    }
                } else {
                    new ToastTool(this, "请选择支付方式");
                }

                break;
            case R.id.textview_zffs://支付方式
                // The server-provided availability values are passed on so the method screen can
                // decide which choices to offer.
                System.out.println("售出" + payType + cash + monthly_Settlement);
                Intent intent2 = new Intent();
                intent2.putExtra("payType", payType);
                intent2.putExtra("cash", cash);
                intent2.putExtra("monthly_Settlement", monthly_Settlement);
                intent2.setClass(this, ZffsActivity.class);
                startActivityForResult(intent2, 0);
                break;

            // The shipping and invoice address pickers open the same ShippingAddressActivity with
            // request code 1 and differ only in the tag extra. Their results are told apart by
            // result code 1 or 2.
            case R.id.textview_xzshdz://选择收货地址
                Intent intent = new Intent();
                intent.putExtra("tag", "收货地址");
                intent.putExtra("dz_zhu", "");
                intent.setClass(this, ShippingAddressActivity.class);
                startActivityForResult(intent, 1);
                break;

            // FplxActivity receives the two invoice options loaded by getHttp.
            case R.id.textview_fpxzdz://选择发票类型
                Intent intent1 = new Intent();
                intent1.putExtra("vaT_Normal_Invoice", vaT_Normal_Invoice);
                intent1.putExtra("vaT_Invoice1", vaT_Invoice1);
                intent1.setClass(this, FplxActivity.class);
                startActivityForResult(intent1, 0);
                break;

            case R.id.textview_xzsjdz://选择收件地址
                Intent intent3 = new Intent();
                intent3.putExtra("tag", "发票地址");
                intent3.putExtra("dz_zhu", "");
                intent3.setClass(this, ShippingAddressActivity.class);
                startActivityForResult(intent3, 1);
                break;
        }
    }


    /**
     * Dispatches on resultCode, not requestCode: 1 shipping address, 2 invoice address, 3 payment
     * method, 4 invoice type, 199201 finished payment. Any other code, including a cancelled child
     * screen, is ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (resultCode) {
            case 1:
                // Showing the three address rows also hides the placeholder separator shown before
                // any address was chosen.
                relativelayout_sh1.setVisibility(View.VISIBLE);
                relativelayout_sh2.setVisibility(View.VISIBLE);
                relativelayout_sh3.setVisibility(View.VISIBLE);
                relativelayout_fg.setVisibility(View.GONE);

                shdzID = data.getStringExtra("id");//sID
                name = data.getStringExtra("name");
                ssx = data.getStringExtra("dzssx");
                address = data.getStringExtra("address");
                mobile = data.getStringExtra("phone");

                textview_shdz1.setText(name);
                textview_shdz2.setText(mobile);
                // The full address is built the same way as the address extra sent on confirm.
                textview_shdz3.setText(ssx + address);
                break;

            case 2:
                relativelayout_fp1.setVisibility(View.VISIBLE);
                relativelayout_fp2.setVisibility(View.VISIBLE);
                relativelayout_fp3.setVisibility(View.VISIBLE);
                fpreceiver = data.getStringExtra("name");
                fpaddress = data.getStringExtra("address");
                fpphone_No = data.getStringExtra("phone");
                ssx1 = data.getStringExtra("fpssx");
                textview_fp1.setText(fpreceiver);
                textview_fp2.setText(fpphone_No);
                textview_fp3.setText(ssx1 + fpaddress);

                break;
            case 3:
                zffs = data.getStringExtra("fkshdz");
                // The remark row shows for cash or monthly and hides for transfer. Any other label
                // leaves its visibility unchanged.
                if (zffs.equals("月结支付") || zffs.equals("现金支付")) {
                    relativelayout_zfbz.setVisibility(View.VISIBLE);
                }
                if (zffs.equals("对公转账")) {
                    relativelayout_zfbz.setVisibility(View.GONE);
                }

                textview_zffs.setText(zffs);
                break;
            case 4:
                vaT_Invoice = data.getStringExtra("fkfplx");
                textview_fpxzdz.setText(vaT_Invoice);
                break;

            // The payment screen reported success, so the same code is passed up and this screen
            // closes.
            case 199201://支付完成
                System.out.println("执行到支付界面");
                setResult(199201);
                finish();
                break;
        }
    }


    /**
     * Loads the payment context for the order. With userId "7" and orderid "A1" the URL is
     * HTTP_URL + "/BuyOrder/7/A1/CheckPayBuyOrder". userId falls back to "" when it is missing
     * from preferences.
     */
    private void getHttp() {

        String userid = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/BuyOrder/" + userid + "/" + orderid + "/CheckPayBuyOrder";
        System.out.println("地址" + url);

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, TheorderPayActivity.this);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("分析结果" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Any code other than "1" closes the screen, and no payment can be made.
                    if (code.equals("1")) {
                        //获取PayType
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // All fields come from the first element of the data array. getJSONObject
                        // throws if that array is empty, which lands in the catch.
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                        JSONObject jsonObject2 = jsonObject1.getJSONObject("payType");

                        // Transfer details are only looked at when a remittance type is present.
                        if (jsonObject2.has("remittance")) {

                            payType = jsonObject2.getString("remittance");

                            // optJSONObject returns null when the key is absent, so a missing
                            // "transfer" only skips the account fields. The cash, monthly
                            // and address fields after it are still read.
                            JSONObject jsonObject3 = jsonObject1.optJSONObject("transfer");
                            if (jsonObject3 != null) {

                                // getJSONObject throws if "order", "account_Sell" or "account_Buy"
                                // is missing. The catch then hides the overlay, and nothing after
                                // that point (cash, addresses, invoice) is read.
                                JSONObject j_order = jsonObject3.getJSONObject("order");
                                current_amount = j_order.getString("current_amount");//获取应付款

                                JSONObject j_account = jsonObject3.getJSONObject("account_Sell");
                                if (j_account != null) {
                                    bank = j_account.getString("bank");
                                    account_No = j_account.getString("account_No");
                                    account_Name = j_account.getString("account_Name");
                                    phone_No = j_account.getString("phone_No");

                                    JSONObject j_account0 = jsonObject3.getJSONObject("account_Buy");
                                    System.out.println("account_Buy等于" + j_account0);
                                    hk_bank = j_account0.getString("bank");
                                    hk_account_No = j_account0.getString("account_No");
                                    hk_account_Name = j_account0.getString("account_Name");
                                    hk_phone_No = j_account0.getString("phone_No");
                                }
                            }
                        }
                        if (jsonObject2.has("cash")) {
                            cash = jsonObject2.getString("cash");
                        }
                        if (jsonObject2.has("monthly_Settlement")) {
                            monthly_Settlement = jsonObject2.getString("monthly_Settlement");
                        }

                        // getJSONArray throws if the key is absent, but optJSONObject(0) returns
                        // null for an empty array, so the defaults are kept.
                        JSONArray jsonArray1 = jsonObject1.getJSONArray("address");
                        JSONObject jsonObject_address = jsonArray1.optJSONObject(0);

                        JSONArray jsonArray2 = jsonObject1.getJSONArray("invoice");
                        JSONObject jsonObject_invoice = jsonArray2.optJSONObject(0);
                        // object is the same element as jsonObject1, data[0].
                        JSONObject object = jsonArray.getJSONObject(0);

                        JSONObject jsonObject4 = object.getJSONObject("invoiceType");

                        if (jsonObject4.has("vaT_Normal_Invoice")) {
                            vaT_Normal_Invoice = jsonObject4.getString("vaT_Normal_Invoice");
                        }
                        if (jsonObject4.has("vaT_Invoice")) {
                            vaT_Invoice1 = jsonObject4.getString("vaT_Invoice");
                        }

                        // Only the fields are filled here. The visible address rows are set only
                        // in onActivityResult.
                        if (jsonObject_address != null) {
                            shdzID = jsonObject_address.getString("id");
                            name = jsonObject_address.getString("name");
                            mobile = jsonObject_address.getString("mobile");
                            address = jsonObject_address.getString("address");
                        }

                        // The invoice entry gives an address and maybe a phone but no receiver
                        // name, so fpreceiver stays "" until result code 2.
                        if (jsonObject_invoice != null) {
                            fpaddress = jsonObject_invoice.getString("address");
                            if (jsonObject_invoice.has("invoice_receiver_phone_no")) {
                                fpphone_No = jsonObject_invoice.getString("invoice_receiver_phone_no");
                            }
                        }

                        relativelayout_jd0.setVisibility(View.GONE);

                    } else {
                        relativelayout_jd0.setVisibility(View.GONE);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    relativelayout_jd0.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Sends a cash or monthly settlement order. The endpoint depends on the short form in zffs,
     * and on success the same 199201 result as the transfer path goes back to the caller.
     */
    private void httpPost() {

        String userid = MyApplication.sharedPreferences.getString("userId", "");


        // url stays "" if zffs is neither short form; onClick sets one of them just before each
        // call.
        String url = "";
        if (zffs.equals("月结")) {
            url = AppConfig.HTTP_URL + "/BuyOrder/PayMounthBuyOrder";
        }
        if (zffs.equals("现金")) {
            url = AppConfig.HTTP_URL + "/BuyOrder/PayCashBuyOrder";
        }

        // "0" means ordinary VAT invoice and "1" special VAT invoice. Any other label is sent as
        // an empty string.
        String invoice_Type = "";
        if (vaT_Invoice.equals("增值税普通发票")) {
            invoice_Type = "0";
        }
        if (vaT_Invoice.equals("增值税专用发票")) {
            invoice_Type = "1";
        }

        // The orderid parameter carries ddID, and receiverAddress carries the address id, not the
        // address text.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", userid),
                new OkHttpClientManager.Param("sources", "1"),
                new OkHttpClientManager.Param("orderid", ddID),
                new OkHttpClientManager.Param("receiverAddress", shdzID),
                new OkHttpClientManager.Param("invoice_Receiver", fpreceiver),
                new OkHttpClientManager.Param("invoice_Phone", fpphone_No),
                new OkHttpClientManager.Param("invoice_Address", fpaddress),
                new OkHttpClientManager.Param("invoice_Type", invoice_Type),
                new OkHttpClientManager.Param("remark", Edit_remark.getText().toString()),
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, TheorderPayActivity.this);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("支付反馈" + response);
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    String code = jsonObject.getString("code");
                    // Only code "1" counts as paid; the caller receives 199201 exactly as it does
                    // from the transfer path.
                    if (code.equals("1")) {

                        setResult(199201);
                        finish();

                    } else {
                        // On failure the screen stays open with every selection kept.
                        new ToastTool(TheorderPayActivity.this, "支付失败");
                    }

                } catch (JSONException e) {
                    // A response that is not valid JSON is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }
        }, Params);
    }

}
