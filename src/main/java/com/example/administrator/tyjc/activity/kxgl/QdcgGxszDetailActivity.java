/*
 * Shows the details of one purchase-relation record, chosen by the "id" extra from the list
 * screen, and a button that opens QdcgGxszSzActivity for it. The request runs in onStart rather
 * than onCreate, so the details reload each time the screen becomes visible again, such as after
 * returning from the settings screen. The response callback fills seven text views from the first
 * element of the data array and keeps the record id and two names in fields, two of which onClick
 * passes on as extras. Until a successful response arrives those fields are null, so pressing the
 * button earlier sends null extras.
 */
package com.example.administrator.tyjc.activity.kxgl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

/***
 * 渠道采购关系设置详情
 */
public class QdcgGxszDetailActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView textview1, textview2, textview3, textview4, textview5, textview6, textview7;
    private Button button_sz;
    /**
     * Set only inside the response callback; each stays null until a response with a non-empty
     * data array has been handled.
     */
    String qdid, text4, text6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qdcggxszdetailactivity);
        initView();
        addView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs on every onStart, changes made on the settings screen show up when the
        // user comes back.
        addHttpView();
    }

    private void addHttpView() {
        String userid = r_l_config.getUserID();
        // If the extra is missing, getStringExtra returns null and the concatenation below puts
        // the text "null" into the URL.
        String id = getIntent().getStringExtra("id");
        // E.g. id "7" gives HTTP_URL + "/ControlMagage/{userid}/7/OnBindPurchase", the list
        // endpoint with the record id inserted.
        String s = AppConfig.HTTP_URL + "/ControlMagage/" + userid + "/" + id + "/OnBindPurchase";
        OkHttpClientManager.getAsyn(s, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                new ToastTool(QdcgGxszDetailActivity.this, "网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("渠道采购设置的详情" + response);

                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");

                    if (code.equals("1")) {
                        JSONArray jsonarray = jsonobject.getJSONArray("data");
                        // With an empty array the views keep whatever text they had, and qdid,
                        // text4 and text6 stay unchanged.
                        if (jsonarray.length() > 0) {
                            // Only element 0 is read. Each getString throws on a missing key, so a
                            // missing later key leaves qdid already set, skips the setText calls,
                            // and ends in the catch below.
                            qdid = jsonarray.getJSONObject(0).getString("id");
                            String text1 = jsonarray.getJSONObject(0).getString("sybName");
                            String text2 = jsonarray.getJSONObject(0).getString("sybGroupName");
                            String text3 = jsonarray.getJSONObject(0).getString("vipTypeSName");
                            text4 = jsonarray.getJSONObject(0).getString("vipName");

                            String text5 = jsonarray.getJSONObject(0).getString("supplyVipTypeSName");
                            text6 = jsonarray.getJSONObject(0).getString("supplyVipName");
                            String text7 = jsonarray.getJSONObject(0).getString("updateTime");
                            System.out.println("测试text1" + text1);
                            System.out.println("测试text2" + text2);
                            textview1.setText(text1);
                            textview2.setText(text2);
                            textview3.setText(text3);
                            textview4.setText(text4);
                            textview5.setText(text5);
                            textview6.setText(text6);
                            textview7.setText(text7);
                        }

                    } else {
                        new ToastTool(QdcgGxszDetailActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("渠道采购关系设置详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QdcgGxszDetailActivity.this.finish();
            }
        });
    }

    private void initView() {
        // The button is live from the start, before any data has loaded.
        button_sz = (Button) findViewById(R.id.button_sz);
        button_sz.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);
        textview4 = (TextView) findViewById(R.id.textview4);
        textview5 = (TextView) findViewById(R.id.textview5);
        textview6 = (TextView) findViewById(R.id.textview6);
        textview7 = (TextView) findViewById(R.id.textview7);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_sz:
                //设置
                Intent intent = new Intent();
                // "Keyword" carries the record's vipName and "id" the record id from the response,
                // not the id this screen received.
                intent.putExtra("Keyword", text4);
                intent.putExtra("id", qdid);
                intent.setClass(QdcgGxszDetailActivity.this, QdcgGxszSzActivity.class);
                startActivity(intent);


                break;
        }
    }
}
