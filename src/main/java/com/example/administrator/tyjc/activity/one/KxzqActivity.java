/*
 * Shows a two-column grid of entries fetched from the server page by page for the stored user id.
 * onCreate sets up the title bar, the swipe view and a scroll listener, then requests page 1. The
 * pd argument of getData picks the path: 1 replaces the list and builds a new adapter, and 2
 * appends a page to the existing list. Reaching the last item sets isLoading, shows the footer and
 * requests the next numIndex after three seconds. createRecyclerView2 or loadMoreFailed then clear
 * the flag and hide the footer, and a failure also steps numIndex back so the same page is asked
 * for again.
 */
package com.example.administrator.tyjc.activity.one;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.adapter.KxzqActivityRecyclerAdapter;
import com.example.administrator.tyjc.model.KxzqActivityModel;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.SwipeRefreshView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KxzqActivity extends BaseActivity implements KxzqActivityRecyclerAdapter.OnItemClickListener{
    private static final String TAG = KxzqActivity.class.getSimpleName();
    private TitleBar titleBar;
    //    查询数据
    private List<KxzqActivityModel> data = new ArrayList<KxzqActivityModel>();

    private LinearLayout linnerlayout_1;
    private GridLayoutManager layoutManager;
    //    item的adapter
    private KxzqActivityRecyclerAdapter adapter;
    //    分页的页码
    private int numIndex;
    private RecyclerView mRecyclerView;
    private SwipeRefreshView mSwipeRefreshView;
    /**
     * Starts false, so the first time the grid reaches its last item a load-more can be scheduled.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxzqactivity);
        // The scroll listener raises this from 1, so the first load-more asks for page 2.
        numIndex = 1;
        initView();      //初始化
        addView();       //添加控件
        initEvent();     //添加事件
        // pd 1 marks the first load, so on success the adapter is built instead of appended to.
        getData(1,1);     //网络请求数据

    }
    private void initView(){
        titleBar = (TitleBar)findViewById(R.id.titleBar);
        mRecyclerView = (RecyclerView) findViewById(R.id.teach_recycler);
        linnerlayout_1 = (LinearLayout)findViewById(R.id.linnerlayout_1);
    }
    private void addView() {
        // The cast needs the title bar's parent in kxzqactivity to be a LinearLayout, or this
        // throws ClassCastException; the top margin is whatever r_l_config.getVersion() returns.
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("品牌专区");
        titleBar.setTitleColor(Color.WHITE);

        /* 设置下拉刷新 */
        mSwipeRefreshView = (SwipeRefreshView) findViewById(R.id.srl);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        mSwipeRefreshView.setItemCount(1);
        mSwipeRefreshView.measure(0,0);
        mSwipeRefreshView.setRefreshing(true);
        // Two columns, so findLastVisibleItemPosition below reports the right-hand cell of the
        // bottom row when that row is full.
        layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        if (mSwipeRefreshView.isRefreshing()) {
            mSwipeRefreshView.setRefreshing(false);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override     //监听上拉到底部的滑动事件
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // True when the final adapter position is on screen; e.g. with 12 items loaded,
                // position 11 visible gives 11 + 1 == 12.
                if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = mSwipeRefreshView.isRefreshing();
                    if (isRefreshing) {
                        // While the swipe view reports refreshing, no page request is scheduled
                        // from this scroll.
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        // Keeps repeated scroll events at the bottom from queuing more than one
                        // delayed request. The flag is cleared in createRecyclerView2, after
                        // an appended page, or when the load-more request fails.
                        if (!isLoading) {
                            isLoading = true;
                            int w=0;
                            w++;
                            System.out.println("执行次数"+w);
                            // Shows the loading footer while the delayed request is pending.
                            // createRecyclerView2 or a failed load hides it again.
                            linnerlayout_1.setVisibility(View.VISIBLE);
                            Handler handler = new Handler();
                            // The Handler is created inside a scroll callback on the main thread,
                            // so the runnable also runs there. numIndex is raised only when it
                            // fires, e.g. from 1 to 2 three seconds after the bottom is reached.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    numIndex++;
                                    getData(2,numIndex);   //网络请求数据
                                }
                            }, 3000);
                        }
                    }
                }
            }
        });

    }
    /**
     * pd chooses first load (1) or append (2), and inDex is the page number placed in the URL.
     * Only pd 2 calls loadMoreFailed on failure; a failed first load is left to
     * r_l_config.HandlingErrors alone.
     */
    public void getData(final int pd, int inDex) {
        String userId = MyApplication.sharedPreferences.getString("userId",
                "");
        // With user id "u" and page 3 this appends /Index/u/12/3/GetTerminalList to
        // AppConfig.HTTP_URL.
        String url = AppConfig.HTTP_URL+"/Index/"+userId+"/12/"+inDex+"/GetTerminalList";
        System.out.println("品牌地址"+url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request,KxzqActivity.this);
                if (pd == 2) {
                    loadMoreFailed();
                }
            }
            @Override
            public void onResponse(String response) {
                System.out.println("品牌列表反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response is used only when code is "1"; any other code only ends a
                    // pending load-more. A missing "code" key throws JSONException, which is caught below.
                    if (jsonObject.getString("code").equals("1")) {
                        if (pd == 1) {
                            // Replaces the field, so later appends in createRecyclerView2 go into
                            // this list rather than the empty one made at construction.
                            data = parseJsonObject(jsonObject, KxzqActivityModel.class);
                            System.out.println("网络获取数据大小"+data.size());
                            createRecyclerView(data);
                        }
                        if (pd == 2) {
                            List<KxzqActivityModel> moreData = parseJsonObject(jsonObject, KxzqActivityModel.class);
                            System.out.println("网络获取数据大小"+moreData.size());
                            createRecyclerView2(moreData);
                        }
                    } else if (pd == 2) {
                        loadMoreFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pd == 2) {
                        loadMoreFailed();
                    }
                }
            }
        });
    }
    @Override
    public void onItemClick(int position, KxzqActivityModel model) {
        Log.e(TAG, "onItemClick: " + position);

    }
    /**
     * Called only for the first page: it makes a new adapter over the list and registers this
     * activity for item clicks.
     */
    private void createRecyclerView(List<KxzqActivityModel> data) {
        System.out.println("数据源大小一"+data.size());
        adapter = new KxzqActivityRecyclerAdapter(this, data);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }
    /**
     * Appends a loaded page, redraws the whole grid, and ends the pending load-more by hiding the
     * footer and clearing isLoading.
     */
    private void createRecyclerView2(List<KxzqActivityModel> data) {
        // 把新一页的数据追加到适配器使用的列表
        this.data.addAll(data);
        // data here is the parameter, not the field, so this prints the size of the new page
        // rather than the total.
        System.out.println("数据源大小二"+data.size());
        adapter.notifyDataSetChanged();
        linnerlayout_1.setVisibility(View.GONE);
        isLoading = false;
    }

    /**
     * Undoes the increment made before the request, so the next bottom scroll asks for the same
     * page; e.g. a failed page 3 leaves numIndex at 2, and the retry requests 3 again.
     */
    private void loadMoreFailed() {
        linnerlayout_1.setVisibility(View.GONE);
        isLoading = false;
        numIndex--;
    }

    /**
     * The refresh listener only shows a toast, so pulling down reloads no data.
     */
    private void initEvent() {
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Toast.makeText(KxzqActivity.this,"下拉刷新",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
