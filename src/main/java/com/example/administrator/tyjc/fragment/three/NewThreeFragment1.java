/*
 * A fragment that shows a paged, searchable list of product groups from the server, lets the user
 * tick items and quantities through the adapter, and posts the ticked items as a JSON array to an
 * endpoint chosen by the stored user role. onCreateView builds the views and binds the adapter to
 * the shared data list. onStart resets to page 1 with no keyword and loads. Scrolling to the
 * bottom runs GetDataTask, which bumps num and loads the next page, and a search resets the list
 * and loads with the keyword. For the three listed roles, ghdw_ID must first be filled by
 * onActivityResult before the add button posts, and a successful post reloads the list from page
 * 1.
 */
package com.example.administrator.tyjc.fragment.three;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.two.GhdwActivity;
import com.example.administrator.tyjc.activity.two.NewReceiptActivity;
import com.example.administrator.tyjc.adapter.KscgAdapter;
import com.example.administrator.tyjc.model.JsonsRootBean;
import com.example.administrator.tyjc.model.Tpfqypist;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.CusListView;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.example.administrator.tyjc.view.SideBar;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for its own views, receives running totals from KscgAdapter, and
 * receives letter changes from the side bar.
 */
public class NewThreeFragment1 extends Fragment implements View.OnClickListener, KscgAdapter.AmountListener, SideBar.OnTouchLetterChangedListener {
    private View view;
    //生成list集合
    private CusListView expandableListView;
    private TextView id_tv_totalPrice;
    //订单集合
    private List<JsonsRootBean> data=new ArrayList<>();
    /**
     * Holds only the most recent page; each successful response replaces it before its items are
     * appended to data.
     */
    private List<JsonsRootBean> data_1=new ArrayList<>();
    //适配器
    private KscgAdapter myBaseExpandableListAdapter;
    /**
     * Last total reported by the adapter; a new search resets it to 0.
     */
    private double totalmoney;
    //订单编制
    private EditText edit_ddbz;
    //购货单位
    private TextView textView5,textview_ckjhd,textview_ghdw,text_dw;
    private RelativeLayout relativelayout_ghdw,relativelayout_jd,id_rl_foot;
    private DialogPopup8 popup0;
    /**
     * Buyer unit id, which stays empty until onActivityResult receives one. The three listed roles
     * cannot post while it is empty.
     */
    private String ghdw_ID="";
    //当前页码
    private int num=0;
    /**
     * Keyword path segment; "-1" is sent when no search is active and is restored by onStart.
     */
    private String keyText="-1";
    private SideBar sbLetter;
    private TextView tvLetterTip;
    /**
     * Top margin in dp for the list: 100 for the three listed roles, whose buyer-unit row is made
     * visible, and 50 otherwise. initView sets it and addView reads it.
     */
    private static int top_int;// 默认显示位置
    /**
     * Colours for the centre letter tip; onTouchLetterChanged picks one at random on each matching
     * touch.
     */
    private String[] colorArray = {"#cccccc", "#303F9F", "#FF4081", "#eeeff3", "#dadada",
            "#ff0f9d58", "#ffdb4437", "#ff4285f4", "#fff4b4"};//设置字母的颜色
    private EditText edit_search;
    private ImageView image_delete;
    private TextView text_search;


    public static Fragment newInstance(){
        NewThreeFragment1 f=new NewThreeFragment1();
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the root are not taken from the
        // container.
        view=inflater.inflate(R.layout.newthreefragment1,null);
        System.out.println("执行OnCreateView()");
        MyApplication.sharedPreferences.getString("loginKey","");
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"), true);
        // Writes a fixed value under the "fragment" key; commit() writes synchronously before the
        // views are built.
        SharedPreferences.Editor editor=MyApplication.sharedPreferences.edit();
        editor.putString("fragment","已经执");
        editor.commit();//提交刷新数据
        // Order matters: initView finds the views and sets top_int, which addView then uses for
        // margins and listeners.
        initView();//初始化控件
        addView();
        inioView();
        if(getActivity()!=null){
            // Created only when attached to an activity, which is why the callbacks check popup0
            // for null before dismissing it.
            popup0=new DialogPopup8(getActivity());
        }

        return view;

    }

    private void initView() {
        text_dw=(TextView)view.findViewById(R.id.text_dw);
        tvLetterTip = (TextView) view.findViewById(R.id.bmj_letter_letter_tip);
        sbLetter = (SideBar) view.findViewById(R.id.sidebar1);
        //购货单位
        relativelayout_ghdw=(RelativeLayout)view.findViewById(R.id.relativelayout_ghdw);
        relativelayout_ghdw.setOnClickListener(this);
        edit_ddbz=(EditText)view.findViewById(R.id.edit_ddbz);
        textView5=(TextView)view.findViewById(R.id.textView5);
        expandableListView=(CusListView)view.findViewById(R.id.id_elv_listview);
        relativelayout_jd=(RelativeLayout)view.findViewById(R.id.relativelayout_jd);
        id_tv_totalPrice=(TextView)view.findViewById(R.id.id_tv_totalPrice);
        textview_ckjhd=(TextView)view.findViewById(R.id.textview_ckjhd);
        textview_ghdw=(TextView)view.findViewById(R.id.textview_ghdw);
        textview_ckjhd.setOnClickListener(this);
        textView5.setOnClickListener(this);
        //TODO  老板购货单位选择
        String userRole=MyApplication.sharedPreferences.getString("userRole","");
        // Role gate used throughout: only these three values show the buyer-unit row and get the
        // larger top margin.
        if(userRole.equals("省级")||userRole.equals("地级")||userRole.equals("县级")){
            relativelayout_ghdw.setVisibility(View.VISIBLE);
            top_int=100;
        }else {
            top_int=50;
        }
        edit_search=(EditText)view.findViewById(R.id.edit_search);
        image_delete=(ImageView)view.findViewById(R.id.image_delete);
        text_search=(TextView)view.findViewById(R.id.text_search);
    }

    private void inioView() {
        //set show mode
        sbLetter.setOnTouchLetterChangedListener(this);
    }
    private void addView() {
        //数据准备
        myBaseExpandableListAdapter = new KscgAdapter(getActivity(), data);
        myBaseExpandableListAdapter.setAmountListener(this);
        expandableListView.setAdapter(myBaseExpandableListAdapter);
        id_tv_totalPrice.setText("¥" + String.format("%.2f", 0.00));
        ///重点在这里
        expandableListView.setDivider(null);//分割线
        expandableListView.setGroupIndicator(null);//这里去掉默认的展开按钮
        // 底部加载
        expandableListView.setonLoadMoreListener(new CusListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                GetDataTask getDataTask = new GetDataTask();
                getDataTask.execute();
            } });

        // 让  CustomListView 的Item 的 宽度为 MATCH_PARENT; 解决被（RelativeLayout）控件遮挡的问题
        id_rl_foot=(RelativeLayout)view.findViewById(R.id.id_rl_foot);
        // 获得MeasureSpec
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        id_rl_foot.measure(w, h);
        id_rl_foot.getMeasuredWidth();
        int r_height = id_rl_foot.getMeasuredHeight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Converts the role-based top margin to pixels; for example, top_int 100 at density 2.0
        // gives 100*2+0.5 = 200.5, which truncates to 200 px.
        int top = dp2px(getActivity(), top_int);
        lp.setMargins(0, top, 0, r_height);
        //设置margin
        expandableListView.setLayoutParams(lp);
        ///输入框搜索
        edit_search.addTextChangedListener(new EditChangedListener());
        ///搜索商品
        text_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box only shows a toast. A non-empty one resets the total, shows the
                // progress popup, hides the keyboard and restarts paging at page 1 with the
                // trimmed keyword.
                if(edit_search.getText().toString().length()>0){
                    // Re-enables load-more, which a previous end-of-data response may have turned
                    // off.
                    expandableListView.isHaveMoreDate(true);///重新开启回顶部，防止出现首页搜索商品
                    totalmoney = 0;
                    id_tv_totalPrice.setText("¥" + String.format("%.2f", totalmoney));
                    popup0.showPopupWindow();
                    r_l_config.closeKeyboard(getActivity());
                    keyText=edit_search.getText().toString().trim();
                    num=1;
                    // Cleared and redrawn before the request, so old rows vanish at once while the
                    // new first page loads.
                    data.clear();//清空
                    myBaseExpandableListAdapter.notifyDataSetChanged();
                    initCartData();
                }else {
                    new ToastTool(getActivity(),"请输入搜索内容");
                }
            }
        });

    }
    //根据是否有商品切换列表和底部栏的显示
    private void setupViewsShow(boolean isHasGoods) {
        if (isHasGoods) {
            //有商品
            expandableListView.setVisibility(View.VISIBLE);
            id_rl_foot.setVisibility(View.VISIBLE);
        } else {
            //显示空的购物车界面
            expandableListView.setVisibility(View.GONE);
            id_rl_foot.setVisibility(View.GONE);
        }
    }
    /**
     * dp 转px
     *
     * @param context
     * @param dp
     * @return
     */
    public int dp2px(Context context, float dp) {
        // Used when there is no context; otherwise the result is dp times density rounded half up,
        // e.g. 50 dp at density 3.0 gives 150.5, which truncates to 150.
        int px=50;
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            px = (int) (dp * dm.density + 0.5f);
        }
        return px;
    }
    //初始化购物车数据
    private void initCartData(){
        String userId=MyApplication.sharedPreferences.getString("userId","");
        // Path is userId, URL-encoded keyword, page size 10, then page number; with no search on
        // page 2 it ends in /-1/10/2/GetTerminalProductList.
        final String url = AppConfig.HTTP_URL + "/ShopCart/" + userId+"/"+Uri.encode(keyText)+"/10/" + num + "/GetTerminalProductList";
        System.out.println("订货单列表地址" + url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (getActivity() != null) {
                    r_l_config.HandlingErrors(request, getActivity());
                }
                if(popup0!=null&&popup0.isShowing()){
                    popup0.dismiss();
                }
                // Ends the load-more state on network errors so the list can trigger another
                // attempt.
                expandableListView.onLoadMoreComplete();
            }
            @Override
            public void onResponse(String response) {
                System.out.println("订货单反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code "1" is treated as a page of data; parseJsonObject repeats the
                    // check numerically, so it returns a list here.
                    if (jsonObject.getString("code").equals("1")) {
                        data_1 = parseJsonObject(jsonObject, JsonsRootBean.class);
                        // The same item objects are appended before their counts are set, so the
                        // loop below still updates what the adapter shows.
                        data.addAll(data_1);
                        if(data_1.size()>0){
                            // Runs over the new page only, so counts set on earlier pages stay.
                            for(int i=0;i<data_1.size();i++){
                                for(int w=0;w<data_1.get(i).getTpfqypist().size();w++){
                                    // Starts each item's editable count from its dwsl value as
                                    // sent by the server.
                                    int count=data_1.get(i).getTpfqypist().get(w).getDwsl();
                                    data_1.get(i).getTpfqypist().get(w).setCount(count);
                                }
                            }
                            relativelayout_jd.setVisibility(View.GONE);
                        }else {
                            relativelayout_jd.setVisibility(View.GONE);
                        }
                        myBaseExpandableListAdapter.notifyDataSetChanged();
                        // Only later pages scroll. The 100 ms delay lets the list lay out the new
                        // rows before runnable moves to them.
                        if(num>1){
                            Handler handler = new Handler();
                            //延迟滚动到新加载的数据
                            handler.postDelayed(runnable, 100);
                        }
                    }else {
                        // Any code other than "1" is treated as no more pages: load-more finishes
                        // and is switched off until a search re-enables it.
                        expandableListView.onLoadMoreComplete();
                        expandableListView.isHaveMoreDate(false);
                        relativelayout_jd.setVisibility(View.GONE);
                    }
                    // The progress popup is closed for both codes; the network error and JSON
                    // parse failure paths close it too.
                    if(popup0!=null&&popup0.isShowing()){
                        popup0.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(popup0!=null&&popup0.isShowing()){
                        popup0.dismiss();
                    }
                    expandableListView.onLoadMoreComplete();
                }
            }
        });
    }
    /**
     * Scrolls to the first row of the page just loaded, then ends the load-more state.
     */
    private Runnable runnable = new Runnable() {//让加载更多的可以移动到屏幕上提供体验感
        @Override
        public void run() {
            expandableListView.smoothScrollBy(0, 100);
            // Row index of the new page's first item; for example, num 3 gives (3-1)*10+1 = 21,
            // just past the 20 rows of pages 1 and 2.
            expandableListView.smoothScrollToPosition((num - 1) * 10 + 1);
            expandableListView.onLoadMoreComplete();
        }
    };
    /**
     * Returns null unless the response is non-null and its code is 1; otherwise fastjson maps the
     * "data" array into clazz objects. getInt throws JSONException when "code" is missing or not
     * numeric.
     */
    public <T> List<T> parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {
        List<T> list = null;
        if (response != null && response.getInt("code") == 1) {
            JSONArray list1 = response.getJSONArray("data");
            list = JSON.parseArray(list1.toString(), clazz);
        }
        return list;
    }
    @Override
    public void onStart() {
        super.onStart();
        System.out.println("执行OnStart()");
        num = 1;
        keyText = "-1";
        data.clear();
        myBaseExpandableListAdapter.notifyDataSetChanged();
        initCartData();
    }
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("执行onResume()");
    }
    //请求参数如何想后台传参
    private String createJsonString(String ghdwid) {
        System.out.println("供货单位id"+ghdwid);
        String kx;
        String userRole=MyApplication.sharedPreferences.getString("userRole","");
        // Roles other than the three listed take this branch and send no buyer unit; the else
        // branch adds buyPFQYID from ghdwid.
        if(!userRole.equals("省级")&&!userRole.equals("地级")&&!userRole.equals("县级")){
            //TODO判断条件直接很不友好，后面可以修改仿JD动态接口
            List<HashMap<String,String>> ListPost = new ArrayList<HashMap<String,String>>();
            // List中每个元素对应一个HashMap
            for(int i=0;i<data.size();i++){
                for(int w=0;w<data.get(i).getTpfqypist().size();w++){
                    // Only checked items are sent; counts goes as a string of the item's current
                    // count.
                    if(data.get(i).getTpfqypist().get(w).isChecked()){//但是你必须留入一些条件
                        HashMap<String,String> hashMap = new HashMap<String,String>();
                        //1
                        hashMap.put("id", data.get(i).getTpfqypist().get(w).getId());//抽
                        //2
                        hashMap.put("cymc",data.get(i).getTpfqypist().get(w).getCymc());//抽
                        //3
                        hashMap.put("counts",data.get(i).getTpfqypist().get(w).getCount()+"");
                        //4
                        if(data.get(i).getTpfqypist().get(w).isGroudbuttonchick()){
                            hashMap.put("zjcl","4");
                        }else {
                            hashMap.put("zjcl","2");
                        }
                        //5
                        hashMap.put("sellerID",data.get(i).getTpfqypist().get(w).getSellerid());//供货id
                        //6
                        hashMap.put("seller",data.get(i).getTpfqypist().get(w).getSeller());//供货单位名称
                        //7
                        hashMap.put("sellerPFQYID",data.get(i).getTpfqypist().get(w).getSellerpfqyid());//省传地来的id
                        //8
                        hashMap.put("kxgxUserID",data.get(i).getTpfqypist().get(w).getKxgxuserid());//相邻省省级id
                        //9
                        hashMap.put("kxgxID",data.get(i).getTpfqypist().get(w).getKxgxid());//相邻省省级名称
                        ListPost.add(hashMap);
                    }
                }
            }
            Gson gson=new Gson();
            kx=gson.toJson(ListPost).toString();
            System.out.println("kx等于" + kx);

        }else{//TODO 老板那个只能（省级用）
            List<HashMap<String,String>> ListPost = new ArrayList<HashMap<String,String>>();
            // List中每个元素对应一个HashMap
            for(int i=0;i<data.size();i++){
                for(int w=0;w<data.get(i).getTpfqypist().size();w++){
                    if(data.get(i).getTpfqypist().get(w).isChecked()){//但是你必须留入一些条件
                        HashMap<String,String> hashMap = new HashMap<String,String>();
                        //1
                        hashMap.put("id", data.get(i).getTpfqypist().get(w).getId());//抽
                        //2
                        hashMap.put("cymc",data.get(i).getTpfqypist().get(w).getCymc());//抽
                        //3
                        hashMap.put("counts",data.get(i).getTpfqypist().get(w).getCount()+"");
                        //4
                        if(data.get(i).getTpfqypist().get(w).isGroudbuttonchick()){
                            hashMap.put("zjcl","4");
                        }else {
                            hashMap.put("zjcl","2");
                        }
                        //5
                        hashMap.put("sellerID",data.get(i).getTpfqypist().get(w).getSellerid());//供货id
                        //6
                        hashMap.put("seller",data.get(i).getTpfqypist().get(w).getSeller());//供货单位名称
                        //7
                        hashMap.put("sellerPFQYID",data.get(i).getTpfqypist().get(w).getSellerpfqyid());//省传地来的id
                        //8
                        hashMap.put("kxgxUserID",data.get(i).getTpfqypist().get(w).getKxgxuserid());//相邻省省级id
                        //9
                        hashMap.put("kxgxID",data.get(i).getTpfqypist().get(w).getKxgxid());//相邻省省级名称
                        //10
                        hashMap.put("buyPFQYID",ghdwid);//老板角色要指定购货单位id
                        ListPost.add(hashMap);
                    }
                }
            }
            Gson gson=new Gson();
            kx=gson.toJson(ListPost).toString();
            System.out.println("kx等于" + kx);
        }
        return kx;
    }
    //进货单请求借口
    private void HttpPost(String xq){
        System.out.println("json早数据" + xq);
        String userId=MyApplication.sharedPreferences.getString("userId","");
        String url="";
        String userRole=MyApplication.sharedPreferences.getString("userRole","");
        // Endpoint follows the same role gate: the three listed roles use AddQDShopCart, and
        // others use AddControllerCart.
        if(userRole.equals("省级")||userRole.equals("地级")||userRole.equals("县级")){
            //upadte
            url=AppConfig.HTTP_URL + "/ShopCart/AddQDShopCart";
        }else{//TODO 老板那个只能（省级用）
            //old 老板
            url = AppConfig.HTTP_URL + "/ShopCart/AddControllerCart";
        }

        // Posted as form fields: user id, the constant source "1", and the JSON array built by
        // createJsonString.
        OkHttpClientManager.Param[] Params={
                new OkHttpClientManager.Param("userid",userId),
                new OkHttpClientManager.Param("sources","1"),
                new OkHttpClientManager.Param("controllerShopCartList",xq)
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if(popup0!=null&&popup0.isShowing()){
                    popup0.dismiss();
                }
                if(getActivity() != null){
                    r_l_config.HandlingErrors(request, getActivity());
                }

            }

            @Override
            public void onResponse(String response) {
                System.out.println("登录的反馈2" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.optString("message", "加入进货单失败");
                    // On success the list reloads from page 1 with the current keyText kept, and
                    // the popup stays up until that load's response closes it.
                    if (code.equals("1")) {
                        data.clear();
                        myBaseExpandableListAdapter.notifyDataSetChanged();
                        num = 1;
                        initCartData();
                        new ToastTool(getActivity(), "成功加入进货单");
                    } else {
                        if(popup0!=null&&popup0.isShowing()){
                            popup0.dismiss();
                        }
                        new ToastTool(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(popup0!=null&&popup0.isShowing()){
                        popup0.dismiss();
                    }
                    new ToastTool(getActivity(), "加入进货单失败");
                }
            }
        },Params);
    }
    //跳转
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.textView5://加入购货单
                ///创建请求参数
                //JOSN (for example) [{cymc:"无常金刚丸",counts:"10"},{cymc:"解毒蛇胆丸",counts:"37"}]
                //TODO 判断购城如果是老板，就要采集购货单位to post
                String userRole=MyApplication.sharedPreferences.getString("userRole","");
                // The three listed roles must have picked a buyer unit before anything is posted.
                if(userRole.equals("省级")||userRole.equals("地级")||userRole.equals("县级")){
                    //TODO判断条件直接很不友好，后面可以修改仿JD动态接口
                    if(ghdw_ID.length()>0){
                        String allText="";
                        // A length over 5 means at least one item, since an empty selection
                        // serialises to "[]" of length 2.
                        if(createJsonString(ghdw_ID).length()>5){
                            allText=createJsonString(ghdw_ID);
                        }else {
                            new ToastTool(getActivity(),"请选择商品");
                            return;
                        }
                        if(popup0!=null){
                            popup0.showPopupWindow();
                        }
                        HttpPost(allText);
                    }else {
                        new ToastTool(getActivity(),"请选择购货单位");
                        return;
                    }
                }else{//TODO 老板那个只能（省级用）
                    String allText="";
                    // Other roles post with an empty buyer id, which createJsonString ignores for
                    // them.
                    if(createJsonString("").length()>5){
                        allText=createJsonString("");
                    }else {
                        new ToastTool(getActivity(),"请选择商品");
                        return;
                    }
                    HttpPost(allText);
                }
                break;
            case R.id.relativelayout_ghdw://购货单位
                Intent intent = new Intent();
                intent.setClass(getActivity(),GhdwActivity.class);
                // Request code 0; the result is read in onActivityResult, which checks only the
                // result code.
                startActivityForResult(intent,0);
                break;

            case R.id.textview_ckjhd://查看进货订单
                Intent intent1 = new Intent(getActivity(),NewReceiptActivity.class);
                startActivity(intent1);
                break;

        }
    }
    ///接受购货单位返回的id
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2 carries the chosen unit's id and name. The id is kept in ghdw_ID for
        // the next post, and the name is shown in text_dw.
        if(resultCode==2){
            String id=data.getStringExtra("id");
            String name=data.getStringExtra("name");
            textview_ghdw.setText("更改购货单位");
            text_dw.setText(name);
            ghdw_ID=id;
        }
    }
    //适配器的回掉方法
    @Override
    public void onItemClick(double Amount) {
        totalmoney=Amount;
        id_tv_totalPrice.setText("¥" + String.format("%.2f", Amount));

    }
    /**
     * 填充右侧滚动条的字母到指定颜色textview上
     *
     * @param key
     */
    @Override
    public void onTouchLetterChanged(String key) {
        //查询
        for (JsonsRootBean letterEntity : data) {
            System.out.println("本地字母集合" + letterEntity.getLetter());
            if (!letterEntity.getLetter().equals(key)) {
                sbLetter.setTextView(tvLetterTip, 0, "");//tvLetterTip:中间字母提示组件，输入字母置空
                continue;
            }
            //找到对应字母，定位到该分组
            Random random = new Random();
            int num = random.nextInt(colorArray.length);
            sbLetter.setTextView(tvLetterTip, 1, colorArray[num]);
            expandableListView.setAdapter(myBaseExpandableListAdapter);
            expandableListView.setSelectedGroup(data.indexOf(letterEntity));
            break;
        }
    }
    /**
     * Waits 500 ms off the main thread, then on the main thread advances num and requests the next
     * page; an interrupted sleep just ends the wait early.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            num++;
            initCartData();
        }
    }

    ///输入搜索
    class EditChangedListener implements TextWatcher {

        /**
         * True until the first insertion shows the delete icon. Tapping the icon clears the box
         * and sets it back to true, so the icon and highlight appear again on the next typing.
         */
        private boolean pd=true;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // A positive after means characters are being inserted; deletions alone never show the
            // icon.
            if(after>0&&pd){
                pd=false;
                System.out.println("执行一次");
                image_delete.setVisibility(View.VISIBLE);
                text_search.setTextColor(Color.parseColor("#FFC500"));
                // Clears the search box and greys the search button, but leaves keyText and the
                // loaded list unchanged.
                image_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edit_search.setText("");
                        text_search.setTextColor(Color.parseColor("#c9c9c9"));
                        image_delete.setVisibility(View.GONE);
                        pd=true;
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
