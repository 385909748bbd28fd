/*
 * Hosts the app's four tab pages in the main_fragment container and swaps them as the radio group
 * changes. onCreate binds the tabs, places a starting page chosen by an intent extra, and hides
 * tab three for personal accounts. Tabs three and four check the stored loginKey and send users
 * without one to LoginActivity, whose result can bring them back to tab one. Each tab except the
 * first adds top padding so its content stays clear of the status bar.
 */
package com.example.administrator.tyjc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.reg.LoginActivity;
import com.example.administrator.tyjc.fragment.MainFourFragment;
import com.example.administrator.tyjc.fragment.MainOneFragment;
import com.example.administrator.tyjc.fragment.MainThreeFragment;
import com.example.administrator.tyjc.fragment.MainTwoFragment;
import com.example.administrator.tyjc.fragment.three.NewThreeFragment;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,MainFourFragment.qiehuan{

    private RadioGroup radioGroup;
    private RadioButton tab_one;
    private RadioButton tab_two;
    private RadioButton tab_three;
    private RadioButton tab_four;
    //切换链接判断是第几个
    private String xz="默认第一个";
    private FragmentManager fragmentManager;
    /**
     * Because this field is static, the last chosen page is shared by every MainActivity instance,
     * and onCheckedChanged commits whatever it holds.
     */
    private static Fragment fragment;
    private int i=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        addView();
        // The pdFragment extra picks the first page: no extra gives page one, "二" gives page two,
        // and any other value commits nothing here. With a non-null savedInstanceState no
        // transaction is made, so the restored fragments stay in place.
        String data = getIntent().getStringExtra("pdFragment");
        if (data == null) {
            //初始化首页
            fragmentManager = getSupportFragmentManager();
            if (savedInstanceState == null) {
                fragmentManager.beginTransaction().replace(R.id.main_fragment, MainOneFragment.newInstance()).commit();

            }
        }
        if (data!=null&&data.equals("二")) {
            //初始化第二页
            fragmentManager = getSupportFragmentManager();
            if (savedInstanceState == null) {
                fragmentManager.beginTransaction().replace(R.id.main_fragment, MainTwoFragment.newInstance()).commit();

            }
            // Checking the tab also fires onCheckedChanged, which adds the status-bar padding and
            // replaces the page with a fresh MainTwoFragment.
            tab_two.setChecked(true);
        }
        // Accounts whose geren preference is "个人用户" do not see tab three.
        if (MyApplication.sharedPreferences.getString("geren", "").equals("个人用户")) {
            tab_three.setVisibility(View.GONE);
        }

    }

    private void newView() {
        tab_three.setVisibility(View.GONE);
        tab_two.setVisibility(View.GONE);
    }

    private void initView() {
        tab_one= (RadioButton) findViewById(R.id.tab_one);
        tab_two= (RadioButton) findViewById(R.id.tab_two);
        tab_three= (RadioButton) findViewById(R.id.tab_three);
        tab_four= (RadioButton) findViewById(R.id.tab_four);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(this);


    }
    private void addView() {
        //创建Fragment并设置回调
        MainFourFragment mMainFourFragment = new MainFourFragment();
        //这就是传递到MainActivity的接口
        mMainFourFragment.setQiehuan(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Each tab first sets the content padding and then picks a page into fragment. Tabs three
        // and four need a non-empty loginKey; when it is missing, fragment is not reassigned, so
        // the replace at the end commits the previously held page again.
        switch (checkedId) {
            case R.id.tab_one:
                setPading(1);
                fragment = MainOneFragment.newInstance();
                break;
            case R.id.tab_two:
                setPading(2);
                fragment = MainTwoFragment.newInstance();
                break;
            case R.id.tab_three:

                setPading(3);

                String loginKey = MyApplication.sharedPreferences.getString("loginKey","");
                //未登录时跳转登录界面
                if (loginKey.length()==0){
                    Intent intent = new Intent();
                    MyApplication.sharedPreferences.edit().clear().commit();
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    intent.putExtra("no","正确");
                    intent.putExtra("xz","选中第四个");
                    startActivityForResult(intent,1);
                }else{

                    //根据认证和省总公司类型绑定判断审核
                    String isBindMedicineCompany = MyApplication.sharedPreferences.getString("isBindMedicineCompany","");
                    String vipTypeSID = MyApplication.sharedPreferences.getString("vipTypeSID","");
                    String vipTypeFID = MyApplication.sharedPreferences.getString("vipTypeFID","");
                    // A vipTypeFID of "3" or "4" selects NewThreeFragment; any other value,
                    // including the empty default, selects MainThreeFragment.
                    if(vipTypeFID.equals("3")||vipTypeFID.equals("4")){
                        System.out.println("是省总");
                        fragment = new NewThreeFragment();
                    }else{
                        System.out.println("不是省总");
                        fragment = MainThreeFragment.newInstance();
                    }

                }
                break;
            case R.id.tab_four:
                setPading(4);
                String loginKey1 = MyApplication.sharedPreferences.getString("loginKey", "");
                // Tab four uses the same login check as tab three; when a key is present, the page
                // is MainFourFragment.
                if (loginKey1.length() == 0) {
                    Intent intent = new Intent();
                    MyApplication.sharedPreferences.edit().clear().commit();
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    intent.putExtra("no", "正确");
                    intent.putExtra("xz", "选中第四个");
                    startActivityForResult(intent, 1);
                } else {
                    fragment = MainFourFragment.newInstance();
                }
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10001 is handled: page one is shown and tab one is checked, which runs
        // onCheckedChanged again and resets the padding to zero. Other results leave the current
        // page.
        if (resultCode == 10001) {
            fragment = MainOneFragment.newInstance();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
            }
            tab_one.setChecked(true);
        }
    }

    /**
     * Tab 1 gets no padding and draws under the status bar. Every other tab pushes the content
     * view down by the status-bar height, e.g. a 72 px bar gives a top padding of 72.
     */
    private void setPading(int i) {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);
        if (i == 1) {
            rootView.setPadding(0, 0, 0, 0);
        } else {
            rootView.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * Reads the platform dimen status_bar_height; if the system has no such resource the result is
     * 0, so no padding is added.
     */
    public static int getStatusBarHeight(Activity context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("getStatusBarHeight", "" + result);
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyApplication md = new MyApplication();
        md.onTerminate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super.onKeyDown is skipped and false is returned; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyApplication md = new MyApplication();
            md.onTerminate();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }




    /**
     这是回传调用地方,传递过来的参数是Fragment显示状态
     * @param FragmentNum  参数
     * 从Fragment传参到MainActivity
     */
    public void qiehuanFragment(int FragmentNum) {
        // Implements the MainFourFragment.qiehuan callback: 1 hides tab three, 2 shows it, and any
        // other number leaves it as it is.
        if (FragmentNum == 1) {
            tab_three.setVisibility(View.GONE);
        }
        if (FragmentNum == 2) {
            tab_three.setVisibility(View.VISIBLE);
        }
    }


}
