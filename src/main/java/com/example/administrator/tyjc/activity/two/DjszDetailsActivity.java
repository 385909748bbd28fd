/*
 * Shows the details of one prefecture-level setting record and lets the user edit it or switch it
 * between enabled and disabled. onCreate builds the views, styles the title bar, then asks the
 * server for the record named by the "loginName" Intent extra. The reply fills the string fields,
 * which the edit button forwards to QdglUpdateActivity. The kxgxid value from that reply is reused
 * by HttpPost_ty, whose path flag is chosen from the toggle button's current text. On success the
 * button is redrawn with the opposite text and colour, so its label is the only state carried
 * between toggles.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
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
import com.example.administrator.tyjc.view.DialogPopup8;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//地级设置详情
public class DjszDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private Button button_ty;
    private TextView textview1,textview2,textview3,textview4,textview5,textview6,textview7,textview8,textview9;
    /**
     * Record fields stay null until addHttpView's reply assigns them, and the edit button forwards
     * whatever they hold at click time.
     */
    private String cardNumber,cityID,cityName,countyID,countyName,id,kxgxid,linkPersonName,loginName,provinceID,provinceName,registerTime,tel,updateTime,vipName;
    private String vipTypeSID,vipTypeSName,Buttonflag;
    private Button button_bj;
    private RelativeLayout relativelayout_jd;
    /**
     * Loading popup shown when a toggle request starts and dismissed by that request's callbacks.
     */
    DialogPopup8 popup0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djszdetailsactivity);
        popup0 = new DialogPopup8(this);
        // initView must run first because addView and the network callbacks use the views it looks
        // up.
        initView();
        addView();
        addHttpView();
    }
    private void initView() {
        button_bj= (Button) findViewById(R.id.button_bj);
        button_bj.setOnClickListener(this);
        relativelayout_jd= (RelativeLayout) findViewById(R.id.relativelayout_jd);
        titleBar= (TitleBar) findViewById(R.id.titleBar);
        textview1= (TextView) findViewById(R.id.textview1);
        textview2= (TextView) findViewById(R.id.textview2);
        textview3= (TextView) findViewById(R.id.textview3);
        textview4= (TextView) findViewById(R.id.textview4);
        textview5= (TextView) findViewById(R.id.textview5);
        textview6= (TextView) findViewById(R.id.textview6);
        textview7= (TextView) findViewById(R.id.textview7);
        textview8= (TextView) findViewById(R.id.textview8);
        textview9= (TextView) findViewById(R.id.textview9);
        button_ty= (Button) findViewById(R.id.button_ty);
        button_ty.setOnClickListener(this);
    }

    private void addView() {
        // The cast assumes the title bar's parent is a LinearLayout, otherwise a
        // ClassCastException is thrown here; the top margin comes from r_l_config.getVersion().
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www= r_l_config.getVersion();
        lp.setMargins(0,www,0,0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("地级设置详情");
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

    private void addHttpView() {
        String userid= r_l_config.getUserID();
        String loginName1=getIntent().getStringExtra("loginName");
        // The record is addressed by the current user id and the loginName extra from the
        // launching Intent, both placed in the URL path.
        String url= AppConfig.HTTP_URL+"/ControlMagage/"+userid+"/"+loginName1+"/OnBindCityDetail";
        System.out.println("地址等于"+url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // Network failures hide relativelayout_jd and show a toast.
            @Override
            public void onError(Request request, Exception e) {
                relativelayout_jd.setVisibility(View.GONE);
                new ToastTool(DjszDetailsActivity.this, "网络连接失败");

            }

            @Override
            public void onResponse(String result) {
                System.out.println("渠道管理详情反馈"+result);
                try {
                    // Any missing "code", "message" or "data" key throws JSONException, which
                    // skips every update below and leaves relativelayout_jd as it was.
                    JSONObject jsonobject=new JSONObject(result);
                    String code=jsonobject.getString("code");
                    String message=jsonobject.getString("message");
                    if(code.equals("1")){
                        JSONArray jsonarray=jsonobject.getJSONArray("data");
                        // With an empty array, no field is filled and relativelayout_jd is
                        // hidden.
                        if(jsonarray.length()>0){
                            // Only the first element of "data" is read, and any further elements
                            // are ignored.
                            JSONObject jsonobject1=jsonarray.getJSONObject(0);
                            // Each getString throws on a missing key, so one absent key stops all
                            // later assignments and text updates in this block.
                            id=jsonobject1.getString("id");
                            linkPersonName=jsonobject1.getString("linkPersonName");
                            provinceName=jsonobject1.getString("provinceName");
                            cityName=jsonobject1.getString("cityName");
                            countyName=jsonobject1.getString("countyName");
                            loginName=jsonobject1.getString("loginName");
                            vipName=jsonobject1.getString("vipName");
                            cardNumber=jsonobject1.getString("cardNumber");
                            tel=jsonobject1.getString("tel");
                            registerTime=jsonobject1.getString("registerTime");
                            updateTime=jsonobject1.getString("updateTime");
                            kxgxid=jsonobject1.getString("kxgxid");
                            // The record's "flag" decides the toggle button's initial look just
                            // below.
                            Buttonflag=jsonobject1.getString("flag");
                            provinceID=jsonobject1.getString("provinceID");
                            cityID=jsonobject1.getString("cityID");
                            countyID=jsonobject1.getString("countyID");
                            vipTypeSID=jsonobject1.getString("vipTypeSID");
                            vipTypeSName=jsonobject1.getString("vipTypeSName");
                            textview1.setText(provinceName);
                            textview2.setText(cityName);
                            textview3.setText(countyName);
                            textview4.setText(loginName);
                            textview5.setText(vipName);
                            textview6.setText(cardNumber);
                            textview7.setText(tel);
                            textview8.setText(registerTime);
                            textview9.setText(updateTime);
                            // Only flag "1" restyles the button to green "启用"; any other value
                            // keeps the text and colour from the layout.
                            if(Buttonflag.equals("1")){
                                button_ty.setBackgroundColor(Color.parseColor("#1AAD19"));
                                button_ty.setText("启用");
                            }
                            // relativelayout_jd is hidden here, in the two else branches below,
                            // and on a network failure.
                            relativelayout_jd.setVisibility(View.GONE);
                        }else{
                            relativelayout_jd.setVisibility(View.GONE);
                        }
                    }else{
                        // A code other than "1" shows the server's own message text.
                        relativelayout_jd.setVisibility(View.GONE);
                        new ToastTool(DjszDetailsActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_bj:
                //修改
                    Intent intent=new Intent();
                intent.putExtra("id",id);
                intent.putExtra("provinceName",provinceName);
                intent.putExtra("cityName",cityName);
                intent.putExtra("countyName",countyName);
                intent.putExtra("loginName",loginName);
                intent.putExtra("vipName",vipName);
                intent.putExtra("cardNumber",cardNumber);
                intent.putExtra("tel",tel);
                intent.putExtra("registerTime",registerTime);
                intent.putExtra("updateTime",updateTime);
                intent.putExtra("linkPersonName",linkPersonName);
                intent.putExtra("provinceID",provinceID);
                intent.putExtra("cityID",cityID);
                intent.putExtra("countyID",countyID);
                intent.putExtra("vipTypeSID",vipTypeSID);
                intent.putExtra("vipTypeSName",vipTypeSName);
                intent.setClass(this,QdglUpdateActivity.class);
                startActivity(intent);
                break;
            case R.id.button_ty:
                //停用和启用
                if(popup0!=null){
                    popup0.showPopupWindow();
                }
                // The flag is chosen from the visible text: "停用" sends "1" and "启用" sends "0". For
                // example, a button reading "停用" posts "1", and on success becomes green "启用".
                if(button_ty.getText().equals("停用")){
                    HttpPost_ty("1");
                }
                if(button_ty.getText().equals("启用")){
                    HttpPost_ty("0");
                }
            break;
        }
    }
    private void HttpPost_ty(final String flag) {
        System.out.println("flag等于"+flag);
        String userid= r_l_config.getUserID();
        // kxgxid comes from the detail reply, and both it and the flag travel in the URL path.
        String url= AppConfig.HTTP_URL+"/ControlMagage/"+userid+"/"+kxgxid+"/"+flag+"/OnChannelFlag";
        // The empty parameter array makes the POST carry no form fields.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if(popup0!=null&&popup0.isShowing()){
                    popup0.dismiss();
                }
                new ToastTool(DjszDetailsActivity.this, "网络连接失败");
            }
            @Override
            public void onResponse(String response) {
                System.out.println("停用启用的反馈"+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    if(code.equals("1")){
                        // The popup is dismissed before the button is redrawn.
                        if(popup0!=null&&popup0.isShowing()){
                            popup0.dismiss();
                        }
                        //0表示启用 1表示停用
                        if(flag.equals("0")){
                            // After flag "0" succeeds, the button offers the opposite action in
                            // red.
                            button_ty.setBackgroundColor(Color.parseColor("#ff0000"));
                            button_ty.setText("停用");
                        }
                        if(flag.equals("1")){
                            // After flag "1" succeeds, the button offers the opposite action in
                            // green.
                            button_ty.setBackgroundColor(Color.parseColor("#1AAD19"));
                            button_ty.setText("启用");
                        }
                    }else{
                        // On a non-"1" code the button keeps its old text, so the next tap repeats
                        // the same request.
                        if(popup0!=null&&popup0.isShowing()){
                            popup0.dismiss();
                        }
                        new ToastTool(DjszDetailsActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }}
        }, Params);
    }
  }
