/*
 * Loads the user's shopping cart from the server, shows it as a grouped list whose groups are
 * always expanded with a running total, and submits the checked items as an order. onStart calls
 * initCartData, whose response replaces dataList and, when the list is non-empty, addView binds a
 * ReceiptActivityAdapter that reports totals through onItemClick(double) and delete requests
 * through DeleteItem. A delete stores the cart id and order type in fields, asks for confirmation
 * in an AlertView, and on confirm HttpDelete posts the request and reloads the cart. Submitting
 * splits the checked items into two JSON arrays by group order type "0" and "1" and posts both
 * with the remark text.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.adapter.ReceiptActivityAdapter;
import com.example.administrator.tyjc.model.MainThreeFragmentBean;
import com.example.administrator.tyjc.model.Shoppingcartkx;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单界面
 */
public class NewReceiptActivity  extends BaseActivity implements OnItemClickListener, ReceiptActivityAdapter.AmountListener,ReceiptActivityAdapter.OnDeleteItem {
    private TitleBar titleBar;
    EditText edit_ddbz;
    RelativeLayout id_rl_cart_is_empty;
    RelativeLayout id_rl_foot;
    ExpandableListView expandableListView;
    private RelativeLayout relativelayout_jd;
    TextView id_tv_totalPrice;//总计
    TextView textView_tjdd;//提交订单
    private double totalmoney;
    /**
     * Cart item id from the adapter's DeleteItem, kept until the user confirms in
     * onItemClick(Object, int); orderType below is kept the same way.
     */
    private String shanchuID= "";
    ReceiptActivityAdapter myadapter;
    private String orderType= "";
    DialogPopup8 popup0;
    private AlertView mAlertViewExt;
    /**
     * Replaced by each successful load in initCartData; the adapter is built on the list it holds
     * at that moment.
     */
    private List<MainThreeFragmentBean> dataList = new ArrayList<MainThreeFragmentBean>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receiptactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        initView();
        inioView();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart rather than onCreate refreshes the cart each time the screen
        // becomes visible again, for example after returning from the order screen that a
        // successful submit opens.
        initCartData();
    }
    private void initView() {
        id_rl_foot= (RelativeLayout) findViewById(R.id.id_rl_foot);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        edit_ddbz = (EditText) findViewById(R.id.edit_ddbz);
        // The remark field shows no cursor until it is first tapped; after that the cursor stays
        // visible.
        edit_ddbz.setCursorVisible(false);
        edit_ddbz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_ddbz.setCursorVisible(true);
            }
        });
        id_rl_cart_is_empty= (RelativeLayout) findViewById(R.id.id_rl_cart_is_empty);
        expandableListView = (ExpandableListView) findViewById(R.id.id_elv_listview);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        id_tv_totalPrice = (TextView) findViewById(R.id.id_tv_totalPrice);//总计金额
        textView_tjdd = (TextView) findViewById(R.id.textView_tjdd);//提交订单
        textView_tjdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both strings are rebuilt from the checked state at the moment of the tap, so
                // they always match what the list currently shows.
                String Kxtext=cerateKxJson();
                String Lttext=cerateLtJson();

                // Submission needs at least one JSON longer than 50 characters. A checked item's
                // entry passes that alone, since its key names already take up more than 50
                // characters. "[]" (2), the JSON with nothing checked, stays below it.
                if ((Kxtext.length()>50)||(Lttext.length()>50)){
                    // popup0 is created here before the request, and every callback path of
                    // HttpPostJieSuan dismisses it, so that method needs this assignment to have
                    // happened first.
                    popup0 = new DialogPopup8(NewReceiptActivity.this);
                    popup0. showPopupWindow();
                    HttpPostJieSuan(Kxtext, Lttext);
                }else {
                    Toast.makeText(NewReceiptActivity.this,"请选择要提交的商品",Toast.LENGTH_SHORT).show();
                }
                System.out.println("参数的控销大小"+Kxtext.toString());
                System.out.println("参数的流通大小"+Lttext.toString());
            }
        });
    }
    /**
     * 控销的json
     */
    private String cerateKxJson(){
        List<HashMap<String, Object>> list_lt = new ArrayList<>();
        for (int i=0;i<dataList.size();i++){
            if (dataList.get(i).getOrdertype().equals("0")){
                for (int w=0;w<dataList.get(i).getShoppingcartkx().size();w++){
                    HashMap<String, Object> hashMap_lt= new HashMap<>();
                    List<HashMap<String, String>> list3= new ArrayList<>();
                    if (((Shoppingcartkx) dataList.get(i).getShoppingcartkx().get(w)).isChecked()){
                        hashMap_lt.put("seller", dataList.get(i).getProvider());
                        HashMap<String, String> hashMap2 = new HashMap<String, String>();
                        hashMap2.put("ShoppingCartId", ((Shoppingcartkx) dataList.get(i).getShoppingcartkx().get(w)).getId());
                        hashMap2.put("Count", ((Shoppingcartkx) dataList.get(i).getShoppingcartkx().get(w)).getCount()+"");
                        list3.add(hashMap2);
                    }
                    // Only a checked item of a matching group adds an entry. A checked item carries
                    // its group's seller, so a seller with two checked items appears in two
                    // entries.
                    if (list3.size()>0){
                        hashMap_lt.put("orderProductKxlist",list3);
                        list_lt.add(hashMap_lt);
                    }
                }
            }
        }
        // Gson serializes the list of maps; an empty list gives "[]", which the submit check and
        // HttpPostJieSuan both treat as nothing selected.
        String Kx = new Gson().toJson(list_lt).toString();
        System.out.println("控销等于"+Kx);
        return  (Kx);
    }
    /**
     * Same walk as cerateKxJson, but it takes groups with order type "1" and puts the items under
     * the key "orderProductltlist".
     */
    private String cerateLtJson(){
        /**
         * 流通的json
         */
        List<HashMap<String, Object>> list_lt = new ArrayList<>();
        for (int i=0;i<dataList.size();i++){
            if (dataList.get(i).getOrdertype().equals("1")){
                for (int w=0;w<dataList.get(i).getShoppingcartkx().size();w++){
                    HashMap<String, Object> hashMap_lt= new HashMap<>();
                    List<HashMap<String, String>> list3= new ArrayList<>();
                    if (((Shoppingcartkx) dataList.get(i).getShoppingcartkx().get(w)).isChecked()){
                        hashMap_lt.put("seller", dataList.get(i).getProvider());
                        HashMap<String, String> hashMap2 = new HashMap<String, String>();
                        hashMap2.put("ShoppingCartId", ((Shoppingcartkx) dataList.get(i).getShoppingcartkx().get(w)).getId());
                        hashMap2.put("Count", ((Shoppingcartkx) dataList.get(i).getShoppingcartkx().get(w)).getCount()+"");
                        list3.add(hashMap2);
                    }
                    if (list3.size()>0){
                        hashMap_lt.put("orderProductltlist",list3);
                        list_lt.add(hashMap_lt);
                    }
                }
            }
        }
        String Lt = new Gson().toJson(list_lt).toString();
        System.out.println("控销等于"+Lt);
        return  (Lt);
    }
    private void inioView() {
        titleBar.setTitle("进货单");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen without saving anything.
                finish();
            }
        });
    }

    /**
     * 绑定列表数据并调整布局
     */
    private void addView() {
        // A new adapter is built on each load, so check states from the previous list are not
        // carried over after a reload.
        myadapter=new ReceiptActivityAdapter(this,dataList);
        myadapter.setAmountListener(this);
        myadapter.setOnDeleteItem(this);
        expandableListView.setAdapter(myadapter);
        // Returning true consumes group clicks, so groups cannot be collapsed; together with the
        // expandGroup loop below, every group stays open.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //这里要记得返回true
                return true;
            }
        });
        //绑定展开列表
        for (int i = 0; i < dataList.size(); i++) {
            //展开group
            expandableListView.expandGroup(i);
        }
        myadapter.dealPrice();

        //测量id_rl_foot，来确定它的高度
        //measure后才能拿到widht和height否则为空
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        id_rl_foot.measure(w, h);

        //id_rl_foot的高宽
        int r_width = id_rl_foot.getMeasuredWidth();
        int r_height = id_rl_foot.getMeasuredHeight();

        //reset listview layout
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        int top = dp2px(this,50);
        // A top margin of 50dp leaves room for the title bar, and a bottom margin equal to the
        // footer's height keeps the last rows from sitting under the footer. At density 3, for
        // example, the top margin is 150px.
        lp.setMargins(0,top, 0, r_height);
        expandableListView.setLayoutParams(lp);

        // From initCartData this is only reached with a non-empty list, so the else branch matters
        // only if addView is called from elsewhere.
        if (dataList != null && dataList.size() > 0) {
            setupViewsShow(true);
        } else {
            setupViewsShow(false);
        }
    }

    /**
     * 设置view的显示隐藏
     * @param isHasGoods
     */
    private void setupViewsShow(boolean isHasGoods) {
        // The list and the footer are shown or hidden together, and the empty-cart view is always
        // in the opposite state.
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
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public  int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 50dp at density 2.75 gives
        // 137.5 + 0.5 = 138. With a null context the method returns 50 whatever dpValue is.
        if(context!=null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }else{
            return  50;
        }
    }
    /**
     * 初始化购物车
     */
    private void initCartData(){
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // The user id read from shared preferences is placed inside the URL path, with an empty
        // string when none is stored.
        String url= AppConfig.HTTP_URL+"/ShopCart/"+userId+"/GetShopCartAll";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, NewReceiptActivity.this);//异常处理
            }

            @Override
            public void onResponse(String response) {
                System.out.println("提交订单列表"+response);
                try {
                    JSONObject  jsonObject=new JSONObject (response);
                    String  code=jsonObject.getString("code");
                    // Only code "1" is handled. Any other code only hides the loading overlay
                    // and leaves the old list unchanged. A JSONException is only printed.
                    if (code.equals("1")){
                        // The string code is "1" here, which passes parseJsonObject's own integer
                        // check, so the returned list is not null.
                        dataList = parseJsonObject(jsonObject, MainThreeFragmentBean.class);
                        System.out.println("进货单的数据源大小"+dataList.size());
                        // Both branches hide the loading overlay; an empty cart switches the
                        // screen to the empty view instead of binding an adapter.
                        if (dataList.size()>0){
                            addView();
                            relativelayout_jd.setVisibility(View.GONE);
                        }else {
                            relativelayout_jd.setVisibility(View.GONE);
                            setupViewsShow(false);
                        }
                    }else {
                        relativelayout_jd.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Posts with an empty parameter array; the order type, user id and cart id all travel in the
     * URL path. On code "1" the list is cleared and the whole cart is reloaded; any other code
     * shows the server's message.
     */
    private void HttpDelete(String gouwucheID,String orderType){
        String userId = MyApplication.sharedPreferences.getString("userId", "");//userID
        String url = AppConfig.HTTP_URL+ "/ShopCart/"+orderType+"/"+userId+"/"+gouwucheID+"/DeleteShopCartById";
        System.out.println("删除地址"+url);
        OkHttpClientManager.Param[] Params1 = new OkHttpClientManager.Param[] {};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1" + request);
                r_l_config.HandlingErrors(request, NewReceiptActivity.this);
            }
            @Override
            public void onResponse(String response) {
                System.out.println("删除订单的反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        // Clearing before the reload means the old items are gone from dataList
                        // even if the reload returns a code other than "1", though the views on
                        // screen stay as they were.
                        dataList.clear();
                        initCartData();
                    } else {
                        new ToastTool(NewReceiptActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },Params1);
    }
    @Override
    public <T> List<T> parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {
        List<T> list = null;
        if (response != null && response.getInt("code") == 1) {
            JSONArray jsonArray = response.getJSONArray("data");
            list = JSON.parseArray(jsonArray.toString(), clazz);
        }
        return list;
    }
    /**
     * Any side shorter than 10 characters, such as "[]" when nothing of that type is checked, is
     * sent as an empty string instead. The request also carries the user id, sources "1" and the
     * remark text. On success the remark is cleared and the order screen opens; this activity
     * stays underneath it.
     */
    private void HttpPostJieSuan(final String kx, final String ltkx){
        System.out.println("控销的json" + kx);
        System.out.println("流通的json" + ltkx);
        String KxText=kx;
        String LtText=ltkx;
        if (kx.length()<10){
             KxText="";
        }else {
            KxText=kx;
        }
        if (ltkx.length()<10){
            LtText="";
        }else {
            LtText=ltkx;
        }
        System.out.println("提交内容2"+ KxText);
        System.out.println("提交内容3"+ LtText);
        String url = AppConfig.HTTP_URL + "/ShopCart/AddShopCart";//接口地址
        String userId = MyApplication.sharedPreferences.getString("userId", "");//userID
        OkHttpClientManager.Param[] Params={
        new OkHttpClientManager.Param("userid",  userId),
                new OkHttpClientManager.Param("sources","1"),
                new OkHttpClientManager.Param("orderModellistkx",KxText),
                new OkHttpClientManager.Param("orderModellistlt",LtText),
                new OkHttpClientManager.Param("remarks",""+edit_ddbz.getText().toString()),
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1" + request);
                r_l_config.HandlingErrors(request,NewReceiptActivity.this);
                if (popup0.isShowing()){
                    popup0.dismiss();
                }
            }
            @Override
            public void onResponse(String response) {
                System.out.println("提交订单的反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String code = jsonObject.getString("code");
                    final String message = jsonObject.getString("message");
                    if (code.equals("1")) {
                        edit_ddbz.setText("");
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                            startActivity(new Intent(NewReceiptActivity.this,CgddActivity.class));
                         } else {
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(NewReceiptActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (popup0.isShowing()) {
                        popup0.dismiss();
                    }
                    Toast.makeText(NewReceiptActivity.this,"提交失败，请重试",Toast.LENGTH_SHORT).show();
                }
            }
        },Params);
    }
    private void setDropDialop() {
        // Passing this as the click listener routes both buttons to onItemClick(Object, int); the
        // confirm text is the only entry in the other-buttons array.
        mAlertViewExt = new AlertView("提示", "确定要删除该商品？删除后无法恢复！", "取消", null, new String[]{"确定"}, this, AlertView.Style.Alert, this);
        mAlertViewExt.show();
    }
    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is the first of the other buttons, the confirm button; any other position
        // just lets the dialog close without a request.
        if (position == 0) {
            if (mAlertViewExt != null) {
                mAlertViewExt.dismissImmediately();
            }
            // Uses the id and order type stored by the latest DeleteItem call.
            HttpDelete(shanchuID,orderType);
        }
    }
    /**
     * 显示总计金额
     * @param Amount
     */
    @Override
    public void onItemClick(double Amount) {
        String totalmoney_text = "";
        totalmoney_text = "¥" + String.format("%.2f", Amount);
        id_tv_totalPrice.setText(totalmoney_text);
     }
    @Override
    public void DeleteItem(String id,String morderType) {
        shanchuID=id;
        orderType=morderType;
        setDropDialop();
    }
}
