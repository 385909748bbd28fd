/*
 * Runs a quick-purchase screen: it loads a paged product list from the server, lets the user set
 * quantities and ticks through KscgAdapter, and posts the ticked items as a JSON array to add them
 * to a purchase order. onCreateView either shows a not-logged-in state or binds the views
 * (initView, then inioView), and onStart triggers the first load through initCartData. The list
 * `data`, the page counter `num` and the search key `keyText` are shared state: load-more raises
 * `num`, while a search or a successful post clears `data` and restarts at page 1. The stored user
 * role decides whether a buying unit must be picked first and which endpoint receives the order.
 */
package com.example.administrator.tyjc.fragment;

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
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.CusListView;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速采购fragment
 */

public class MainThreeFragment extends Fragment implements View.OnClickListener, KscgAdapter.AmountListener {
    private CusListView expandableListView;
    private RelativeLayout id_rl_cart_is_empty;
    /**
     * Shared with the adapter through its constructor; this fragment appends pages to it or clears
     * it, then calls notifyDataSetChanged so the list redraws.
     */
    private List<JsonsRootBean> data = new ArrayList<>();//商品列表数据
    private KscgAdapter myBaseExpandableListAdapter;
    private TextView id_tv_totalPrice;//总金额
    private RelativeLayout relativelayout_jd;  //进度加载弹窗布局
    private RelativeLayout id_rl_foot;
    private View view;

    private TextView text_dw;//单位名称
    private RelativeLayout relativelayout_ghdw;//购货单位
    private TextView textview_ghdw;//购货单位
    private TextView textview_ckjhd;//查看进货单
    private EditText edit_ddbz;//订单备注
    private TextView textView5;//提交订单
    private TitleBar titleBar;//标题
    /**
     * An empty string means no buying unit is chosen. onActivityResult sets it, a successful post
     * clears it, and onStart reloads the list only while it is empty.
     */
    private String ghdw_ID = "";//存储购货单位ID
    /**
     * Current page number, sent in the request URL. It is 1 for the first page, and addView reads
     * any value above 1 as a load-more page.
     */
    private int num = 0;
    /**
     * Last total reported by the adapter; search and a successful post reset it to 0.
     */
    private double totalmoney;//总金额
    /**
     * Top margin of the list in dp: 100 when the buying-unit row is shown, otherwise 50. It is
     * static, so all instances share the last value set.
     */
    private static int top_int;
    private EditText edit_search;//编辑框
    private TextView text_search;//搜索
    private ImageView image_delete;//删除按钮
    private DialogPopup8 popup0;//popup弹窗
    /**
     * Sent as the search path segment until a search replaces it; clearing the edit box does not
     * restore it.
     */
    private String keyText = "-1";//搜索关键字

    public static Fragment newInstance() {
        MainThreeFragment f = new MainThreeFragment();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root view gets no layout params from the
        // container.
        view = inflater.inflate(R.layout.mainthreefragment1, null);
        // An empty login key counts as logged out.
        String loginKey = MyApplication.sharedPreferences.getString("loginKey", "");
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"),true);
        // Takes a fresh instance from 0 to 1. onStart sets 1 again before the first load anyway.
        num++;
        if (loginKey.length() == 0) {
           showEmptyState();
        }  else  {
            // A marker string is written to preferences with commit, which blocks until the write
            // is done.
            SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
            editor.putString("fragment", "已经执");
            editor.commit();
            initView();
            inioView();
            if (getActivity()!= null){//空判断
                // The popup exists only if the fragment was attached at creation, so later code
                // checks popup0 for null before use.
                popup0 = new DialogPopup8(getActivity());
            }

        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("ThreeFragment执行==onStrart()");
        String loginKey = MyApplication.sharedPreferences.getString("loginKey", "");
        if (loginKey.length() != 0) {
            if (ghdw_ID.length() == 0 && myBaseExpandableListAdapter != null) {
                data.clear();
                myBaseExpandableListAdapter.notifyDataSetChanged();
                num = 1;
                initCartData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("ThreeFragment执行==onResume()");
    }

   //未登录状态
    private  void  showEmptyState(){
        RelativeLayout relativelayout_nodata = (RelativeLayout) view.findViewById(R.id.relativelayout_nodata);
        relativelayout_nodata.setVisibility(View.VISIBLE);
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"),true);
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        titleBar.setTitle("快速采购");
        titleBar.setTitleColor(Color.parseColor("#ffffff"));

    }
    /**
     * Must run before inioView, which reads these views and top_int. Users with one of the three
     * listed roles also see the buying-unit row, so the list is pushed lower.
     */
    private void initView() {
        text_dw = (TextView) view.findViewById(R.id.text_dw);
        relativelayout_ghdw = (RelativeLayout) view.findViewById(R.id.relativelayout_ghdw);
        relativelayout_ghdw.setOnClickListener(this);
        edit_ddbz = (EditText) view.findViewById(R.id.edit_ddbz);
        textView5 = (TextView) view.findViewById(R.id.textView5);
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);

        id_rl_cart_is_empty = (RelativeLayout) view.findViewById(R.id.id_rl_cart_is_empty);
        expandableListView = (CusListView) view.findViewById(R.id.id_elv_listview);

        relativelayout_jd = (RelativeLayout) view.findViewById(R.id.relativelayout_jd);
        id_tv_totalPrice = (TextView) view.findViewById(R.id.id_tv_totalPrice);
        textview_ckjhd = (TextView) view.findViewById(R.id.textview_ckjhd);
        textview_ghdw = (TextView) view.findViewById(R.id.textview_ghdw);
        textview_ckjhd.setOnClickListener(this);
        textView5.setOnClickListener(this);
        String userRole = MyApplication.sharedPreferences.getString("userRole", "");
        if (userRole.equals("省级") || userRole.equals("地级") || userRole.equals("县级")) {
            relativelayout_ghdw.setVisibility(View.VISIBLE);  //购货单位可见
            top_int = 100;//搜索距离上边距离
        } else {
            top_int = 50;//搜索距离上边距离
        }
        edit_search = (EditText) view.findViewById(R.id.edit_search);
        image_delete = (ImageView) view.findViewById(R.id.image_delete);
        text_search = (TextView) view.findViewById(R.id.text_search);
    }

    /**
     * Wires the adapter, the load-more callback, the list position and the search button. The
     * adapter reports totals back through onItemClick.
     */
    private void inioView() {
        titleBar.setTitle("快速采购");
        titleBar.setTitleColor(Color.parseColor("#ffffff"));
        myBaseExpandableListAdapter = new KscgAdapter(getActivity(), data);
        myBaseExpandableListAdapter.setAmountListener(this);//接口回调
        expandableListView.setAdapter(myBaseExpandableListAdapter);
        id_tv_totalPrice.setText("¥" + String.format("%.2f", 0.00));//默认显示0.00
        //去除listview列表组件自绘制的分割线
        expandableListView.setDivider(null);
        expandableListView.setGroupIndicator(null);
        // When the list reaches its end it starts GetDataTask, which raises num and fetches the
        // next page.
        expandableListView.setonLoadMoreListener(new CusListView.OnLoadMoreListener() {
            public void onLoadMore() {
                new GetDataTask().execute();
            }
        });
        //修改listview的位置
        id_rl_foot = (RelativeLayout) view.findViewById(R.id.id_rl_foot);
        // Measures the footer with no constraints to get its natural height before layout. That
        // height becomes the bottom margin so the last rows are not hidden behind the footer.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        id_rl_foot.measure(w, h);
        id_rl_foot.getMeasuredWidth();
        int r_height = id_rl_foot.getMeasuredHeight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // For example, top_int 100 at density 2.0 gives 100 × 2 + 0.5 = 200.5, which becomes 200
        // px.
        int top = (int) dp2px(getActivity(), top_int);//按dp设置
        lp.setMargins(0, top, 0, r_height);//top 为与父布局的相对位置
        expandableListView.setLayoutParams(lp);
        edit_search.addTextChangedListener(new EditChangedListener());
        //搜索事件
        text_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only query only shows a toast. A real query resets paging,
                // the total and the list, then reloads page 1 with the new key.
                if (edit_search.getText().toString().trim().length() > 0) {
                    // Turns load-more back on, since a response with a code other than "1" turns
                    // it off.
                    expandableListView.isHaveMoreDate(true);//初始化值
                    //价格清零
                    totalmoney = 0;
                    id_tv_totalPrice.setText("¥" + String.format("%.2f", totalmoney));
                    popup0.showPopupWindow();//显示弹窗
                    r_l_config.closeKeyboard(getActivity());//收起键盘
                    // The key is trimmed, as in the length check above.
                    keyText = edit_search.getText().toString().trim();//重设搜素关键词
                    num = 1;
                    data.clear();
                    myBaseExpandableListAdapter.notifyDataSetChanged();
                    //重新初始化数据
                    initCartData();
                } else {
                    new ToastTool(getActivity(), "请输入搜索内容");
                }
            }
        });
    }

    /**
     * 刷新列表，并根据数据显示或隐藏组件
     */
    private void addView() {
        // Refreshes the list and then shows either the list and footer or the empty layout,
        // depending on whether any rows are loaded.
        System.out.println("data整理后内容" + data.toString());
        myBaseExpandableListAdapter.notifyDataSetChanged();
        // Only load-more pages get the delayed scroll and onLoadMoreComplete from the runnable.
        // The first page skips both.
        if (num > 1) {  //大于1的都满足
            Handler handler = new Handler();
            handler.postDelayed(runnable, 100);//延迟100毫秒执行
        }
        if (data != null && data.size() > 0) {
            setupViewsShow(true);
        } else {
            setupViewsShow(false);
        }
    }

    /**
     * 根据购物车中数据的数据改动而改动该组件的显示隐藏
     *
     * @param isHasGoods
     */
    private void setupViewsShow(boolean isHasGoods) {
        if (isHasGoods) {
            expandableListView.setVisibility(View.VISIBLE);
            id_rl_cart_is_empty.setVisibility(View.GONE);
            id_rl_foot.setVisibility(View.VISIBLE);
        } else {
            expandableListView.setVisibility(View.GONE);
            id_rl_cart_is_empty.setVisibility(View.VISIBLE);
            id_rl_foot.setVisibility(View.GONE);
        }
    }


    /**
     * dp转换
     */
    public int dp2px(Context context, float dp) {
        int valueDips;
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            valueDips = (int) (dp * scale + 0.5f);
        } else {
            valueDips = 50;
        }
        return valueDips;
    }

    private Runnable runnable = new Runnable() {
        // Scrolls to the first row of the page just added, then ends the load-more state. For
        // example, num 3 gives position (3 − 1) × 10 + 1 = 21.
        @Override
        public void run() {
            expandableListView.smoothScrollBy(0, 100);
            expandableListView.smoothScrollToPosition((num - 1) * 10 + 1);
            //更新完成数据后，需要将View复原；
            expandableListView.onLoadMoreComplete();
        }
    };

    /**
     * 启动AsyncTask获取数据
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {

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

    /**
     * 请求订货单列表网络数据  一次性10条数据
     */

    private void initCartData() {
        System.out.println("王五的分页num等于" + num);
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/ShopCart/" + userId + "/" + Uri.encode(keyText) + "/10/" + num + "/GetTerminalProductList";
        System.out.println("订货单列表地址" + url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // On a network failure the popup closes and load-more ends so the list can try again.
            // Error handling runs only while attached.
            public void onError(Request request, Exception e) {
                if (popup0 !=null && popup0.isShowing()){//关闭弹窗
                    popup0.dismiss();
                }
                expandableListView.onLoadMoreComplete();
                if (getActivity()!= null){//空判断
                    r_l_config.HandlingErrors(request, getActivity());
                }
            }

            public void onResponse(String response) {
                System.out.println("订货单反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code "1" counts as success; anything else ends paging at 357.
                    if (jsonObject.getString("code").equals("1")) {
                        //去加载listview中的数据
                        List<JsonsRootBean> data_new = parseJsonObject(jsonObject, JsonsRootBean.class);
                        data.addAll(data_new);
                        // If the list is still empty after appending, the no-data layout appears.
                        // addView is not called here, so the list's own visibility is left as it
                        // was.
                        if (data.size() == 0) {//没有商品显示去看看
                            relativelayout_jd.setVisibility(View.GONE);
                            RelativeLayout relativelayout_nodata = (RelativeLayout) view.findViewById(R.id.relativelayout_nodata);
                            relativelayout_nodata.setVisibility(View.VISIBLE);
                        }
                        if (data.size() > 0) {
                            // Runs over the new page only, so counts set on earlier pages stay.
                            for (int i = 0; i < data_new.size(); i++) {
                                for (int w = 0; w < data_new.get(i).getTpfqypist().size(); w++) {
                                    // Sets a default quantity for each new item. It is the item's
                                    // default unit count (dwsl) when stock (spkc) is strictly
                                    // greater, otherwise 1. For example, dwsl 5 with spkc 12 gives
                                    // 5, while spkc 5 gives 1.
                                    int count = data_new.get(i).getTpfqypist().get(w).getDwsl();//获取默认购买数量
                                    if (data_new.get(i).getTpfqypist().get(w).getSpkc() > data_new.get(i).getTpfqypist().get(w).getDwsl()) {
                                        data_new.get(i).getTpfqypist().get(w).setCount(count);
                                    } else {
                                        data_new.get(i).getTpfqypist().get(w).setCount(1);
                                    }
                                }
                            }
                            System.out.println("data整理前内容" + data.toString());
                            addView();
                            relativelayout_jd.setVisibility(View.GONE);
                            if (popup0 !=null && popup0.isShowing()){//关闭弹窗
                                popup0.dismiss();
                            }
                        }
                    } else {
                        // A non-success code is read as having no more pages, so load-more is
                        // switched off until a search turns it back on.
                        expandableListView.onLoadMoreComplete();//我们的请求数据错误以后，也一定要调用onLoadMoreComplete
                        expandableListView.isHaveMoreDate(false);//没有更多数据
                        relativelayout_jd.setVisibility(View.GONE);
                    }
                    // Closes the popup on every parsed response, including non-success codes.
                    if (popup0 !=null && popup0.isShowing()){//关闭弹窗
                        popup0.dismiss();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON, or lacks "code" or "data", ends up here.
                    // Loading stops and a parse-failure toast appears if attached.
                    e.printStackTrace();
                    if (popup0 !=null && popup0.isShowing()){//关闭弹窗
                        popup0.dismiss();
                    }
                    expandableListView.onLoadMoreComplete();
                    if (getActivity()!= null){//空判断
                        new ToastTool(getActivity(), "数据解析失败");
                    }
                }
            }
        });
    }

    /**
     * Turns the "data" array into a list of clazz with fastjson. It returns null when the response
     * is null or code is not 1, and throws JSONException if either key is missing.
     */
    public <T> List<T> parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {

        List<T> list = null;
        if (response != null && response.getInt("code") == 1) {//成功

            JSONArray list1 = response.getJSONArray("data");
            list = JSON.parseArray(list1.toString(), clazz);
        }
        return list;
    }

    /**
     * 订货单上传参数: 订货单位id+商品的id+订货数量
     */
    private String createJsonString(String ghdwid) {
        System.out.println("供货单位id" + ghdwid);
        String kx;
        String userRole = MyApplication.sharedPreferences.getString("userRole", "");
        if (userRole.equals("省级") || userRole.equals("地级") || userRole.equals("县级")) {
            List<HashMap<String, String>> ListPost = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                for (int w = 0; w < data.get(i).getTpfqypist().size(); w++) {
                    if (data.get(i).getTpfqypist().get(w).isChecked()) {  //有选择,采集的添加到上传数组里
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("id", data.get(i).getTpfqypist().get(w).getId());
                        hashMap.put("cymc", data.get(i).getTpfqypist().get(w).getCymc());
                        hashMap.put("counts", data.get(i).getTpfqypist().get(w).getCount() + "");
                        if (data.get(i).getTpfqypist().get(w).isGroudbuttonchick()) {//判断集采状态
                            hashMap.put("zjcl", "4");  //4集采  2非集采
                        } else {
                            hashMap.put("zjcl", "2");  //4集采  2非集采
                        }
                        hashMap.put("sellerID", data.get(i).getTpfqypist().get(w).getSellerid());
                        hashMap.put("seller", data.get(i).getTpfqypist().get(w).getSeller());
                        hashMap.put("sellerPFQYID", data.get(i).getTpfqypist().get(w).getSellerpfqyid());
                        hashMap.put("kxgxUserID", data.get(i).getTpfqypist().get(w).getKxgxuserid());
                        hashMap.put("kxgxID", data.get(i).getTpfqypist().get(w).getKxgxid());
                        hashMap.put("buyPFQYID", ghdwid);//PFQYID
                        ListPost.add(hashMap);
                    }
                }
            }
            Gson gson = new Gson();
            kx = gson.toJson(ListPost);  //kx就是json字符串
            kx = kx.toString();
            System.out.println("kx等于" + kx);
        } else {
            List<HashMap<String, String>> ListPost = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                for (int w = 0; w < data.get(i).getTpfqypist().size(); w++) {
                    if (data.get(i).getTpfqypist().get(w).isChecked()) {  //有选择,采集的添加到上传数组里
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("id", data.get(i).getTpfqypist().get(w).getId());
                        hashMap.put("cymc", data.get(i).getTpfqypist().get(w).getCymc());
                        hashMap.put("counts", data.get(i).getTpfqypist().get(w).getCount() + "");
                        if (data.get(i).getTpfqypist().get(w).isGroudbuttonchick()) {//判断集采状态
                            hashMap.put("zjcl", "4");  //4集采  2非集采
                        } else {
                            hashMap.put("zjcl", "2");  //4集采  2非集采
                        }
                        hashMap.put("sellerID", data.get(i).getTpfqypist().get(w).getSellerid());
                        hashMap.put("seller", data.get(i).getTpfqypist().get(w).getSeller());
                        hashMap.put("sellerPFQYID", data.get(i).getTpfqypist().get(w).getSellerpfqyid());
                        hashMap.put("kxgxUserID", data.get(i).getTpfqypist().get(w).getKxgxuserid());
                        hashMap.put("kxgxID", data.get(i).getTpfqypist().get(w).getKxgxid());
                        ListPost.add(hashMap);
                    }
                }
            }
            Gson gson = new Gson();
            kx = gson.toJson(ListPost);  //kx就是json字符串
            kx = kx.toString();
            System.out.println("kx等于" + kx);
        }
        return kx;
    }

    /**
     * 订货单上传
     *
     * @param xq
     */

    private void HttpPost(String xq) {
        System.out.println("json早数据" + xq);

        String url;
        String userid = MyApplication.sharedPreferences.getString("userId", "");  //用户id
        String userRole = MyApplication.sharedPreferences.getString("userRole", "");
        if (userRole.equals("省级") || userRole.equals("地级") || userRole.equals("县级")) {
            url = AppConfig.HTTP_URL + "/ShopCart/AddQDShopCart";
        } else {
            url = AppConfig.HTTP_URL + "/ShopCart/AddControllerCart";
        }
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid", userid),
                new OkHttpClientManager.Param("sources", "1"),
                new OkHttpClientManager.Param("controllerShopCartList", xq)
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            public void onError(Request request, Exception e) {
                if (popup0 !=null && popup0.isShowing()){//关闭弹窗
                    popup0.dismiss();
                }
                if (getActivity()!= null){//空判断
                    r_l_config.HandlingErrors(request, getActivity());
                }
            }

            public void onResponse(String response) {
                System.out.println("快速采购返回" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        // The clear and notify run twice before the reload; the second pair has no
                        // further effect on the list.
                        data.clear();
                        myBaseExpandableListAdapter.notifyDataSetChanged();
                        //数据重新初始化
                        num = 1;
                        data.clear();
                        myBaseExpandableListAdapter.notifyDataSetChanged();
                        initCartData();
                        totalmoney = 0;
                        id_tv_totalPrice.setText("¥" + String.format("%.2f", totalmoney));
                        textview_ghdw.setText("请选择购货单位");
                        text_dw.setText("");
                        ghdw_ID = "";
                        new ToastTool(getActivity(), "成功加入进货单");
                    } else {
                        new ToastTool(getActivity(), message);
                    }
                    if (popup0 !=null && popup0.isShowing()){//关闭弹窗
                        popup0.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (popup0 !=null && popup0.isShowing()){//关闭弹窗
                        popup0.dismiss();
                    }
                }

            }
        }, Params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView5:
                String userRole = MyApplication.sharedPreferences.getString("userRole", "");  //用户角色
                if (userRole.equals("省级") || userRole.equals("地级") || userRole.equals("县级")) {
                    if (ghdw_ID.length() > 0) {
                        if (createJsonString(ghdw_ID).length() > 5) {
                            String allText = createJsonString(ghdw_ID);//有数据才执行
                            if (popup0 != null){//空判断
                                popup0.showPopupWindow();//显示弹窗
                            }
                            HttpPost(allText);
                        } else {
                            new ToastTool(getActivity(), "请选择商品");
                        }
                    } else {
                        new ToastTool(getActivity(), "请选择购货单位");
                    }
                } else {  //非节点
                    if (createJsonString("").length() > 5) {
                        String allText = createJsonString("");//有数据才执行
                        HttpPost(allText);
                    } else {
                        new ToastTool(getActivity(), "请选择商品");
                    }
                }
                break;
            case R.id.relativelayout_ghdw:
                Intent intent = new Intent();
                intent.setClass(getActivity(), GhdwActivity.class);
                // Request code 0; the result is handled in onActivityResult.
                startActivityForResult(intent, 0);
                break;

            case R.id.textview_ckjhd:
                startActivity(new Intent(getActivity(), NewReceiptActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            textview_ghdw.setText("更改购货单位");
            text_dw.setText(name); //单位名称写入
            ghdw_ID = id;//供货单位id
        }
    }

    /**
     * 订货单金额计算
     *
     * @param Amount
     */
    @Override
    public void onItemClick(double Amount) {
        totalmoney = Amount;
        id_tv_totalPrice.setText("¥" + String.format("%.2f", Amount));
    }

    //监听编辑框输入事件
    class EditChangedListener implements TextWatcher {
        private boolean textChangePending = true;//初始化值

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (after > 0 && textChangePending) {
                textChangePending = false;
                System.out.println("执行一次");
                //显示删除按钮
                image_delete.setVisibility(View.VISIBLE);
                text_search.setTextColor(Color.parseColor("#FFC500"));
                //添加删除按钮
                image_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edit_search.setText("");
                        text_search.setTextColor(Color.parseColor("#c9c9c9"));
                        image_delete.setVisibility(View.GONE);//消失
                        textChangePending = true;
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
