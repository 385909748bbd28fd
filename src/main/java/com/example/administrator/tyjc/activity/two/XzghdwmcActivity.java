/*
 * Shows the signed-in user's purchasing units ten per page and returns the tapped one to the
 * calling screen. onCreate builds an empty adapter, sets up the title bar and the list, and the
 * list setup requests page 1 through addData. A response to addData replaces the adapter, so
 * pull-to-refresh starts over. Load-more requests the next page through addData1 after a 1.3 s
 * delay and appends it. numIndex tracks the page and is stepped back when an append request fails.
 * A tap puts the bean in an Intent with result code 1 and closes the screen.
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
import com.example.administrator.tyjc.adapter.XzghdwmcActivityAdapter;
import com.example.administrator.tyjc.model.XzghdwmcActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//选择购货单位
public class XzghdwmcActivity extends BaseActivity implements XzghdwmcActivityAdapter.OnItemClickListener{
    private TitleBar titleBar;
    /**
     * Each response reassigns this to the page it just parsed, so after an append it holds only
     * that last page, not every row on screen.
     */
    private List<XzghdwmcActivityBean> data=new ArrayList<XzghdwmcActivityBean>();
    /**
     * relativelayout_jd is hidden after the first page answers; relativelayout_jd1 is shown only
     * when page 1 comes back empty.
     */
    private RelativeLayout relativelayout_jd1,relativelayout_jd;

    private XzghdwmcActivityAdapter adapter;
    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number of the most recent page request: 1 at start and after a refresh, raised by one
     * per load-more.
     */
    private int numIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzghdwmcactivity);
        // Must be set before loadRecyclerView, which sends the first request with this value.
        numIndex = 1;
        // The adapter is created up front so addJD has one to use
        // before any response has arrived.
        adapter = new XzghdwmcActivityAdapter(this, data);
        // initView has to come first: addView needs titleBar, and the response callbacks use the
        // two layouts it looks up.
        initView();
        addView();
        loadRecyclerView();
        loadRefreshLayout();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd1= (RelativeLayout) findViewById(R.id.relativelayout_jd1);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
    }

    private void addView() {
        //把TitleBar放到正确的位置
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The top margin is taken from r_l_config.getVersion() and applied in pixels, as
        // setMargins expects.
        int www = r_l_config.getVersion();
        lp.setMargins( 0, www, 0, 0 );
        titleBar.setLayoutParams(lp);

        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("购货单位");
        titleBar.setTitleColor(Color.WHITE);
    }

    private void loadRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color1,
                R.color.refresh_color2, R.color.refresh_color3,
                R.color.refresh_color4);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh goes back to page 1 and turns auto load-more back on, because an
                        // empty page earlier may have switched it off.
                        numIndex = 1;
                        recyclerView.setUsePicture(true);
                        recyclerView.setAutoLoadMoreEnable(true);
                        recyclerView.setLoadingMore(false);
                        addData(numIndex);
                        // The spinner stops as soon as the request is sent, not when the answer
                        // arrives.
                        swipeRefreshLayout.setRefreshing(false);
                        // 刷新界面.
                        addJD();
                    }
                });
    }

    private void loadRecyclerView() {
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        addData(numIndex);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setUsePicture(true);
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 延时1.3s后加载下一页
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number only advances once the delay has passed and the request
                        // is really sent.
                        numIndex ++;
                        addData1(numIndex);

                    }
                }, 1300);
            }
        });


    }


    /**
     * 购货单位集合
     */
    private void addData(final int index) {
        String userid= r_l_config.getUserID();
        // Path is user id, page size 10, page index, then the endpoint; for index 2 it ends in
        // /10/2/CghkDialogList.
        final  String url=AppConfig.HTTP_URL+"/Invoice/"+userid+"/10/"+index+"/CghkDialogList";
        System.out.println("购货单位访问地址"+url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // A failed first-page request leaves the screen as it was.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                System.out.println("选择购货单位后的反馈"+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    // Only code "1" counts as success; any other code shows the server's message.
                    if (code.equals("1")){
                        // parseJsonObject, inherited from BaseActivity, turns the response into
                        // the page's bean list.
                        data=parseJsonObject(jsonObject,XzghdwmcActivityBean.class);

                        System.out.println("123data大小"+data.size());
                        // A first page gets a fresh adapter each time, so a refresh drops
                        // every page loaded earlier instead of merging with them.
                        adapter = new XzghdwmcActivityAdapter(XzghdwmcActivity.this, data);
                        adapter.setOnItemClickListener(XzghdwmcActivity.this);
                        adapter.setRecyclerView(recyclerView);
                        recyclerView.setAdapter(adapter);
                        if (data.size()>0){
                            System.out.println("大小"+data.size());
                            relativelayout_jd.setVisibility(View.GONE);
                            relativelayout_jd1.setVisibility(View.GONE);
                        }else {
                            // With an empty first page, load-more is switched off so scrolling
                            // does not ask for page 2, and the empty view jd1 is shown.
                            recyclerView.setLoadingMore(false);
                            recyclerView.setAutoLoadMoreEnable(false);
                            if (relativelayout_jd != null) {
                                relativelayout_jd.setVisibility(View.GONE);
                            }
                            if (relativelayout_jd1 != null) {
                                relativelayout_jd1.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        relativelayout_jd.setVisibility(View.GONE);
                        new ToastTool(XzghdwmcActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Same URL as addData, but a success appends to the existing adapter instead of replacing it.
     */
    private void addData1(final int index) {
        String userid= r_l_config.getUserID();
        final  String url=AppConfig.HTTP_URL+"/Invoice/"+userid+"/10/"+index+"/CghkDialogList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // The page number rolls back only if no newer request has moved it. If page 3
                // fails while numIndex is 3, it returns to 2, and the next load-more asks for page
                // 3 again.
                if (numIndex == index) {
                    numIndex--;
                }
                // Ends the loading footer so the user can scroll to try again.
                recyclerView.notifyMoreFinish(true);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("选择购货单位后的反馈"+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    if (code.equals("1")){
                        data=parseJsonObject(jsonObject,XzghdwmcActivityBean.class);
                        // A non-empty page is appended. An empty page means the list has ended, so
                        // auto load-more is turned off.
                        if (data.size()>0){
                            adapter.addDatas(data);
                            recyclerView.notifyMoreFinish(true);
                        }else {
                            adapter.notifyDataSetChanged();
                            recyclerView.setAutoLoadMoreEnable(false);
                            recyclerView.setLoadingMore(false);
                        }
                    }else {
                        // A non-success code rolls back the page number the same way onError does.
                        if (numIndex == index) {
                            numIndex--;
                        }
                        recyclerView.notifyMoreFinish(true);
                        new ToastTool(XzghdwmcActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Rebinds the list to the current adapter; refresh calls it right after sending its request.
     */
    private void addJD() {
            adapter.setRecyclerView(recyclerView);
    }

    @Override
    public void onItemClick(int position, XzghdwmcActivityBean model) {
        System.out.println("XzghdwmcActivityBean等于"+model.toString());
        Intent mIntent = new Intent();
        mIntent.putExtra("bean", model);

        // 设置结果，并进行传送
        setResult(1, mIntent);
        finish();
    }
}
