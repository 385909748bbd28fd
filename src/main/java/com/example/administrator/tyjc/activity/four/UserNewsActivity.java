/*
 * Shows the signed-in user's profile and lets the user edit the contact name and phone number.
 * onCreate binds the views, then addView styles the title bar and sends an asynchronous GET for
 * the profile. That request's callback fills the four read-only text views and the two editable
 * fields. Tapping the save button runs HttpBC, which checks the phone number locally and, only if
 * it passes, sends both edited values as path segments of a second GET. A reply with code "1"
 * closes the screen, and any other code shows the server's message in a toast.
 */
package com.example.administrator.tyjc.activity.four;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserNewsActivity extends   BaseActivity implements View.OnClickListener{
    /**
     * The two editable fields: textview5 holds the contact name and textview6 the phone number.
     * Both are prefilled from the profile reply and read back by HttpBC.
     */
    private EditText textview5,textview6;
    /**
     * Last values read from the editable fields by HttpBC; they start empty and are overwritten on
     * each save attempt.
     */
    private String LinkPersonName="",Tel="";
    private TextView textview1,textview2,textview3,textview4;
    private Button button_bc;
    private TitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usernewsactivity);
        initView();
        addView();
    }
    private void initView(){
        textview1=(TextView)findViewById(R.id.textview1);
        textview2=(TextView)findViewById(R.id.textview2);
        textview3=(TextView)findViewById(R.id.textview3);
        textview4=(TextView)findViewById(R.id.textview4);
        textview5=(EditText) findViewById(R.id.textview5);
        textview6=(EditText)findViewById(R.id.textview6);
        // The name field starts with a hidden cursor and shows it only once tapped; the click
        // listener turns it on and nothing turns it off again.
        textview5.setCursorVisible(false);
        textview5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview5.setCursorVisible(true);
            }
        });
        button_bc=(Button)findViewById(R.id.button_bc);
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        button_bc.setOnClickListener(this);
    }
    private void addView(){
        // The cast requires the title bar's parent to be a LinearLayout, otherwise it throws
        // ClassCastException; the top margin is set to whatever r_l_config.getVersion() returns.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www= r_l_config.getVersion();
        lp.setMargins(0,www,0,0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("用户信息");
        titleBar.setTitleColor(Color.WHITE);
        String userId= r_l_config.getUserID();
        // The profile URL is the base address plus the user id, e.g. id 7 gives HTTP_URL +
        // "/user/7/GetMyUserInfo".
        String url= AppConfig.HTTP_URL+"/user/"+userId+"/GetMyUserInfo";
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                System.out.println("用户信息详情"+response);
                try {
                    JSONObject jsonobject=new JSONObject(response);
                    // getString throws JSONException when a key is absent. Since all six data
                    // fields are read before any setText, a reply missing any key falls to the
                    // catch and leaves every view unchanged.
                    String code=jsonobject.getString("code");
                    String message=jsonobject.getString("message");
                    // Only code "1" counts as success; any other code shows the server's message
                    // instead of filling the fields.
                    if (code.equals("1")){
                        JSONObject jsonobject2=jsonobject.getJSONObject("data");
                        String vipName=jsonobject2.getString("vipName");
                        String yyzhh=jsonobject2.getString("yyzhh");
                        String address=jsonobject2.getString("address");
                        String loginName=jsonobject2.getString("loginName");
                        String linkPersonName=jsonobject2.getString("linkPersonName");
                        String tel=jsonobject2.getString("tel");
                        textview1.setText(vipName);
                        textview2.setText(yyzhh);
                        textview3.setText(address);
                        textview4.setText(loginName);
                        textview5.setText(linkPersonName);
                        textview6.setText(tel);
                    }else {
                        new ToastTool(UserNewsActivity.this,message);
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
            case R.id.button_bc:
                //保存
                HttpBC();
                break;
        }
    }

    /**
     * Reads both edit fields and validates the phone with r_l_config.isChinaPhoneLegal before
     * building the update request; an invalid number stops here with a toast and no request is
     * made.
     */
    private void HttpBC(){
        String userid= r_l_config.getUserID();
        LinkPersonName=textview5.getText().toString();
        Tel=textview6.getText().toString();
        if (r_l_config.isChinaPhoneLegal(Tel)){
            // The contact name goes through Uri.encode because it becomes a path segment and may
            // hold spaces or non-ASCII text, e.g. "A B" becomes "A%20B". The phone number is
            // inserted as is, having passed the check above.
            String url=AppConfig.HTTP_URL+"/user/"+userid+"/"+Uri.encode(LinkPersonName)+"/"+Tel+"/UpdateMyUserInfo";
            OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A network failure gets a toast and the screen stays open, so the user can
                    // press save again.
                    new ToastTool(UserNewsActivity.this,"保存失败，请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    System.out.println("保存详情"+response);
                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        String code=jsonobject.getString("code");
                        String message=jsonobject.getString("message");
                        // Success closes the screen; a failure code keeps it open and shows the
                        // server's message.
                        if (code.equals("1")){
                            finish();
                        }else {
                            new ToastTool(UserNewsActivity.this,message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }else {
            new ToastTool(UserNewsActivity.this,"请输入合法的手机号");
        }

    }

}
