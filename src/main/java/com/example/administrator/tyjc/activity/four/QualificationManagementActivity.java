/*
 * Hosts a three-tab qualification screen that swaps one fragment at a time into R.id.main_fragment
 * according to the checked radio button. onCreate binds the views and styles the title bar. It
 * then gives each of the three fragment classes the tag "首营资质管理" with an empty second value before
 * any fragment is shown. On a fresh start SyxxFragment is shown, and after recreation the fragment
 * manager restores the previous one. Tab changes arrive through onCheckedChanged, which builds a
 * new fragment instance and replaces the current one.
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
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.fragment.four.FpxxFragment;
import com.example.administrator.tyjc.fragment.four.SyxxFragment;
import com.example.administrator.tyjc.fragment.four.ZzxxFragment;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

/**
 * 描述：首营资质管理
 */
public class QualificationManagementActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private TitleBar titleBar;
    private RadioGroup radioGroup;
    private FragmentManager fragmentManager;
    /**
     * This field is static, so every instance of this activity shares it and it outlives any one
     * of them. It holds the last fragment chosen in onCheckedChanged.
     */
    private static Fragment fragment;//当前选中的Fragment
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qualificationmanagementactivity);
        initView();
        addView();
        fragmentManager=getSupportFragmentManager();
        // 我的医药公司 sets the fragments' static tag; show the user's own data here again.
        new SyxxFragment().setTag("首营资质管理",""); new FpxxFragment().setTag("首营资质管理",""); new ZzxxFragment().setTag("首营资质管理","");

        // Runs only on first creation. When savedInstanceState is non-null, the FragmentManager
        // has already restored the earlier fragment, and replacing it here would throw that
        // fragment away.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.main_fragment, SyxxFragment.newInstance()).commit();
        }
    }
    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        final int www= r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("首营资质管理");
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
        // Member type IDs are read from shared preferences with "" as the default, so a missing
        // key matches none of the values tested below.
        String vipTypeFID=MyApplication.sharedPreferences.getString("vipTypeFID","");
        if(!vipTypeFID.equals("3")){

        }
        if(vipTypeFID.equals("4")){

        }
       String vipTypeSID=MyApplication.sharedPreferences.getString("vipTypeSID","");
        if(vipTypeFID.equals("2") && vipTypeSID.equals("-1")){

        }

        if(vipTypeFID.equals("5") && vipTypeSID.equals("-1")){

        }

    }



    //初始化
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Registering the activity as listener routes every tab tap to onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Example: tapping tab_two builds a new FpxxFragment and replaces whatever sits in
        // main_fragment. An unknown id leaves fragment holding the previous choice, which is then
        // committed again.
        switch (checkedId){

            case R.id.tab_one:
                fragment= SyxxFragment.newInstance();
                break;
            case R.id.tab_two:
                fragment= FpxxFragment.newInstance();
                break;
            case R.id.tab_three:
                fragment= ZzxxFragment.newInstance();
                break;
            default:
                break;
        }

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
        }
    }
}
