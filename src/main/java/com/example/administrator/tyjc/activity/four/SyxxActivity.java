/*
 * Loads the signed-in user's profile once, in onCreate, and shows it in read-only text fields. The
 * userId from shared preferences builds the UserInfo URL. A code "1" response copies eleven fields
 * of the "data" object into textview1 through textview11. Every response, whether it parses or
 * not, hides the loading overlay, while network errors are passed to r_l_config.HandlingErrors.
 */
package com.example.administrator.tyjc.activity.four;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：首营信息
 */
public class SyxxActivity extends BaseActivity {
    private TitleBar titleBar;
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
     * Loading overlay. Every branch of onResponse in addHttp hides it.
     */
    private RelativeLayout relativelayout_jd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syxxactivity);
        initView();
        addView();
        // A single fetch with no reload in onResume, unlike the address list, so changes made
        // elsewhere appear only after the screen is reopened.
        addHttp();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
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
        textview11=(TextView)findViewById(R.id.textview11);
        textview12=(TextView)findViewById(R.id.textview12);
        textview13=(TextView)findViewById(R.id.textview13);
        relativelayout_jd=(RelativeLayout)findViewById(R.id.relativelayout_jd);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        final int www= r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("首营信息");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    private void addHttp() {

        String userId=MyApplication.sharedPreferences.getString("userId","");
        // Example: userId "12" gives HTTP_URL + "/user/12/UserInfo". With no stored id the path
        // becomes "/user//UserInfo".
        String url= AppConfig.HTTP_URL+"/user/"+userId+"/UserInfo";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {


            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request,SyxxActivity.this);

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if "code" is absent, which sends control to the catch below
                    // and hides the overlay.
                    String code = jsonObject.getString("code");
                    // Only code "1" fills the screen. Otherwise every field keeps its layout text
                    // and only the loading overlay is hidden.
                    if (code.equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // getString throws JSONException for any missing key, so all eleven keys
                        // must be present. If one is absent, no field is set and the overlay
                        // is hidden in the catch below.
                        String vipName = data.getString("vipName");
                        //登记名称
                        String yyzhh = data.getString("yyzhh");
                        //营业执照号
                        String porvince = data.getString("porvince");
                        //省市区
                        String zcdz = data.getString("zcdz");
                        //注册地址
                        String ckAddress = data.getString("ckAddress");
                        //仓库地址
                        String linkPersonName= data.getString("linkPersonName");
                        //联系人姓名
                        String linkPersonFixedTel= data.getString("linkPersonFixedTel");
                        //固定电话
                        String fR_Name = data.getString("fR_Name");
                        //法人姓名
                        String vipTypeFName = data.getString("vipTypeFName");
                        //经营类型
                        String corpBusinessScope = data.getString("corpBusinessScope");
                        //经营范围
                        String tel= data.getString("tel");
                        // Fields are placed by their position in the layout, not by the order of
                        // the keys. textview6 gets the fixed phone, textview8 the contact name,
                        // textview9 "tel" and textview10 the business type.
                        textview1.setText(vipName);
                        textview2.setText(yyzhh);
                        textview3.setText(porvince);
                        textview4.setText(zcdz);
                        textview5.setText(ckAddress);
                        textview6.setText(linkPersonFixedTel);
                        textview7.setText(fR_Name);
                        textview8.setText(linkPersonName);
                        textview9.setText(tel);
                        textview10.setText(vipTypeFName);
                        textview11.setText(corpBusinessScope);
                        // The overlay is hidden only after all eleven fields have been set.
                        relativelayout_jd.setVisibility(View.GONE);
                    } else {
                        relativelayout_jd.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // Unlike the address list, no toast is shown on a parse failure. The user sees
                    // only the layout's own text once the overlay is gone.
                    e.printStackTrace();
                    relativelayout_jd.setVisibility(View.GONE);
                }

            }
        });


    }
}
