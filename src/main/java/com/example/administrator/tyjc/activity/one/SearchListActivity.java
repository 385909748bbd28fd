/*
 * Lists search results for the "ProductName" extra in a two-column LoadMoreRecyclerView, fetched
 * page by page. addData loads page 1 and, if it has items, replaces the adapter. On the list's
 * load-more callback, numIndex goes up after 1.3 seconds and addData1 appends the next page
 * through adapter.addDatas. An empty page turns auto load-more off, while an error or a code other
 * than "1" steps numIndex back so the same page is requested next time. Tapping an item opens
 * NewDrugDetailsActivity with the item's id and name.
 */
package com.example.administrator.tyjc.activity.one;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.brooks.loadmorerecyclerview.LoadMoreRecyclerView;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.adapter.KxzqActivityRecyclerAdapter;
import com.example.administrator.tyjc.model.KxzqActivityModel;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListActivity extends BaseActivity implements KxzqActivityRecyclerAdapter.OnItemClickListener{
    private TitleBar titleBar;
    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private KxzqActivityRecyclerAdapter adapter;
    private List<KxzqActivityModel> data=new ArrayList<KxzqActivityModel>();
    private int numIndex;
    private String ProductName;
    private int ProductType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlistactivity);
        Intent in = getIntent();
        ProductName = in.getStringExtra("ProductName");
        ProductType = in.getIntExtra("ProductType", 0);
        // An adapter over the empty list exists before any response, so addJD and the empty-result
        // branch of addData have an object to call.
        adapter = new KxzqActivityRecyclerAdapter(this, data);
        initView();     //初始化控件
        addView();      //添加控件
        loadRecyclerView();  //初始化上拉加载容器控件
        loadRefreshLayout();   //初始化刷新容器控件
        addJD();       //初始化刷新控件数据
        // numIndex is read only by the load-more runnable, which is posted to the main thread and
        // cannot run before onCreate returns, so setting it last still makes the first load-more
        // ask for page 2.
        numIndex = 1;
    }
    private void initView(){
        titleBar = (TitleBar)findViewById(R.id.titleBar);
    }
    private void addView(){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)titleBar.getLayoutParams();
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
        titleBar.setTitle(ProductName);
        titleBar.setTitleColor(Color.WHITE);
    }
    private void loadRefreshLayout(){
//        刷新
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);
        // Pull-to-refresh is switched off; the layout only wraps the list.
        swipeRefreshLayout.setEnabled(false);
    }
    private void loadRecyclerView(){
        recyclerView = (LoadMoreRecyclerView)findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
//        数据源
        addData(1);
//        布局方式
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
//        图片模式
        recyclerView.setUsePicture(true);
//        是否自动加载
        recyclerView.setAutoLoadMoreEnable(true);
//        监听事件
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After 1300 ms the page number is raised and the next page requested; e.g. the
                // first load-more asks for page 2.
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
    private void addData(int index){               //搜索列表
        // Uri.encode escapes the search text to fit one path segment; e.g. "a b" becomes "a%20b".
        String url= AppConfig.HTTP_URL+"/Index/"+Uri.encode(ProductName)+"/12/"+index+"/GetSearchList";
        System.out.println("1地址"+url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, SearchListActivity.this);
            }
            @Override
            public void onResponse(String response) {
                System.out.println("1品牌列表反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // getString throws JSONException when "message" is absent, even with code "1",
                    // so such a response ends in the catch and shows nothing.
                    String message = jsonObject.getString("message");
                    if(code.equals("1")){
                        data = parseJsonObject(jsonObject,KxzqActivityModel.class);
                        if (data.size()>0) {
                            System.out.println("大小" + data.size());
                            // A new adapter is built over the returned list, replacing the one
                            // made in onCreate, so the click listener and recycler link are set
                            // again on it.
                            adapter = new KxzqActivityRecyclerAdapter(SearchListActivity.this, data);
                            adapter.setOnItemClickListener(SearchListActivity.this);
                            adapter.setRecyclerView(recyclerView);
                            recyclerView.setAdapter(adapter);
                        } else {
                            // No results: stops the loading state and turns off auto load-more, so
                            // reaching the end does not request page 2.
                            recyclerView.setLoadingMore(false);
                            recyclerView.setAutoLoadMoreEnable(false);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        new ToastTool(SearchListActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addData1(int index){
        String url= AppConfig.HTTP_URL+"/Index/"+Uri.encode(ProductName)+"/12/"+index+"/GetSearchList";
        System.out.println("品牌地址"+url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, SearchListActivity.this);
                // Undoes the increment from the load-more runnable, so the next load-more asks for
                // the same page.
                numIndex--;
                recyclerView.setLoadingMore(false);
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("1")) {
                        // The field now holds only this page; the adapter gets it through
                        // addDatas.
                        data = parseJsonObject(jsonObject, KxzqActivityModel.class);
                        if (data.size() > 0) {
                            adapter.addDatas(data);
                            recyclerView.notifyMoreFinish(true);
                        } else {
                            adapter.notifyDataSetChanged();
                            // An empty page is taken as the end of the results, so no further
                            // pages are requested automatically.
                            recyclerView.setAutoLoadMoreEnable(false);
                            recyclerView.setLoadingMore(false);
                        }
                    } else {
                        // Same rollback as onError: the page that did not load is requested again
                        // next time.
                        numIndex--;
                        recyclerView.setLoadingMore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void addJD(){
        adapter.setRecyclerView(recyclerView);
    }
    @Override
    public void onItemClick(int position, KxzqActivityModel model) {
        Intent inaaa = new Intent();
        String id = model.getId();
        String titleText = model.getCymc();
        inaaa.putExtra("id",id);
        inaaa.putExtra("titleText",titleText);
        inaaa.setClass(SearchListActivity.this, NewDrugDetailsActivity.class);
        startActivity(inaaa);
    }
}
