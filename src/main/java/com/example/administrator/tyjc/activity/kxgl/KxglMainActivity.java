/*
 * Shows a menu of six tappable rows, each opening another screen, plus a title bar whose back
 * arrow closes this one. onCreate binds the views first and then styles the title bar, because
 * addView reads titleBar's layout params and would hit a null field if it ran before initView. The
 * activity is itself the click listener for all six rows, and onClick routes each tap by view id
 * to its target activity with a plain explicit Intent.
 */
package com.example.administrator.tyjc.activity.kxgl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.two.KxglActivity;
import com.example.administrator.tyjc.activity.two.SpqdCgddActivity;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

/**
 * 精准营销系统 营销管理模块  控销管理
 */
public class KxglMainActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    /**
     * Each of these six rows gets this activity as its click listener in initView, so every row
     * added here also needs a case in onClick.
     */
    RelativeLayout relativelayout_qdglsq, relativelayout_cgdd, rl1, rl2, rl3, rl4;//渠道管理授权  采购订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_kxglactivity);
        // initView must come first: addView dereferences titleBar, which is only assigned by
        // findViewById in initView.
        initView();
        addView();
    }

    private void addView() {
        // The cast assumes the title bar sits directly inside a LinearLayout in main_kxglactivity;
        // any other parent type would throw ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        // Only the top margin changes, and it is set to the value returned by
        // r_l_config.getVersion(); left, right and bottom are forced to zero.
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("控销管理");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KxglMainActivity.this.finish();
            }
        });
    }

    private void initView() {
        relativelayout_cgdd = (RelativeLayout) findViewById(R.id.relativelayout_cgdd);
        relativelayout_cgdd.setOnClickListener(this);

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        rl3 = (RelativeLayout) findViewById(R.id.rl3);
        rl4 = (RelativeLayout) findViewById(R.id.rl4);

        relativelayout_qdglsq = (RelativeLayout) findViewById(R.id.relativelayout_qdglsq);
        relativelayout_qdglsq.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // Ids with no matching case fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.rl1://渠道采购关系设置
                startActivity(new Intent(KxglMainActivity.this, QdcgGxszActivity.class));
                break;
            case R.id.relativelayout_qdglsq://渠道管理授权
                startActivity(new Intent(KxglMainActivity.this, KxglActivity.class));

                break;
            case R.id.rl2://渠道预约公示
                startActivity(new Intent(KxglMainActivity.this, SpqdyygsActivity.class));

                break;
            case R.id.rl3://授权价格设置
                startActivity(new Intent(KxglMainActivity.this, SpqdSqjgActivity.class));

                break;
            case R.id.relativelayout_cgdd://采购订单
                startActivity(new Intent(KxglMainActivity.this, SpqdCgddActivity.class));

                break;
            case R.id.rl4://控销渠道统计
                startActivity(new Intent(KxglMainActivity.this, KxqdTjActivity.class));
                break;
        }
    }
}
