/*
 * Shows a two-column grid of goods loaded page by page from the server, with pull-to-refresh,
 * load-more on scroll and a keyword search that moves paging to a search endpoint. onCreate builds
 * an adapter, wires the views and sends the first page request. addData (page 1), addData1 (later
 * pages) and searchHttp all run asynchronously, replace the shared data field with each parsed
 * page and hand it to the adapter. TagAddSearch picks the mode that load-more and refresh follow:
 * 1 pages the browse list with numIndex, 2 pages search results with SearchPageIndex. Tapping an
 * item opens the details screen with that item's id and name.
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

public class GoodsListActivity extends BaseActivity implements KxzqActivityRecyclerAdapter.OnItemClickListener {
    private TitleBar titleBar;
    private LoadMoreRecyclerView recyclerView;
    private KxzqActivityRecyclerAdapter adapter;
    /**
     * Each response replaces this list with the newly parsed page rather than appending to it.
     */
    private List<KxzqActivityModel> data =new ArrayList<KxzqActivityModel>();
    /**
     * Browse page number, starting at 1; load-more raises it before each request and addData1's
     * onError lowers it again, so a failed page is asked for again on the next scroll.
     */
    private int numIndex;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String pd_url;//标题
    private EditText edit_search;
    private ImageView image_delete;
    private TextView text_search;
    private RelativeLayout relativelayout_jd,relativelayout_jd1;
    private String ProductName;//搜索词条
    private int TagAddSearch;//1不是搜索标签 2是搜索标签
    /**
     * Set to 1 by each new search, raised by each load-more in search mode and lowered again when
     * that load-more fails.
     */
    private int SearchPageIndex;//搜索分页
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdactivity);
        pd_url = getIntent().getStringExtra("pd_url");
        adapter = new KxzqActivityRecyclerAdapter(this,data);
        initView();
        addView();
        // The search click handler in addView uses swipeRefreshLayout, which is assigned only in
        // loadRefreshLayout; this works because the handler runs on a later click, after onCreate
        // has finished.
        loadRecyclerView();
        loadRefreshLayout();
        // These are set after the first request is sent; the refresh and load-more listeners read
        // them only on later user events.
        numIndex=1;
        TagAddSearch = 1;//值等于1的时候是不是搜索。
    }

    private void initView() {
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        edit_search = (EditText)findViewById(R.id.edit_search);
        image_delete= (ImageView)findViewById(R.id.image_delete);
        text_search = (TextView)findViewById(R.id.text_search);
        relativelayout_jd = (RelativeLayout)findViewById(R.id.relativelayout_jd);
        relativelayout_jd1 = (RelativeLayout)findViewById(R.id.relativelayout_jd1);
    }

    private void addView() {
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
        // The title is the "pd_url" intent extra.
        titleBar.setTitle(pd_url);
        titleBar.setTitleColor(Color.WHITE);
        edit_search.addTextChangedListener(new EditChangedListener());
        text_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check runs on the trimmed text, so input of only spaces asks for
                // input instead.
                if (edit_search.getText().toString().trim().length()>0){
                    // Pull-to-refresh is turned off as the search is sent, while TagAddSearch
                    // becomes 2 only when the first search response arrives in searchHttp.
                    swipeRefreshLayout.setEnabled(false);
                    ProductName=edit_search.getText().toString().trim();
                    SearchPageIndex=1;
                    // Tag 1 makes searchHttp treat the response as a fresh first page that
                    // replaces the list and switches the screen into search mode.
                    searchHttp(1,1);
                }else {
                    new ToastTool(GoodsListActivity.this,"请输入搜索内容");
                }
            }
        });
    }

    //启用下拉刷新
    private void loadRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                R.color.refresh_color3, R.color.refresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //刷新
            @Override
            public void onRefresh() {
                // Refresh acts only in browse mode: it resets the page to 1, turns load-more back
                // on, empties data and asks for page 1 again.
                if (TagAddSearch==1){
                    numIndex=1;
                    recyclerView.setUsePicture(true);
                    recyclerView.setAutoLoadMoreEnable(true);
                    recyclerView.setLoadingMore(false);
                    data.clear();
                    addData(1);
                    // The spinner is stopped right after the request is sent, not when its
                    // response arrives.
                    swipeRefreshLayout.setRefreshing(false);
                    // At this point adapter is still the previous instance, since addData replaces
                    // it only once its response arrives.
                    addJD();
                }
            }
        });
    }
    //启动加载RecyclerView和初始化数据
    private void loadRecyclerView() {
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // The adapter is attached only inside addData's response, which arrives after the layout
        // manager and load-more settings below have been applied.
        addData(1);//请求http
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));//RecyclerView的展示类型
        recyclerView.setUsePicture(true);
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            //滑动到底部时执行
            @Override
            public void onLoadMore() {
                // The 1300 ms delay postpones the next page request; the mode is checked inside
                // run, so the request follows whichever mode is current when the delay ends.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TagAddSearch==1){
                            // Incremented before the request because addData1 builds the URL from
                            // its argument; its onError steps the value back.
                            numIndex++;
                            addData1(numIndex);
                        }
                        if (TagAddSearch==2){
                            SearchPageIndex++;
                            // searchHttp reads SearchPageIndex from the field to build the URL, so
                            // the increment has to come first; tag 2 makes the response append to
                            // the list.
                            searchHttp(2,1);
                        }
                    }
                }, 1300);
            }
        });
    }
    //加载数据和请求http
    private void addData(final int index){
        MyApplication.sharedPreferences.getString("userId", "");
        // Page index goes last in the path, e.g. index 1 gives HTTP_URL +
        // "/Index/12/1/GetTerminalList"; the 12 is the same number searchHttp divides result
        // counts by to decide if more pages may follow.
        String url= AppConfig.HTTP_URL+"/Index/12/"+index+"/GetTerminalList";
        System.out.println("品牌地址"+url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Errors only go to r_l_config.HandlingErrors; the loading views are left as they
                // are.
                r_l_config.HandlingErrors(request,GoodsListActivity.this);
            }
            @Override
            public void onResponse(String response) {
                System.out.println("品牌列表反馈"+response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // A response whose code is not "1" changes nothing on screen; a JSONException,
                    // such as a missing "code" key, is printed and dropped.
                    if (jsonObject.getString("code").equals("1")){
                        // parseJsonObject is inherited from the base activity and turns the
                        // response into a list of models.
                        data = parseJsonObject(jsonObject, KxzqActivityModel.class);
                        if (data.size()>0){
                            System.out.println("大小"+data.size());
                            // Page 1 always gets a new adapter, so a refresh discards earlier
                            // rows; the item listener and the recyclerView link must be set again
                            // on the new instance.
                            adapter = new KxzqActivityRecyclerAdapter(GoodsListActivity.this,data);
                            adapter.setOnItemClickListener(GoodsListActivity.this);
                            adapter.setRecyclerView(recyclerView);
                            recyclerView.setAdapter(adapter);
                            relativelayout_jd.setVisibility(View.GONE);//隐藏菊花
                            relativelayout_jd1.setVisibility(View.GONE);
                        }else {
                            recyclerView.setLoadingMore(false);
                            recyclerView.setAutoLoadMoreEnable(false);
                            adapter.notifyDataSetChanged();
                            relativelayout_jd.setVisibility(View.GONE);//隐藏菊花
                            relativelayout_jd1.setVisibility(View.VISIBLE);//显示已经加载完了。
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //加载数据和请求http
    private void addData1(final int index){
        String url= AppConfig.HTTP_URL+"/Index/12/"+index+"/GetTerminalList";
        System.out.println("品牌地址"+url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // notifyMoreFinish(true) is called on failure as on success, so the load-more
                // state ends either way.
                numIndex--;
                recyclerView.notifyMoreFinish(true);
                r_l_config.HandlingErrors(request,GoodsListActivity.this);
            }
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("1")){
                        data = parseJsonObject(jsonObject, KxzqActivityModel.class);
                        if (data.size()>0){
                            // Later pages are added to the existing adapter instead of rebuilding
                            // it as addData does.
                            adapter.addDatas(data);
                            recyclerView.notifyMoreFinish(true);
                            relativelayout_jd.setVisibility(View.GONE);//隐藏菊花
                        }else {
                            // An empty later page ends auto load-more; unlike addData, this branch
                            // leaves relativelayout_jd1 hidden.
                            adapter.notifyDataSetChanged();
                            recyclerView.setAutoLoadMoreEnable(false);
                            recyclerView.setLoadingMore(false);
                            relativelayout_jd.setVisibility(View.GONE);//隐藏菊花
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //加载菊花
    private void addJD() {
        adapter.setRecyclerView(recyclerView);
    }
    //搜索调用新的http
    private void searchHttp(final int tag,int ProductType){
        MyApplication.sharedPreferences.getString("userId", "");
        // The keyword is passed through Uri.encode so spaces and other characters fit in one path
        // segment, e.g. "a b" on page 1 gives HTTP_URL + "/Index/a%20b/12/1/GetSearchList".
        String url = AppConfig.HTTP_URL + "/Index/"+Uri.encode(ProductName)+"/12/"+SearchPageIndex+"/GetSearchList";
        System.out.println("搜索地址" + url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Only a failed load-more (tag 2) rolls the page back; a failed new search leaves
                // TagAddSearch as it was.
                if (tag==2){
                    SearchPageIndex--;
                    recyclerView.notifyMoreFinish(true);
                }
                r_l_config.HandlingErrors(request,GoodsListActivity.this);
            }
            @Override
            public void onResponse(String response) {
                System.out.println("搜索反馈" + response);
                if (tag==1){
                    // The mode switches as soon as any response arrives for a new search, before
                    // the code check or JSON parsing.
                    TagAddSearch=2;//搜索标签切换
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        if (jsonObject.getString("code").equals("1")){
                            // Old rows are removed from both the field and the adapter before the
                            // new results are parsed.
                            data.clear();
                            adapter.clearData();
                            data = parseJsonObject(jsonObject, KxzqActivityModel.class);
                            // recyclerView has no adapter yet when the first browse page has not
                            // arrived or came back empty; the adapter from onCreate is then wired
                            // up here.
                            if (recyclerView.getAdapter()==null){adapter.setOnItemClickListener(GoodsListActivity.this); adapter.setRecyclerView(recyclerView); recyclerView.setAdapter(adapter);}
                            if (data.size()>0){
                                relativelayout_jd1.setVisibility(View.GONE);
                                // A full page of 12 may mean more results exist, so load-more
                                // stays on; e.g. 12 results keep it on while 7 turn it off.
                                if (data.size()%12==0){
                                    recyclerView.setAutoLoadMoreEnable(true);
                                    //全部刷新
                                    adapter.addDatas(data);
                                    recyclerView.notifyMoreFinish(true);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    //全部刷新
                                    adapter.addDatas(data);
                                    recyclerView.notifyMoreFinish(true);
                                    recyclerView.setLoadingMore(false);
                                    recyclerView.setAutoLoadMoreEnable(false);
                                    adapter.notifyDataSetChanged();
                                }
                            }else {
                                // With no results the list stays empty, because the adapter was
                                // cleared above, and load-more is turned off.
                                Toast.makeText(GoodsListActivity.this,"没有找到您要搜索的内容",Toast.LENGTH_SHORT).show();
                                recyclerView.setLoadingMore(false);
                                recyclerView.setAutoLoadMoreEnable(false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (tag==2){
                    System.out.println("执行第二次搜索");
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        if (jsonObject.getString("code").equals("1")){
                            data = parseJsonObject(jsonObject, KxzqActivityModel.class);
                            if (data.size()>0){
                                // Later search pages follow the same rule: 12 items keep paging
                                // on, e.g. 5 items end it.
                                if (data.size()%12==0){
                                    adapter.addDatas(data);
                                    recyclerView.notifyMoreFinish(true);
                                }else {
                                    adapter.addDatas(data);
                                    recyclerView.notifyMoreFinish(true);
                                    recyclerView.setAutoLoadMoreEnable(false);
                                    recyclerView.setLoadingMore(false);
                                }
                            }else {
                                // An empty page ends paging; this happens when the total number of
                                // results is an exact multiple of 12.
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

    @Override//RecyclerView的item的点击方法回调
    public void onItemClick(int position, KxzqActivityModel model) {
        // The details screen receives the tapped model's id and name as the "id" and "titleText"
        // extras.
        Intent intent = new Intent();
        String id = model.getId();
        String titleText = model.getCymc();
        intent.putExtra("id",id);
        intent.putExtra("titleText",titleText);
        intent.setClass(this,NewDrugDetailsActivity.class);//跳转到商品详情
        startActivity(intent);
    }

    //输入内容时显示删除按钮
    class EditChangedListener implements TextWatcher {
        /**
         * True while the delete icon is hidden; it makes the icon setup below run once per round
         * of typing, until the delete button resets it.
         */
        private boolean pd =true;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // after > 0 means characters are being inserted; clearing with setText("") also calls
            // this method but with after 0, so the icon does not reappear.
            if(after > 0 && pd) {
                pd = false;
                System.out.println("执行一次");
                image_delete.setVisibility(View.VISIBLE);
                text_search.setTextColor(Color.parseColor("#FFC500"));
                image_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edit_search.setText("");
                        text_search.setTextColor(Color.parseColor("#c9c9c9"));
                        image_delete.setVisibility(View.GONE);
                        pd = true;
                    }
                });
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
