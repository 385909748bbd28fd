/*
 * Form that creates a terminal record from a typed name and login account plus a chosen type and
 * sub-type. onCreate starts GetSdx, which copies the user's province, city and county fields from
 * the user-info response into fields. The radio listeners keep vipTypeFID, vipTypeFName and
 * vipTypeJYFW in step with the current selection. Submitting checks both text fields, shows popup0
 * and calls PostHttp, which posts everything. On success the activity finishes; on any failure the
 * popup is dismissed and a toast appears.
 */
package com.example.administrator.tyjc.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.OkHttpClientManager.Param;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class XjzdActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    private RadioGroup radiogroup_qylx,radiogroup_lsqy,radiogroup_yljg;
    private RadioButton radioButton_lsqy_dtyd,radioButton_yljg_yy;
    private Button button_sqzd;
    private EditText edit_qymc,edit_dlzh;
    private DialogPopup8 popup0;

    /**
     * These defaults equal the values the type listener assigns for its first case, so a submit
     * with no radio changes still sends a full type.
     */
    private String vipTypeFID = "3";
    private String vipTypeFName = "零售企业";
    private String vipTypeJYFW = "7";
    /**
     * Only GetSdx fills these, and only on a code "1" reply. Until then, or after a failure, they
     * are posted as empty strings.
     */
    private String porvinceID = "";
    private String provinceName = "";
    private String cityID = "";
    private String cityName = "";
    private String countyID = "";
    private String countyName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xjzdactivity);
        // Created before the views are wired because onClick and every PostHttp callback use it.
        popup0 = new DialogPopup8(XjzdActivity.this);
        initView();
        addView();
        // The request runs asynchronously, so a quick submit can post before the region fields are
        // filled.
        GetSdx();
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("新建终端");
        titleBar.setTitleColor(Color.WHITE);//设置Title文字颜色
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XjzdActivity.this.finish();
            }
        });

        // Switching type checks the first button of the matching sub-group, takes its scope and
        // shows only that group. Later picks in the sub-group set vipTypeJYFW through its own
        // listener.
        radiogroup_qylx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.radioButton_qylx_lsqy:
                        // A sub-group listener only fires when the checked button changes. If this
                        // button was already checked nothing fires, so vipTypeJYFW is also
                        // assigned directly below.
                        radioButton_lsqy_dtyd.setChecked(true);
                        vipTypeJYFW = "7";
                        vipTypeFID = "3";
                        vipTypeFName = "零售企业";
                        radiogroup_lsqy.setVisibility(View.VISIBLE);
                        radiogroup_yljg.setVisibility(View.GONE);
                        break;
                    case R.id.radioButton_qylx_yljg:
                        radioButton_yljg_yy.setChecked(true);
                        vipTypeJYFW = "10";
                        vipTypeFID = "4";
                        vipTypeFName = "医疗机构";
                        radiogroup_lsqy.setVisibility(View.GONE);
                        radiogroup_yljg.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // The sub-group listeners change only the scope code; the type id and name stay as the
        // type group set them.
        radiogroup_lsqy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.radioButton_lsqy_dtyd:
                        vipTypeJYFW = "7";
                        break;
                    case R.id.radioButton_lsqy_lsyd:
                        vipTypeJYFW = "8";
                        break;
                }
            }
        });
        radiogroup_yljg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // For example, choosing the second type and then its third option makes PostHttp
                // send vipTypeJYFW as "[12]".
                switch (checkedId){
                    case R.id.radioButton_yljg_yy:
                        vipTypeJYFW = "10";
                        break;
                    case R.id.radioButton_yljg_wsy:
                        vipTypeJYFW = "11";
                        break;
                    case R.id.radioButton_yljg_zs:
                        vipTypeJYFW = "12";
                        break;
                }
            }
        });
    }

    private void initView(){
        edit_dlzh = (EditText)findViewById(R.id.edit_dlzh);
        radioButton_lsqy_dtyd = (RadioButton)findViewById(R.id.radioButton_lsqy_dtyd);
        radioButton_yljg_yy = (RadioButton)findViewById(R.id.radioButton_yljg_yy);
        titleBar = (TitleBar)findViewById(R.id.titleBar);
        radiogroup_qylx = (RadioGroup)findViewById(R.id.radiogroup_qylx);
        radiogroup_lsqy = (RadioGroup)findViewById(R.id.radiogroup_lsqy);
        radiogroup_yljg = (RadioGroup)findViewById(R.id.radiogroup_yljg);
        button_sqzd = (Button)findViewById(R.id.button_sqzd);
        button_sqzd.setOnClickListener(this);
        edit_qymc = (EditText)findViewById(R.id.edit_qymc);
    }

    private void GetSdx(){
        // With no stored userId the URL becomes HTTP_URL + "/user//UserInfo".
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL+"/user/" + userId+"/UserInfo";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                System.out.println("省地县反馈"+response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("1")){
                        // The six keys are read in order. A missing key throws partway through,
                        // keeping the values already assigned and leaving the rest unchanged.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        porvinceID = jsonObject1.getString("porvinceID");
                        provinceName = jsonObject1.getString("provinceName");
                        cityID = jsonObject1.getString("cityID");
                        cityName = jsonObject1.getString("cityName");
                        countyID = jsonObject1.getString("countyID");
                        countyName = jsonObject1.getString("countyName");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void PostHttp(String vipName){
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL+"/ShopCart/PostQUDAOTerminal";
        // Each value is taken when this method runs, so the latest radio choices and the fetched
        // region fields are what get sent.
        Param Params[] = {
                new Param("userid", userId),
                new Param("vipName", vipName),
                new Param("vipTypeFID", vipTypeFID),
                new Param("vipTypeFName", vipTypeFName),
                new Param("vipTypeJYFW", "["+vipTypeJYFW+"]"),
                new Param("porvinceID", porvinceID),
                new Param("provinceName", provinceName),
                new Param("cityID", cityID),
                new Param("cityName", cityName),
                new Param("countyID", countyID),
                new Param("countyName", countyName),
                new Param("loginName",edit_dlzh.getText().toString().trim())
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // This path and both response paths dismiss the popup that onClick showed before
                // calling this method.
                if (popup0.isShowing()){
                    popup0.dismiss();
                }
                new ToastTool(XjzdActivity.this,"创建终端失败，请重试");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("创建终端反馈"+response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Here the popup is dismissed once both code and message have been read.
                    // onError and a JSONException dismiss it too.
                    if (popup0.isShowing()){
                        popup0.dismiss();
                    }
                    // Success closes the form without a toast; any other code shows the server's
                    // message and leaves the form open.
                    if (code.equals("1")){
                        finish();
                    }else {
                        new ToastTool(XjzdActivity.this,message);
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing code or message key ends up here and is
                    // treated like a network failure.
                    e.printStackTrace();
                    if (popup0.isShowing()){
                        popup0.dismiss();
                    }
                    new ToastTool(XjzdActivity.this,"创建终端失败，请重试");
                }
            }
        },Params);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_sqzd:
                // The name is checked before the account, so only the first missing field is
                // reported. The popup is shown only once both are non-blank.
                if (edit_qymc.getText().toString().trim().length() > 0) {
                    if (edit_dlzh.getText().toString().trim().length() > 0) {
                        popup0.showPopupWindow();
                        PostHttp(edit_qymc.getText().toString().trim());
                    }else {
                        new ToastTool(XjzdActivity.this,"请输入账号名称");
                    }
                }else {
                    new ToastTool(XjzdActivity.this,"请输入企业名称");
                }
                break;
        }
    }
}
