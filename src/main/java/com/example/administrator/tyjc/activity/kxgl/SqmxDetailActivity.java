/*
 * Shows the detail of one authorised product. The launching intent supplies ID and KXGXID, which
 * become path segments of a single asynchronous GET request. initView must run before addView and
 * before the reply arrives, because both dereference the view fields it assigns. On a reply with
 * code "1", the first element of "data" fills textview2 to textview10.
 */
package com.example.administrator.tyjc.activity.kxgl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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

//授权明细-商品详情
public class SqmxDetailActivity extends BaseActivity {

    private TitleBar titleBar;

    private TextView textview1,textview2,textview3,textview4,textview5,
            textview6,textview7,textview8,textview9,textview10;

    /**
     * Both start as "" and are overwritten in onCreate from the intent extras of the same names.
     * The launcher must put them under exactly these keys.
     */
    private String ID="",KXGXID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqmxdetailactivity);

        ID = getIntent().getStringExtra("ID");
        KXGXID = getIntent().getStringExtra("KXGXID");


        // Order matters: addView uses titleBar, and the response callback uses the text views, so
        // they must be looked up first.
        initView();
        addView();

        // The request is asynchronous, so the screen first shows the layout's default texts until
        // the reply fills them.
        addHttpView(ID,KXGXID);

    }

    //加载授权明细详情
    private void  addHttpView(String ID, String KXGXID) {

        String userid = r_l_config.getUserID();
        // Path shape is base/ControlMagage/{userid}/{ID}/{KXGXID}/OnAuthorizationDetail, with each
        // value inserted as-is.
        String url = AppConfig.HTTP_URL + "/ControlMagage/" + userid + "/"
                + ID + "/" + KXGXID   + "/"+"OnAuthorizationDetail";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // On a network failure only a toast appears; the views keep whatever the layout
                // shows.
                new ToastTool(SqmxDetailActivity.this, "网络请求失败");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("商品详情" + response);
                try {
                    JSONObject jsonobject1 = new JSONObject(response);
                    // getString throws JSONException when a key is absent, which lands in the
                    // catch below rather than showing a toast.
                    String code = jsonobject1.getString("code");
                    String message = jsonobject1.getString("message");
                    if (code.equals("1")) {
                        JSONArray jsonarray = jsonobject1.getJSONArray("data");
                        // Only element 0 is read. An empty array leaves every view unchanged and
                        // shows no message.
                        if (jsonarray.length() > 0) {
                            String text2 = jsonarray.getJSONObject(0).getString("vipTypeSName");
                            String text3 = jsonarray.getJSONObject(0).getString("vipName");
                            // The region is joined with "-", so province A, city B and county C
                            // display as "A-B-C".
                            String text4 = jsonarray.getJSONObject(0).getString("provinceName") + "-"
                                            + jsonarray.getJSONObject(0).getString("cityName") +"-"
                                            + jsonarray.getJSONObject(0).getString("countyName");
                            String text5 = jsonarray.getJSONObject(0).getString("spbh");
                            String text6 = jsonarray.getJSONObject(0).getString("cymc");
                            String text7 = jsonarray.getJSONObject(0).getString("spgg");
                            String text8 = jsonarray.getJSONObject(0).getString("scqy");
                            String text9 = jsonarray.getJSONObject(0).getString("dwsl");
                            // getString also accepts a numeric JSON value and returns its text
                            // form, so a price of 12.5 displays as "12.5".
                            String text10 = jsonarray.getJSONObject(0).getString("kX_JS_Price");

                            textview2.setText(text2);
                            textview3.setText(text3);
                            textview4.setText(text4);
                            textview5.setText(text5);
                            textview6.setText(text6);
                            textview7.setText(text7);
                            textview8.setText(text8);
                            textview9.setText(text9);
                            textview10.setText(text10);

                        }
                    } else {
                        new ToastTool(SqmxDetailActivity.this, message);
                    }

                } catch (JSONException e) {
                    // A malformed reply is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }

    private void  addView() {
        //按版本设置头部上边距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The cast to int drops any fractional part of the value before it is used as the top
        // margin in pixels.
        int www = (int) r_l_config.getVersion();
        layoutParams.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(layoutParams);

        //添加头部信息
        titleBar.setTitle("授权明细详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow simply closes the screen and returns no result.
                finish();
            }
        });

    }


    private void  initView() {
         titleBar=(TitleBar)findViewById(R.id.titleBar);
         textview1=(TextView)findViewById(R.id.textview1);
         textview2=(TextView)findViewById(R.id.textview2);
        textview3=(TextView)findViewById(R.id.textview3);
        textview4=(TextView)findViewById(R.id.textview4);
        textview5=(TextView)findViewById(R.id.textview5);
        textview6=(TextView)findViewById(R.id.textview6);
        textview7=(TextView)findViewById(R.id.textview7);
        textview8=(TextView)findViewById(R.id.textview8);
        textview9=(TextView)findViewById(R.id.textview9);
        textview10=(TextView)findViewById(R.id.textview10);

    }
}
