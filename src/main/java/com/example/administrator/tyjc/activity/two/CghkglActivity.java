/*
 * Shows the buyer's list of payment-return records from /Invoice/CghkBuyerList, ten per page, with
 * pull-to-refresh, load-more, and a title action that opens XjcghkActivity. onStart resets the
 * page counter and rebinds the list, so page 1 is fetched again each time the screen becomes
 * visible, including after returning from XjcghkActivity. addData loads page 1 and installs a
 * fresh adapter, while addData1 loads later pages and appends them to the current adapter.
 * numIndex is the page counter that both paths read and move. Tapping a row opens CkActivity with
 * that record's hkdjid.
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
import com.example.administrator.tyjc.adapter.CghkglActivityAdapter;
import com.example.administrator.tyjc.model.CghkglBean;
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
 * Acts as the adapter's item click listener, registered in addData each time a new adapter is
 * built.
 */
public class CghkglActivity extends BaseActivity implements CghkglActivityAdapter.OnItemClickListener {

    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;//刷新
    private CghkglActivityAdapter adapter;
    /**
     * Holds the list parsed from the latest response. addData1 reassigns it to the page just
     * loaded, so after a load-more it holds only that page.
     */
    private List<CghkglBean> data = new ArrayList<>();
    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd;

    /**
     * The last page requested. It is 1 after onStart or a refresh, goes up by one before each
     * load-more request, and can drop back by one when that request fails.
     */
    private int numIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cghkglactivity);
        initView();
        addView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        numIndex = 1;//进来更新页数
        // This adapter is not attached to the list here. addJD and the load-more path use it until
        // addData's response replaces it with one built on the new rows.
        adapter = new CghkglActivityAdapter(CghkglActivity.this, data);
        loadRecyclerView();
        loadRefreshLayout();
    }


    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);

    }

    private void addView() {
        //顶部
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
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
        titleBar.setTitle("采购回款管理");
        titleBar.setTitleColor(Color.WHITE);

        titleBar.setActionTextColor(Color.WHITE);
        // Opens XjcghkActivity from a text action. On return, onStart runs again and the list
        // reloads from page 1.
        titleBar.addAction(new TitleBar.TextAction("新建") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(CghkglActivity.this, XjcghkActivity.class));
            }
        });
    }


    private void loadRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        //下拉刷新旋转时的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3,
                R.color.refresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and re-enables load-more, which an empty or failed page may have
                // switched off earlier, then requests page 1 again.
                numIndex = 1;
                recyclerView.setUsePicture(true);
                recyclerView.setAutoLoadMoreEnable(true);
                recyclerView.setLoadingMore(false);
                addData(numIndex);
                // The spinner is stopped here, independent of when addData's response callback
                // runs.
                swipeRefreshLayout.setRefreshing(false);
                // Re-links the adapter that is current at this moment to the list. addData's
                // response later builds and links its own new adapter.
                addJD();
            }
        });
    }

    private void loadRecyclerView() {
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview);
        // 提高性能
        recyclerView.setHasFixedSize(true);
        // 数据
        addData(1);
        // 布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 开启图片加载
        recyclerView.setUsePicture(true);
        // 开启自动加载功能
        recyclerView.setAutoLoadMoreEnable(true);
        // 加载更多的回调
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Waits 1300 ms, then raises numIndex and requests that page. With numIndex at 1
                // after the first page, the first load-more asks for pageIndex 2.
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

    /**
     * Loads the first page and swaps in a new adapter over its rows, also when it has none.
     */
    private void addData(int i){
        String url = AppConfig.HTTP_URL + "/Invoice/CghkBuyerList";

        String userId = r_l_config.getUserID();

        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{

                new OkHttpClientManager.Param("userId", userId),
                new OkHttpClientManager.Param("pageSize", 10 + ""),
                new OkHttpClientManager.Param("pageIndex", 1 + ""),
                new OkHttpClientManager.Param("startTime", ""),
                new OkHttpClientManager.Param("endTime", ""),
                new OkHttpClientManager.Param("orderNumber", ""),

        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network error only logs the request; the list and the progress view stay as
                // they are.
                System.out.println("登录的反馈1" + request);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("品牌列表反馈" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // A code of "1" means success. Any other code shows the server's message in a
                    // toast. Every branch hides the progress view.
                    if (code.equals("1")) {

                        data = parseJsonObject(jsonObject, CghkglBean.class);
                        System.out.println("123data大小" + data.size());
                        // A new adapter replaces the old one, so a refresh discards rows appended
                        // by earlier load-mores instead of adding page 1 to them.
                        adapter = new CghkglActivityAdapter(CghkglActivity.this, data);
                        adapter.setOnItemClickListener(CghkglActivity.this);
                        adapter.setRecyclerView(recyclerView);
                        recyclerView.setAdapter(adapter);
                        if (data.size() > 0) {

                            System.out.println("大小"+data.size());
                            relativelayout_jd.setVisibility(View.GONE);
                        } else {
                            // An empty first page turns off auto load-more, so scrolling does not
                            // request page 2. A pull-to-refresh turns it back on.
                            recyclerView.setLoadingMore(false);
                            recyclerView.setAutoLoadMoreEnable(false);
                            relativelayout_jd.setVisibility(View.GONE);
                        }
                    } else {
                        relativelayout_jd.setVisibility(View.GONE);
                        new ToastTool(CghkglActivity.this, message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, Params);


    }

    /**
     * Fetches page i and appends its rows. i is final so the callbacks can compare it with
     * numIndex once the request returns.
     */
    private void addData1(final int i){
        String url = AppConfig.HTTP_URL + "/Invoice/CghkBuyerList";

        String userId = r_l_config.getUserID();

        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{

                new OkHttpClientManager.Param("userId", userId),
                new OkHttpClientManager.Param("pageSize", 10 + ""),
                new OkHttpClientManager.Param("pageIndex", i + ""),
                new OkHttpClientManager.Param("startTime", ""),
                new OkHttpClientManager.Param("endTime", ""),
                new OkHttpClientManager.Param("orderNumber", ""),

        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1" + request);
                // Rolls the counter back only if no refresh or other load has moved it since this
                // request. For example, a failed request for page 3 sets numIndex to 2, so the
                // next load-more asks for page 3 again.
                if (numIndex == i) {
                    numIndex = i - 1;
                }
                recyclerView.setLoadingMore(false);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {

                        data = parseJsonObject(jsonObject, CghkglBean.class);
                        System.out.println("11加载更多的地址" + data.size());
                        // A non-empty page is appended and the loading footer is closed with
                        // notifyMoreFinish(true). An empty page means there are no more rows, so
                        // auto load-more stays off until the next refresh.
                        if (data.size() > 0) {
                            adapter.addDatas(data);
                            recyclerView.notifyMoreFinish(true);
                        } else {
                            adapter.notifyDataSetChanged();
                            recyclerView.setAutoLoadMoreEnable(false);
                            recyclerView.setLoadingMore(false);


                        }

                    } else {
                        // A failure code stops paging the same way an empty page does, and it also
                        // shows the server's message.
                        adapter.notifyDataSetChanged();
                        recyclerView.setAutoLoadMoreEnable(false);
                        recyclerView.setLoadingMore(false);
                        new ToastTool(CghkglActivity.this, message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure only clears the loading footer; numIndex keeps its raised
                    // value.
                    recyclerView.setLoadingMore(false);
                }


            }
        }, Params);


    }

    private void addJD() {
        adapter.setRecyclerView(recyclerView);
    }


    //获取条目id
    @Override
    public void onItemClick(int position, CghkglBean model) {
        Intent intent=new Intent();
        intent.putExtra("hkdjid",model.getHkdjid());
        intent.setClass(CghkglActivity.this,CkActivity.class);
        startActivity(intent);


    }
}
