/*
 * Shows the purchase-permission menu under a title bar whose back arrow finishes the activity.
 * Tapping the pp row opens CgqxListActivity, and tapping the lt row does nothing.
 */
package com.example.administrator.tyjc.activity.four;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

/**
 * 品牌采购权限，厂家采购权限
 */

public class CgqxActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relativelayout_pp;
    private RelativeLayout relativelayout_lt;
    private TitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgqxactivity);
        // initView must run first, because addView uses the titleBar it finds.
        initView();
        addView();
    }

    private void initView() {
        relativelayout_pp = (RelativeLayout) findViewById(R.id.relativelayout_pp);
        relativelayout_lt = (RelativeLayout) findViewById(R.id.relativelayout_lt);
        relativelayout_pp.setOnClickListener(this);
        relativelayout_lt.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    private void addView() {
        // The cast requires titleBar to sit directly in a LinearLayout, since other parents'
        // params would throw ClassCastException. The top margin is whatever r_l_config.getVersion
        // returns, in pixels.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams(); //取控件titleBar当前的布局参数
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);// 设置Margins
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });//返回点击事件
        titleBar.setTitle("采购权限");
        titleBar.setTitleColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the two rows registered in initView reach this method.
        switch (v.getId()) {
            case R.id.relativelayout_pp:
                startActivity(new Intent(CgqxActivity.this,CgqxListActivity.class));
                break;
            // Clicks on the lt row are received but start nothing.
            case R.id.relativelayout_lt:

                break;
        }
    }
}
