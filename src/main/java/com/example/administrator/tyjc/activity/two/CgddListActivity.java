/*
 * Shows a paged list of purchase orders filtered by the state, order number and date range from
 * the launching Intent, and opens a detail screen when a row is tapped. onStart and
 * pull-to-refresh both set numIndex to 1 and call addData, which posts the filters to
 * GetBuyOrderList and installs a new adapter for the first page. Reaching the end of the list runs
 * addData1 after 1.3 seconds with the next page number, and that call appends rows to the same
 * adapter. numIndex is the page counter these paths share; a failed load-more request steps it
 * back so the same page is asked for again. Result codes from the detail screen decide whether
 * this screen closes too.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brooks.loadmorerecyclerview.LoadMoreRecyclerView;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.adapter.CgddListActivityAdapter;
import com.example.administrator.tyjc.model.ThePurchaseOrderActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.OkHttpClientManager.Param;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购订单的列表MainActivity
 */

public class CgddListActivity extends BaseActivity implements CgddListActivityAdapter.OnItemClickListener {
    /**
     * The four filter fields come from the Intent unchanged and are sent as request parameters on
     * every page request.
     */
    private String startTime;
    private String overTime;
    private String numBh;
    /**
     * An empty state means all states; the same value also picks the title in addView.
     */
    private String state;
    private TitleBar titleBar;
    // 加载更多的recyclerView
    private LoadMoreRecyclerView recyclerView;
    private RelativeLayout relativelayout_jd1;
    // 自定义的adapter
    private CgddListActivityAdapter adapter;
    // 刷新页面的控件
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number of the last page requested, starting at 1; load-more increments it before it
     * sends the request.
     */
    private int numIndex;
    /**
     * Holds only the rows of the latest response, because each response reassigns it; the
     * accumulated rows live in the adapter.
     */
    private List<ThePurchaseOrderActivityBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgddlistactivity);
        // addView calls state.equals and state.length, so the "state" extra must be present;
        // CgddQueryActivity always puts all four extras.
        startTime = getIntent().getStringExtra("startTime");
        overTime = getIntent().getStringExtra("overTime");
        numBh = getIntent().getStringExtra("numBh");
        state = getIntent().getStringExtra("state");
        // initView must run first, because addView and loadRecyclerView use the views it looks up.
        initView();
        addView();
        loadRecyclerView();
        loadRefreshLayout();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview);
        relativelayout_jd1 = (RelativeLayout) findViewById(R.id.relativelayout_jd1);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The title bar's top margin is set to whatever r_l_config.getVersion() returns.
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each known state code picks its own title and an empty state gives the "all" title; any
        // other code sets no title here.
        if (state.equals("0")) {
            titleBar.setTitle("待确认");
        }
        if (state.equals("10")) {
            titleBar.setTitle("待付款");
        }
        if (state.equals("20")) {
            titleBar.setTitle("已付款");
        }
        if (state.equals("30")) {
            titleBar.setTitle("待发货");
        }
        if (state.equals("40")) {
            titleBar.setTitle("待收货");
        }
        if (state.equals("50")) {
            titleBar.setTitle("已收货");
        }
        if (state.equals("60")) {
            titleBar.setTitle("退换货");
        }
        if (state.length() == 0) {
            titleBar.setTitle("全部");
        }
        titleBar.setTitleColor(Color.WHITE);
    }

    /**
     * 设置刷新页面
     */
    private void loadRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.refresh_color1,
                R.color.refresh_color2,
                R.color.refresh_color3,
                R.color.refresh_color4
        );
        // 页面刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1 and turns auto load-more back on, since an
                // empty page may have turned it off.
                numIndex = 1;
                recyclerView.setUsePicture(true);
                recyclerView.setAutoLoadMoreEnable(true);
                recyclerView.setLoadingMore(false);
                addData("1");
                // 让UI上的刷新圆圈停下来
                swipeRefreshLayout.setRefreshing(false);
                // The adapter re-linked here is still the old one; addData replaces it when its
                // response comes back.
                addJD();
            }
        });
    }

    /**
     * 设置加载更多的recyclerView
     */
    private void loadRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setUsePicture(true);
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 加载更多数据
                        numIndex++;
                        // For example, after a refresh numIndex is 1, so the first load-more
                        // requests page "2".
                        addData1(numIndex + "");
                    }
                }, 1300);
            }
        });
    }

    private void addData(String num) {
        // Requests the first page and rebuilds the list from it.
        final String url = AppConfig.HTTP_URL + "/ShopCart/GetBuyOrderList";
        String userId = MyApplication.sharedPreferences.getString("userId" , "");
        Param[] Params = {
                new Param("state" , state),
                new Param("order_No" , numBh),
                new Param("start" , startTime),
                new Param("end" , overTime),
                new Param("page" , num),
                new Param("pageSize" , "12"),
                new Param("userid" , userId)
        } ;
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed first-page request only reports the error, and the rows already shown
                // stay on screen.
                r_l_config.HandlingErrors(request, CgddListActivity.this);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code "1" is handled; any other code leaves the current adapter and rows
                    // as they are.
                    if (jsonObject.getString("code").equals("1")) {
                        data = parseJsonObject(jsonObject, ThePurchaseOrderActivityBean.class);
                        System.out.println("data大小" + data.size());
                        // A new adapter built from this page alone drops every page appended
                        // earlier, so a refresh always begins with just the first 12 rows.
                        adapter = new CgddListActivityAdapter(CgddListActivity.this,data);
                        adapter.setOnItemClickListener(CgddListActivity.this);
                        recyclerView.setAdapter(adapter);
                        adapter.setRecyclerView(recyclerView);
                        // A non-empty first page hides relativelayout_jd1.
                        if (data.size() > 0) {
                            relativelayout_jd1.setVisibility(View.GONE);
                        } else {
                            // An empty first page clears the old rows, switches off auto
                            // load-more, and shows relativelayout_jd1.
                            recyclerView.setLoadingMore(false);
                            recyclerView.setAutoLoadMoreEnable(false);
                            relativelayout_jd1.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);

    }

    /**
     * Requests page num and appends its rows to the adapter created by addData.
     */
    private void addData1(String num) {
        System.out.println("加载更多的num" + num);
        final String url = AppConfig.HTTP_URL + "/ShopCart/GetBuyOrderList";
        String userId = MyApplication.sharedPreferences.getString("userId" , "");
        Param[] Params = {
                new Param("state" , state),
                new Param("order_No" , numBh),
                new Param("start" , startTime),
                new Param("end" , overTime),
                new Param("page" , num),
                new Param("pageSize" , "12"),
                new Param("userid" , userId)
        } ;
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, CgddListActivity.this);
                // Steps the counter back so the next load-more asks for the same page again; for
                // example, if page 3 fails, numIndex goes back to 2 and the retry requests 3.
                numIndex--;
                recyclerView.setLoadingMore(false);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("1")) {
                        data = parseJsonObject(jsonObject, ThePurchaseOrderActivityBean.class);
                        System.out.println("data大小" + data.size());
                        // 给recyclerView添加数据
                        if (data.size() > 0) {
                            // Adds this page's rows to the adapter's list and signals the recycler
                            // view that the load has finished.
                            adapter.addDatas(data);
                            recyclerView.notifyMoreFinish(true);
                        } else {
                            adapter.notifyDataSetChanged();
                            recyclerView.setLoadingMore(false);
                            // An empty page marks the end of the list, so auto load-more stays off
                            // until a refresh or onStart turns it on again.
                            recyclerView.setAutoLoadMoreEnable(false);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that cannot be parsed clears the loading flag, but numIndex keeps
                    // the page number it was given.
                    recyclerView.setLoadingMore(false);
                }
            }
        }, Params);

    }

    private void addJD() {
        // 第一页返回前adapter还未创建
        if (adapter != null) {
            adapter.setRecyclerView(recyclerView);
        }
    }

    @Override
    public void onItemClick(int position, ThePurchaseOrderActivityBean model) {
        Intent intent = new Intent();
        // The order id is sent under both "orderid" and "ddID".
        intent.putExtra("orderid" , model.getOrderId());
        intent.putExtra("state",model.getState());
        intent.putExtra("ddID" , model.getOrderId());
        intent.setClass(this, CgddDetailsActivity.class);
        // The request code is not checked in onActivityResult; only the result code decides what
        // happens.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs on each return from the detail screen, so the list is reloaded from
        // page 1 every time.
        numIndex = 1;
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setLoadingMore(false);
        addData("1");
    }

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
        // 199201 is passed on to this screen's caller before closing, while 10001 closes this
        // screen without setting a result.
        if (resultCode == 199201) {
            setResult(199201);
            finish();
        }
    if (resultCode == 10001) {
        finish();
    }
}
}
