/*
 * Shows the user's quick-purchase items as an expandable list and lets them send the checked ones
 * to the purchase order. Each onStart calls initCartData, which fetches the list for the stored
 * userId, parses its data array with fastjson and, when items exist, copies each child's dwsl into
 * its count and rebuilds the adapter through addView. The adapter reports totals back through
 * onItemClick. Tapping textView5 serialises the checked children with Gson, posts them to
 * AddShoppingCarJC and, on success, reloads the list, which resets the shown total to zero.
 */
package com.example.administrator.tyjc.fragment.three;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.two.NewReceiptActivity;
import com.example.administrator.tyjc.adapter.NewThreeFragment2Adapter;
import com.example.administrator.tyjc.model.NewThreeFragment2Bean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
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
 * Acts as its own click listener and as the adapter's AmountListener, so list rows and buttons
 * both route back into this fragment.
 */
public class NewThreeFragment2 extends Fragment implements View.OnClickListener, NewThreeFragment2Adapter.AmountListener {

    private View view;
    private NewThreeFragment2Adapter myBaseExpandableListAdapter;
    private ExpandableListView expandableListView;//采购订单
    private TextView textView5;
    /**
     * Last total reported by the adapter; it is only stored here, and the shown text is set
     * directly from the callback value.
     */
    private double totalmoney;
    /**
     * Top margin in dp for the list; initView resets it to 0 on every view creation, so dp2px
     * turns it into a 0 px top margin.
     */
    private static int top_int;
    private RelativeLayout id_rl_cart_is_empty;//没有数据
    /**
     * Replaced wholesale by each successful load, so the adapter built in addView and
     * createJsonString always read the most recently parsed list.
     */
    private List<NewThreeFragment2Bean> data = new ArrayList();
    private TextView id_tv_totalPrice; //总价格
    private RelativeLayout id_rl_foot;
    private RelativeLayout relativelayout_jd;
    private DialogPopup8 popup0;//对话框
    private TextView textview_ckjhd;//查看进货单

    public static Fragment newInstance() {
        NewThreeFragment2 f = new NewThreeFragment2();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        view = inflater.inflate(R.layout.newthreefragment2, null);
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"), true);//修改状态栏颜色
        // Records a marker under the "fragment" key each time the view is created; commit writes
        // it synchronously.
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString("fragment", "已经执");
        editor.commit();
        initView();
        if (getActivity() != null) {
            // popup0 stays null if the fragment is not attached, which is why the load and post
            // callbacks null-check it before dismissing.
            popup0 = new DialogPopup8(getActivity());
        }
        return view;
    }

    private void initView() {
        textView5 = (TextView) view.findViewById(R.id.textView5);
        id_rl_cart_is_empty = (RelativeLayout) view.findViewById(R.id.id_rl_cart_is_empty);
        expandableListView = (ExpandableListView) view.findViewById(R.id.id_elv_listview);
        relativelayout_jd = (RelativeLayout) view.findViewById(R.id.relativelayout_jd);
        id_tv_totalPrice = (TextView) view.findViewById(R.id.id_tv_totalPrice);
        textview_ckjhd = (TextView) view.findViewById(R.id.textview_ckjhd);
        textview_ckjhd.setOnClickListener(this);
        textView5.setOnClickListener(this);
        top_int = 0;
    }

    private void addView() {
        // A new adapter is built on each load over the current data list, so earlier selections
        // and totals are not carried over.
        myBaseExpandableListAdapter = new NewThreeFragment2Adapter(getActivity(), data);
        myBaseExpandableListAdapter.setAmountListener(this);
        expandableListView.setAdapter(myBaseExpandableListAdapter);
        // Resets the displayed total because the new adapter starts with no reported amount; for
        // example a previous "¥12.50" becomes "¥0.00".
        id_tv_totalPrice.setText("¥" + String.format("%.2f", 0.00));
        id_rl_foot = (RelativeLayout) view.findViewById(R.id.id_rl_foot);
        // Measuring with UNSPECIFIED gives the footer's natural height before layout, so its
        // height can be used as the list's bottom margin.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        id_rl_foot.measure(w, h);
        //获取宽度
        int r_width = id_rl_foot.getMeasuredWidth();
        //获取高度
        int r_height = id_rl_foot.getMeasuredHeight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int top = dp2px(getActivity(), top_int);
        int bottom = r_height;
        lp.setMargins(0, top, 0, bottom);
        expandableListView.setLayoutParams(lp);
        // id_rl_foot must be assigned above before setupViewsShow runs, since that method changes
        // its visibility without a null check.
        if (data != null && data.size() > 0) {
            setupViewsShow(true);
        } else {
            setupViewsShow(false);
        }
    }

    /**
     * Toggles the list, the empty-state panel and the footer together, so exactly one of list or
     * empty panel is visible.
     */
    private void setupViewsShow(boolean isHasGoods) {//如果数据显示
        if (isHasGoods == true) {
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
     * Converts dp to pixels rounded to nearest: density 2.0 and 10 dp give (int)(20 + 0.5) = 20.
     * With no context it returns a fixed 50 regardless of the dp value.
     */
    public int dp2px(Context context, float dpVale) {
        int i = 0;
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            i = (int) (dpVale * density + 0.5f);
        } else {
            i = 50;
        }
        return i;
    }

    /**
     * Shared cleanup for load failures: hides the inline loading view and the dialog if it is
     * open.
     */
    private void hideLoading() {
        relativelayout_jd.setVisibility(View.GONE);
        if (popup0 != null && popup0.isShowing()) {
            popup0.dismiss();
        }
    }

    //查询快速采购信息
    private void initCartData() {
        // An absent userId yields an empty path segment in the URL.
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String pcharUrl = AppConfig.HTTP_URL + "/ShopCart/" + userId + "/1000/1/OnQuickPurchaseZDJC";
        System.out.println("地哥哥" + pcharUrl);
        OkHttpClientManager.getAsyn(pcharUrl, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                if (getActivity() != null) {
                    r_l_config.HandlingErrors(request, getActivity());
                }
            }

            @Override
            public void onResponse(String response) {
                System.out.println("第二个采购订单反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("1")) {
                        // Only reached when code is "1", so parseJsonObject returns a non-null
                        // list here; a missing data array throws JSONException and is handled
                        // below.
                        data = parseJsonObject(jsonObject, NewThreeFragment2Bean.class);
                        System.out.println("data第二个采购订单反馈" + data.toString());
                        // Empty result shows the no-data panel instead of the cart; id_rl_foot is
                        // null-checked because addView may never have run to assign it.
                        if (data.size() == 0) {
                            relativelayout_jd.setVisibility(View.GONE);
                            if (popup0 != null && popup0.isShowing()) {
                                popup0.dismiss();
                            }
                            RelativeLayout relativelayout_nodata = (RelativeLayout) view.findViewById(R.id.relativelayout_nodata);
                            relativelayout_nodata.setVisibility(View.VISIBLE);
                            expandableListView.setVisibility(View.GONE);
                            if (id_rl_foot != null) {
                                id_rl_foot.setVisibility(View.GONE);
                            }
                        }
                        if (data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                // Copies each child's server quantity (dwsl) into its count field,
                                // which createJsonString later sends as Counts.
                                for (int w = 0; w < data.get(i).getOrderproductcxlist().size(); w++) {//获取子数组大小
                                    int count = data.get(i).getOrderproductcxlist().get(w).getDwsl();//返回的数据中的采购批次数量
                                    data.get(i).getOrderproductcxlist().get(w).setCount(count);//同步到界面的采购批次数量
                                }
                            }
                            // addView runs only after counts are copied so the adapter sees the
                            // initialised quantities.
                            addView();
                            view.findViewById(R.id.relativelayout_nodata).setVisibility(View.GONE);
                            relativelayout_jd.setVisibility(View.GONE);
                            if (popup0 != null && popup0.isShowing()) {
                                popup0.dismiss();
                            }
                        }
                    } else {
                        // A non-"1" code leaves the previous list on screen and only clears the
                        // loading indicators.
                        hideLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }
        });
    }

    /**
     * Returns null when response is null or code is not 1; otherwise maps every element of the
     * data array to clazz. A non-numeric code makes getInt throw JSONException.
     */
    public <T> List<T> parseJsonObject(JSONObject response, java.lang.Class<T> clazz) throws JSONException {
        List<T> list = null;
        if (response != null) {
            //验证接口是否成功
            int code = response.getInt("code");
            if (code == 1) {
                //根据json数据的格式设置
                JSONArray list1 = response.getJSONArray("data");
                String jsonArray = list1.toString();
                list = (List<T>) JSON.parseArray(jsonArray, clazz);
            }
        }
        return list;
    }

    //快速采购加入采购单
    private String createJsonString(String ghdwid) {
        System.out.println("供货单位id" + ghdwid);
        List<HashMap<String, String>> ListPost = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < data.size(); i++) {
            for (int w = 0; w < data.get(i).getOrderproductcxlist().size(); w++) {
                if (data.get(i).getOrderproductcxlist().get(w).isChecked()) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("ID", data.get(i).getOrderproductcxlist().get(w).getId());
                    hashMap.put("Counts", data.get(i).getOrderproductcxlist().get(w).getCount() + "");
                    // ZJCL is "4" when the child's isGroudbuttonchick flag is set and "2"
                    // otherwise.
                    if (data.get(i).getOrderproductcxlist().get(w).isGroudbuttonchick()) {
                        hashMap.put("ZJCL", "4");
                    } else {
                        hashMap.put("ZJCL", "2");
                    }
                    hashMap.put("SellerID", data.get(i).getOrderproductcxlist().get(w).getGysid());//选择指定商家
                    hashMap.put("Seller", data.get(i).getOrderproductcxlist().get(w).getGysmc());
                    ListPost.add(hashMap);
                }
            }
        }
        String kx = new Gson().toJson(ListPost).toString();
        System.out.println("kx等于" + kx);
        return kx;
    }

    //快速采购第二个反馈
    private void HttpPost(String xq) {
        System.out.println("json早数据" + xq);
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String pcharUrl = AppConfig.HTTP_URL + "/ShopCart/AddShoppingCarJC";
        // The form carries three fields: the user id, a fixed sources value of "1", and the JSON
        // list of selected records.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[3];
        Params[0] = new OkHttpClientManager.Param("userid", userId);
        Params[1] = new OkHttpClientManager.Param("sources", "1");
        Params[2] = new OkHttpClientManager.Param("records", xq);

        OkHttpClientManager.postAsyn(pcharUrl, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
                if (getActivity() != null) {
                    r_l_config.HandlingErrors(request, getActivity());
                }
            }

            @Override
            public void onResponse(String response) {
                System.out.println("快速采购第二个反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // On success the list is reloaded, and initCartData's own completion dismisses
                    // the dialog opened in onClick.
                    if (code.equals("1")) {
                        initCartData();
                        new ToastTool(getActivity(), "成功加入进货单");
                    } else {
                        if (popup0 != null && popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (popup0 != null && popup0.isShowing()) {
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
                String b = createJsonString("");
                // Any checked item makes the JSON longer than the 2-character "[]", so length
                // above 5 means at least one record was selected.
                if (b.length() > 5) {
                    popup0.showPopupWindow();
                    // The JSON is built a second time here from the same data, so it matches b
                    // unless selections change in between.
                    String allText = createJsonString("");//拼接数据
                    HttpPost(allText);
                } else {
                    new ToastTool(getActivity(), "请选择商品");
                }
                break;
            case R.id.textview_ckjhd://查看进货单
                startActivity(new Intent(getActivity(), NewReceiptActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Reloads on every start, so returning from the receipt screen refreshes the list.
     */
    @Override
    public void onStart() {
        super.onStart();
        initCartData();
    }


    @Override
    public void onItemClick(double Amount) {
        totalmoney = Amount;
        id_tv_totalPrice.setText("¥" + String.format("%.2f", Amount));
    }
}
