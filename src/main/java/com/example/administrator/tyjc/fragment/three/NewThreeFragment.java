/*
 * Builds a two-page purchasing screen from a title bar, two tab buttons and a ViewPager whose
 * pages are two child fragments. Clicking a tab button scrolls the pager to that page. After each
 * pager update, the adapter compares the current page with the last recorded tab and, when they
 * differ, swaps which of the two marker views is visible. The pages come from the child fragment
 * manager, so they are nested inside this fragment.
 */
package com.example.administrator.tyjc.fragment.three;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.TitleBar;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class NewThreeFragment extends Fragment implements View.OnClickListener{

    private FragmentManager fm;
    private View view;

    TextView buttonOne;
    TextView buttonTwo;
    private TitleBar titleBar;
    private String id;
    ViewPager mViewPager;
    List<Fragment> fragmentList;
    NewThreeFragment1 oneFragment;
    NewThreeFragment2 twoFragment;
    private TextView btn_one1;
    private TextView btn_one12;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"), true);
        view = View.inflate(getActivity(), R.layout.newthreefragment, null);
        // This must be set before addView runs, because the adapter is built with it.
        fm = getChildFragmentManager();
        // initView has to come first, since addView uses titleBar and mViewPager.
        initView();
        addView();
        return view;
    }


    private void initView() {
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        buttonOne = (TextView) view.findViewById(R.id.btn_one);
        buttonTwo = (TextView) view.findViewById(R.id.btn_two);
        buttonOne.setOnClickListener(this);
        buttonTwo.setOnClickListener(this);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

        btn_one1 = (TextView) view.findViewById(R.id.btn_one1);
        btn_one12 = (TextView) view.findViewById(R.id.btn_one12);

    }

    /**
     * -1 matches no page index, so the first finishUpdate always sets the markers.
     */
    int currenttab = -1;
    private void addView() {
        titleBar.setTitle("快速采购");
        titleBar.setTitleColor(Color.WHITE);

        fragmentList=new ArrayList<>();

        oneFragment=new NewThreeFragment1();

        twoFragment=new NewThreeFragment2();

        // The order here fixes the page indices: 0 is reached from btn_one and 1 from btn_two.
        fragmentList.add(oneFragment);
        fragmentList.add(twoFragment);

        MyFrageStatePagerAdapter myFrageStatePagerAdapter=new MyFrageStatePagerAdapter(fm);
        mViewPager.setAdapter(myFrageStatePagerAdapter);

    }

    // Shows the marker of the selected tab and hides the other one
    private  void fugaiceng(int postaion)
    {
        // Any position other than 0 or 1 leaves both markers as they were.
        if(postaion==0)
        {
            btn_one1.setVisibility(View.VISIBLE);
            btn_one12.setVisibility(View.INVISIBLE);

        }
        if(postaion==1)
        {
            btn_one1.setVisibility(View.INVISIBLE);
            btn_one12.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_one:{
                changeView(0);
            }
            break;
            case R.id.btn_two:{
                changeView(1);
            }
            break;
            default:
                break;
        }
    }

    private void changeView(int desTab) {

        // true animates the scroll; the markers change later, in finishUpdate, not here.
        mViewPager.setCurrentItem(desTab,true);
    }


    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same pre-built instance each time the pager asks for this position.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void finishUpdate(ViewGroup container)
        {
            // The super call runs first, so the pending page transactions finish before the
            // markers are checked.
            super.finishUpdate(container);
            // Refresh the tab marker only when the page has changed
            int mmm=mViewPager.getCurrentItem();
            // Example: on a swipe from page 0 to page 1, currenttab is 0 and the current item is
            // 1, so the markers swap and currenttab becomes 1; later updates on page 1 change
            // nothing.
            if(mmm!=currenttab)
            {
                fugaiceng(mViewPager.getCurrentItem());
                currenttab=mViewPager.getCurrentItem();
            }


        }
    }




}
