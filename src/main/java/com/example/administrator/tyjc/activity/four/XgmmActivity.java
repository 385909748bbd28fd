/*
 * Lets a logged-in user change their password using three fields: the old password, the new one
 * and a confirmation. Tapping button_xx runs the checks in xiugaimima, which then calls postXGMM.
 * The old password is checked on the device against the "password" value in
 * MyApplication.sharedPreferences, and the request also reads loginName and userId from those
 * preferences. When the server replies with code "1", all stored preferences are cleared,
 * LoginActivity is started and this activity finishes; any other code shows the server's message.
 * initView must run before addView, because addView uses titleBar.
 */
package com.example.administrator.tyjc.activity.four;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.reg.LoginActivity;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class XgmmActivity extends BaseActivity implements View.OnClickListener{
private TitleBar titleBar;
    private EditText edit_ymm,edit_xmm,edit_qrxmm;
    private Button button_xx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xgmmactivity);
        initView();
        addView();
    }

    @Override
    public void onClick(View v) {
        // button_xx is the only view given this listener in initView, so any other id falls
        // through without doing anything.
        switch (v.getId()){
            case R.id.button_xx:
                xiugaimima();
                break;
        }
    }

    private void initView() {
        button_xx=(Button) findViewById(R.id.button_xx);
        button_xx.setOnClickListener(this);
        titleBar=(TitleBar) findViewById(R.id.titleBar);
        edit_ymm=(EditText) findViewById(R.id.edit_ymm);
        edit_xmm=(EditText) findViewById(R.id.edit_xmm);
        edit_qrxmm=(EditText) findViewById(R.id.edit_qrxmm);
    }

    private void addView() {
        // The cast assumes titleBar's parent is a LinearLayout, and the top margin from
        // r_l_config.getVersion() is applied in pixels.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        //判断手机的版本
        int www=r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("修改密码");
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

    /**
     * The checks run in order and stop at the first failure, showing one toast. For example, with
     * a stored value "abc", old "abc", new "x1" and confirm "x2", the third check fails and no
     * request is sent.
     */
    private void xiugaimima() {
        String password = MyApplication.sharedPreferences.getString("password", "");
        String newPassWord=edit_xmm.getText().toString();
            if (edit_ymm.getText().toString().equals(password)){
                if (edit_xmm.getText().toString().length()>0){
                    if (edit_qrxmm.getText().toString().equals(newPassWord)){
                        // By this point the confirmation text equals the new password, so either
                        // one could be passed.
                        postXGMM(edit_qrxmm.getText().toString());
                    }else{new ToastTool(XgmmActivity.this,"两次密码输入不一致");}
                }else{new ToastTool(XgmmActivity.this,"请输入新密码");}
            }else{new ToastTool(XgmmActivity.this,"原密码输入错误");}

    }

    /**
     * passWord is filled from the stored password rather than the typed field; xiugaimima has
     * already required the two to match.
     */
    private void postXGMM(final String newpassword) {
        String loginName = MyApplication.sharedPreferences.getString("loginName", "");
        String password = MyApplication.sharedPreferences.getString("password", "");
        String userId=MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/user/PostPassWord";
        OkHttpClientManager.Param[] Params=new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("loginName", loginName),
                new OkHttpClientManager.Param("passWord", password),
                new OkHttpClientManager.Param("newPassword", newpassword),
                new OkHttpClientManager.Param("userId", userId)
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Network failures go to r_l_config.HandlingErrors together with the failed
                // request.
                r_l_config.HandlingErrors(request, XgmmActivity.this);
            }
            @Override
            public void onResponse(String response) {
                System.out.println("修改密码的反馈"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    //判断密码是否修改成功
                    String code = jsonObject.getString("code");
                    if (code.equals("1")) {
                        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
                        editor.putString("passWord",newpassword);
                        editor.commit();
                        // clear() removes every key, including the one just written, loginName and
                        // userId, so the user has to log in again.
                        MyApplication.sharedPreferences.edit().clear().commit(); //清除SharedPreferences里缓存的数据
                        //密码修改成功，跳转至登陆页面
                        new ToastTool(XgmmActivity.this,"密码修改成功");
                        Intent intent = new Intent();
                        intent.setClass(XgmmActivity.this,LoginActivity.class);
                        intent.putExtra("no","正确");
                        XgmmActivity.this.startActivity(intent);
                        XgmmActivity.this.finish();
                        MyApplication mApplication = (MyApplication)getApplication();
                        mApplication.onTerminate();
                    }else {
                        // If "message" is missing, a JSONException is thrown and only printed, and
                        // no toast appears.
                        String message = jsonObject.getString("message");
                        Toast.makeText(XgmmActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },Params);

    }
}
