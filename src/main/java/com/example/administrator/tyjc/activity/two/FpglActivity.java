/*
 * Shows a menu screen with two tappable rows: one opens FpglListActivity and the other opens
 * FpzfglActivity. onCreate inflates the layout. It then calls initView, which finds the title bar
 * and rows and registers this activity as their click listener, and then addView, which styles the
 * title bar. addView must run after initView because it reads titleBar.
 */
package com.example.administrator.tyjc.activity.two;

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
 * The activity is its own click listener, so one onClick serves both rows and tells them apart by
 * view id.
 */
public class FpglActivity extends BaseActivity implements View.OnClickListener {
    private  TitleBar titleBar;
    private RelativeLayout relativelayout_1,relativelayout_3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpglactivity);
        initView();
        addView();
    }

    private void initView(){

        titleBar= (TitleBar) findViewById(R.id.titleBar);

        //发票管理
        relativelayout_1= (RelativeLayout) findViewById(R.id.relativelayout_1);
        //发票作废管理
        relativelayout_3= (RelativeLayout) findViewById(R.id.relativelayout_3);

        relativelayout_1.setOnClickListener(this);
        relativelayout_3.setOnClickListener(this);
    }
    private void addView(){
        // The cast requires the title bar to sit directly inside a LinearLayout. Its top margin is
        // set to the value returned by r_l_config.getVersion().
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www= r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("发票管理");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left title bar button closes this screen and returns to the previous one.
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Any id other than the two rows falls through to default and does nothing.
        switch (view.getId()){
            case R.id.relativelayout_1:   //发票管理

                startActivity(new Intent(FpglActivity.this,FpglListActivity.class));

                break;
            case R.id.relativelayout_3:   //发票作废管理
                startActivity(new Intent(FpglActivity.this,FpzfglActivity.class));

                break;
            default:
                break;
        }


    }
}
