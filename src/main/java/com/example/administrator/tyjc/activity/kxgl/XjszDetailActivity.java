/*
 * Shows one county-level record fetched from the server and lets the user switch its enabled flag.
 * onCreate makes the popup, binds the views, styles the title bar and then sends a GET built from
 * the "SDID" and "loginName" extras. The response fills the fields and nine text views and stores
 * kxgxid, which the toggle request needs. A click on button_ty reads the button's current label to
 * choose the flag and POSTs it. On success the label and colour are flipped, so the label is the
 * state shared between the click handler and the response handler.
 */
package com.example.administrator.tyjc.activity.kxgl;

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

/**
 * 渠道管理详情
 */
public class XjszDetailActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout relativelayout_jd;
    private TitleBar titleBar;
    private TextView textview1,textview2,textview3,textview4,textview5,textview6,textview7,textview8,textview9;
    private Button button_ty;
    /**
     * Stays null until a detail response is parsed as far as the "kxgxid" key. onClick uses null
     * to refuse the toggle, and HttpPost_ty puts the value in the request path.
     */
    private String kxgxid;//用来停用启用接口
    /**
     * Created in onCreate, so it exists before any click. It is shown in onClick and dismissed
     * only in HttpPost_ty's callbacks.
     */
    DialogPopup8 popup0;//停用启用

    // 返回数据
    private String id,provinceName,cityName,countyName,loginName,vipName,cardNumber,tel,registerTime,updateTime,linkPersonName,provinceID,cityID,countyID ;
    /**
     * Buttonflag holds the response's "flag" value. Only "1" changes the button at load time.
     */
    private String vipTypeSID,vipTypeSName,Buttonflag;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xjszdetailactivity);
        popup0 = new DialogPopup8(XjszDetailActivity.this);
        // initView must run first: addView and both network callbacks use the views it looks up,
        // and they would throw NullPointerException otherwise.
        initView();
        addView();
        addHttpView();
    }
    private void initView()
    {
        relativelayout_jd=(RelativeLayout)findViewById(R.id.relativelayout_jd);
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
        button_ty=(Button)findViewById(R.id.button_ty);
        button_ty.setOnClickListener(this);
    }
    private void addView()
    {
        // The cast assumes titleBar's parent is a LinearLayout; any other parent makes it throw
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();

        // The top margin, in pixels, is whatever r_l_config.getVersion() returns, and it pushes
        // the title bar down by that amount.
        int  www = r_l_config.getVersion();
        lp.setMargins(0, www,  0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("县级设置详情");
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
    private void addHttpView()
    {
        String userid = r_l_config.getUserID();
         // getStringExtra returns null for a missing extra, and string concatenation then puts the
         // text "null" into that path segment.
         String SDID =getIntent().getStringExtra("SDID");
        String loginName1 =getIntent().getStringExtra("loginName");
        // Values are joined without escaping. For example, userid "u1", SDID "5" and loginName
        // "abc" give HTTP_URL + "/ControlMagage/u1/5/abc/OnBindCountyDetail".
        String url = AppConfig.HTTP_URL + "/ControlMagage/"+userid+"/"+SDID+"/"+ loginName1+"/OnBindCountyDetail";
        System.out.println("地址等于"+url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // On failure relativelayout_jd is hidden, the text views stay empty and a toast is shown.
            @Override
            public void onError(Request request, Exception e) {
                relativelayout_jd.setVisibility(View.GONE);
                new ToastTool(XjszDetailActivity.this,"网络请求失败");
            }
            @Override
            public void onResponse(String result) {
                System.out.println("县级别设置详情反馈"+result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    // If "code" or "message" is missing, getString throws. The catch below only
                    // prints it, so relativelayout_jd stays visible and no toast appears.
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    if (code.equals("1")) {
                        JSONArray jsonarray = jsonobject.getJSONArray("data");
                        // Only the first element is used. An empty array leaves every field null
                        // and only hides relativelayout_jd.
                        if (jsonarray.length() > 0) {
                            JSONObject jsonobject1 = jsonarray.getJSONObject(0);
                            // Every key is read with getString, so one missing key throws and
                            // stops the parse. kxgxid is read near the end, so a failure on an
                            // earlier key leaves it null and the toggle blocked.
                            id = jsonobject1.getString("id");
                            provinceName = jsonobject1.getString("provinceName");
                            cityName = jsonobject1.getString("cityName");
                            countyName = jsonobject1.getString("countyName");
                            loginName = jsonobject1.getString("loginName");
                            vipName = jsonobject1.getString("vipName");
                            cardNumber = jsonobject1.getString("cardNumber");
                            tel = jsonobject1.getString("tel");
                            registerTime = jsonobject1.getString("registerTime");
                            updateTime = jsonobject1.getString("updateTime");
                            linkPersonName = jsonobject1.getString("linkPersonName");
                            provinceID = jsonobject1.getString("provinceID");
                            cityID = jsonobject1.getString("cityID");
                            countyID = jsonobject1.getString("countyID");
                            vipTypeSID = jsonobject1.getString("vipTypeSID");
                            vipTypeSName = jsonobject1.getString("vipTypeSName");
                            kxgxid = jsonobject1.getString("kxgxid");
                            Buttonflag = jsonobject1.getString("flag");
                            // The text views take province, city, county, login name, vip name,
                            // card number, phone, register time and update time in that order. The
                            // other parsed values are only kept in fields.
                            textview1.setText(provinceName);
                            textview2.setText(cityName);
                            textview3.setText(countyName);
                            textview4.setText(loginName);
                            textview5.setText(vipName);
                            textview6.setText(cardNumber);
                            textview7.setText(tel);
                            textview8.setText(registerTime);
                            textview9.setText(updateTime);
                            // For a flag of "1", the button becomes green with the label 启用. Any
                            // other flag leaves the button as the layout defines it.
                            if(Buttonflag.equals("1"))
                            {
                                button_ty.setBackgroundColor(Color.parseColor("#1AAD19"));
                                button_ty.setText("启用");
                            }
                            // On success, relativelayout_jd is hidden once the record has been
                            // displayed.
                            relativelayout_jd.setVisibility(View.GONE);
                        } else {
                            relativelayout_jd.setVisibility(View.GONE);
                        }
                    }
                    else
                        {
                            // A code other than "1" also hides relativelayout_jd, and the server's
                            // message is shown instead.
                            relativelayout_jd.setVisibility(View.GONE);
                            new ToastTool(XjszDetailActivity.this,message);
                        }
                } catch (JSONException e) {
                    // A malformed body is only printed, and the screen stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

            case R.id.button_ty://停用启用
                // kxgxid is null while the detail request is pending, or after it failed, returned
                // an empty array, returned a non-"1" code or hit a missing key.
                if (kxgxid == null)
                {
                    new ToastTool(XjszDetailActivity.this,"数据未加载");
                    break;
                }
                if (popup0 != null)
                {
                    // The popup is shown before the request is sent. A parsed response or
                    // onError dismisses it; bad JSON leaves it showing.
                    popup0.showPopupWindow();
                }

                // The label chooses the flag: "停用" sends "1" and "启用" sends "0". If the label
                // matches neither, no request is sent.
                if(button_ty.getText().equals("停用"))
                {
                    HttpPost_ty("1");
                }
                if(button_ty.getText().equals("启用"))
                {
                    HttpPost_ty("0");
                }


                break;
        }
    }
    /**
     * POSTs the flag for kxgxid. On a "1" code the button is relabelled: sending "1" leaves a
     * green 启用, and sending "0" leaves a red 停用, so the label names the action the next click will
     * send.
     */
    private void HttpPost_ty( final String flag)
    {
        System.out.println("flag等于"+flag);
        String userid = r_l_config.getUserID();
        // For example, userid "u1", kxgxid "9" and flag "0" give HTTP_URL +
        // "/ControlMagage/u1/9/0/OnChannelFlag".
        String url = AppConfig.HTTP_URL + "/ControlMagage/"+userid+"/"+kxgxid+"/"+flag+"/OnChannelFlag";
        // The array is empty, so the POST carries no form fields and every value travels in the
        // path.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The guard covers a popup that was never shown or has already been dismissed.
                if (popup0 != null && popup0.isShowing())
                {
                    popup0.dismiss();
                }
                new ToastTool(XjszDetailActivity.this,"网络请求失败");
            }
            @Override
            public void onResponse(String response) {
                System.out.println("停用启用的反馈"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    if(code.equals("1"))
                    {
                        if (popup0 != null && popup0.isShowing())
                        {
                            popup0.dismiss();
                        }
                        // flag is final so this callback can read it. It is compared with the same
                        // strings that onClick passed in.
                        if(flag.equals("0"))
                        {
                            button_ty.setBackgroundColor(Color.parseColor("#ff0000"));
                            button_ty.setText("停用");
                        }
                        if(flag.equals("1"))
                        {
                            button_ty.setBackgroundColor(Color.parseColor("#1AAD19"));
                            button_ty.setText("启用");
                        }
                    }
                    else
                    {
                        // A non-"1" code dismisses the popup and keeps the old label, so the next
                        // click sends the same flag again.
                        if (popup0 != null && popup0.isShowing())
                        {
                            popup0.dismiss();
                        }
                        new ToastTool(XjszDetailActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);

    }
}
