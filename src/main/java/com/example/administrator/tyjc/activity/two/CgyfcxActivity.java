/*
 * Shows a paged list from the /Invoice/CgyflistSearch endpoint under the title 采购应付查询 (purchase
 * payables query), ten rows per page, and opens CgyfcxDetailsActivity for a tapped row. onCreate
 * binds the views, then loadRecyclerView sends the first-page request through addData, and a swipe
 * refresh sends the same request again. Scrolling to the end runs addData1 after a 1.3-second
 * delay with the next page number from numIndex, appending rows to whichever adapter is current.
 * The fields data, adapter and numIndex are shared by all these callbacks and are reassigned as
 * responses arrive.
 */
package com.example.administrator.tyjc.activity.two;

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
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.adapter.CgyfcxActivityAdapter;
import com.example.administrator.tyjc.model.CgyfcxActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's item-click listener, but only adapters built in a successful addData
 * response are given this activity as listener.
 */
public class CgyfcxActivity extends BaseActivity implements CgyfcxActivityAdapter.OnItemClickListener {

    private TitleBar titleBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private CgyfcxActivityAdapter adapter;
    /**
     * Holds only the most recently parsed page: each response reassigns it rather than adding to
     * it, so it is not the full list on screen.
     */
    private List<CgyfcxActivityBean> data = new ArrayList<>();
    /**
     * Page number of the last page requested: 1 after onCreate or a refresh, raised by one per
     * load-more and lowered again when that request fails or the server answers with a code other
     * than 1.
     */
    private int numIndex;
    /**
     * Hidden once a first-page response parses, whatever its code; a network failure or a JSON
     * error leaves it as the layout set it.
     */
    private RelativeLayout relativelayout_jd;
    /**
     * Made visible only when a successful first page has no rows, and hidden when the first page
     * has some.
     */
    private RelativeLayout relativelayout_jd1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgyfcxactivity);
        initView();
        numIndex=1;
        // This adapter exists before any response arrives, so addJD and the empty-page branch of
        // addData never touch a null adapter. Each successful first page replaces it.
        adapter = new CgyfcxActivityAdapter(this,data);
        addView();
        loadRecyclerView();
        loadRefreshLayout();
    }

    private void initView()
    {
        titleBar= (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd1 = (RelativeLayout) findViewById(R.id.relativelayout_jd1);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
    }



    /**
     * Pushes the title bar down by the top margin that r_l_config.getVersion() returns and makes
     * its left button close this screen.
     */
    private void addView()
    {
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int version= r_l_config.getVersion();
        params.setMargins(0,version,0,0);
        titleBar.setLayoutParams(params);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("采购应付查询");
        titleBar.setTitleColor(Color.WHITE);

    }

    private void loadRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);

        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                R.color.refresh_color3, R.color.refresh_color4);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Resets paging to page one and turns auto load-more back on, since an empty page,
                // first or later, turns it off.
                numIndex=1;
                recyclerView.setUsePicture(true);
                recyclerView.setAutoLoadMoreEnable(true);
                recyclerView.setLoadingMore(false);
                addData(1);
                // Stops the spinner right away rather than in the callback, because addData only
                // sends the request and returns before any response arrives.
                swipeRefreshLayout.setRefreshing(false);
                // Runs against the adapter present before the new response arrives; the
                // replacement adapter gets its RecyclerView set inside addData.
                addJD();
            }
        });
    }
    private void loadRecyclerView() {

        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // Only sends the request; the adapter is attached in the response callback, not here.
        addData(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setUsePicture(true);
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override public void onLoadMore() {
                // Waits 1300 ms before asking for the next page.
                recyclerView.postDelayed(new Runnable() {
                    @Override public void run() {
                        // Incremented before sending. A failed request decrements it again.
                        numIndex++;
                        // For example, after the first page numIndex goes from 1 to 2 and page 2
                        // is requested; if that fails numIndex returns to 1, so the next scroll
                        // asks for page 2 again.
                        addData1(numIndex);
                    }
                }, 1300);

            }
        });
    }

    /**
     * Fetches the first page: the request carries pageIndex 1, pageSize 10, the current user id,
     * and blank orderNumber, startTime, endTime and payType values.
     */
    private void addData( int index) {
        String url= AppConfig.HTTP_URL+"/Invoice/CgyflistSearch";
        String userID=r_l_config.getUserID();
        OkHttpClientManager.Param[] params={new OkHttpClientManager.Param("userId",userID),new OkHttpClientManager.Param("pageSize","10"),
                new OkHttpClientManager.Param("pageIndex","1"),new OkHttpClientManager.Param("orderNumber",""),new OkHttpClientManager.Param("startTime","")
        ,new OkHttpClientManager.Param("endTime",""),new OkHttpClientManager.Param("payType","")};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1"+request);
            }
            @Override
            public void onResponse(String response) {
                System.out.println("品牌列表反馈" + response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // getString throws JSONException if code or message is missing, which lands in
                    // the catch below where only the trace is printed.
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    if(code.equals("1")){

                        // The parsed list replaces the data field, so the adapter built next holds
                        // just this page.
                        data = parseJsonObject(jsonObject,CgyfcxActivityBean.class);

                        System.out.println("123data大小"+data.size());

                        // A first page replaces the adapter instead of appending, so a refresh
                        // drops every row loaded earlier.
                        adapter = new CgyfcxActivityAdapter(CgyfcxActivity.this,data);
                        adapter.setOnItemClickListener(CgyfcxActivity.this);
                        adapter.setRecyclerView(recyclerView);
                        recyclerView.setAdapter(adapter);
                        if(data.size() > 0)
                        {
                            System.out.println("大小"+data.size());
                            relativelayout_jd.setVisibility(View.GONE);
                            relativelayout_jd1.setVisibility(View.GONE);
                        }else{
                            // An empty first page turns load-more off, so scrolling does not
                            // request page 2 until a refresh turns it back on.
                            recyclerView.setLoadingMore(false);
                            recyclerView.setAutoLoadMoreEnable(false);
                            if (relativelayout_jd != null)
                                relativelayout_jd.setVisibility(View.GONE);
                            if (relativelayout_jd1 != null)
                                relativelayout_jd1.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Only relativelayout_jd is hidden here; relativelayout_jd1 keeps its
                        // visibility and the current adapter stays in place.
                        relativelayout_jd.setVisibility(View.GONE);
                        new ToastTool(CgyfcxActivity.this,message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },params);
    }

    /**
     * Fetches page index for load-more with the same parameters as addData apart from pageIndex.
     * Every outcome ends the RecyclerView's load-more state, through notifyMoreFinish or
     * setLoadingMore.
     */
    private void addData1( int index) {
        String url= AppConfig.HTTP_URL+"/Invoice/CgyflistSearch";
        String userID=r_l_config.getUserID();
        OkHttpClientManager.Param[] params={new OkHttpClientManager.Param("userId",userID),new OkHttpClientManager.Param("pageSize","10"),
                new OkHttpClientManager.Param("pageIndex",""+index),new OkHttpClientManager.Param("orderNumber",""),new OkHttpClientManager.Param("startTime","")
                ,new OkHttpClientManager.Param("endTime",""),new OkHttpClientManager.Param("payType","")};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1"+request);
                // Undoes the increment made before sending, so the next load-more asks for the
                // same page again.
                numIndex--;
                recyclerView.notifyMoreFinish(true);
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    if(code.equals("1")){

                        data = parseJsonObject(jsonObject,CgyfcxActivityBean.class);

                        System.out.println("11加载更多的地址"+data.size());
                        if(data.size() > 0)
                        {
                            // addDatas receives only the new page, since data was just reassigned
                            // to it.
                            adapter.addDatas(data);
                            recyclerView.notifyMoreFinish(true);
                        }else{
                            // An empty page is treated as the end of the list: auto load-more
                            // stays off until a refresh, and numIndex keeps the empty page's
                            // number.
                            adapter.notifyDataSetChanged();
                            recyclerView.setAutoLoadMoreEnable(false);
                            recyclerView.setLoadingMore(false);
                        }

                    }else {
                        numIndex--;
                        recyclerView.notifyMoreFinish(true);
                        new ToastTool(CgyfcxActivity.this,message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response ends the loading state; numIndex is left as
                    // incremented.
                    recyclerView.setLoadingMore(false);
                }
            }
        },params);
    }
    /**
     * Hands the current adapter the RecyclerView again; it is called right after a refresh request
     * has been sent.
     */
    private void addJD(){
        adapter.setRecyclerView(recyclerView);
    }
    @Override
    public void onItemClick(int postion, CgyfcxActivityBean model) {
        Intent intent=new Intent();
        intent.putExtra("orderid",model.getOrderid());
        intent.setClass(this,CgyfcxDetailsActivity.class);
        startActivity(intent);

    }
}
