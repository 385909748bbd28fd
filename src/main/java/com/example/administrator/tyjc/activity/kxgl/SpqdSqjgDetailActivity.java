/*
 * Shows one channel authorization price record passed in through the Intent and lets the user
 * approve it with a single POST. onCreate reads the SpqdSqjgActivityBean from the "bean" extra,
 * looks up the views, sets up the title bar and then copies the bean's fields into the text views,
 * so the bean must be present before any view code runs. Pressing button_sz shows the DialogPopup8
 * and calls QrspPost, whose callbacks close the popup again. A reply with code "1" closes the
 * screen, and any other reply shows a toast.
 */
package com.example.administrator.tyjc.activity.kxgl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.SpqdSqjgActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：审批渠道授权价格详情
 */

public class SpqdSqjgDetailActivity extends BaseActivity implements View.OnClickListener {


    private TitleBar titleBar;
    /**
     * Record shown on this screen. It is set once in onCreate from the "bean" extra, and QrspPost
     * reads it again for its id.
     */
    SpqdSqjgActivityBean mSpqdSqjgActivityBean;
    private DialogPopup8 popup0;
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
    private Button button_sz;
    String qdid;
    String text4;
    String text6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spqdsqjgdetailactivity);
        // Created before the views so that onClick and both QrspPost callbacks work on this one
        // popup instance.
        popup0 = new DialogPopup8(this);
        mSpqdSqjgActivityBean = (SpqdSqjgActivityBean) getIntent().getSerializableExtra("bean");
        System.out.println("价格的详情" + mSpqdSqjgActivityBean);
        // initView must run first, because addView and addHttpView use titleBar and the text views
        // it looks up, which would still be null before it.
        initView();
        addView();
        addHttpView();
    }

    /**
     * Fills the views only from the bean already in memory; no request is made here.
     */
    private void addHttpView() {

        textview1.setText(mSpqdSqjgActivityBean.getG_KXState());
        textview2.setText("没找到这个字段记得提Bug");
        // Joins the three region names with dashes, e.g. province A, city B and county C give
        // "A-B-C"; a null name appears as the text "null".
        textview3.setText(mSpqdSqjgActivityBean.getS_ProvinceName() + "-" + mSpqdSqjgActivityBean.getS_CityName() + "-" + mSpqdSqjgActivityBean.getS_CountyName());
        textview4.setText(mSpqdSqjgActivityBean.getS_VipName());
        textview5.setText(mSpqdSqjgActivityBean.getG_VipName());
        textview6.setText(mSpqdSqjgActivityBean.getSpbh());
        textview7.setText(mSpqdSqjgActivityBean.getCymc());
        textview8.setText(mSpqdSqjgActivityBean.getSpgg());
        textview9.setText(mSpqdSqjgActivityBean.getScqy());
        // Appending "" turns the price into a String before it is passed to setText.
        textview10.setText(mSpqdSqjgActivityBean.getG_KX_JS_Price() + "");
    }

    private void addView() {
        // The cast needs the title bar's parent to be a LinearLayout; the value from
        // r_l_config.getVersion() becomes its top margin in pixels.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getVersion();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);

        titleBar.setTitle("审批渠道授权价格详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);

        // The back arrow only finishes this activity, returning to the screen that opened it.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        button_sz = (Button) findViewById(R.id.button_sz);
        // This activity is the click listener, and onClick picks the action by view id.
        button_sz.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);
        textview4 = (TextView) findViewById(R.id.textview4);
        textview5 = (TextView) findViewById(R.id.textview5);
        textview6 = (TextView) findViewById(R.id.textview6);
        textview7 = (TextView) findViewById(R.id.textview7);
        textview8 = (TextView) findViewById(R.id.textview8);
        textview9 = (TextView) findViewById(R.id.textview9);
        textview10 = (TextView) findViewById(R.id.textview10);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_sz:
                // The popup is shown before the request starts. The request callbacks close it,
                // whether the request succeeds, fails or returns an unreadable reply.
                popup0.showPopupWindow();
                QrspPost();
                break;
            default:
                break;
        }
    }

    private void QrspPost() {
        String userid = r_l_config.getUserID();
        String id = mSpqdSqjgActivityBean.getId();
        // Both ids go into the path, e.g. user 7 and record 42 give HTTP_URL +
        // "/ControlMagage/7/42/AgreeVerifyChannelPrice".
        String url = AppConfig.HTTP_URL + "/ControlMagage/" + userid + "/" + id + "/AgreeVerifyChannelPrice";
        // An empty parameter array, so the POST carries no form fields and all data travels in the
        // URL.
        OkHttpClientManager.Param[] Params = {};

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1" + request);
                if (popup0.isShowing()) {
                    popup0.dismiss();
                }
                new ToastTool(SpqdSqjgDetailActivity.this, "请求失败");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("确认审批价格反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "code" or "message" is absent. The catch
                    // below closes the popup and tells the user.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Code "1" means accepted: the popup is closed and finish() leaves the screen.
                    // Any other code keeps the screen open and shows the server's message.
                    if (code.equals("1")) {
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        finish();
                    } else {
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(SpqdSqjgDetailActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (popup0.isShowing()) {
                        popup0.dismiss();
                    }
                    new ToastTool(SpqdSqjgDetailActivity.this, "请求失败");
                }
            }
        }, Params);
    }
}
