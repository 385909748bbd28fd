/*
 * Invoice-management menu screen: three tappable rows, each of which opens one query screen.
 * onCreate binds the rows, registers the activity as their shared click listener, and then styles
 * the title bar.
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
 * 发票管理
 */

public class InvoiceManagementActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private RelativeLayout relativelayout_1,relativelayout_2,relativelayout_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicemanagementactivity);
        initView();
        addView();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_1 = (RelativeLayout) findViewById(R.id.relativelayout_1);
        relativelayout_2 = (RelativeLayout) findViewById(R.id.relativelayout_2);
        relativelayout_3 = (RelativeLayout) findViewById(R.id.relativelayout_3);
        // All three rows share this activity's onClick, which tells them apart by view id.
        relativelayout_1.setOnClickListener(this);
        relativelayout_2.setOnClickListener(this);
        relativelayout_3.setOnClickListener(this);
    }

    /**
     * 标题栏
     */
    private void addView() {
        // The cast requires the title bar to sit inside a LinearLayout; the top margin comes from
        // r_l_config.getVersion().
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("发票管理");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title bar's back control closes this screen and returns to the previous one
                // on the back stack.
                finish();
            }

        });
    }

    @Override
    public void onClick(View view) {
        // Row 1 opens InvoiceManagementQuery1Activity, row 2 opens Query2 and row 3 opens Query3;
        // an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.relativelayout_1: //未申请发票查询
                startActivity(new Intent(InvoiceManagementActivity.this, InvoiceManagementQuery1Activity.class));
                break;
            case R.id.relativelayout_2: //已申请发票查询
                startActivity(new Intent(InvoiceManagementActivity.this, InvoiceManagementQuery2Activity.class));
                break;
            case R.id.relativelayout_3: // 已开发票明细查询
                startActivity(new Intent(InvoiceManagementActivity.this, InvoiceManagementQuery3Activity.class));
                break;
        }
    }
}
