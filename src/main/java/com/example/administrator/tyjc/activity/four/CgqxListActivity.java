/*
 * Lists the items the user is authorised to purchase, loaded page by page from the
 * GetAuthorizedList endpoint for the stored userId. Page 1 comes from addData, which builds a
 * fresh adapter on success. Later pages come from addData1, triggered by the recycler's load-more
 * callback, which hands each page to the existing adapter. Pull-to-refresh resets the page counter
 * and reloads page 1. numIndex is shared by both paths, and tapping an item opens
 * CgqxListDetailsActivity.
 */
package com.example.administrator.tyjc.activity.four;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brooks.loadmorerecyclerview.LoadMoreRecyclerView;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.adapter.CgqxListActivityAdapter;
import com.example.administrator.tyjc.model.CgqxListActivityAdapterBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购权限列表
 */

public class CgqxListActivity extends BaseActivity implements CgqxListActivityAdapter.OnItemClickListener {

    private LoadMoreRecyclerView recyclerView;
    private CgqxListActivityAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout relativelayout_jd;
    /**
     * Holds the last page requested: it is 1 after creation or refresh and is incremented before
     * each load-more request.
     */
    private int numIndex;
    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgqxlistactivity);
        numIndex = 1;
        // The adapter is created over the empty data list so that addJD and addData1 have an
        // adapter before any response. Field initializers run before onCreate, so data is already
        // that empty list.
        adapter = new CgqxListActivityAdapter(CgqxListActivity.this, data);
        // Order matters: addView finds relativelayout_jd and initView finds relativelayout_jd1
        // before loadRecyclerView sends the first request, whose callback toggles both views.
        initView();
        addView();
        loadRecyclerView();
        loadRefreshLayout();
    }
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd1 = (RelativeLayout) findViewById(R.id.relativelayout_jd1);
    }
    private void addView() {

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams(); //取控件titleBar当前的布局参数
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);// 设置Margins
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });//返回点击事件
        titleBar.setTitle("授权采购商品明细");
        titleBar.setTitleColor(Color.WHITE);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
    }
    private void loadRefreshLayout() {
        /**
         * 下拉刷新
         */
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color1,
                R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color4);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Refresh turns load-more back on (an empty page switches it off),
                        // restarts at page 1, and clears the refresh indicator as soon as
                        // addData(1) has returned.
                        numIndex = 1;
                        recyclerView.setUsePicture(true);
                        recyclerView.setAutoLoadMoreEnable(true);
                        recyclerView.setLoadingMore(false);
                        addData(1);
                        swipeRefreshLayout.setRefreshing(false);
                        addJD();
                    }
                });
    }
    /**
     * Holds the most recently parsed page; each response replaces it rather than adding to it.
     */
    private List<CgqxListActivityAdapterBean> data = new ArrayList<CgqxListActivityAdapterBean>();

    private void loadRecyclerView() {
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        //加载第一页数据
        addData(1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setUsePicture(true);
        //加载更多
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {

            @Override
            public void onLoadMore() {
                // After a 1300 ms delay the counter is advanced and the next page requested, e.g.
                // after the first page, the first load-more asks for page 2.
                recyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                            numIndex++;
                            addData1(numIndex);

                    }
                }, 1300);
            }
        });
    }
    private void addData(int payId) {

        String userid = MyApplication.sharedPreferences.getString("userId", "");
        // Always asks for page 1: the segment that addData1 fills with the page number is fixed
        // here, so payId is not used.
        String url = AppConfig.HTTP_URL + "/user/" + userid + "/12/1/GetAuthorizedList";
        System.out.println("第一次的地址"+url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, CgqxListActivity.this);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("品牌列表反馈"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // code is checked as a string here and again as an int inside parseJsonObject;
                    // a missing data array throws and is handled in the catch block.
                    if(jsonObject.getString("code").equals("1")){
                        data = parseJsonObject(jsonObject,CgqxListActivityAdapterBean.class);
                        System.out.println("123data大小" + data.size());
                        if (data.size()>0){
                            System.out.println("大小"+data.size());
                            // A non-empty first page replaces the adapter entirely, so a refresh
                            // discards pages loaded earlier; relativelayout_jd is then hidden.
                            adapter = new CgqxListActivityAdapter(CgqxListActivity.this, data);
                            adapter.setOnItemClickListener(CgqxListActivity.this);
                            adapter.setRecyclerView(recyclerView);
                            recyclerView.setAdapter(adapter);
                            relativelayout_jd.setVisibility(View.GONE);
                        }else{
                            // For an empty first page, load-more is switched off and
                            // relativelayout_jd1 is shown in place of the list.
                            recyclerView.setLoadingMore(false);
                            recyclerView.setAutoLoadMoreEnable(false);
                            adapter.notifyDataSetChanged();
                            relativelayout_jd.setVisibility(View.GONE);
                            relativelayout_jd1.setVisibility(View.VISIBLE);
                        }

                    }else{
                        // A code other than 1 only hides relativelayout_jd; the list keeps what it
                        // already had.
                        relativelayout_jd.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable response is treated like an empty result.
                    relativelayout_jd.setVisibility(View.GONE);
                    relativelayout_jd1.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    private void addData1(int payId) {

        String userid = MyApplication.sharedPreferences.getString("userId", "");
        // The page number goes in the URL segment after 12, e.g. numIndex 3 requests
        // /user/<id>/12/3/GetAuthorizedList.
        String url = AppConfig.HTTP_URL + "/user/" + userid + "/12/"+payId+"/GetAuthorizedList";
        System.out.println("11加载更多的地址"+url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, CgqxListActivity.this);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.getString("code").equals("1")){
                        data = parseJsonObject(jsonObject,CgqxListActivityAdapterBean.class);
                        System.out.println("11加载更多的地址" + data.size());
                        if (data.size()>0){
                            // A non-empty page is handed to the current adapter through addDatas,
                            // and the recycler is told that the load has finished.
                            adapter.addDatas(data);
                            recyclerView.notifyMoreFinish(true);
                        }else{
                            adapter.notifyDataSetChanged();
                            // An empty page ends paging: auto load-more stays off until a
                            // pull-to-refresh turns it back on.
                            recyclerView.setAutoLoadMoreEnable(false);
                            recyclerView.setLoadingMore(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the loading flag is cleared so that the recycler can
                    // trigger load-more again.
                    recyclerView.setLoadingMore(false);
                }


            }
        });
    }
    private void addJD() {
        // Rebinds whatever adapter the field currently holds to the recycler after a refresh.
        adapter.setRecyclerView(recyclerView);
    }

    @Override
    public void onItemClick(int positon, CgqxListActivityAdapterBean data) {
        Intent intent = new Intent();
        intent.putExtra("id",data.getId());
        intent.putExtra("title",data.getCymc());
        intent.setClass(CgqxListActivity.this, CgqxListDetailsActivity.class);
        startActivity(intent);
    }
}
