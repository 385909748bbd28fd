/*
 * Presents the control-sales management menu as five tappable rows, each opening its own screen
 * through the shared onClick switch. onCreate looks up the views and registers this activity as
 * every row's listener. addView then configures the title bar and, depending on three values saved
 * in shared preferences, may hide the second row. The title bar's back arrow closes the screen.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.kxgl.SqmxActivity;
import com.example.administrator.tyjc.activity.kxgl.SqszActivity;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

/**
 * 控销管理Activity
 */
public class KxglActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private RelativeLayout relativelayout_1;
    private RelativeLayout relativelayout_2;
    private RelativeLayout relativelayout_3;
    private RelativeLayout relativelayout_4;
    private RelativeLayout relativelayout_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxglactivity);

        initView();

        // initView must come first because addView reads titleBar's layout params.
        addView();

    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_1 = (RelativeLayout) findViewById(R.id.relativelayout_1);
        relativelayout_2 = (RelativeLayout) findViewById(R.id.relativelayout_2);
        relativelayout_3 = (RelativeLayout) findViewById(R.id.relativelayout_3);
        relativelayout_4 = (RelativeLayout) findViewById(R.id.relativelayout_4);
        relativelayout_5 = (RelativeLayout) findViewById(R.id.relativelayout_5);

        // One listener serves all five rows, and onClick tells them apart by view ID.
        relativelayout_1.setOnClickListener(this);
        relativelayout_2.setOnClickListener(this);
        relativelayout_3.setOnClickListener(this);
        relativelayout_4.setOnClickListener(this);
        relativelayout_5.setOnClickListener(this);
    }

    private void addView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The top margin from r_l_config.getVersion pushes the title bar down by that many pixels.
        int height = r_l_config.getVersion();
        layoutParams.setMargins(0, height, 0, 0);
        titleBar.setLayoutParams(layoutParams);
        titleBar.setTitle("控销管理及授权");
        titleBar.setTitleColor(-1);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(-1);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each preference defaults to an empty string, so a missing key never matches below and
        // the row stays visible.
        String isBindMedicineCompany = MyApplication.sharedPreferences.getString("isBindMedicineCompany", "");
        String vipTypeSID = MyApplication.sharedPreferences.getString("vipTypeSID", "");
        String vipTypeFID = MyApplication.sharedPreferences.getString("vipTypeFID", "");

        // Row 2, the DjszActivity entry, is hidden only when all three match: for example FID "2",
        // SID "4" and bound "1" hide it, while FID "2" with SID "3" keeps it. A GONE row takes no
        // space and receives no clicks.
        if(vipTypeFID.equals("2") && vipTypeSID.equals("4") && isBindMedicineCompany.equals("1")){
            relativelayout_2.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        // Rows 1 to 5 open QdglActivity, DjszActivity, XjszActivity, SqszActivity and SqmxActivity
        // in that order. This screen stays on the back stack because it does not finish.
        switch (v.getId()) {
            case R.id.relativelayout_1:
                startActivity(new Intent(KxglActivity.this,QdglActivity.class));
                break;
            case R.id.relativelayout_2:
                startActivity(new Intent(KxglActivity.this,DjszActivity.class));
                break;
            case R.id.relativelayout_3:
                startActivity(new Intent(KxglActivity.this,XjszActivity.class));
                break;
            case R.id.relativelayout_4:
                startActivity(new Intent(KxglActivity.this,SqszActivity.class));
                break;
            case R.id.relativelayout_5:
                startActivity(new Intent(KxglActivity.this,SqmxActivity.class));
                break;
            default:
                break;
        }
    }
}
