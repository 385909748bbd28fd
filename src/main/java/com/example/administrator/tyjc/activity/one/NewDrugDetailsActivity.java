/*
 * Detail screen that pages two fragments in a ViewPager, with both given the "id" extra from the
 * launching intent. Two header buttons switch pages. After each pager update, finishUpdate
 * compares the current page with currenttab and, when it differs, fugaiceng shows the indicator
 * view for that page and hides the other. currenttab starts at -1, so the first update after the
 * adapter is attached sets the indicator for page 0.
 */
package com.example.administrator.tyjc.activity.one;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.fragment.one.CommodityOneFragment;
import com.example.administrator.tyjc.fragment.one.CommodityTwoFragment;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class NewDrugDetailsActivity extends FragmentActivity implements View.OnClickListener {
    TextView buttonOne;
    TextView buttonTwo;
    ViewPager mViewPager;
    List<Fragment> fragmentList;
    CommodityOneFragment oneFragment;
    CommodityTwoFragment twoFragment;
    private String id;
    private ImageView imageview_back;
    private TextView btn_one1;
    private TextView btn_one12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newdrugdetailsactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        // Read once and handed to both fragments in addView; getStringExtra gives null when the
        // launcher sent no "id" extra.
        id= getIntent().getStringExtra("id");

        initView();

        addView();
    }
    private void initView(){
        imageview_back   = (ImageView) findViewById(R.id.imageview_back);
        buttonOne = (TextView) findViewById(R.id.btn_one);
        buttonTwo = (TextView) findViewById(R.id.btn_two);
        buttonOne.setOnClickListener(this);
        buttonTwo.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        btn_one1 = (TextView) findViewById(R.id.btn_one1);
        btn_one12 = (TextView) findViewById(R.id.btn_one12);
    }
    private void addView() {
        fragmentList = new ArrayList<>();

        oneFragment = new CommodityOneFragment();
        oneFragment.setId(id);

        twoFragment = new CommodityTwoFragment();
        twoFragment.setId(id);

        fragmentList.add(oneFragment);
        fragmentList.add(twoFragment);

        // The adapter serves the instances built above, so the id set on them stays with the
        // pages.
        mViewPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));

        imageview_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment rather than creating one, so positions follow the
            // order of addView: 0 is oneFragment, 1 is twoFragment.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Runs when the pager completes a round of page changes, whether from a swipe or from
         * setCurrentItem in changeView, so the indicator follows both.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem != currenttab) {
                fugaiceng(mViewPager.getCurrentItem());
                currenttab = mViewPager.getCurrentItem();
            }
        }
    }

    /**
     * Position 0 shows btn_one1 and position 1 shows btn_one12; any other position leaves both
     * views as they were.
     */
    private void fugaiceng(int postaion) {
        if (postaion == 0) {

            btn_one1.setVisibility(View.VISIBLE);
            btn_one12.setVisibility(View.INVISIBLE);

        }
        if (postaion == 1) {

            btn_one1.setVisibility(View.INVISIBLE);
            btn_one12.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Last page the indicator was set for; -1 means none yet, so the first finishUpdate differs
     * from any real page.
     */
    int currenttab = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_one:
                changeView(0);
                break;
            case R.id.btn_two:
                changeView(1);
                break;
        }
    }

    /**
     * Only moves the pager with animation; the indicator changes later, in finishUpdate.
     */
    private void changeView(int desTab) {
        mViewPager.setCurrentItem(desTab, true);
    }
}
