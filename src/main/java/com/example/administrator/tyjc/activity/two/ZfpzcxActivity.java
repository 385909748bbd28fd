/*
 * Shows the signed-in user's payment vouchers as a paged list and opens a detail screen for a
 * tapped row. onCreate sets up the title bar, the list and the pull-to-refresh control, and
 * loadRecyclerView sends the first page request. That request and every pull to refresh go through
 * addData, which builds a fresh adapter from the reply. Scrolling to the end runs addData1 after a
 * delay, and it appends the next page to the current adapter. numIndex is the page counter these
 * paths share: a refresh resets it to 1, each load-more raises it, and a failed page lowers it
 * again.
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
import com.example.administrator.tyjc.adapter.ZfpzcxActivityAdapter;
import com.example.administrator.tyjc.model.ZfpzcxActivityBean;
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
 * The activity itself handles row taps; addData registers it on each adapter it creates.
 */
public class ZfpzcxActivity extends BaseActivity implements ZfpzcxActivityAdapter.OnItemClickListener  {
    private TitleBar titleBar;
    private LoadMoreRecyclerView recyclerView;
    private ZfpzcxActivityAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds only the page parsed last. Both addData and addData1 replace this reference, so after
     * a load-more it holds just the new page's rows, not the whole list.
     */
    private List<ZfpzcxActivityBean> data = new ArrayList<>();
    /**
     * After a successful first page, both overlay layouts are hidden when rows exist. When the
     * page is empty, only relativelayout_jd1 is shown.
     */
    private RelativeLayout relativelayout_jd;
    private RelativeLayout relativelayout_jd1;
    /**
     * Number of the last page requested by load-more.
     */
    private int numIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zfpzcxactivity);
        // Must be 1 before loadRecyclerView, so that the first load-more raises it to 2.
        numIndex=1;
        // Created before any response arrives, so that addJD has a non-null adapter to call
        // before the first successful load replaces it.
        adapter=new ZfpzcxActivityAdapter(this, data);
        // initView must run first because addView uses titleBar. loadRecyclerView must run before
        // loadRefreshLayout because the refresh listener uses recyclerView.
        initView();
        addView();
        loadRecyclerView();
        loadRefreshLayout();
    }

    private void initView() {
        titleBar= (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd1 = (RelativeLayout) findViewById(R.id.relativelayout_jd1);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
    }

    private void addView() {
        // The cast holds only while titleBar sits directly in a LinearLayout; any other parent
        // layout throws ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {   //左侧图片的监听
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("支付凭证查询");
        titleBar.setTitleColor(Color.WHITE);
    }

    /**
     * 下拉刷新控件初始化
     */
    private void loadRefreshLayout() {
        //刷新控件
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                R.color.refresh_color3, R.color.refresh_color4);
        //刷新动作监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 and re-enables load-more, which an empty
                // first page or an empty later page may have switched off.
                numIndex=1;
                recyclerView.setUsePicture(true);
                recyclerView.setAutoLoadMoreEnable(true);
                recyclerView.setLoadingMore(false);
                addData(1);
                //刷新结束
                swipeRefreshLayout.setRefreshing(false);
                // Runs right after the request is sent, so it acts on whichever adapter exists at
                // that moment.
                addJD();
            }
        });
    }

    /**
     * recyclerView初始化
     * 包括显示布局,数据源
     * 加载更多监听
     */
    private void loadRecyclerView() {
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // The page is requested before the layout manager is set; the adapter is attached only
        // later, in the reply callback.
        addData(1);
        //显示布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //正在加载更多的布局
        recyclerView.setUsePicture(true);
        //启动加载更多
        recyclerView.setAutoLoadMoreEnable(true);
        //加载更多监听
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                //延时后请求下一页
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
      * Requests a page of 10 vouchers with pageIndex fixed at 1. On code "1" it swaps in a new
      * adapter and shows or hides the overlays according to whether the page is empty.
      */
     private void addData(final int index){


         String userid= r_l_config.getUserID();
         String url= AppConfig.HTTP_URL+"/Invoice/GetVoucherList";
         OkHttpClientManager.Param param00=new OkHttpClientManager.Param("userId",userid);
         OkHttpClientManager.Param param01=new OkHttpClientManager.Param("pageSize","10");
         OkHttpClientManager.Param param02=new OkHttpClientManager.Param("pageIndex","1");
         OkHttpClientManager.Param param03=new OkHttpClientManager.Param("orderNumber","");
         OkHttpClientManager.Param param04=new OkHttpClientManager.Param("startTime","");
         OkHttpClientManager.Param param05=new OkHttpClientManager.Param("endTime","");
         OkHttpClientManager.Param[] Params={param00,param01,param02,param03,param04,param05};
         OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
             @Override
             public void onError(Request request, Exception e) {
                 // A failed request is only logged; the list and the overlays keep their current
                 // state.
                 System.out.println("登录的反馈1"+request);
             }

             @Override
             public void onResponse(String response) {
                 System.out.println("品牌列表反馈"+response);
                 try {
                     JSONObject jsonObject=new JSONObject(response);
                     String code=jsonObject.getString("code");
                     String message=jsonObject.getString("message");
                     // Code "1" means success; any other code shows the server's message as a
                     // toast. A missing code or message key makes getString throw, and the catch
                     // below then leaves the screen unchanged.
                     if(code.equals("1")) {
                         data = parseJsonObject(jsonObject,ZfpzcxActivityBean.class);

                         System.out.println("123data大小"+data.size());
                         //初始化适配器
                         adapter = new ZfpzcxActivityAdapter(ZfpzcxActivity.this,data);
                         adapter.setOnItemClickListener(ZfpzcxActivity.this);
                         adapter.setRecyclerView(recyclerView);
                         recyclerView.setAdapter(adapter);
                         if(data.size()>0){

                             System.out.println("大小"+data.size());
                             relativelayout_jd.setVisibility(View.GONE);
                             relativelayout_jd1.setVisibility(View.GONE);
                         }else {
                             // For an empty first page, load-more is turned off so scrolling
                             // cannot request page 2.
                             recyclerView.setLoadingMore(false);
                             recyclerView.setAutoLoadMoreEnable(false);
                             if (relativelayout_jd != null) {
                                 relativelayout_jd.setVisibility(View.GONE);
                             }
                             if (relativelayout_jd1 != null) {
                                 relativelayout_jd1.setVisibility(View.VISIBLE);
                             }
                         }
                     }else{
                         relativelayout_jd.setVisibility(View.GONE);
                         new ToastTool(ZfpzcxActivity.this,message);
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }
         },Params);

     }
    /**
     * Requests page index and appends its rows to the current adapter. On failure it rolls
     * numIndex back so the same page can be requested again.
     */
    private void addData1(final int index){

        String userid= r_l_config.getUserID();
        String url= AppConfig.HTTP_URL+"/Invoice/GetVoucherList";
        OkHttpClientManager.Param param00=new OkHttpClientManager.Param("userId",userid);
        OkHttpClientManager.Param param01=new OkHttpClientManager.Param("pageSize","10");
        OkHttpClientManager.Param param02=new OkHttpClientManager.Param("pageIndex",index+"");
        OkHttpClientManager.Param param03=new OkHttpClientManager.Param("orderNumber","");
        OkHttpClientManager.Param param04=new OkHttpClientManager.Param("startTime","");
        OkHttpClientManager.Param param05=new OkHttpClientManager.Param("endTime","");
        OkHttpClientManager.Param[] Params={param00,param01,param02,param03,param04,param05};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1"+request);
                // The counter is rolled back only if it still points at this page. For example, a
                // failed page 3 leaves numIndex at 2, so the next load-more asks for page 3 again.
                // If a refresh has reset the counter in the meantime, the reset value is kept.
                if (numIndex == index) {
                    numIndex--;
                }
                recyclerView.notifyMoreFinish(true);
            }

            @Override
            public void onResponse(String response) {
            try {
                JSONObject jsonObject=new JSONObject(response);
                String code=jsonObject.getString("code");
                String message=jsonObject.getString("message");
                if(code.equals("1")) {
                    data = parseJsonObject(jsonObject,ZfpzcxActivityBean.class);
                    System.out.println("11加载更多的地址"+data.size());
                    if(data.size()>0){
                        // Only the new page's rows are passed, because data was just replaced by
                        // them.
                        adapter.addDatas(data);
                        recyclerView.notifyMoreFinish(true);
                    }else {
                        // An empty page means there are no more rows, so load-more stays off until
                        // a pull to refresh turns it back on.
                        adapter.notifyDataSetChanged();
                        recyclerView.setAutoLoadMoreEnable(false);
                        recyclerView.setLoadingMore(false);
                    }
                }else{
                    if (numIndex == index) {
                        numIndex--;
                    }
                    recyclerView.notifyMoreFinish(true);
                    new ToastTool(ZfpzcxActivity.this,message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            }
        },Params);

    }

    /**
     * Rebinds the list view to the current adapter only; it sends no request and changes no data.
     */
    private void addJD(){
        adapter.setRecyclerView(recyclerView);
    }

    @Override
    public void onItemClick(int position, ZfpzcxActivityBean model) {
        Intent intent=new Intent();
        // PaymentVoucherActivity reads the same "orderid" key.
        intent.putExtra("orderid",model.getOrderid());
        intent.setClass(ZfpzcxActivity.this,PaymentVoucherActivity.class);
        startActivity(intent);
    }

}
