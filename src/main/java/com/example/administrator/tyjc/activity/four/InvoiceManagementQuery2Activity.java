/*
 * Query screen for invoices already applied for. It sets up a titled header with a back control,
 * and its single query button opens InvoiceManagementQueryDetailed2Activity.
 */
package com.example.administrator.tyjc.activity.four;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

/**
 * 已申请发票查询
 */

public class InvoiceManagementQuery2Activity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private Button button_cx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicemanagementquery2activity);
        initView();
        addView();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        button_cx = (Button) findViewById(R.id.button_cx);
        // The activity itself handles the click and dispatches on the button's id in onClick.
        button_cx.setOnClickListener(this);
    }

    /**
     * 标题栏
     */
    private void addView() {
        // The cast requires a LinearLayout parent, and the top margin comes from
        // r_l_config.getVersion().
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("已申请发票查询");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cx:
                // The detail screen is started without extras, so it receives no query input from
                // this screen.
                startActivity(new Intent(InvoiceManagementQuery2Activity.this, InvoiceManagementQueryDetailed2Activity.class));
                break;
        }
    }
}
