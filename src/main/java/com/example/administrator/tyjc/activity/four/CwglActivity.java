/*
 * Shows the finance-management menu: a title bar whose back arrow finishes the screen, plus three
 * rows. The first row opens CwglCgyfkActivity, the second opens InvoiceManagementActivity, and the
 * third does nothing when tapped.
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
 * 财务管理页面
 */

public class CwglActivity extends BaseActivity implements View.OnClickListener {



    private TitleBar titleBar;
    private RelativeLayout relativelayout_1;
    private RelativeLayout relativelayout_2;
    private RelativeLayout relativelayout_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cwglactivity);
        initView();
        // addView depends on initView having found titleBar first.
        addView();
    }

    private void initView() {

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_1 = (RelativeLayout) findViewById(R.id.relativelayout_1);
        relativelayout_2 = (RelativeLayout) findViewById(R.id.relativelayout_2);
        relativelayout_3 = (RelativeLayout) findViewById(R.id.relativelayout_3);
        relativelayout_1.setOnClickListener(this);
        relativelayout_2.setOnClickListener(this);
        relativelayout_3.setOnClickListener(this);
    }

    private void addView() {
        // The cast only works while titleBar's parent is a LinearLayout. The top margin comes from
        // r_l_config.getVersion, in pixels, and the other three margins stay 0.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams(); //取控件titleBar当前的布局参数
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);// 设置Margins
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("财务管理");
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setTitleColor(Color.WHITE);
        // The left arrow ends this activity, so the user returns to the screen that launched it.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three rows registered in initView are routed here; unknown ids fall through
        // without any action.
        switch (v.getId()){
            case R.id.relativelayout_1:
                startActivity(new Intent(CwglActivity.this,CwglCgyfkActivity.class));
                break;
            case R.id.relativelayout_2:
                startActivity(new Intent(CwglActivity.this,InvoiceManagementActivity.class));
                break;
            // The third row is registered for clicks, but its case starts nothing.
            case R.id.relativelayout_3:
                break;

        }
    }
}
