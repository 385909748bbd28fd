/*
 * Shows the detail of one record chosen in CgyfcxActivity under the title 采购应付详情 (purchase
 * payables detail). onCreate binds the views, then addView sets up the title bar and sends a GET
 * whose path embeds the current user id and the orderid extra passed by the list screen. The
 * response callback fills thirteen TextViews from the first element of the data array, hides two
 * of the amount rows depending on the payment type name, and hides the loading view.
 */
package com.example.administrator.tyjc.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CgyfcxDetailsActivity extends BaseActivity {

    private TitleBar titleBar;
    /**
     * Hidden after every outcome except a JSON error in the response, which leaves it showing.
     */
    private RelativeLayout relativelayout_jd;
    /**
     * textview1 to textview13 are bound in initView and set only in the response callback; until
     * then they keep the layout's own text.
     */
    private TextView textview1,textview2,textview3,textview4,textview5,textview6,textview7,textview8,textview9,textview10;
    private TextView textview11,textview12,textview13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgyfcxdetailsactivity);
        initView();
        addView();

    }

    private void initView()
    {
        textview1= (TextView) findViewById(R.id.textview1);
        textview2= (TextView) findViewById(R.id.textview2);
        textview3= (TextView) findViewById(R.id.textview3);
        textview4= (TextView) findViewById(R.id.textview4);
        textview5= (TextView) findViewById(R.id.textview5);
        textview6= (TextView) findViewById(R.id.textview6);
        textview7= (TextView) findViewById(R.id.textview7);
        textview8= (TextView) findViewById(R.id.textview8);
        textview9= (TextView) findViewById(R.id.textview9);
        textview10= (TextView) findViewById(R.id.textview10);
        textview11= (TextView) findViewById(R.id.textview11);
        textview12= (TextView) findViewById(R.id.textview12);
        textview13= (TextView) findViewById(R.id.textview13);

        titleBar= (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd= (RelativeLayout) findViewById(R.id.relativelayout_jd);
    }

    /**
     * Configures the title bar, then starts the detail request; the views it fills must already be
     * bound by initView.
     */
    private void addView()
    {
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int version= r_l_config.getVersion();
        params.setMargins(0,version,0,0);
        titleBar.setLayoutParams(params);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("采购应付详情");
        titleBar.setTitleColor(Color.WHITE);


        String userid=r_l_config.getUserID();
        // Must match the key CgyfcxActivity.onItemClick writes. If the extra is absent,
        // getStringExtra returns null and string concatenation puts the text null into the path.
        String orderid=getIntent().getStringExtra("orderid");
        // For example, user 7 and order A1 give HTTP_URL followed by
        // /Invoice/7/A1/CgyflistSearchDetail.
        String url= AppConfig.HTTP_URL+"/Invoice/"+userid+"/"+orderid+"/CgyflistSearchDetail";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // On failure the loading view is hidden and a toast is shown; the fields stay unset.
            @Override public void onError(Request request, Exception e) {
                relativelayout_jd.setVisibility(View.GONE);
                new ToastTool(CgyfcxDetailsActivity.this,"网络请求失败");
            }
            @Override public void onResponse(String response) {
                System.out.println("支付凭证详情"+response);
                try {
                    JSONObject root = new JSONObject(response);
                    String code=root.getString("code");
                    String message=root.getString("message");

                    if(code.equals("1"))
                    {

                        JSONArray rootData = root.getJSONArray("data");

                        // Only element 0 is shown. An empty array only hides the loading view.
                        if(rootData.length() > 0)
                        {
                            JSONObject jsonobject = rootData.getJSONObject(0);
                            // getString and getDouble throw JSONException for a missing key; every
                            // read happens before any view is touched, so one absent field leaves
                            // the screen unfilled rather than half filled.
                            String paytypename = jsonobject.getString("paytypename");

                            String order_no = jsonobject.getString("order_no");

                            String buy_dwbh = jsonobject.getString("buy_dwbh");
                            String buy_vipname = jsonobject.getString("buy_vipname");



                            String buy_sdxname = jsonobject.getString("buy_sdxname");
                            double send_out_amount = jsonobject.getDouble("send_out_amount");
                            double daokuanje = jsonobject.getDouble("daokuanje");
                            double huikuanje = jsonobject.getDouble("huikuanje");
                            double qian = jsonobject.getDouble("qian");

                            double yukuan = jsonobject.getDouble("yukuan");
                            jsonobject.getString("pay_type");
                            String create_date = jsonobject.getString("create_date");
                            String sell_svipname = jsonobject.getString("sell_svipname");
                            String statename = jsonobject.getString("statename");

                            // Bank transfer and cash hide textview8/9; other payment types hide textview7/10
                            if(paytypename.equals("对公转账") || paytypename.equals("现金")){
                                textview8.setVisibility(View.GONE);
                                textview9.setVisibility(View.GONE);
                            }else{
                                textview7.setVisibility(View.GONE);
                                textview10.setVisibility(View.GONE);
                            }


                            // The rows hidden above are still filled; the choice depends only on
                            // paytypename matching one of the two strings exactly.
                            textview1.setText(paytypename);
                            textview2.setText(order_no);
                            textview3.setText(buy_dwbh);
                            textview4.setText(buy_vipname);
                            textview5.setText(buy_sdxname);
                            // Amounts show two decimals after the ¥ sign, so 1234.5 becomes
                            // ¥1234.50.
                            textview6.setText("¥"+String.format("%.2f",send_out_amount));
                            textview7.setText("¥"+String.format("%.2f",daokuanje));
                            textview8.setText("¥"+String.format("%.2f",huikuanje));
                            textview9.setText("¥"+String.format("%.2f",qian));
                            textview10.setText("¥"+String.format("%.2f",yukuan));
                            textview11.setText(statename);
                            textview12.setText(create_date);
                            textview13.setText(sell_svipname);

                            // Hidden only after every text is set.
                            relativelayout_jd.setVisibility(View.GONE);
                        }else{
                            relativelayout_jd.setVisibility(View.GONE);
                        }

                    }else {
                        // Any code other than "1" hides the loading view and shows the server's
                        // message as a toast.
                        relativelayout_jd.setVisibility(View.GONE);
                        new ToastTool(CgyfcxDetailsActivity.this,message);

                    }
                } catch (JSONException e) {
                    // Only the trace is printed: the loading view stays visible and no toast is
                    // shown on this path.
                    e.printStackTrace();
                }
            }
        });

    }
}
