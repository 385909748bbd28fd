/*
 * Shows a checkout screen for cart items picked on the previous screen. It loads the user's
 * delivery addresses and the cart from the server, groups the picked items by seller with
 * per-seller subtotals, and posts the order. The incoming "list" extra holds one map per picked
 * item: "fu" is a seller index into the cart, "zi" is an item index within that seller, and
 * "count" is the quantity. initCartData builds the grouping, fills zi_num_list and then calls
 * cerateJson to write kx, while addHttp sets addressid. HttpTj sends nothing until both values
 * exist, and the nested adapters read DataBean and zi_num_list through those same indexes.
 */
package com.example.administrator.tyjc.activity.three;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.four.ModificationAddressActivity;
import com.example.administrator.tyjc.model.DizhiBean;
import com.example.administrator.tyjc.model.MainThreeFragmentBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettlementActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView text_add_dizhi,text_zongjine,text_post;
    private ListView listview_dizhi,listview_shangpin;
    /**
     * Addresses from the latest GetUserReceiptList response; replaced on every reload and read by
     * AdapterDizhi.
     */
    private List<DizhiBean> list = new ArrayList<>();
    private AdapterDizhi mAdapterDizhi;
    /**
     * Id of the selected address; stays null until an address load succeeds, which keeps HttpTj
     * from posting.
     */
    private String addressid;
    private String remarks;
    /**
     * Null until cerateJson runs after the cart loads.
     */
    private String kx;//提交给后台的产品信息json
    /**
     * Cart sellers from GetShopCart; each "fu" value from the previous screen is parsed as an
     * index into this list.
     */
    private List<MainThreeFragmentBean> DataBean = new ArrayList<>();
    private List<MainThreeFragmentBean> DataBean_1 = new ArrayList<>();
    /**
     * Position of the selected address row, drawn with a check mark; reset to 0 on each address
     * reload.
     */
    private int www;
    private List<HashMap<String,String>> listIntent = new ArrayList<>();
    /**
     * Outer index follows the group order of fu_list in initCartData, and it is filled only there;
     * cerateJson and both product adapters rely on that same order.
     */
    private List<List<String>> zi_num_list = new ArrayList<>();//选择的产品二级的数量集合
    private RelativeLayout relativelayout_jd;
    private double totalmoney;//总价
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settlementactivity);
        // Fixed text sent as the "remarks" form parameter when the order is posted.
        remarks = "逻辑暂未确定，虚拟数据替代。";
        www = 0;
        Intent intent = getIntent();
        // The caller must supply the "list" extra, since the println below calls toString on it
        // and would throw a NullPointerException on null.
        listIntent= (List<HashMap<String, String>>) intent.getSerializableExtra("list");//上个页面的list集合
        totalmoney = intent.getDoubleExtra("totalmoney",0);//总金额
        System.out.println("最终页面获取的数据" + listIntent.toString());
        // initView must run first because addView and both request callbacks use the views it
        // looks up; addView also creates the adapter the address callback attaches.
        initView();
        addView();
        addHttp();
        initCartData();
    }

    private void initView() {
        listview_dizhi = (ListView) findViewById(R.id.listview_dizhi);
        listview_shangpin = (ListView) findViewById(R.id.listview_shangpin);
        text_add_dizhi = (TextView) findViewById(R.id.text_add_dizhi);
        text_add_dizhi.setOnClickListener(this);
        text_zongjine= (TextView) findViewById(R.id.text_zongjine);
        text_post= (TextView) findViewById(R.id.text_post);
        text_post.setOnClickListener(this);
        relativelayout_jd= (RelativeLayout) findViewById(R.id.relativelayout_jd);
        titleBar= (TitleBar) findViewById(R.id.titleBar);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0,www,0,0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(0xffffffff);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("结算订单");
        titleBar.setTitleColor(0xffffffff);
        mAdapterDizhi = new AdapterDizhi();
        // Shows the total passed in by the previous screen, not one recomputed here; for example
        // 57.5 is shown as "57.50".
        text_zongjine.setText(String.format("%.2f",totalmoney));
    }

    private void addHttp() {
        String userId = MyApplication.sharedPreferences.getString("userId","");
        String url = AppConfig.HTTP_URL + "/ShopCart/" + userId + "/GetUserReceiptList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                //错误回调
                r_l_config.HandlingErrors(request, SettlementActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code "1" updates the addresses; any other code leaves list and the
                    // current selection unchanged.
                    if (jsonObject.getString("code").equals("1")) {
                        list = parseJsonObject(jsonObject,DizhiBean.class);
                        listview_dizhi.setAdapter(mAdapterDizhi);
                        www = 0;
                        // Assumes at least one address is returned; the first one becomes the
                        // default selection, matching the row labelled at position 0.
                        addressid = list.get(0).getId();
                        listview_dizhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The field is set before notifyDataSetChanged so the redraw moves
                                // the check mark to the tapped row.
                                www = position;
                                mAdapterDizhi.notifyDataSetChanged();
                                addressid = list.get(position).getId();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_add_dizhi:
                Intent intent = new Intent();
                // Opens the address editor with request code 0; the result is handled in
                // onActivityResult.
                intent.putExtra("pd","添加地址");
                intent.putExtra("fpaddsh","空");
                intent.setClass(this,ModificationAddressActivity.class);
                startActivityForResult(intent,0);
                break;
            case R.id.text_post:
                HttpTj();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2 reloads the address list, which also resets the selection to the
        // first address; the request code is not checked.
        if(resultCode == 2){
            addHttp();
        }
    }

    private void initCartData() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/ShopCart/" + userId + "/GetShopCart";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                //错误回调
                r_l_config.HandlingErrors(request, SettlementActivity.this);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("1")) {
                        DataBean = parseJsonObject(jsonObject, MainThreeFragmentBean.class);
                        System.out.println("DataBean等于" + String.valueOf(DataBean));
                        List<String> fu_list = new ArrayList<String>(); //父节点
                        List<List<String>> zi_list = new ArrayList<List<String>>();//子节点
                        // Collects seller indexes, adding a value only when it differs from the
                        // last one added, so the entries for one seller must be adjacent; for
                        // example "0","0","1" gives ["0","1"].
                        for(int i=0;i<listIntent.size();i++){
                            String fu = listIntent.get(i).get("fu");
                            if(fu_list.size()==0){
                                fu_list.add(fu);
                            }else {
                                if (!fu_list.get(fu_list.size()-1).equals(fu)){
                                    fu_list.add(fu);
                                }
                            }
                        }
                        // For each seller, gathers item indexes and counts from every entry with
                        // that "fu", in incoming order; for example entries (0,"2","3"),
                        // (0,"5","1"), (1,"0","2") give zi_list [["2","5"],["0"]] and zi_num_list
                        // [["3","1"],["2"]].
                        for(int i=0;i<fu_list.size();i++){
                            List<String> a = new ArrayList<>();
                            List<String> count = new ArrayList<>();
                            for(int w=0;w<listIntent.size();w++){
                                String fu = listIntent.get(w).get("fu");
                                String zi = listIntent.get(w).get("zi");
                                String zi_count = listIntent.get(w).get("count");
                                if(fu.equals(fu_list.get(i))){
                                    a.add(zi);
                                    count.add(zi_count);
                                }
                            }
                            zi_list.add(a);
                            zi_num_list.add(count);
                        }
                        // zi_num_list is complete at this point, so the adapter's getView calls
                        // can index it by group position.
                        listview_shangpin.setAdapter(new AdapterShangpin(fu_list,zi_list));
                        // Must come after DataBean is assigned, because cerateJson indexes into
                        // it.
                        cerateJson();
                        // The loading layout is hidden after a successful cart load, and below when
                        // the code is not "1". It stays visible on an error.
                        relativelayout_jd.setVisibility(View.GONE);
                    }else {
                        relativelayout_jd.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    //将集合转为json格式
    private void cerateJson() {
        // The grouping is rebuilt locally in the same way as in initCartData, so group i here
        // matches group i of the field zi_num_list read below.
        List<HashMap<String,Object>> list = new ArrayList<HashMap<String, Object>>();
        List<String> fu_list = new ArrayList<String>(); //父节点
        List<List<String>> zi_list = new ArrayList<List<String>>();//子节点
        int i;
        for( i=0;i<listIntent.size();i++){
            String fu = listIntent.get(i).get("fu");
            if(fu_list.size()==0){
                fu_list.add(fu);
            }else {
                if (!fu_list.get(fu_list.size()-1).equals(fu)){
                    fu_list.add(fu);
                }
            }
        }
        System.out.println("父节点的等于" + fu_list.toString());
        for( i=0;i<fu_list.size();i++){
            List<String> a = new ArrayList<>();
            List<String> count = new ArrayList<>();
            for(int w=0;w<listIntent.size();w++){
                String fu = listIntent.get(w).get("fu");
                String zi = listIntent.get(w).get("zi");
                String zi_count = listIntent.get(w).get("count");
                if(fu.equals(fu_list.get(i))){
                    a.add(zi);
                    count.add(zi_count);
                }
            }
            zi_list.add(a);
        }
        System.out.println("子节点的等于" + zi_list.toString());
        for(i=0;i<fu_list.size();i++){
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            List<HashMap<String,String> > list2 = new ArrayList<HashMap<String, String>>();
            // The seller index selects the cart entry whose provider becomes the "seller" value.
            int a = Integer.parseInt(fu_list.get(i));
            hashMap.put("seller", DataBean.get(a).getProvider());
            for(int w=0;w<zi_list.get(i).size();w++){
                int b = Integer.parseInt(zi_list.get(i).get(w));
                // If a seller's item list is empty, its group is still added with an empty
                // orderProductKxlist.
                if(DataBean.get(a).getShoppingcartkx().size()>0){
                    HashMap<String,String> hashMap1 = new HashMap<String, String>();
                    hashMap1.put("ShoppingCartId",DataBean.get(a).getShoppingcartkx().get(b).getId());
                    hashMap1.put("Count",zi_num_list.get(i).get(w));
                    list2.add(hashMap1);
                }
            }
            hashMap.put("orderProductKxlist",list2);
            list.add(hashMap);
        }
        // Produces an array shaped like
        // [{"seller":"…","orderProductKxlist":[{"ShoppingCartId":"…","Count":"3"}]}]; Count stays
        // a string, and key order follows HashMap iteration.
        kx = new Gson().toJson(list).toString();
        System.out.println("kx等于" + kx);
    }

    private void HttpTj() {
        String url = AppConfig.HTTP_URL + "/ShopCart/AddShopCart";
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // Tapping submit before both the address list and the cart have loaded does nothing.
        if (addressid == null || kx == null) {
            return;
        }
        // Five form fields; "sources" is always "1" and the product groups go as the kx JSON
        // string.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[5];
        Params[0] = new OkHttpClientManager.Param("addressid", addressid);
        Params[1] = new OkHttpClientManager.Param("userid", userId);
        Params[2] = new OkHttpClientManager.Param("sources", "1");
        Params[3] = new OkHttpClientManager.Param("remarks", remarks);
        Params[4] = new OkHttpClientManager.Param("orderModellistkx", kx);
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1" + request);
                //错误回调
                r_l_config.HandlingErrors(request, SettlementActivity.this);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("提交订单的反馈" + response);
                try {
                    JSONObject jsonObject1  = new JSONObject(response);
                    // On code "1" a toast is shown and the screen closes; other codes give no
                    // feedback.
                    if(jsonObject1.getString("code").equals("1")){
                        new ToastTool(SettlementActivity.this,"订单结算成功！");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, Params);
    }

    /**
     * Address rows taken from list; each getView inflates a fresh view, so the label and check
     * mark start hidden or unset in each row.
     */
    class AdapterDizhi extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(0);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(SettlementActivity.this,R.layout.adapterdizhi_item,null);
            ImageView image_touxiang = (ImageView) convertView.findViewById(R.id.image_touxiang);
            TextView text_name = (TextView) convertView.findViewById(R.id.text_name);
            TextView text_phone = (TextView) convertView.findViewById(R.id.text_phone);
            TextView text_moren = (TextView) convertView.findViewById(R.id.text_moren);
            TextView text_dizhi = (TextView) convertView.findViewById(R.id.text_dizhi);
            text_name.setText(list.get(position).getName());
            text_phone.setText(list.get(position).getPhone());
            text_dizhi.setText(list.get(position).getAddress());
            // The first address is always labelled, whichever row is selected.
            if(position==0){
                text_moren.setVisibility(View.VISIBLE);
            }
            // Only the row at position www gets the check image.
            if(position==www){
                image_touxiang.setImageResource(R.mipmap.dui);
            }
            return convertView;
        }
    }

    /**
     * One row per seller group, showing the seller, its subtotal and a nested list of that
     * seller's items.
     */
    class AdapterShangpin extends BaseAdapter{
        private List<String> mfu_list;
        private List<List<String>> mzi_list;
        double subtotal;
        AdapterShangpin(List<String> fu_list,List<List<String>> zi_list){
            this.mfu_list = fu_list;
            this.mzi_list = zi_list;
        }
        @Override
        public int getCount() {
            return mfu_list.size();
        }

        @Override
        public Object getItem(int position) {
            return mfu_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(SettlementActivity.this,R.layout.adaptershangpin_item,null);
            TextView text_ddje = (TextView) convertView.findViewById(R.id.text_ddje);
            TextView text_gsm = (TextView) convertView.findViewById(R.id.text_gsm);
            // Parses the group's seller index into DataBean.
            int a = Integer.parseInt(mfu_list.get(position));
            double zongjiage = 0;
            // Subtotal is the sum of unit price times the picked count; for example 12.5×3 plus
            // 10×2 gives 57.5, shown as "￥57.50".
            for(int i=0;i<mzi_list.get(position).size();i++){
                int b = Integer.parseInt(mzi_list.get(position).get(i));
                int y = Integer.parseInt(zi_num_list.get(position).get(i));
                double x = DataBean.get(a).getShoppingcartkx().get(b).getPrice();
                System.out.println("数量等于" + y);
                System.out.println("单价等于" + x);
                double jiage = x*y;
                zongjiage = zongjiage + jiage;
                System.out.println("价格等于" + zongjiage);
            }
            text_ddje.setText("￥" + String.format("%.2f",zongjiage));
            text_gsm.setText(DataBean.get(a).getProvider());
            ListView listview_shangpin = (ListView) convertView.findViewById(R.id.listview_shangpin);
            // Passes the group position, used to look up counts in zi_num_list, and the seller
            // index, used to look up items in DataBean.
            listview_shangpin.setAdapter(new AdapterShangPinErJi(mzi_list.get(position),position,a));

            return convertView;
        }
    }

    class AdapterShangPinErJi extends BaseAdapter{
        private List<String> mlist;
        /**
         * mNum is the group position into zi_num_list, while mSeller indexes DataBean.
         */
        private int mNum;
        private int mSeller;//购物车中商家的下标
        AdapterShangPinErJi(List<String> list,int number,int seller){
            this.mlist = list;
            this.mNum = number;
            this.mSeller = seller;
        }
        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(SettlementActivity.this,R.layout.adaptershangpinerji_item,null);
            TextView text_name = (TextView) convertView.findViewById(R.id.text_name);
            TextView text_jiage = (TextView) convertView.findViewById(R.id.text_jiage);
            TextView text_num = (TextView) convertView.findViewById(R.id.text_num);
            // Item index within the seller's shoppingcartkx list.
            int a = Integer.parseInt(mlist.get(position));
            text_name.setText(DataBean.get(mSeller).getShoppingcartkx().get(a).getProductname());
            String priceType = DataBean.get(mSeller).getShoppingcartkx().get(a).getPriceType();
            double price = DataBean.get(mSeller).getShoppingcartkx().get(a).getPrice();
            DataBean.get(mSeller).getShoppingcartkx().get(a).getQty();
            // A priceType of "0" gets the whole-piece unit price label; any other value gets the
            // split-unit price label.
            if(priceType.equals("0")){
                text_jiage.setText("整件单价：￥" + price);
            }else {
                text_jiage.setText("拆零单价：￥" + price);
            }
            // The quantity shown is the one picked on the previous screen, not a value read from
            // the cart entry.
            text_num.setText("采购数量:" + zi_num_list.get(mNum).get(position));
            return convertView;
        }
    }
}
