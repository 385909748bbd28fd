/*
 * Shows the details of one authorised purchase item. The title bar shows the "title" extra. A
 * single GET to GetAuthorizedModel, built from the saved userId and the "id" extra, then fills
 * eleven text views. KEYS and IDS are parallel arrays, so the JSON field KEYS[i] is written into
 * view IDS[i]. The loading overlay relativelayout_jd is hidden on success, on a non-"1" code and
 * on a JSON parse error. Request failures go to r_l_config.HandlingErrors instead.
 */
package com.example.administrator.tyjc.activity.four;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权采购商品详情：CgqxListActivity 传入授权单 id 和商品名 title
 */
public class CgqxListDetailsActivity extends BaseActivity {
    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd;
    /**
     * Both arrays hold eleven entries and must keep the same length and order. For example, index
     * 8 copies "kX_JS_Price" into wd_price.
     */
    private static final String[] KEYS = {"tymc", "spgg", "scqy", "pp", "jxmc", "pzwh", "dwmc", "dwsl", "kX_JS_Price", "seller", "spkc"};
    private static final int[] IDS = {R.id.wd_tymc, R.id.wd_spgg, R.id.wd_scqy, R.id.wd_pp, R.id.wd_jxmc, R.id.wd_pzwh,
            R.id.wd_dwmc, R.id.wd_dwsl, R.id.wd_price, R.id.wd_seller, R.id.wd_spkc};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_cgqxlistdetailsactivity);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        // This cast requires the title bar's parent in the layout to be a LinearLayout; any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        lp.setMargins(0, r_l_config.getVersion(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addHttp();
    }

    private void addHttp() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // The URL has the form HTTP_URL + "/user/{userId}/{id}/GetAuthorizedModel". Saved base
        // addresses have no trailing slash because MyApplication trims it. A missing userId yields
        // an empty segment, "/user//{id}/...".
        String url = AppConfig.HTTP_URL + "/user/" + userId + "/" + getIntent().getStringExtra("id") + "/GetAuthorizedModel";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, CgqxListDetailsActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("1")) {
                        // Only the first element of the data array is shown. An empty array throws
                        // a JSONException, which the catch below handles.
                        JSONObject data = jsonObject.getJSONArray("data").getJSONObject(0);
                        for (int i = 0; i < KEYS.length; i++) {
                            ((TextView) findViewById(IDS[i])).setText(data.optString(KEYS[i]));
                        }
                        relativelayout_jd.setVisibility(View.GONE);
                    } else {
                        relativelayout_jd.setVisibility(View.GONE);
                        new ToastTool(CgqxListDetailsActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    relativelayout_jd.setVisibility(View.GONE);
                    // Any malformed or incomplete response body ends here: the overlay is hidden
                    // and a generic data error message is shown.
                    new ToastTool(CgqxListDetailsActivity.this, "数据异常");
                }
            }
        });
    }
}
