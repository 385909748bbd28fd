/*
 * Shows the signed-in user's shopping cart grouped by seller in an always-expanded list, lets the
 * user delete single lines and submits the selected lines as an order. onStart clears every list
 * and calls initCartData, which fetches the cart, builds parallel parent and child lists from
 * DataBean and then calls addView to bind the adapter and its callbacks. The adapter's callbacks
 * feed shared fields: listzong holds the selected rows, totalmoney the price, and shanchuID the
 * line awaiting deletion. On submit, cerateJson and cerateLtJson split the selection by seller
 * ordertype ("0" control-sale, "1" circulation) into two JSON arrays that HttpPostJieSuan posts. A
 * confirmed delete posts HttpDelete and then reloads the whole cart.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.adapter.MyBaseExpandableListAdapter2;
import com.example.administrator.tyjc.model.GoodsBean;
import com.example.administrator.tyjc.model.MainThreeFragmentBean;
import com.example.administrator.tyjc.model.Shoppingcartkx;
import com.example.administrator.tyjc.model.StoreBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*收银台*/
public class ReceiptActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Cart-line id chosen by the adapter's delete callback; it is held until the user confirms in
     * the dialog, when onItemClick passes it to HttpDelete.
     */
    private String shanchuID="";


    RelativeLayout id_rl_cart_is_empty;
    ExpandableListView expandableListView;
    RelativeLayout id_rl_foot;
    TextView id_tv_totalPrice;
    MyBaseExpandableListAdapter2 my2BaseExpandableListAdapter;
    /*标题栏*/
    private TitleBar titleBar;

    EditText edit_ddbz;//订单备注
    TextView textView_tjdd;//提交订单
    /**
     * Last total reported by the adapter's checked-change callback; addView prints it after
     * dealPrice.
     */
    private double totalmoney;

    /**
     * Parsed sellers from the cart response, in the same order as parentMapList groups, so a group
     * position from the adapter indexes this list directly; initCartData replaces it with the
     * parsed list.
     */
    private List<MainThreeFragmentBean> DataBean=new ArrayList<>();
    DialogPopup8 popup0;//弹窗对象


    /*加载进度条*/
    private RelativeLayout relativelayout_jd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receiptactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        // initView must run before inioView, because inioView uses the titleBar that initView
        // looks up; the cart itself is loaded in onStart.
        initView();
        inioView();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // initCartData only appends to these lists, so they are emptied first; otherwise returning
        // to this screen would stack a second copy of every seller group under the first.
        listzong.clear();
        DataBean.clear();
        parentMapList.clear();
        childMapList_list.clear();
        initCartData();
    }
    private void initView() {
        titleBar= (TitleBar) findViewById(R.id.titleBar);
        edit_ddbz= (EditText) findViewById(R.id.edit_ddbz);//订单备注标题
        // The cursor stays hidden until the remark field is tapped.
        edit_ddbz.setCursorVisible(false);//不获取焦点
        edit_ddbz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_ddbz.setCursorVisible(true);//获取焦点
            }
        });
        id_rl_cart_is_empty = (RelativeLayout) findViewById(R.id.id_rl_cart_is_empty);//购物车为空
        expandableListView = (ExpandableListView) findViewById(R.id.id_elv_listview);
        relativelayout_jd= (RelativeLayout) findViewById(R.id.relativelayout_jd);
        //---------------------------------
        id_tv_totalPrice = (TextView) findViewById(R.id.id_tv_totalPrice);//总价
        textView_tjdd= (TextView) findViewById(R.id.textView_tjdd);
        textView_tjdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no seller groups loaded, tapping submit does nothing at all, not even a
                // toast.
                if (parentMapList.size()>0){
                    StoreBean temp = (StoreBean) parentMapList.get(0).get("parentName");
                    temp.isChecked();
                    // Has the adapter recompute prices from its current check state before the
                    // order JSON is built.
                    my2BaseExpandableListAdapter.dealPrice();
                    boolean ispd = true;
                    if(ispd){//结算

                        // Both strings are built at tap time from listzong and DataBean: the first
                        // holds only sellers with ordertype "0", the second only those with
                        // ordertype "1".
                        String jsontext=cerateJson();
                        String Ltjsontext=cerateLtJson();
                        System.out.println("控销品的长度="+jsontext.length());
                        System.out.println("流通品的长度="+Ltjsontext.length());

                        // The loading popup is created and shown before the post; every branch of
                        // HttpPostJieSuan dismisses it again.
                        popup0=new DialogPopup8(ReceiptActivity.this);
                        popup0.showPopupWindow();//加载
                        HttpPostJieSuan(jsontext,Ltjsontext);//向服务器提交结算

                    }else {
                        new ToastTool(ReceiptActivity.this,"请选择要结算的商品");
                    }
                }
            }
        });
    }
    private void inioView() {
        //标题栏
        titleBar.setTitle("进货单");
        //标题栏标题颜色
        titleBar.setTitleColor(Color.WHITE);
        //设置左边按钮及其点击事件
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * One map per seller, keyed "parentName" to a StoreBean; childMapList_list runs parallel, with
     * one list per seller of maps keyed "childName" to a GoodsBean. Both are handed to the adapter
     * by reference.
     */
    List<Map<String,Object>> parentMapList=new ArrayList<>();
    List<List<Map<String,Object>>> childMapList_list=new ArrayList<>();
    /**
     * A new adapter is built on every load, but it is bound and given listeners only when both
     * lists are non-empty; the foot sizing and the empty-state toggle below always run.
     */
    private void addView(){
        my2BaseExpandableListAdapter = new MyBaseExpandableListAdapter2(this,  parentMapList ,   childMapList_list);
        if (parentMapList.size() > 0 && childMapList_list.size() > 0) {
            //数据绑定适配器
            expandableListView.setAdapter(my2BaseExpandableListAdapter);

            //取消Group点击响应，实现始终下拉开的效果。
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes group clicks, so groups cannot be collapsed by
                    // tapping.
                    return true;
                }
            });
            // 展开列表

            for (int i = 0; i < parentMapList.size(); i++) {
                // Every group is expanded once after binding, and the click handler above keeps
                // them open.
                expandableListView.expandGroup(i);
            }

            //设置商品选择改变后监听
            my2BaseExpandableListAdapter.setOnGoodsCheckedChangeListener(new MyBaseExpandableListAdapter2.OnGoodsCheckedChangeListener() {
                @Override
                public void onGoodsCheckedChange(int totalCount, double totalPrice) {
                    //设置总价格
                    totalmoney=totalPrice;
                    // Two-decimal formatting, e.g. 12.5 shows as "¥12.50".
                    id_tv_totalPrice.setText("¥"+String.format("%.2f",totalPrice));
                }
            });

            my2BaseExpandableListAdapter.setOnRenLiN(new MyBaseExpandableListAdapter2.OnRenLiN() {
                @Override
                public void XuanZhong(List<HashMap<String, String>> mlist) {
                    // The whole selection is replaced with the adapter's list; each map holds
                    // "fu", "zi" and "count" strings, and these are the only input cerateJson and
                    // cerateLtJson read.
                    listzong=mlist;
                }
            });

            //设置删除商品监听
            my2BaseExpandableListAdapter.setOnDeleteItem(new MyBaseExpandableListAdapter2.OnDeleteItem() {
                @Override
                public void DeleteItem(int fu, int zi) {
                    // fu and zi are group and child positions; groups were built in DataBean
                    // order, so they index DataBean and its shoppingcartkx list directly to fetch
                    // the line id.
                    shanchuID=DataBean.get(fu).getShoppingcartkx().get(zi).getId();
                    setDropDialop();
                }
            });


            //设置全部选时，二级标题合计购物车中商品个数
            my2BaseExpandableListAdapter.setOnAllCheckedBoxNeedChangeListener(new MyBaseExpandableListAdapter2.OnAllCheckedBoxNeedChangeListener() {
                @Override
                public void onCheckedBoxNeedChange(boolean allParentIsChecked) {
                }
            });

            //设置是否有商品监听
            my2BaseExpandableListAdapter.setOnCheckHasGoodsListener(new MyBaseExpandableListAdapter2.OnCheckHasGoodsListener() {
                @Override
                public void onCheckHasGoods(boolean isHasGoods) {
                    // Lets the adapter switch to the empty layout once its last line is gone.
                    setupViewsShow(isHasGoods);
                }
            });

            my2BaseExpandableListAdapter.dealPrice();
            // Shows the current totalmoney with the same "¥" and two-decimal format as the
            // callback.
            id_tv_totalPrice.setText("¥"+String.format("%.2f",totalmoney));
        }

        //算出foot view的高度，设置listview到那个的上面
        id_rl_foot = (RelativeLayout) findViewById(R.id.id_rl_foot);
        // Measuring with UNSPECIFIED specs gives the foot its natural height, which becomes the
        // list's bottom margin so the list ends above the foot bar.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        id_rl_foot.measure(w, h);
        id_rl_foot.getMeasuredWidth();
        int r_height = id_rl_foot.getMeasuredHeight();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A fixed 50dp top margin, converted to pixels, leaves room for the title bar.
        int top = dp2px(this, 50);//尺寸转换
        lp.setMargins(0, top, 0, r_height);

        //设置listview的layoutparams
        expandableListView.setLayoutParams(lp);

        //更新购物车是否空的展示状态
        if (parentMapList != null && parentMapList.size() > 0) {
            setupViewsShow(true);
        } else {
            setupViewsShow(false);
        }
    }
    private void setupViewsShow(boolean isHasGoods) {
        if (isHasGoods) {
            expandableListView.setVisibility(View.VISIBLE);
            id_rl_cart_is_empty.setVisibility(View.GONE);
            id_rl_foot.setVisibility(View.VISIBLE);

        } else {
            //显示为空布局，隐藏listView、footView
            expandableListView.setVisibility(View.GONE);
            id_rl_cart_is_empty.setVisibility(View.VISIBLE);
            id_rl_foot.setVisibility(View.GONE);
        }
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 50dp at density 3.0 gives
     * 150.5, which becomes 150, and at density 1.5 gives 75. A null context returns 50 whatever dp
     * is.
     */
    public int dp2px(Context context, float dp) {
       int i=50;
        if (context != null) {
            float scale = context.getResources().getDisplayMetrics().density;
            i=(int) (dp * scale + 0.5f);
        }
        return i;
    }

    //获取购物车数据
    private void initCartData() {
        // The user id read from shared preferences goes straight into the URL path; if none is
        // stored, the empty default leaves an empty path segment.
        String userId = MyApplication.sharedPreferences.getString("userId", "");

        String url = AppConfig.HTTP_URL+"/ShopCart/"+userId+"/GetShopCartAll";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request,ReceiptActivity.this);
            }
            @Override
            public void onResponse(String response) {
                System.out.println("提交订单列表"+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String code=jsonObject.getString("code");
                    // Only code "1" fills the lists. Any other code leaves the cart empty and only
                    // hides the loading overlay.
                    if (code.equals("1")){
                        // parseJsonObject checks the code again with getInt, so a "1" that passed
                        // the string test here gets the "data" array parsed into
                        // MainThreeFragmentBean objects.
                        DataBean = parseJsonObject(jsonObject, MainThreeFragmentBean.class);
                        System.out.println("转换后的数据"+DataBean.toString());
                        for (int i = 0; i < DataBean.size(); i++) {
                            Map<String,Object> parentMap=new HashMap<>();
                            // The store id is the group index as a string; its checked flag and
                            // the remaining fields are fixed values.
                            parentMap.put("parentName",new StoreBean(""+i,
                                    DataBean.get(i).getProvider(),
                                    true,
                                    false,
                                    "",
                                    "",
                                    ""
                            ));
                            parentMapList.add(parentMap);//得到父数据list
                            List<Map<String,Object>> childMapList=new ArrayList<>();
                            for (int j = 0; j < DataBean.get(i).getShoppingcartkx().size(); j++) {
                                Map<String,Object> childMap=new HashMap<>();
                                boolean zjAddcl;//购物车该商品的采赠类型：整件true，拆零false
                                System.out.println("判断整件还是拆零"+DataBean.get(i).getShoppingcartkx().get(j).getPriceType());
                                // Only an exact "0" PriceType counts as a whole-piece purchase;
                                // every other value is treated as split.
                                if(DataBean.get(i).getShoppingcartkx().get(j).getPriceType().equals("0")){
                                    zjAddcl=true;
                                }else {
                                    zjAddcl=false;
                                }
                                // Built from the cart line's fields by position, with a fixed 3.0
                                // package count, a fixed 1 and fixed flags; only the last flag
                                // varies, by price type.
                                GoodsBean goodsBean=new  GoodsBean(DataBean.get(i).getShoppingcartkx().get(j).getQty(),
                                        DataBean.get(i).getShoppingcartkx().get(j).getKc(),
                                        DataBean.get(i).getShoppingcartkx().get(j).getProductname(),
                                        DataBean.get(i).getShoppingcartkx().get(j).getProductGG(),
                                        DataBean.get(i).getShoppingcartkx().get(j).getProductSCQY(),
                                        DataBean.get(i).getShoppingcartkx().get(j).getPrice(),
                                        3.0,//包装件数
                                        DataBean.get(i).getShoppingcartkx().get(j).getCount(),
                                        1,
                                        true, false, true,zjAddcl);
                                childMap.put("childName", goodsBean);
                                childMapList.add(childMap);
                            }
                            childMapList_list.add(childMapList);
                        }
                        // addView runs only after both lists are fully built, since the adapter
                        // and the empty-state check read them at once.
                        addView();
                        relativelayout_jd.setVisibility(View.GONE);
                    }else {
                        relativelayout_jd.setVisibility(View.GONE);
                    }
                }catch (JSONException e) {
                    // A malformed response hides the overlay and shows a load-failure toast; the
                    // lists keep whatever was appended before the exception.
                    e.printStackTrace();
                    relativelayout_jd.setVisibility(View.GONE);
                    new ToastTool(ReceiptActivity.this,"加载失败");
                }
            }
        });

    }

    /**
     * Deletes one cart line by id for the current user; on code "1" it rebuilds the whole cart
     * from the server instead of removing the row locally, and on any other code it toasts the
     * server's message.
     */
    private void HttpDelete(String gouwucheID) {
        //删除请求
        String userId = MyApplication.sharedPreferences.getString("userId", "");

        String url = AppConfig.HTTP_URL+"/ShopCart/0/"+userId+"/"+gouwucheID+"/DeleteShopCartById"+"\n";
        // A zero-length parameter array posts an empty form body; every value travels in the URL
        // path.
        OkHttpClientManager.Param[] Params1 = new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈"+1+request);
                r_l_config.HandlingErrors(request,ReceiptActivity.this);
            }
            @Override
            public void onResponse(String response) {
                System.out.println("删除订单的反馈"+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    if (code.equals("1")){
                        // All four lists are cleared first because initCartData appends to them.
                        childMapList_list.clear();
                        parentMapList.clear();
                        DataBean.clear();
                        listzong.clear();
                        initCartData();
                    }else {
                        new ToastTool(ReceiptActivity.this,message);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, Params1);
    }

    @Override
    public   <T>  List<T> parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {
        List list=null;
        if (response != null) {
            if (response.getInt("code") == 1) {//表示成功state
                JSONArray list1 = response.getJSONArray("data");
                list = JSON.parseArray(list1.toString(), clazz);
            }
        }
       return list;
    }

    //选中商品的父、子下标及购买数量
    private List<HashMap<String,String>> listzong=new ArrayList<>();
    /**
     * Groups the selected rows by seller and returns a JSON array holding only the ordertype "0"
     * sellers, each as {"seller": provider, "orderProductKxlist": [{"ShoppingCartId",
     * "Count"}...]}; with no such sellers it returns "[]".
     */
    private String cerateJson() {
        System.out.println("测试选择"+listzong.toString());
        List<HashMap<String, Object>> list=new ArrayList<HashMap<String,Object>>();//平的有A+B   平的A和B用hashmap和list，A, B是key
        List<HashMap<String, Object>> list_lt=new ArrayList<HashMap<String,Object>>();//平的有A+B   平的A和B用hashmap和list，A, B是key
        //父，子，购买数量集合
        List<String> fu_list = new ArrayList<>();//存储父数据下标
        List<List<String>> zi_list = new ArrayList<>();
        List<List<String>> zi_list1 = new ArrayList<>();
        // Each fu is compared only with the last one kept, so consecutive runs collapse: the
        // sequence "0","0","1" gives ["0","1"], while "0","1","0" gives ["0","1","0"].
        for (int i=0;i<listzong.size();i++){
            String fu=listzong.get(i).get("fu");
            if(fu_list.size()==0){
                fu_list.add(fu);
            }else {
                String fu_shang= fu_list.get(fu_list.size()-1);
                if(fu_shang.equals(fu)){

                }else {
                    fu_list.add(fu);
                }
            }
        }

        // For each kept fu, the child indices and counts are gathered into parallel lists: rows
        // {fu 0, zi 1, count 2} and {fu 0, zi 3, count 5} give zi_list [[1,3]] and zi_list1
        // [[2,5]].
        for (int i=0;i<fu_list.size();i++){
            List<String> a=new ArrayList<>();
            List<String> a1=new ArrayList<>();
            for (int w=0;w<listzong.size();w++){
                String fu=listzong.get(w).get("fu");
                String zi=listzong.get(w).get("zi");
                String zi_count=listzong.get(w).get("count");
                if(fu.equals(fu_list.get(i))){

                    a.add(zi);
                    a1.add(zi_count);
                }
            }
            zi_list.add(a);
            zi_list1.add(a1);
        }
        System.out.println("子节点的等于"+zi_list.toString());
        System.out.println(" zi_list1等于"+zi_list1.toString());
        System.out.println("父节点的等于"+fu_list.toString());
        System.out.println("listzong等于"+listzong.toString());

        for (int i = 0; i <fu_list.size() ; i++) {
            HashMap<String, Object> hashMap=new HashMap<String,Object>();//控销
            HashMap<String, Object> hashMap_liuTong=new HashMap<String,Object>();//流通
            List<HashMap<String, String>> list2=new ArrayList<HashMap<String,String>>();//控销
            List<HashMap<String, String>> list3=new ArrayList<HashMap<String,String>>();//流通
            // The seller's ordertype decides which array receives it: "0" goes to list under
            // orderProductKxlist and "1" to list_lt; any other value is left out of both.
            int a=Integer.parseInt(fu_list.get(i));//父节点
            if(DataBean.get(a).getOrdertype().equals("0")){//控销
                hashMap.put("seller",DataBean.get(a).getProvider());
                for (int w=0;w<zi_list.get(i).size();w++){
                    int b=Integer.parseInt(zi_list.get(i).get(w));//子节点

                    // A line is added only when the seller still has cart lines; b then picks the
                    // line whose id is sent with the matching count from zi_list1.
                    if(DataBean.get(a).getShoppingcartkx().size()>0){
                        HashMap<String,String> hashMap_kx=new HashMap<String,String>();
                        hashMap_kx.put("ShoppingCartId",DataBean.get(a).getShoppingcartkx().get(b).getId());
                        hashMap_kx.put("Count",zi_list1.get(i).get(w));
                        list2.add(hashMap_kx);
                    }
                }

                hashMap.put("orderProductKxlist",list2);
                list.add(hashMap);
            }

            if(DataBean.get(a).getOrdertype().equals("1")){
                hashMap_liuTong.put("seller",DataBean.get(a).getProvider());
                for (int w=0;w<zi_list.get(i).size();w++){
                    int b=Integer.parseInt(zi_list.get(i).get(w));//子节点

                    if(DataBean.get(a).getShoppingcartkx().size()>0){
                        HashMap<String,String> hashMap_lt=new HashMap<String,String>();
                        hashMap_lt.put("ShoppingCartId",DataBean.get(a).getShoppingcartkx().get(b).getId());
                        hashMap_lt.put("Count",zi_list1.get(i).get(w));
                        list3.add(hashMap_lt);
                    }
                }

                hashMap_liuTong.put("orderProductltlist",list3);
                list_lt.add(hashMap_liuTong);
            }
        }
        // Only the control-sale array is returned; the circulation array sent with the order comes
        // from cerateLtJson.
        String kx= new Gson().toJson(list).toString();
        String kx1= new Gson().toJson(list_lt).toString();
        System.out.println("控制等于"+kx+"");
        System.out.println("流通等于"+kx1+"");
        return kx;
    }

    /**
     * Repeats the same run-based grouping of listzong but keeps only ordertype "1" sellers, under
     * the key orderProductltlist; it returns "[]" when none are selected.
     */
    private String cerateLtJson() {
        System.out.println("测试选择"+listzong.toString());
        List<HashMap<String, Object>> list_lt=new ArrayList<HashMap<String,Object>>();//平的有A+B   平的A和B用hashmap和list，A, B是key
        //父，子，购买数量集合
        List<String> fu_list = new ArrayList<>();//存储父数据下标
        List<List<String>> zi_list = new ArrayList<>();
        List<List<String>> zi_list1 = new ArrayList<>();
        for (int i=0;i<listzong.size();i++){
            String fu=listzong.get(i).get("fu");
            if(fu_list.size()==0){
                fu_list.add(fu);
            }else {
                String fu_shang= fu_list.get(fu_list.size()-1);
                if(fu_shang.equals(fu)){

                }else {
                    fu_list.add(fu);
                }
            }
        }

        for (int i=0;i<fu_list.size();i++){
            List<String> a=new ArrayList<>();
            List<String> a1=new ArrayList<>();
            for (int w=0;w<listzong.size();w++){
                String fu=listzong.get(w).get("fu");
                String zi=listzong.get(w).get("zi");
                String zi_count=listzong.get(w).get("count");
                if(fu.equals(fu_list.get(i))){

                    a.add(zi);
                    a1.add(zi_count);
                }
            }
            zi_list.add(a);
            zi_list1.add(a1);
        }
        for (int i = 0; i <fu_list.size() ; i++) {
            HashMap<String, Object> hashMap_liuTong=new HashMap<String,Object>();//流通
            List<HashMap<String, String>> list3=new ArrayList<HashMap<String,String>>();//流通
            int a=Integer.parseInt(fu_list.get(i));//父节点
            if(DataBean.get(a).getOrdertype().equals("1")){
                hashMap_liuTong.put("seller",DataBean.get(a).getProvider());
                for (int w=0;w<zi_list.get(i).size();w++){
                    int b=Integer.parseInt(zi_list.get(i).get(w));//子节点

                    if(DataBean.get(a).getShoppingcartkx().size()>0){
                        HashMap<String,String> hashMap_lt=new HashMap<String,String>();
                        hashMap_lt.put("ShoppingCartId",DataBean.get(a).getShoppingcartkx().get(b).getId());
                        hashMap_lt.put("Count",zi_list1.get(i).get(w));
                        list3.add(hashMap_lt);
                    }
                }

                hashMap_liuTong.put("orderProductltlist",list3);
                list_lt.add(hashMap_liuTong);
            }
        }
        String kx1= new Gson().toJson(list_lt).toString();
        System.out.println("流通等于"+kx1+"");
        return kx1;
    }
    //提交订单的向服务器post请求
    private void HttpPostJieSuan(String kx,String ltkx){
        System.out.println("控销的json"+kx);
        System.out.println("流通的json"+ltkx);
        if(kx.length()<10){
            kx="";
        }
        if(ltkx.length()<10){
            ltkx="";
        }

        // After the step above, each is either empty or at least 10 characters long, so this test
        // means "has control-sale or circulation items".
        if (kx.length()>5 || ltkx.length()>5){
            String url = AppConfig.HTTP_URL+"/ShopCart/AddShopCart";
            String userId = MyApplication.sharedPreferences.getString("userId", "");
            // Both arrays are always sent, even when one of them is an empty string; the remark is
            // the text of the order-note field.
            OkHttpClientManager.Param[] Params = {
                    new OkHttpClientManager.Param("userid",userId),
                    new OkHttpClientManager.Param("sources","1"),
                    new OkHttpClientManager.Param("orderModellistkx",kx),
                    new OkHttpClientManager.Param("orderModellistlt",ltkx),
                    new OkHttpClientManager.Param("remarks",""+edit_ddbz.getText().toString())
            };
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    System.out.println("登录的反馈"+1+request);
                    r_l_config.HandlingErrors(request,ReceiptActivity.this);
                    // popup0 was created on the submit tap just before this call, so it is set
                    // whenever a callback runs.
                    if(popup0.isShowing()){
                        popup0.dismiss();
                    }
                }
                @Override
                public void onResponse(String response) {
                    System.out.println("提交订单的反馈"+response);
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        String code=jsonObject.getString("code");
                        String message=jsonObject.getString("message");
                        if (code.equals("1")){
                            edit_ddbz.setText("");
                            if(popup0.isShowing()){
                                popup0.dismiss();
                            }
                            // This screen stays on the stack; coming back to it runs onStart,
                            // which reloads the cart from the server.
                            startActivity(new Intent(ReceiptActivity.this,CgddActivity.class));
                        }else {
                            if(popup0.isShowing()){
                                popup0.dismiss();
                            }
                            new ToastTool(ReceiptActivity.this,message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(popup0.isShowing()){
                            popup0.dismiss();
                        }
                        new ToastTool(ReceiptActivity.this,"提交失败，请重试");
                    }
                }
            }, Params);
        }else {
            // This check also guards against popup0 being null, since this branch runs without any
            // request.
            if(popup0 != null && popup0.isShowing()){
                popup0.dismiss();
            }
            new ToastTool(ReceiptActivity.this, "请选择要结算的商品");
        }

    }


    /**
     * Builds a confirmation alert with a cancel button and one other button, with this activity as
     * the click listener; the shared field lets onItemClick close it.
     */
    private void setDropDialop() {
        //提示dialog
        mAlertViewExt = new AlertView("提示", "确定要删除该商品？删除后无法恢复！", "取消", null, new String[]{"确定"}, ReceiptActivity.this, AlertView.Style.Alert, this);
        mAlertViewExt.show();
    }
    private AlertView mAlertViewExt;//删除确认窗口
    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the single confirm button; any other position does nothing here.
        if (position==0){
            if (mAlertViewExt != null) {
                // The dialog is closed before the delete request starts, and the reload after a
                // successful delete redraws the list.
                mAlertViewExt.dismissImmediately();
            }
            HttpDelete(shanchuID);
        }
    }
}
