/*
 * Collects a new account's user name, password, confirmation and phone number, checks them locally
 * in a fixed order and posts them to /user/PostFirstRegister. The register button handler shows
 * the DialogPopup8 waiting dialog before calling PostZc, and each callback outcome dismisses it
 * again. A reply with code 1 is parsed into a RegistrationActivityBean list and passed with the
 * login name to RegistrationActivity1 as this screen finishes; any other reply shows the server's
 * message.
 */
package com.example.administrator.tyjc.activity.reg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.RegistrationActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 注册页面
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    private Button button_zc;
    private EditText edit_username,edit_password,edit_ok_password,edit_phone;
    private List<RegistrationActivityBean> data=new ArrayList<>();
    /**
     * Waiting dialog created once in onCreate, shown just before PostZc and dismissed in each
     * callback branch after checking that it is still showing.
     */
    private DialogPopup8 popup0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registrationactivity);
        popup0=new DialogPopup8(this);
        // initView assigns titleBar, which addView then reads, so this order must stay.
        initView();
        addView();
    }
    private void initView() {
        button_zc= (Button) findViewById(R.id.button_zc);
        button_zc.setOnClickListener(this);
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        edit_username= (EditText) findViewById(R.id.edit_username);//用户名
        edit_password= (EditText) findViewById(R.id.edit_password);//密码
        edit_ok_password= (EditText) findViewById(R.id.edit_ok_password);//确定密码
        edit_phone= (EditText) findViewById(R.id.edit_phone);//手机号
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www= r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);

        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(0xffffffff);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar arrow finishes without setting a result.
                finish();
            }
        });
        titleBar.setTitle("创建账户");
        titleBar.setTitleColor(0xffffffff);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_zc://注册按钮
                // The anchored pattern makes find() require the whole trimmed name to be letters,
                // digits or underscores: ab_1 passes, but ab-12 fails and gets the same toast as a
                // bad length.
                String regEx ="^[0-9a-zA-Z_]{1,}$";
                // Matches any single character outside the CJK ideograph range; find() succeeds
                // when the password has at least one such character, so 123456 passes while a
                // password made only of ideographs fails.
                String regEx1 = "[^\u4e00-\u9fa5]";
                if(edit_username.getText().toString().trim().length()>0){
                    // Length must be 4 to 12 after trimming: abc, with 3 characters, and any
                    // 13-character name both show the format toast.
                    if(edit_username.getText().toString().trim().length()>3&&edit_username.getText().toString().trim().length()<13){
                        Pattern p = Pattern.compile(regEx);
                        Matcher m = p.matcher(edit_username.getText().toString().trim());
                        if(m.find()){
                                if(edit_password.getText().toString().trim().length()>0){
                                    Pattern p1 = Pattern.compile(regEx1);
                                    Matcher m1 = p1.matcher(edit_password.getText().toString().trim());
                                    // Password length must be 6 to 16 after trimming; it is tested
                                    // together with the character pattern, so either failure shows
                                    // the same 6-16 message.
                                    if(m1.find()&&edit_password.getText().toString().trim().length()<17&&edit_password.getText().toString().trim().length()>5){
                                        if(edit_ok_password.getText().toString().trim().length()>0){
                                            // The comparison uses trimmed text on both sides, so
                                            // trailing spaces in one field do not cause a
                                            // mismatch.
                                            if(edit_ok_password.getText().toString().trim().equals(edit_password.getText().toString().trim())){
                                                if(edit_phone.getText().toString().trim().length()>0){
                                                    if(r_l_config.isChinaPhoneLegal(edit_phone.getText().toString().trim())){
                                                        // Reached only after all nine checks pass; the
                                                        // dialog is shown before the request so it covers
                                                        // the wait.
                                                        popup0.showPopupWindow();
                                                        PostZc(edit_username.getText().toString().trim(),edit_password.getText().toString().trim(),edit_phone.getText().toString().trim());
                                                    }else {
                                                        new ToastTool(RegistrationActivity.this, "请输入正确手机号码");
                                                    }
                                                }else {
                                                    new ToastTool(RegistrationActivity.this, "请输入手机号码");
                                                }
                                            }else {
                                                new ToastTool(RegistrationActivity.this, "两次输入的密码不一致！");
                                            }
                                        }else {
                                            new ToastTool(RegistrationActivity.this, "请确认密码");
                                        }
                                    }else {
                                        new ToastTool(RegistrationActivity.this, "密码必须为6-16位字符!");
                                    }
                                }else {
                                    new ToastTool(RegistrationActivity.this, "请输入密码");
                                }
                        }else {
                            new ToastTool(RegistrationActivity.this, "请输入4-12位字符，字母，数字以及'_'组合！");
                        }
                    }else {
                        new ToastTool(RegistrationActivity.this, "请输入4-12位字符，字母，数字以及'_'组合！");
                    }
                }else {
                    new ToastTool(RegistrationActivity.this, "请输入用户名");
                }
                break;
        }
    }

    /*
     * 注册请求
     * loginName：用户名，passWord：密码，passWordToo：密码，tel：手机号
     */
    private void PostZc(final String loginName, final String passWord, final String tel) {
        // The single password is sent twice, as passWord and passWordToo, and firstState is fixed
        // at 1.
        String url= AppConfig.HTTP_URL+"/user/PostFirstRegister";
        OkHttpClientManager.Param []Params={
                new OkHttpClientManager.Param("loginName",loginName),
                new OkHttpClientManager.Param("passWord",passWord),
                new OkHttpClientManager.Param("passWordToo",passWord),
                new OkHttpClientManager.Param("tel",tel),
                new OkHttpClientManager.Param("firstState","1")
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The dialog is dismissed only if it is still showing, so a dialog that has
                // already closed is left alone.
                if(popup0!=null&&popup0.isShowing()){
                    popup0.dismiss();
                }
                new ToastTool(RegistrationActivity.this, "注册失败，请检查网络");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("注册的反馈"+response);
                try {
                    JSONObject jsonobject=new JSONObject(response);
                    String code=jsonobject.getString("code");
                    // message is read before code is tested, so a reply without a message field
                    // ends in the catch block even when its code is 1.
                    String messsage=jsonobject.getString("message");
                    if(code.equals("1")){
                        // The whole reply object is handed to parseJsonObject to build the bean
                        // list, which is cast to Serializable for the bean extra.
                        data=parseJsonObject(jsonobject,RegistrationActivityBean.class);
                        if(popup0!=null&&popup0.isShowing()){
                            popup0.dismiss();
                        }
                        Intent intent=new Intent();
                        intent.putExtra("bean", (Serializable) data);
                        intent.putExtra("loginName",loginName);
                        intent.setClass(RegistrationActivity.this,RegistrationActivity1.class);
                        startActivity(intent);
                        finish();
                    }else{
                        new ToastTool(RegistrationActivity.this, messsage);
                        if(popup0!=null&&popup0.isShowing()){
                            popup0.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing code or message ends here, with the dialog
                    // closed and a toast asking the user to try again later.
                    e.printStackTrace();
                    if(popup0!=null&&popup0.isShowing()){
                        popup0.dismiss();
                    }
                    new ToastTool(RegistrationActivity.this, "注册失败，请稍后重试");
                }
            }
        }, Params);
    }
}
