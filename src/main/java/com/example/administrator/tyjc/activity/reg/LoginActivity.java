/*
 * Shows the login screen, checks that an account and a password were entered, posts them to the
 * server's /user/login endpoint and routes the user by the account type codes in the reply.
 * onCreate loads the layout, reads the xz and no extras and wires the views. Each tap on the login
 * button disables it and shows progress until the asynchronous callback either leaves the screen
 * or re-enables the button. A reply whose two type codes are both -1 goes to
 * RegistrationActivity1, a first-level code of 1 to 4 with second-level 0 opens TjzzActivity, and
 * any other successful reply saves the session in MyApplication.sharedPreferences before opening
 * MainActivity. Leaving by the title bar arrow or the back key sets result 10001 before finishing.
 */
package com.example.administrator.tyjc.activity.reg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dd.processbutton.iml.ActionProcessButton;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.MainActivity;
import com.example.administrator.tyjc.model.RegistrationActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    private TextView textview_wjmm,textview_zc;
    private EditText edit_username,edit_password;
    private ActionProcessButton but_login;
    /**
     * Bean list parsed from the nested data array of a reply whose type codes are both -1, handed
     * to RegistrationActivity1 as the serializable extra bean.
     */
    private List<RegistrationActivityBean> data1 = new ArrayList<>();
    /**
     * Value of the xz extra received at start, passed unchanged to MainActivity after a full
     * login; it is null if the launching intent had no such extra.
     */
    private String xz="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity);
        xz=this.getIntent().getStringExtra("xz");
        // Only a no extra equal to this exact error string triggers the toast asking the user to
        // log in again; a missing extra is skipped by the null check.
        String no=this.getIntent().getStringExtra("no");
        if(no!=null){
            if(no.equals("错误")){
                new ToastTool(this,"当前账号异常,请重新登录!");
            }
        }
        // initView must run before addView, because addView reads titleBar's layout params and
        // titleBar is only assigned in initView.
        initView();
        addView();
    }

    private void addView() {
        // The cast requires titleBar to sit in a LinearLayout; its top margin is set to the value
        // from r_l_config.getVersion(), and the other margins are set to zero.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www= r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);

        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(0xffffffff);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 10001 is the same code the back key and onBackPressed paths set.
                setResult(10001);
                finish();
            }
        });
        titleBar.setTitle("通药集采登录");
        titleBar.setTitleColor(0xffffffff);
    }

    private void initView() {
        textview_wjmm= (TextView) findViewById(R.id.textview_wjmm);
        textview_wjmm.setOnClickListener(this);
        textview_zc= (TextView) findViewById(R.id.textview_zc);
        textview_zc.setOnClickListener(this);

        edit_username= (EditText) findViewById(R.id.edit_username);
        edit_password= (EditText) findViewById(R.id.edit_password);

        but_login= (ActionProcessButton) findViewById(R.id.but_login);
        but_login.setOnClickListener(this);

        titleBar= (TitleBar) findViewById(R.id.titleBar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.but_login:
                // Both fields are trimmed, so input of only spaces counts as empty and shows the
                // matching prompt; the account is checked before the password.
                String user=edit_username.getText().toString().trim();
                String pass=edit_password.getText().toString().trim();
                if(user.length()>0&&user!=null){
                    if(pass.length()>0&&user!=null){
                        // Progress 10 and a disabled button block repeat submits while the request
                        // is in flight; the callback's failure branches reset progress to 0 and
                        // re-enable the button, while its success branches finish the activity
                        // instead.
                        but_login.setProgress(10);
                        but_login.setEnabled(false);
                        Login(user,pass);
                    }else{
                        new ToastTool(LoginActivity.this,"请输入您的密码");
                    }
                }else{
                    new ToastTool(LoginActivity.this,"请输入您的账号");
                }
                break;
            case R.id.textview_zc:
                // The register link opens RegistrationActivity without finishing this screen, so
                // backing out of it lands here again.
                startActivity(new Intent(this,RegistrationActivity.class));
                break;
            case R.id.textview_wjmm:
                new ToastTool(LoginActivity.this,"请联系系统管理员！");
                break;
        }
    }

    /*
     * 登陆功能
     */
    private void Login(String user,String pass) {
        // The account and password go through OkHttpClientManager.postAsyn as loginName and
        // passWord; the callback below runs later, so Login returns before any result arrives.
        String url= AppConfig.HTTP_URL+"/user/login";
        System.out.println("登录反馈请求地址"+url);
        OkHttpClientManager.Param[]Params={
                new OkHttpClientManager.Param("loginName",user),
                new OkHttpClientManager.Param("passWord",pass)
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if(request.toString().length()>1){
                    but_login.setProgress(0);
                    but_login.setEnabled(true);
                    new ToastTool(LoginActivity.this, "登录失败,当前网络链接出现问题！");
                }
            }

            @Override
            public void onResponse(String response) {
                System.out.println("登录成功的反馈" + response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Only a code of exactly the string 1 counts as success; any other code
                    // re-enables the button and toasts the server's message field.
                    String code=jsonObject.getString("code");
                    if(code.equals("1")){
                        JSONObject data=jsonObject.getJSONObject("data");
                        // getString throws JSONException when a key is missing, so a success reply
                        // lacking any of these four fields falls to the catch block, which only
                        // resets the button.
                        String vipTypeFID=data.getString("vipTypeFID");
                        String vipTypeSID=data.getString("vipTypeSID");
                        String isBindMedicineCompany=data.getString("isBindMedicineCompany");
                        String loginName=data.getString("loginName");
                        if(vipTypeFID.equals("-1")&&vipTypeSID.equals("-1")){
                            // parseJsonObject1 is given the inner data object, so the list comes
                            // from an array at data.data; the list is cast to Serializable to fit
                            // in the extra.
                            data1 =parseJsonObject1(data,RegistrationActivityBean.class);
                            Intent intent=new Intent();
                            intent.putExtra("loginName",loginName);
                            intent.putExtra("bean", (Serializable) data1);
                            intent.setClass(LoginActivity.this,RegistrationActivity1.class);
                            startActivity(intent);
                            finish();
                        }else{
                            // Type pairs 1/0, 2/0, 3/0 and 4/0 all take the same route, sending
                            // loginName and both type codes to TjzzActivity without saving
                            // anything locally.
                            if(vipTypeFID.equals("1")&&vipTypeSID.equals("0")){
                                Intent intent=new Intent();
                                intent.putExtra("loginName",loginName);
                                intent.putExtra("vipTypeFID",vipTypeFID);
                                intent.putExtra("vipTypeSID",vipTypeSID);
                                intent.setClass(LoginActivity.this, TjzzActivity.class);
                                startActivity(intent);
                                finish();
                            }else if(vipTypeFID.equals("2")&&vipTypeSID.equals("0")){
                                Intent intent=new Intent();
                                intent.putExtra("loginName",loginName);
                                intent.putExtra("vipTypeFID",vipTypeFID);
                                intent.putExtra("vipTypeSID",vipTypeSID);
                                intent.setClass(LoginActivity.this, TjzzActivity.class);
                                startActivity(intent);
                                finish();
                            }else if(vipTypeFID.equals("3")&&vipTypeSID.equals("0")){
                                Intent intent=new Intent();
                                intent.putExtra("loginName",loginName);
                                intent.putExtra("vipTypeFID",vipTypeFID);
                                intent.putExtra("vipTypeSID",vipTypeSID);
                                intent.setClass(LoginActivity.this, TjzzActivity.class);
                                startActivity(intent);
                                finish();
                            }else if(vipTypeFID.equals("4")&&vipTypeSID.equals("0")){
                                Intent intent=new Intent();
                                intent.putExtra("loginName",loginName);
                                intent.putExtra("vipTypeFID",vipTypeFID);
                                intent.putExtra("vipTypeSID",vipTypeSID);
                                intent.setClass(LoginActivity.this, TjzzActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            else{
                                // These keys are read only on this branch, so a missing id,
                                // userId, vipName, address or isExistsChild throws before anything
                                // is stored and ends in the catch block.
                                String id=data.getString("id");
                                String userId=data.getString("userId");
                                String vipName=data.getString("vipName");
                                String address=data.getString("address");
                                String isExistsChild=data.getString("isExistsChild");
                                //用户信息放进sharedpreferences文件中
                                SharedPreferences.Editor editor= MyApplication.sharedPreferences.edit();
                                editor.putString("loginKey","已登录");//登陆状态保存
                                editor.putString("id",id);//用户的id
                                editor.putString("userId",userId);//用户编号
                                editor.putString("loginName",loginName);//用户名
                                editor.putString("vipName",vipName);//用户单位名称
                                editor.putString("vipTypeFID",vipTypeFID);//用户单位类型id
                                editor.putString("vipTypeSID",vipTypeSID);//用户单位类型子id
                                editor.putString("address",address);//地址
                                editor.putString("passWord",pass);//密码
                                editor.putString("isBindMedicineCompany",isBindMedicineCompany);
                                // geren starts with the non-personal label and is overwritten with
                                // the personal label only for type 2 with sub-type 3, 4 or 5 when
                                // isBindMedicineCompany is 0; for example 2/4 with 0 becomes
                                // personal, while 2/4 with 1 stays non-personal.
                                editor.putString("geren","非个人用户");
                                editor.putString("isExistsChild",isExistsChild);
                                 if(vipTypeFID.equals("2")&&vipTypeSID.equals("3")){
                                    if(isBindMedicineCompany.equals("0")){
                                        editor.putString("geren", "个人用户");
                                    }
                                }
                                if(vipTypeFID.equals("2")&&vipTypeSID.equals("4")){
                                    if(isBindMedicineCompany.equals("0")){
                                        editor.putString("geren", "个人用户");
                                    }
                                }
                                if(vipTypeFID.equals("2")&&vipTypeSID.equals("5")){
                                    if(isBindMedicineCompany.equals("0")){
                                        editor.putString("geren", "个人用户");
                                    }
                                }
                                // FID 3 is checked first, then the three type-2 sub-types; any
                                // other pair, such as 2/6 or 1/2, falls back to the same retail
                                // label as FID 3. For example, 2/5 gives the county-level label.
                                if(vipTypeFID.equals("3")){
                                    editor.putString("userRole","零售企业");
                                }else if(vipTypeFID.equals("2")&&vipTypeSID.equals("3")){
                                    editor.putString("userRole","省级");
                                }else if(vipTypeFID.equals("2")&&vipTypeSID.equals("4")){
                                    editor.putString("userRole","地级");
                                }else if(vipTypeFID.equals("2")&&vipTypeSID.equals("5")){
                                    editor.putString("userRole","县级");
                                }else{
                                    editor.putString("userRole","零售企业");
                                }
                                // A second key, password in lower case, stores the field text
                                // again; commit writes synchronously, so every value is saved
                                // before MainActivity starts.
                                editor.putString("password",edit_password.getText().toString().trim());
                                editor.commit();
                                Intent intent=new Intent();
                                intent.putExtra("xz",xz);
                                intent.setClass(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }else{
                        but_login.setProgress(0);
                        but_login.setEnabled(true);
                        String message=jsonObject.getString("message");
                        new ToastTool(LoginActivity.this, message);
                         }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        but_login.setProgress(0);
                        but_login.setEnabled(true);
                    }
            }
        }, Params);
    }
    /**
     * Returns null for a null object; otherwise reads the array under the key data of the given
     * object and lets fastjson map each element to clazz. A missing or non-array data key throws
     * JSONException to the caller.
     */
    public <T>List<T> parseJsonObject1(JSONObject response,Class<T> clazz) throws JSONException {
        List<T>list;
        if(response==null){
            list=null;
        }else{
               JSONArray jsonArray=  response.getJSONArray("data");
            list= JSON.parseArray(jsonArray.toString(),clazz);
        }
        return list;
    }

    /**
     * 点击回退按钮的操作
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses result code 10001, matching the title bar arrow and the back key path.
        setResult(10001);
        finish();
    }
    /*
     * 获取设备KeyDown
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here without calling super: it sets result 10001, finishes and
        // returns false; every other key goes to the default handling, and its result is returned.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击回退
            setResult(10001);
            finish();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }
}
