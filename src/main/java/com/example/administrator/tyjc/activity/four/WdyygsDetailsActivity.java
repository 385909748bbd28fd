/*
 * Shows details for one entry, identified by the "ydID" extra, as three tabs whose fragments swap
 * inside R.id.main_fragment. onCreate reads the id, wires the RadioGroup to onCheckedChanged,
 * styles the title bar and shows SyxxFragment first. Each tab change creates a new fragment
 * through the chosen class's newInstance and replaces the container. A revisited tab's fragment is
 * therefore rebuilt rather than restored.
 */
package com.example.administrator.tyjc.activity.four;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.fragment.four.FpxxFragment;
import com.example.administrator.tyjc.fragment.four.SyxxFragment;
import com.example.administrator.tyjc.fragment.four.ZzxxFragment;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

/**
 * 我的医药公司详情
 */
public class WdyygsDetailsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private static Fragment fragment;
    private FragmentManager fragmentManager;
    private TitleBar titleBar;
    /**
     * Id from the launching intent, supplied by WdyygsActivity from the tapped entry; it is null
     * if the extra is absent.
     */
    private String ydID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdyygsdetailsactivity);
        ydID=getIntent().getStringExtra("ydID");
        initView();
        addView();
        // The first tab's fragment is shown directly without checking a RadioGroup button, so
        // which button appears selected at start comes from the layout.
        fragmentManager = getSupportFragmentManager();
        fragment = SyxxFragment.newInstance();
        SyxxFragment syxxfragment=new SyxxFragment();
        syxxfragment.setTag("我的医药公司",ydID);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, fragment).commit();

    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www= r_l_config.getVersion();
        lp.setMargins(0,www,0,0);
        titleBar.setLayoutParams(lp);

        titleBar.setTitle("我的医药公司");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // The three tab ids map in order to SyxxFragment, FpxxFragment and ZzxxFragment, each
        // created anew through newInstance.
        switch (checkedId) {
            case R.id.tab_one:
                fragment = SyxxFragment.newInstance();
                SyxxFragment syxxfragment=new SyxxFragment();
                syxxfragment.setTag("我的医药公司",ydID);
                System.out.println("执行1");
                break;
            case R.id.tab_two:
                fragment = FpxxFragment.newInstance();
                FpxxFragment fpxxfragment=new FpxxFragment();
                fpxxfragment.setTag("我的医药公司",ydID);
                System.out.println("执行2");
                break;
            case R.id.tab_three:
                fragment = ZzxxFragment.newInstance();
                ZzxxFragment zzxxfragment=new ZzxxFragment();
                zzxxfragment.setTag("我的医药公司",ydID);
                System.out.println("执行3");
                break;
        }
        // fragment is already assigned in onCreate before any tab change can arrive, so this check
        // only skips the commit if a newInstance call yields null.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment, fragment).commit();
        }
    }
}
