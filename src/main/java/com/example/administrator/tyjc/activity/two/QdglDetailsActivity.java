/*
 * Loads one channel's details using the loginName passed in the starting Intent, shows them, and
 * lets the user open the edit screen or switch the channel between enabled and disabled. onCreate
 * fetches the details once, and the response callback copies the fields of the first array element
 * into the activity's String fields. Those fields are shared state: onClick forwards most of them
 * to QdglUpdateActivity, and HttpPost_ty builds its URL from kxgxid. The toggle button's own text
 * stands for the current state; onClick reads it to choose the flag, and a successful POST
 * rewrites it.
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

/**
 * Implements OnClickListener itself so both buttons share one onClick, dispatched by view id.
 */
public class QdglDetailsActivity extends BaseActivity implements View.OnClickListener
{
    private TitleBar titleBar;
    private TextView textview1,textview2,textview3,textview4,textview5,textview6,
            textview7,textview8,textview9;
    private Button button_bj,button_ty;
    private RelativeLayout relativelayout_jd;
    /**
     * Filled only by a detail response with code "1" and a non-empty data array. Until then each
     * field is null, and that null is what the edit Intent and the toggle URL would carry.
     */
    private String id,provinceName,cityName,countyName,loginName,vipName,cardNumber,tel,
    registerTime,updateTime,linkPersonName,provinceID,cityID,countyID,vipTypeSID,vipTypeSName,
    kxgxid,Buttonflag;
    /**
     * Popup shown while the enable/disable POST runs. It is created once in onCreate and dismissed
     * by HttpPost_ty's callbacks.
     */
    DialogPopup8 popup0;
    /**
     * Unlike the list screen, the details are requested only from onCreate, so returning from the
     * edit screen does not reload them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qdgldetailsactivity);
        popup0=new DialogPopup8(this);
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
        button_bj=(Button)findViewById(R.id.button_bj);
        button_bj.setOnClickListener(this);
        button_ty=(Button)findViewById(R.id.button_ty);
        button_ty.setOnClickListener(this);
    }
    private void addView()
    {
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)titleBar.getLayoutParams();
        int version=r_l_config.getVersion();
        lp.setMargins(0,version,0,0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("渠道管理详情");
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
        String userid=r_l_config.getUserID();
        Intent intent=getIntent();
        // loginName is put here by the list screen's item click, and its value is joined into the
        // path as it stands.
        String loginName1=intent.getStringExtra("loginName");
        String url= AppConfig.HTTP_URL+"/ControlMagage/"+userid+"/"+loginName1+"/OnChannelDetail";
        System.out.println("地址等于"+url);
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                relativelayout_jd.setVisibility(View.GONE);
                new ToastTool(QdglDetailsActivity.this, "网络请求失败");
            }
            @Override
            public void onResponse(String result) {
                System.out.println("渠道管理详情反馈"+result);
                try {
                    JSONObject json=new JSONObject(result);
                    String code=json.getString("code");
                    String message=json.getString("message");
                    if(code.equals("1"))
                    {
                        // getJSONArray throws JSONException if "data" is missing or is not an
                        // array. The exception is printed and the loading view stays shown.
                        JSONArray jsonarray=json.getJSONArray("data");
                        // Only the first element is used; an empty array leaves every field null
                        // and only hides the loading view.
                        if(jsonarray.length()>0)
                        {
                            JSONObject item=jsonarray.getJSONObject(0);
                             // Every key must be present. A missing key throws JSONException
                             // before any TextView is set, and the fields already read keep their
                             // new values.
                             id=item.getString("id");
                             provinceName=item.getString("provinceName");
                             cityName=item.getString("cityName");
                             countyName=item.getString("countyName");
                             loginName=item.getString("loginName");
                             vipName=item.getString("vipName");
                             cardNumber=item.getString("cardNumber");
                             tel=item.getString("tel");
                             registerTime=item.getString("registerTime");
                             updateTime=item.getString("updateTime");
                             linkPersonName=item.getString("linkPersonName");
                             provinceID=item.getString("provinceID");
                             cityID=item.getString("cityID");
                             countyID=item.getString("countyID");
                             vipTypeSID=item.getString("vipTypeSID");
                             vipTypeSName=item.getString("vipTypeSName");
                             kxgxid=item.getString("kxgxid");
                             Buttonflag=item.getString("flag");
                            // Nine fields are displayed. id, linkPersonName, the three ID fields,
                            // the two vipType fields and kxgxid are kept only for the buttons.
                            textview1.setText(provinceName);
                            textview2.setText(cityName);
                            textview3.setText(countyName);
                            textview4.setText(loginName);
                            textview5.setText(vipName);
                            textview6.setText(cardNumber);
                            textview7.setText(tel);
                            textview8.setText(registerTime);
                            textview9.setText(updateTime);
                            // Only flag "1" changes the button, to 启用. For any other flag the
                            // button keeps the text and colour it has from the layout.
                            if(Buttonflag.equals("1"))
                            {
                                button_ty.setBackgroundColor(Color.parseColor("#1AAD19"));
                                button_ty.setText("启用");
                            }
                            relativelayout_jd.setVisibility(View.GONE);
                        }
                        else {
                            relativelayout_jd.setVisibility(View.GONE);
                        }
                    }
                    else {
                        relativelayout_jd.setVisibility(View.GONE);
                        new ToastTool(QdglDetailsActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch(view.getId())
        {
            case R.id.button_bj://编辑
                // Sixteen fields go to the edit screen under keys equal to their names; kxgxid and
                // the flag are not passed.
                Intent intent2=new Intent();
                intent2.putExtra("id",id);
                intent2.putExtra("provinceName",provinceName);
                intent2.putExtra("cityName",cityName);
                intent2.putExtra("countyName",countyName);
                intent2.putExtra("loginName",loginName);
                intent2.putExtra("vipName",vipName);
                intent2.putExtra("cardNumber",cardNumber);
                intent2.putExtra("tel",tel);
                intent2.putExtra("registerTime",registerTime);
                intent2.putExtra("updateTime",updateTime);
                intent2.putExtra("linkPersonName",linkPersonName);
                intent2.putExtra("provinceID",provinceID);
                intent2.putExtra("cityID",cityID);
                intent2.putExtra("countyID",countyID);
                intent2.putExtra("vipTypeSID",vipTypeSID);
                intent2.putExtra("vipTypeSName",vipTypeSName);
                intent2.setClass(QdglDetailsActivity.this,QdglUpdateActivity.class);
                startActivity(intent2);
            break;
            case R.id.button_ty://停用、启用
                // The popup is shown before the request is sent, and the callbacks in HttpPost_ty
                // dismiss it.
                if(popup0!=null)
                {
                    popup0.showPopupWindow();
                }
                // The current text selects the opposite flag: 停用 sends "1" and 启用 sends "0". With
                // 停用 showing, HttpPost_ty("1") succeeds and the button becomes 启用; pressing again
                // sends "0" and it returns to 停用. Text that matches neither sends nothing and
                // leaves the popup shown.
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
     * Posts the new flag for the channel identified by kxgxid. flag is final so the callback can
     * map it back to the button text.
     */
    private void HttpPost_ty(final String flag) {
        System.out.println("flag等于"+flag);
        String userid=r_l_config.getUserID();
        // Every value travels in the URL path: user id, kxgxid and flag.
        String url=AppConfig.HTTP_URL+"/ControlMagage/"+userid+"/"+kxgxid+"/"+flag+"/OnChannelFlag";
        OkHttpClientManager.Param[] Params;
        // The parameter array is empty, so the POST carries no form fields.
        Params=new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if(popup0!=null&&popup0.isShowing())
                {
                    popup0.dismiss();
                }
                new ToastTool(QdglDetailsActivity.this, "网络请求失败");
            }
            @Override
            public void onResponse(String response) {
                System.out.println("停用启用的反馈"+response);
                try {
                    JSONObject json=new JSONObject(response);
                    String code=json.getString("code");
                    String message=json.getString("message");
                    if(code.equals("1"))
                    {
                        // The popup is dismissed on both server outcomes and on onError, but not on
                        // a JSONException, where it stays shown.
                        if(popup0!=null&&popup0.isShowing())
                        {
                            popup0.dismiss();
                        }
                        // On success the button shows the state just set: "0" gives 停用 and "1"
                        // gives 启用. This matches the detail load, where flag "1" also shows 启用.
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
                    else {
                        if(popup0!=null&&popup0.isShowing())
                        {
                            popup0.dismiss();
                        }
                        new ToastTool(QdglDetailsActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }
}
