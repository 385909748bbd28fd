/*
 * Shows one purchase order fetched from the server and offers the single action its state allows.
 * onCreate reads the order id and state from the starting intent. initView then looks up the views
 * and sets the button's text and visibility from that state. addView styles the title bar and
 * starts the detail request, whose response fills the header text views and a Myadapter product
 * list. The action button later calls the cancel or confirm-receipt endpoint, or opens the payment
 * screen, again chosen by the intent's state; successful actions and a forwarded payment result
 * close this screen.
 */
package com.example.administrator.tyjc.activity.two;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CgddDetailsActivity extends BaseActivity implements View.OnClickListener {



    private RelativeLayout relativelayout_jd,relativelayout_zflx;
    private TitleBar titleBar;
    private Button button_bx;
    private ListView listview;
    private TextView zflx;
    private RelativeLayout relativelayout_zfpz;
    private String orderid;
    /**
     * Static, so every instance of this activity shares one value, and each onCreate overwrites it
     * with its own intent's state. initView and onClick branch on it, so it has to be set before
     * either of them runs.
     */
    private static String state;
    private TextView textview1,textview2,textview3,textview4,textview5,textview6,textview7,textview8,textview_fg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgddlistdetailsactivity);
        // The starting intent must carry both extras: state is compared with equals in initView
        // and onClick, and orderid goes into every request URL or form.
        orderid = getIntent().getStringExtra("orderid");
        state = getIntent().getStringExtra("state");
        // initView has to run before addView, because the request that addView starts writes into
        // the text views and list that initView looks up.
        initView();
        addView();
    }

    private void initView() {
        relativelayout_jd= (RelativeLayout) findViewById(R.id.relativelayout_jd);
        relativelayout_zflx= (RelativeLayout) findViewById(R.id.relativelayout_zflx);
        titleBar= (TitleBar) findViewById(R.id.titleBar);
        button_bx= (Button) findViewById(R.id.button_bx);
        button_bx.setOnClickListener(this);
        listview= (ListView) findViewById(R.id.listview);
        textview1= (TextView) findViewById(R.id.textview1);
        textview2= (TextView) findViewById(R.id.textview2);
        textview3= (TextView) findViewById(R.id.textview3);
        textview4= (TextView) findViewById(R.id.textview4);
        textview5= (TextView) findViewById(R.id.textview5);
        textview6= (TextView) findViewById(R.id.textview6);
        textview7= (TextView) findViewById(R.id.textview7);
        textview8= (TextView) findViewById(R.id.textview8);
        textview_fg= (TextView) findViewById(R.id.textview_fg);
        zflx= (TextView) findViewById(R.id.zflx);
        relativelayout_zfpz= (RelativeLayout) findViewById(R.id.relativelayout_zfpz);
        relativelayout_zfpz.setOnClickListener(this);

        //0 待确认 10 待付款 20 已付款 30 待发货 40 待收货 50 已收货 60 退换货
        if (state.equals("0")){
            button_bx.setText("取消订单");
        }
        if (state.equals("10")){
            button_bx.setText("立即支付");
        }
        // For paid, received and returned orders the button is hidden, so onClick never gets a
        // button_bx click; the voucher and payment type rows are shown instead.
        if (state.equals("20")){
            button_bx.setVisibility(View.GONE);
            relativelayout_zfpz.setVisibility(View.VISIBLE);
            relativelayout_zflx.setVisibility(View.VISIBLE);
        }

        if (state.equals("40")){
            relativelayout_zfpz.setVisibility(View.VISIBLE);
            relativelayout_zflx.setVisibility(View.VISIBLE);
            button_bx.setText("确认收货");
        }
        if (state.equals("50")){
            relativelayout_zfpz.setVisibility(View.VISIBLE);
            relativelayout_zflx.setVisibility(View.VISIBLE);
            button_bx.setVisibility(View.GONE);
        }
        if (state.equals("60")){
            relativelayout_zfpz.setVisibility(View.VISIBLE);
            relativelayout_zflx.setVisibility(View.VISIBLE);
            button_bx.setVisibility(View.GONE);
        }

    }

    private void addView() {

        // The cast assumes the title bar sits inside a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        // Only the top margin takes the value returned by r_l_config.getVersion(); the other three
        // margins are set to 0.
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
        titleBar.setTitle("采购订单");
        titleBar.setTitleColor(Color.WHITE);

        // The request starts only after the title bar is set up, and its result arrives later
        // through the callback.
        addHttp();
    }

    /**
     * 获取采购订单详情数据
     */
    private void addHttp() {
        // userId falls back to an empty string when none is stored. For example, userId "u1" and
        // orderid "o9" give AppConfig.HTTP_URL + "/ShopCart/u1/o9/GetBuyOrderById".
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL+"/ShopCart/"+userId+"/"+orderid+"/GetBuyOrderById";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A transport error does not reach onResponse, so the loading layout stays visible
                // and only r_l_config.HandlingErrors reacts.
                r_l_config.HandlingErrors(request, CgddDetailsActivity.this);
            }

            @Override
            public void onResponse(String u) {
                System.out.println("采购订单详情"+u);
                try {
                    // Every getString below throws JSONException if its key is missing. Because
                    // all fields are read before any view is set, one missing key leaves every
                    // view untouched.
                    JSONObject jsonobject = new JSONObject(u);
                    String code = jsonobject.getString("code");
                    if (code.equals("1")){
                        JSONArray jsonarray = jsonobject.getJSONArray("data");
                        // Only the first element of "data" is shown. An empty array, or a code
                        // other than "1", changes nothing on screen but hides the loading layout.
                        if (jsonarray.length()>0){
                            JSONObject jsonobject1 = jsonarray.getJSONObject(0);

                            List<HashMap<String, String>> list=new ArrayList<>();
                            // A missing buyOrderProducts key, or a product missing any of its
                            // eight keys, throws and goes to the catch, so no partial list is ever
                            // shown.
                            JSONArray jsonarray2 = jsonobject1.getJSONArray("buyOrderProducts");
                            for (int i = 0; i < jsonarray2.length(); i++) {
                                HashMap<String, String> hashmap=new HashMap<>();
                                hashmap.put("productName",jsonarray2.getJSONObject(i).getString("productName"));
                                hashmap.put("batch",jsonarray2.getJSONObject(i).getString("batch"));
                                hashmap.put("spec",jsonarray2.getJSONObject(i).getString("spec"));
                                hashmap.put("dosageForm",jsonarray2.getJSONObject(i).getString("dosageForm"));
                                hashmap.put("production",jsonarray2.getJSONObject(i).getString("production"));
                                hashmap.put("productPrice",jsonarray2.getJSONObject(i).getString("productPrice"));
                                hashmap.put("currentCount",jsonarray2.getJSONObject(i).getString("currentCount"));
                                hashmap.put("currentAmount",jsonarray2.getJSONObject(i).getString("currentAmount"));
                                list.add(hashmap);
                            }

                            String orderNo = jsonobject1.getString("orderNo");
                            // This local state shadows the field: the status text comes from the
                            // server's value, while the button label and its click action still
                            // follow the state from the intent.
                            String state = jsonobject1.getString("state");
                            String orderDate = jsonobject1.getString("orderDate");
                            String payType = jsonobject1.getString("payType");
                            String amount = jsonobject1.getString("amount");
                            String sellerName = jsonobject1.getString("sellerName");
                            String buyerId = jsonobject1.getString("buyerId");
                            String buyerName = jsonobject1.getString("buyerName");
                            String sellerAccountBank = jsonobject1.getString("sellerAccountBank");
                            String sellerAcountName = jsonobject1.getString("sellerAcountName");
                            String sellerAcountNo = jsonobject1.getString("sellerAcountNo");
                            String receiptPerson = jsonobject1.getString("receiptPerson");
                            String receiptAmount = jsonobject1.getString("receiptAmount");
                            String receiptDate = jsonobject1.getString("receiptDate");
                            String receiver = jsonobject1.getString("receiver");
                            String receiverPhoneNo = jsonobject1.getString("receiverPhoneNo");
                            String receiverMobile = jsonobject1.getString("receiverMobile");
                            String receiverAddress = jsonobject1.getString("receiverAddress");
                            String logisticsName = jsonobject1.getString("logisticsName");
                            String logisticsNo = jsonobject1.getString("logisticsNo");

                            // A code not listed leaves zt empty, so textview1 is set to blank
                            // text.
                            String zt="";
                            if(state.equals("0")){
                                zt="待确认";
                            }else if(state.equals("10")){
                                zt="待付款";
                            }else if(state.equals("20")){
                                zt="已付款";
                            }else if(state.equals("30")){
                                zt="待发货";
                            }else if(state.equals("40")){
                                zt="待收货";
                            }else if(state.equals("50")){
                                zt="已收货";
                            }else if(state.equals("60")){
                                zt="退换货";
                            }

                            textview1.setText(zt);
                            textview2.setText(orderNo);
                            textview3.setText(sellerName);
                            textview4.setText(orderDate);
                            textview5.setText(receiver);
                            textview6.setText(receiverPhoneNo);
                            textview7.setText(receiverAddress);
                            textview8.setText(receiptAmount);
                            zflx.setText(payType);

                            // With no products, textview_fg and the list keep their layout
                            // defaults and no adapter is set.
                            if (list.size() > 0){
                                textview_fg.setVisibility(View.VISIBLE);
                                listview.setAdapter(new Myadapter(CgddDetailsActivity.this,list));
                            }


                            // The loading layout is hidden at the end of a full parse, or when parsing fails.
                            relativelayout_jd.setVisibility(View.GONE);
                        }else{
                            relativelayout_jd.setVisibility(View.GONE);
                        }
                    }else{
                        relativelayout_jd.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    relativelayout_jd.setVisibility(View.GONE);
                    new ToastTool(CgddDetailsActivity.this, "获取订单详情失败,请重新尝试！");
                }


            }
        });
    }

    /**
     * Rows come from the maps built in addHttp. The keys read in getView must match the keys put
     * there, or get returns null and that field shows as empty text.
     */
    class Myadapter extends BaseAdapter{

        List<HashMap<String, String>> data;
        Context context;

        Myadapter(Context context,List<HashMap<String, String>> data){
            this.data=data;
            this.context=context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        /**
         * Every row reports id 0, so ids cannot tell rows apart.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call; the recycled view argument is not used.
            View v = View.inflate(context, R.layout.cgdddetailsactivity_item, null);
            // These ids are looked up in the row view v, not in the activity, so they are separate
            // from the activity's textview5 to textview8 fields.
            TextView textview5= (TextView) v.findViewById(R.id.textview5);
            TextView textview6= (TextView) v.findViewById(R.id.textview6);
            TextView textview7= (TextView) v.findViewById(R.id.textview7);
            TextView textview8= (TextView) v.findViewById(R.id.textview8);
            TextView textview9= (TextView) v.findViewById(R.id.textview9);
            TextView textview10= (TextView) v.findViewById(R.id.textview10);
            TextView textview11= (TextView) v.findViewById(R.id.textview11);

            textview5.setText(data.get(i).get("productName"));
            textview6.setText(data.get(i).get("spec"));
            textview7.setText(data.get(i).get("dosageForm"));
            textview8.setText(data.get(i).get("production"));
            textview9.setText(data.get(i).get("productPrice"));
            textview10.setText(data.get(i).get("currentCount"));
            textview11.setText(data.get(i).get("currentAmount"));


            return v;
        }
    }

    /**
     * Cancels the order by posting userid, sources "1" and orderid as form params to
     * CheckBuyOrder; userid is empty when none is stored.
     */
    private void qudiaoHttp() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL+"/BuyOrder/CheckBuyOrder";
        OkHttpClientManager.Param[] Params={
                new OkHttpClientManager.Param("userid",userId),
                new OkHttpClientManager.Param("sources","1"),
                new OkHttpClientManager.Param("orderid",orderid)
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1"+request);
                r_l_config.HandlingErrors(request, CgddDetailsActivity.this);
            }

            @SuppressLint("ShowToast")
            @Override
            public void onResponse(String response) {
                System.out.println("取消订单反馈"+response);

                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    // Any code other than "1" shows the retry toast and keeps the screen open. A
                    // malformed response shows the retry toast as well.
                    if (code.equals("1")){
                        new ToastTool(CgddDetailsActivity.this, "取消订单成功");
                        // finish sets no result, so the screen that opened this one gets the
                        // default cancelled result.
                        finish();
                    }else{
                        new ToastTool(CgddDetailsActivity.this, "取消订单失败,请重新尝试！");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    new ToastTool(CgddDetailsActivity.this, "取消订单失败,请重新尝试！");
                }

            }
        }, Params);
    }

    /**
     * 确认收货
     */
    private void qrshHttp() {
        // The request has the same shape as qudiaoHttp, sent to CheckBuyOrderReceipt; only the
        // endpoint and toast texts differ.
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL+"/BuyOrder/CheckBuyOrderReceipt";
        OkHttpClientManager.Param[] Params={
                new OkHttpClientManager.Param("userid",userId),
                new OkHttpClientManager.Param("sources","1"),
                new OkHttpClientManager.Param("orderid",orderid)
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1"+request);
                r_l_config.HandlingErrors(request, CgddDetailsActivity.this);
            }

            @SuppressLint("ShowToast")
            @Override
            public void onResponse(String response) {
                System.out.println("取消订单反馈"+response);

                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    // As with cancellation, success shows a toast and closes the screen without a
                    // result, while any other code or a parse error leaves it open for another
                    // try.
                    if (code.equals("1")){
                        new ToastTool(CgddDetailsActivity.this, "成功确认收货");
                        finish();
                    }else{
                        new ToastTool(CgddDetailsActivity.this, "确认收货失败,请重新尝试！");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    new ToastTool(CgddDetailsActivity.this, "确认收货失败,请重新尝试！");
                }

            }
        }, Params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The action is chosen from the intent's state and matches the label initView gave the
            // button; for state 30 the click does nothing.
            case R.id.button_bx:
                if (state.equals("0")){
                    qudiaoHttp();
                }
                // The payment screen opens on top of this one, for a result: its 199201 is
                // passed back (onActivityResult).
                if (state.equals("10")){
                    Intent intent = new Intent();
                    intent.putExtra("orderid",orderid);
                    // The same order id is sent under two keys, orderid and ddID.
                    intent.putExtra("ddID",orderid);
                    intent.setClass(CgddDetailsActivity.this, TheorderPayActivity.class);
                    startActivityForResult(intent, 1);
                }
                if (state.equals("40")){
                    qrshHttp();
                }
                break;
            case R.id.relativelayout_zfpz:
                // Opens the voucher screen without waiting for a result; this screen stays open
                // underneath.
                Intent intent = new Intent();
                intent.putExtra("orderid",orderid);
                intent.setClass(CgddDetailsActivity.this, PaymentVoucherActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child screen returning 199201 triggers this. The code
        // is passed on to whoever opened this screen, and this screen then closes.
        if (resultCode == 199201) {
            setResult(199201);
            finish();
        }
    }
}
