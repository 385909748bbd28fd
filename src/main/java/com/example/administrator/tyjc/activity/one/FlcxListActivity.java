/*
 * A product list screen for one category, shown as a two-column grid that can also switch to a
 * keyword search. The category ids come from the launching intent's "yiji", "erji" and "sanji"
 * extras. addData fetches page 1 and builds the adapter, and addData1 appends later pages.
 * searchHttp replaces the list with search results and pages through them. The field TagAddSearch
 * picks which one pull-to-refresh and load-more drive: 1 for category browsing, 2 once a first
 * search response arrives. Page counters are raised before a request and lowered again on failure,
 * so a retry asks for the same page.
 */
package com.example.administrator.tyjc.activity.one;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brooks.loadmorerecyclerview.LoadMoreRecyclerView;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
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

/**
 * 分类查询列表
 */

public class FlcxListActivity extends BaseActivity implements KxzqActivityRecyclerAdapter.OnItemClickListener{


    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd1;
    private KxzqActivityRecyclerAdapter adapter;
    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<KxzqActivityModel> data = new ArrayList<KxzqActivityModel>();
    /**
     * Current category page number. It is set to 1 before the first load and on refresh, and
     * raised by one on each load-more while browsing the category.
     */
    private int numIndex;
    private String sanji;
    private EditText edit_search;
    private ImageView image_delete;
    private TextView text_search;
    /**
     * Mode switch read by the refresh and load-more listeners. 1 means category browsing. It
     * becomes 2 once the first search response comes back and is never set back to 1 in this
     * class.
     */
    private int TagAddSearch;
    /**
     * Current search page. The search button resets it to 1, and it goes up by one on each
     * load-more in search mode.
     */
    private int SearchPageIndex;
    private String ProductName;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flcxlistactivity);
        Intent intent=getIntent();
        sanji=intent.getStringExtra("sanji");
        // The adapter is built here, before any response, because refresh, addJD and the
        // empty-result branches call methods on it; without it those calls would hit a null
        // adapter.
        adapter=new KxzqActivityRecyclerAdapter(this, data);
        /**
         * 先加载第一页数据,页码为1
         */
        numIndex=1;
        initView();
        addView();
        loadRecyclerView();
        loadRefreshLayout();
        // The screen starts in category mode, so refresh and load-more follow the category list
        // until a search is made.
        TagAddSearch=1;
    }

    private void initView(){
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        edit_search=(EditText)findViewById(R.id.edit_search);
        image_delete=(ImageView)findViewById(R.id.image_delete);
        text_search=(TextView)findViewById(R.id.text_search);
        relativelayout_jd1=(RelativeLayout)findViewById(R.id.relativelayout_jd1);
    }

    private void addView(){
        /**
         * 设置标题栏顶部的间距
         */
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)titleBar.getLayoutParams();
        int www= r_l_config.getVersion();
        // Only the top margin changes, using the value from r_l_config.getVersion; the other
        // margins are zero.
        lp.setMargins(0,www,0,0);
        titleBar.setLayoutParams(lp);
        /**
         * 设置标题栏左边的返回按钮
         */
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("分类查询");
        titleBar.setTitleColor(Color.WHITE);

        /**
         * 添加搜索的点击删除监听器
         */
        edit_search.addTextChangedListener(new EditChangedListener());
        /**
         * 为搜索点击事件
         */
        text_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(edit_search.getText().toString().trim().length()>0){
                    // Pull-to-refresh is turned off once a search starts. Its listener only
                    // reloads in category mode anyway, so the swipe gesture would do nothing from
                    // here on.
                    swipeRefreshLayout.setEnabled(false);
                    // The non-empty check uses the trimmed text, so text made only of
                    // spaces is rejected.
                    ProductName= edit_search.getText().toString().trim();
                    // A new search always starts from page 1. The later load-more calls build on
                    // this counter.
                    SearchPageIndex=1;
                    /**
                     * 第一次执行搜索,模拟刷新,加载第一次的数据
                     */
                    searchHttp(1,1);
                }else{
                    new ToastTool(FlcxListActivity.this,"请输入搜索内容");
                }
            }
        });
    }


    /**
     * 设置下拉刷新框,并且设置下拉监听事件
     */
    private void loadRefreshLayout(){
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                R.color.refresh_color3, R.color.refresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // In search mode a refresh does nothing, so the search results are not replaced by
                // the category list.
                if(TagAddSearch==1){
                    numIndex = 1;
                    recyclerView.setUsePicture(true);
                    recyclerView.setAutoLoadMoreEnable(true);
                    recyclerView.setLoadingMore(false);
                    // Clears the old items and turns auto load-more back on before page 1 is
                    // fetched again. A category that had hit its last page can then page again.
                    data.clear();
                    addData();
                    // The spinner stops right away, not when the response arrives, because addData
                    // is asynchronous.
                    swipeRefreshLayout.setRefreshing(false);
                    addJD();
                }
            }
        });
    }

    /**
     * 设置两列网格布局的recyclerview,并添加上拉加载更多监听
     */
    private void loadRecyclerView(){
        recyclerView=(LoadMoreRecyclerView)findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setUsePicture(true);
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            public void onLoadMore() {
                // The next page is requested 1300 ms after load-more fires. Mode is checked when
                // the delay ends, not when the scroll happened.
                recyclerView.postDelayed(new Runnable() {
                    public void run() {
                        // Only one branch runs, since TagAddSearch holds either 1 or 2.
                        if(TagAddSearch==1){
                            numIndex++;
                            addData1(numIndex);
                        }
                        if(TagAddSearch==2){
                            SearchPageIndex++;
                            searchHttp(2,1);
                        }
                    }
                }, 1300L);
            }
        });
        /** 加载第一页数据*/
        addData();
    }

    /** 加载第一页数据并设置适配器*/
    private void addData(){
        /**
         * 一级分类ID,二级分类ID
         */
        MyApplication.sharedPreferences.getString("userId", "");
        String url;
        Intent intent=getIntent();
        // The intent must carry "sanji", since equals is called on it directly.
        String yiji=intent.getStringExtra("yiji");
        String erji=intent.getStringExtra("erji");
        String sanji=intent.getStringExtra("sanji");
        // The value "三级" means no third-level id. For example, yiji "a", erji "b" on page 1 gives
        // HTTP_URL + "/Index/a/b/12/1/GetProductClassList", and any other sanji value "c" is
        // inserted as ".../a/b/c/12/1/...". 12 is the page size.
        if(sanji.equals("三级")){
            url=AppConfig.HTTP_URL+"/Index/"+yiji+"/"+erji+"/12/"+numIndex+"/GetProductClassList";
        }else{
            url=AppConfig.HTTP_URL+"/Index/"+yiji+"/"+erji+"/"+sanji+"/12/"+numIndex+"/GetProductClassList";
        }
        System.out.println("分类查询列表的地址"+url);
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>(){
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, FlcxListActivity.this);
            }
            public void onResponse(String response) {
                System.out.println("品牌列表反馈"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Responses whose code is not "1" leave the list and views unchanged.
                    if (code.equals("1")) {
                        // The data field is replaced by the parsed page. A new adapter is built
                        // around this list, so the adapter made in onCreate is discarded.
                        data = parseJsonObject(jsonObject, KxzqActivityModel.class);
                        if(data.size()>0){
                            relativelayout_jd1.setVisibility(View.GONE);
                            System.out.println("大小"+data.size());
                            adapter = new KxzqActivityRecyclerAdapter(FlcxListActivity.this, data);
                            adapter.setOnItemClickListener(FlcxListActivity.this);
                            adapter.setRecyclerView(recyclerView);
                            recyclerView.setAdapter(adapter);
                        }else{
                            recyclerView.setLoadingMore(false);
                            recyclerView.setAutoLoadMoreEnable(false);
                            adapter.notifyDataSetChanged();
                            relativelayout_jd1.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 第一次加载之后 加载更多数据
     * @param index
     */
    private void addData1(int index){
        // The URL is built the same way as in addData, using the numIndex field for the page.
        String url;
        Intent intent=getIntent();
        String yiji=intent.getStringExtra("yiji");
        String erji=intent.getStringExtra("erji");
        String sanji=intent.getStringExtra("sanji");
        if(sanji.equals("三级")){
            url=AppConfig.HTTP_URL+"/Index/"+yiji+"/"+erji+"/12/"+numIndex+"/GetProductClassList";
        }else{
            url=AppConfig.HTTP_URL+"/Index/"+yiji+"/"+erji+"/"+sanji+"/12/"+numIndex+"/GetProductClassList";
        }
        System.out.println("品牌地址"+url);
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>(){
            public void onError(Request request, Exception e) {
                // The page counter goes back down, so the next load-more asks for the same page
                // again. For example, a failed page 3 leaves numIndex at 2, and the retry requests
                // 3.
                numIndex--;
                recyclerView.notifyMoreFinish(true);
                r_l_config.HandlingErrors(request,FlcxListActivity.this);
            }

            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if (code.equals("1")) {
                        data = parseJsonObject(jsonObject,KxzqActivityModel.class);
                        if(data.size()>0){
                            // The parsed page is appended to the adapter's existing items, and
                            // then the recycler is told that loading has finished.
                            adapter.addDatas(data);
                            recyclerView.notifyMoreFinish(true);
                        }else{
                            adapter.notifyDataSetChanged();
                            recyclerView.setAutoLoadMoreEnable(false);
                            recyclerView.setLoadingMore(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 添加加载提示
     */
    private void addJD() {
        // Runs right after a refresh starts its request. At this point the adapter is still the
        // one from before the refresh, because addData only swaps it in once the response arrives.
        adapter.setRecyclerView(recyclerView);
    }


    /**
     * 搜索的网络请求
     * @param tag
     */
    private void searchHttp(final int tag,int ProductType){
        // The search term is encoded into the path. For example, ProductName "abc" on page 1
        // gives HTTP_URL + "/Index/abc/12/1/GetSearchList".
        String url=AppConfig.HTTP_URL+"/Index/"+Uri.encode(ProductName)+"/12/"+SearchPageIndex+"/GetSearchList";
        System.out.println("搜索地址"+url);
        // Only load-more failures (tag 2) roll back the search page. A failed first search leaves
        // the mode and list as they were.
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>() {
            public void onError(Request request, Exception e) {
                if(tag==2){
                    SearchPageIndex--;
                    recyclerView.notifyMoreFinish(true);
                }
                r_l_config.HandlingErrors(request,FlcxListActivity.this);
            }
            public void onResponse(String response) {
                System.out.println("搜索反馈"+response);
                if(tag==1){/**第一次搜索*/
                    // Search mode is entered as soon as a first-search response arrives, before
                    // its code or JSON is checked. Later load-more calls then page through the
                    // search even if this response held no items.
                    TagAddSearch=2;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {
                            // Both the field list and the adapter's items are cleared, so results
                            // from the category or an earlier search do not remain.
                            data.clear();
                            adapter.clearData();
                            data = parseJsonObject(jsonObject,KxzqActivityModel.class);
                            // If the first category load returned nothing, no adapter was ever set
                            // on the recycler, so the existing one is wired up and attached here.
                            if (recyclerView.getAdapter()==null){adapter.setOnItemClickListener(FlcxListActivity.this); adapter.setRecyclerView(recyclerView); recyclerView.setAdapter(adapter);}
                            // With 12 items per page, a first response of 12 items keeps load-more
                            // on. A response of 7 can only be the last page, so load-more is
                            // turned off.
                            if(data.size()>0){
                                relativelayout_jd1.setVisibility(View.GONE);
                                /**搜索数据可能就不足12条*/
                                if(data.size()%12==0){/**满12条的倍数时可能还有更多,允许上拉加载*/
                                    recyclerView.setAutoLoadMoreEnable(true);
                                    adapter.addDatas(data);
                                    recyclerView.notifyMoreFinish(true);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    adapter.addDatas(data);
                                    recyclerView.notifyMoreFinish(true);
                                    recyclerView.setLoadingMore(false);
                                    recyclerView.setAutoLoadMoreEnable(false);
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                new ToastTool(FlcxListActivity.this,"没有找到您要搜索的内容");
                                recyclerView.setLoadingMore(false);
                                recyclerView.setAutoLoadMoreEnable(false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Appends one more page of the current search to the adapter.
                if(tag==2){/**执行第二次查询*/
                    System.out.println("执行第二次搜索");
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {
                            data = parseJsonObject(jsonObject, KxzqActivityModel.class);
                            // With 12 items per page, a full page keeps load-more on. A shorter
                            // page is taken as the last one: the user is told everything is shown
                            // and load-more stops.
                            if(data.size()>0){/**搜索数据可能就不足12条*/
                                if(data.size()%12==0){/**满12条的倍数时可能还有更多,允许上拉加载*/
                                    adapter.addDatas(data);
                                    recyclerView.notifyMoreFinish(true);
                                }else{
                                    adapter.addDatas(data);
                                    recyclerView.notifyMoreFinish(true);
                                    Toast.makeText(FlcxListActivity.this,"已经显示全部内容", Toast.LENGTH_SHORT).show();
                                    recyclerView.setAutoLoadMoreEnable(false);
                                    recyclerView.setLoadingMore(false);
                                }
                            }else{/**没有新数据*/
                                adapter.notifyDataSetChanged();
                                recyclerView.setAutoLoadMoreEnable(false);
                                recyclerView.setLoadingMore(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }



    /**
     * 点击事件
     * @param position
     * @param model
     */
    public void onItemClick(int position,KxzqActivityModel model) {
        Intent intent=new Intent();
        // The item's id and its getCymc text are passed as the "id" and "titleText" extras of the
        // detail screen.
        String id=model.getId();
        String titleText=model.getCymc();
        intent.putExtra("id",id);
        intent.putExtra("titleText",titleText);
        intent.setClass(this,NewDrugDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the clear button and highlights the search text once typing starts, and hands the
     * reset work to the clear button.
     */
    class EditChangedListener implements TextWatcher {
        /**
         * True until the first insertion is seen. It keeps the setup below from repeating on every
         * keystroke until the clear button re-arms it.
         */
        private boolean pd=true;
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // after > 0 means characters are about to be inserted. Deletions, including the
            // setText("") from the clear button, have after == 0 and do not trigger this.
            if(after>0&&pd){
                pd=false;
                System.out.println("执行一次");
                image_delete.setVisibility(View.VISIBLE);
                text_search.setTextColor(Color.parseColor("#FFC500"));

                image_delete.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Clearing resets the search text colour, hides the button and sets pd
                        // back to true, so the next typing shows the button again.
                        edit_search.setText("");
                        text_search.setTextColor(Color.parseColor("#c9c9c9"));
                        image_delete.setVisibility(View.GONE);
                        pd=true;
                    }
                });
            }

        }
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable s) {

        }
    }
}
