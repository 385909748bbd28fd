/*
 * Shows one channel purchase order that is waiting for approval, and lets the user approve it.
 * onCreate reads the order id from the intent, finds the views, sets up the title bar and then
 * fetches the detail. A successful reply replaces the shared data list, and its first entry fills
 * the six text views. The title bar's detail action hands that same list to SpqdCgddMxActivity.
 * The button posts the approval for the same id and closes the screen once the server answers with
 * code "1".
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.spqdcgdddetailsactivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批渠道采购订单详情
 */

public class SpqdCgddDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd;
    /**
     * Starts as an empty list, so a detail action tapped before the fetch reply arrives sends an
     * empty list; afterwards it holds the parsed reply, of which this screen shows only entry 0.
     */
    private List<spqdcgdddetailsactivityBean> data = new ArrayList<>();
    /**
     * Order id from the "id" extra; both request URLs embed it as a path segment, so it must be
     * set before addHttpData runs.
     */
    private String id;
    private TextView textview1;
    private TextView textview2;
    private TextView textview3;
    private TextView textview4;
    private TextView textview5;
    private TextView textview6;
    private Button button_qrbg;
    /**
     * Dialog opened when the approval button is tapped; postHttp_qrsp dismisses it on a network
     * error and on any parsed reply, but a JSON parse error leaves it open.
     */
    DialogPopup8 popup0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spqdcgdddetailsactivity);
        //接数据
        id = getIntent().getStringExtra("id");
        System.out.println("id等于" + id);
        //初始化确定驳回（是否通过）
        popup0 = new DialogPopup8(SpqdCgddDetailsActivity.this);
        // Order matters: initView must find titleBar and the text views before addView uses them
        // and before the fetch callback writes into them.
        initView();
        addView();
        addHttpData();
    }

    /**
     * 点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_qrbg:
                //（是否通过）
                popup0.showPopupWindow();
                // The approval request is sent in the same tap that shows the dialog.
                postHttp_qrsp();
                break;
        }
    }

    private void initView() {
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);
        textview4 = (TextView) findViewById(R.id.textview4);
        textview5 = (TextView) findViewById(R.id.textview5);
        textview6 = (TextView) findViewById(R.id.textview6);
        button_qrbg = (Button) findViewById(R.id.button_qrbg);
        button_qrbg.setOnClickListener(this);
    }

    private void addView() {
        // 设置距离上方手机状态栏的距离
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("审批渠道采购订单详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.addAction(new TitleBar.TextAction("明细") {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent();
                // Sends whatever list data holds at tap time; the cast throws ClassCastException
                // if that list's runtime type is not Serializable.
                intent.putExtra("bean", (Serializable) data);
                intent.setClass(SpqdCgddDetailsActivity.this, SpqdCgddMxActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 获取数据
     */
    private void addHttpData() {
        String userid = r_l_config.getUserID();
        // For user "u1" and id "42" this gives HTTP_URL +
        // "/ControlMagage/u1/42/GetVerifyChannelOrderDetail".
        String url = AppConfig.HTTP_URL + "/ControlMagage/" + userid + "/" + id + "/GetVerifyChannelOrderDetail";
        System.out.println("啊地址" + url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                System.out.println("审批渠道采购订单详情反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both "code" and "message" are read before code is checked, so a reply
                    // missing either key throws JSONException and the screen is never filled.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        // parseJsonObject is inherited; its result replaces the list that the
                        // detail action later sends.
                        data = parseJsonObject(jsonObject, spqdcgdddetailsactivityBean.class);
                        // This is hidden on a successful reply and on a failure code. After a
                        // parse error or onError, it stays visible.
                        relativelayout_jd.setVisibility(View.GONE);
                        // Guards get(0) against a success reply that parses to no entries; the
                        // text views then keep their layout text.
                        if (data.size() > 0) {
                            textview1.setText(data.get(0).getShzt());
                            textview2.setText(data.get(0).getNumber());
                            textview3.setText(data.get(0).getCreatedate());
                            // The amount string is parsed and shown with two decimals, e.g. "12.5"
                            // becomes "¥12.50"; a non-numeric value throws NumberFormatException,
                            // which the JSONException handler does not catch.
                            textview4.setText("¥" + String.format("%.2f", Double.valueOf(data.get(0).getYfje())));
                            textview5.setText(data.get(0).getSellname());
                            textview6.setText(data.get(0).getBuyname());
                        }
                    } else {
                        relativelayout_jd.setVisibility(View.GONE);
                        new ToastTool(SpqdCgddDetailsActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交确认审批
     */
    private void postHttp_qrsp() {
        String userid = r_l_config.getUserID();
        String url = AppConfig.HTTP_URL + "/ControlMagage/" + userid + "/" + id + "/UpdateVerifyChannelPurchaseOrder";
        // Empty parameter array: the POST carries no form fields, and the user id and order id
        // travel only in the URL.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                if (popup0.isShowing()) {
                    popup0.dismiss();
                }
                new ToastTool(SpqdCgddDetailsActivity.this, "网络请求失败");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("确认审批反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // As in the fetch, a reply without "code" or "message" throws here and skips
                    // every dismiss below.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Code "1" closes the screen without a toast; any other code keeps it open and
                    // shows the server's message.
                    if (code.equals("1")) {
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }

                        finish();

                    } else {
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(SpqdCgddDetailsActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }
}
