/*
 * Runs a screen where the user picks a unit, then a supplier for it, pages through that supplier's
 * goods fetched ten at a time from the server, ticks items and quantities in a list adapter, and
 * submits them as one order. Each page URL is built from the user id, the page number num, DxdId,
 * GhdwId and the search keyword. Each response is turned into one-child groups for KscgAdapter1,
 * and the raw beans are kept alongside in the same order. The adapter reports the running total
 * through onItemClick(double). The submit button checks that total and the prices and shows a
 * confirm dialog, whose confirm builds a JSON payload from the checked rows and posts it. A
 * successful order, a new supplier or a new search each clears the lists and reloads page one.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.adapter.KscgAdapter1;
import com.example.administrator.tyjc.model.DxdActivityBean;
import com.example.administrator.tyjc.model.DxdActivityBean1;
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
 * Acts as its own click listener, the adapter's amount listener and the confirm dialog's item
 * listener, so all three callback paths run through this one object.
 */
public class DxdActivity extends BaseActivity implements View.OnClickListener,
        KscgAdapter1.AmountListener, OnItemClickListener {
    /**
     * Groups shown by the adapter, one per product, each holding a single Tpfqypist child;
     * createJsonString relies on each group's index matching the same index in data_new_1.
     */
    private List<JsonsRootBean> data_old = new ArrayList<JsonsRootBean>();
    /**
     * Scratch list for the groups built from one page; it is cleared before each page and then
     * appended to data_old.
     */
    private List<JsonsRootBean> data_old1 = new ArrayList<>();

    /**
     * Beans parsed from the most recent page only; replaced on each successful response.
     */
    private List<DxdActivityBean> data_new = new ArrayList<>();
    /**
     * Every raw bean received since the last reset, appended in the same order as data_old so
     * index i in both lists describes the same product; the two are always cleared together.
     */
    private List<DxdActivityBean> data_new_1 = new ArrayList<>();

    private TitleBar titleBar;
    private CusListView expandableListView;
    private TextView textView5, textview_ghdw, tvLetterTip, textview_ghdw_1, text_dw;
    private RelativeLayout relativelayout_ghdw, relativelayout_1111_1;
    private KscgAdapter1 myBaseExpandableListAdapter;
    /**
     * Last total reported by the adapter; the submit check reads the displayed text instead.
     */
    private double totalmoney;
    private DialogPopup8 popup0;
    private AlertView mAlertViewExt;//窗口拓展例子
    private RelativeLayout id_rl_foot;//脚布局

    /**
     * Rows collected for one submission; createJsonString appends to it and onItemClick clears it
     * right after, so old rows would be sent again if it were not emptied before the next build.
     */
    private List<DxdActivityBean1> data_json = new ArrayList<DxdActivityBean1>();
    private EditText edit_search, edit_ddbz; //搜索框

    private ImageView image_delete;//取消搜索框的关键字
    private TextView text_search;//搜索框

    private RelativeLayout id_rl_cart_is_empty;
    private TextView id_tv_totalPrice;
    private String DxdId = "";//订销单位id

    private String GhdwId = "";//供货单位id
    private String GhdwName = "";//供货单位名称
    /**
     * Name returned with the unit choice and shown in textview_ghdw.
     */
    private String Zdname = "";

    private String invoiceType = "";//发票类型
    private String isPrintSHTXD = "";//是否打印送货电销单

    private String keyText = "-1";//输入的关键字，-1表示没有关键字

    /**
     * Page number sent to the server: onCreate raises it to 1, GetDataTask adds one per load-more,
     * a failed load above page 1 takes it back, and search, supplier choice and a successful order
     * reset it to 1.
     */
    private int num = 0; //判断是什么页

    /**
     * Set only when the submit button opens the confirm dialog and cleared on confirm, so one
     * dialog confirmation triggers at most one submission.
     */
    private boolean zhixingTag = false;  //判断提示框是否弹出来了
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dxdactivity);
        // Raises num from 0 to 1 so the first request asks for page one; no request is sent here,
        // and loading starts once a supplier or a search is chosen.
        num++;
        popup0 = new DialogPopup8(this);
        // Builds the confirm dialog once with this activity as its item listener;
        // onItemClick(Object, int) acts only on position 0, the index of the one entry in the
        // button array.
        mAlertViewExt = new AlertView("提示", "您要确定代下单？", "取消", null, new String[]{"确定"}, this, AlertView.Style.Alert, this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        // initView must run first because addView sets listeners and layout parameters on the
        // views it looks up.
        initView();
        addView();
        setupViewsShow(false);
    }

    /**
     * Looks up the views and makes this activity the click handler for the submit button and the
     * two picker rows; the title bar's left button closes the screen.
     */
    private void initView() {
        textview_ghdw_1 = (TextView) findViewById(R.id.textview_ghdw_1);
        relativelayout_1111_1 = (RelativeLayout) findViewById(R.id.relativelayout_1111_1);
        relativelayout_1111_1.setOnClickListener(this);
        edit_ddbz = (EditText) findViewById(R.id.edit_ddbz);
        id_rl_foot = (RelativeLayout) findViewById(R.id.dxd_foot);
        text_dw = (TextView) findViewById(R.id.text_dw);
        relativelayout_ghdw = (RelativeLayout) findViewById(R.id.relativelayout_ghdw);
        relativelayout_ghdw.setOnClickListener(this);//供货单位
        textView5 = (TextView) findViewById(R.id.textView5);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        id_rl_cart_is_empty = (RelativeLayout) findViewById(R.id.id_rl_cart_is_empty);
        expandableListView = (CusListView) findViewById(R.id.id_elv_listview);
        id_tv_totalPrice = (TextView) findViewById(R.id.id_tv_totalPrice);
        textview_ghdw = (TextView) findViewById(R.id.textview_ghdw);
        textView5.setOnClickListener(this);//下单
        titleBar.setTitle("终端要货申请");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edit_search = (EditText) findViewById(R.id.edit_search);
        image_delete = (ImageView) findViewById(R.id.image_delete);
        text_search = (TextView) findViewById(R.id.text_search);
    }

    /**
     * Attaches the adapter to data_old so later changes to that list show after
     * notifyDataSetChanged, and sets up load-more and search.
     */
    private void addView() {
        myBaseExpandableListAdapter = new KscgAdapter1(DxdActivity.this, data_old);
        myBaseExpandableListAdapter.setAmountListener(DxdActivity.this);
        expandableListView.setAdapter(myBaseExpandableListAdapter);
        id_tv_totalPrice.setText("¥" + String.format("%.2f", 0.00));

        // Measures the footer with unspecified width and height to get its natural height before
        // layout. That height becomes the list's bottom margin so the footer does not cover the
        // last rows, while the top margin leaves 150dp above the list.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        id_rl_foot.measure(w, h);
        int width = id_rl_foot.getMeasuredWidth();
        int r_height = id_rl_foot.getMeasuredHeight();

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int top = dp2px(DxdActivity.this, 150.0f);
        lp.setMargins(0, top, 0, r_height);
        expandableListView.setLayoutParams(lp);

        // At start data_old is empty, so this keeps the empty state showing.
        if (data_old != null && data_old.size() > 0) {
            setupViewsShow(true);
        } else {
            setupViewsShow(false);
        }
        expandableListView.setDivider(null);
        expandableListView.setGroupIndicator(null);
        // Each load-more request waits in GetDataTask, then asks for the next page.
        expandableListView.setonLoadMoreListener(new CusListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new GetDataTask().execute();
            }
        });
        //输入时显示清除按钮
        edit_search.addTextChangedListener(new EditChangedListener());
        //根据关键字搜索
        text_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box only shows a toast. A keyword restarts paging at page one,
                // re-enables load-more and clears both parallel lists before the request, so the
                // new results replace the old ones.
                if (edit_search.getText().toString().length() > 0) {
                    r_l_config.closeKeyboard(DxdActivity.this);//点搜索时关掉键盘
                    keyText = edit_search.getText().toString().trim();
                    num = 1;
                    expandableListView.isHaveMoreDate(true);
                    data_old.clear();
                    myBaseExpandableListAdapter.notifyDataSetChanged();//listview 刷新
                    data_new_1.clear();
                    if (popup0 != null) {
                        if (!popup0.isShowing()) {
                            popup0.showPopupWindow();
                        }
                    }
                    initCartData();
                } else {
                    new ToastTool(DxdActivity.this, "请输入搜索内容");
                }
            }
        });
    }

    /**
     * Switches between the list with its footer and the empty-state layout; the two are always
     * shown opposite to each other.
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
     * Converts dp to pixels by multiplying by the screen density and rounding to nearest with
     * +0.5; for example 150dp at density 2.0 gives 300.5, cast to 300. A null context falls back
     * to a fixed 50.
     */
    public int dp2px(Context context, float dpValue) {
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } else {
            return 50;
        }
    }

    /**
     * Requests one page of ten items for the current unit, supplier, keyword and page, then
     * appends the results to the shown list.
     */
    private void initCartData() {
        System.out.println("进来的num等于" + num);
        // keyText is percent-encoded with Uri.encode because it becomes a path segment; the value
        // -1 is sent when there is no keyword.
        String url = AppConfig.HTTP_URL + "/ShopCart/" + r_l_config.getUserID() + "/10/" + num + "/" + DxdId + "/" + GhdwId + "/" + Uri.encode(keyText) + "/GetProxyShoppingCar";
        System.out.println("订货单列表地址" + url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Takes num back one page so the next load-more asks again for the page that
                // failed; page one is never lowered.
                if (num > 1) {
                    num--;
                }
                expandableListView.onLoadMoreComplete();
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
                new ToastTool(DxdActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("代下单数据反馈" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // With nothing loaded yet the empty state is shown first; a code of 1 then
                    // switches the list back on.
                    if (data_old.size() == 0) {
                        setupViewsShow(false);
                    }
                    if (code.equals("1")) {
                        setupViewsShow(true);
                        // Because code is 1 here, parseJsonObject returns the parsed data array
                        // rather than null.
                        data_new = parseJsonObject(jsonObject, DxdActivityBean.class);
                        // Raw beans are appended to data_new_1 in response order, matching the
                        // order in which their groups are added to data_old below.
                        data_new_1.addAll(data_new);
                        System.out.println("数据源大小" + data_new.size());
                        if (data_new.size() > 0) {
                            data_old1.clear();
                            for (int i = 0; i < data_new.size(); i++) {
                                // Each product becomes one group with exactly one child, which is
                                // why other methods read get(0) of the child list.
                                List<Tpfqypist> ziList = new ArrayList<Tpfqypist>();
                                Tpfqypist ziBean = new Tpfqypist();
                                ziBean.setDwsl(data_new.get(i).getDwsl());
                                ziBean.setSpkc(data_new.get(i).getSpkc());

                                // Every new child starts with this flag set, which
                                // createJsonString turns into ZJCL 4 unless the adapter clears it.
                                ziBean.setGroudbuttonchick(true);
                                ziBean.setSeller(data_new.get(i).getSeller());
                                //处理价格和库存
                                ziBean.setkX_JS_Price(data_new.get(i).getCgdj());
                                ziBean.setSpkc(data_new.get(i).getSpkc());
                                ziBean.setCgdjsx(data_new.get(i).getCgdjsx());
                                ziBean.setCgdjxx(data_new.get(i).getCgdjxx());

                                // A pack quantity above stock starts the count at 1, otherwise at
                                // the pack quantity; with dwsl 10 and spkc 4 the count is 1, with
                                // dwsl 2 and spkc 4 it is 2.
                                if (data_new.get(i).getDwsl() > data_new.get(i).getSpkc()) {//单位数量大于库存时数量初始化为1
                                    ziBean.setCount(1);
                                } else {
                                    ziBean.setCount(data_new.get(i).getDwsl());
                                }
                                ziList.add(ziBean);
                                JsonsRootBean fuBean = new JsonsRootBean();
                                fuBean.setCymc(data_new.get(i).getSpmc());
                                fuBean.setSpgg(data_new.get(i).getGg());
                                fuBean.setScqy(data_new.get(i).getScqy());
                                fuBean.setProducturl(data_new.get(i).getProductUrl());
                                fuBean.setChecked(false);
                                fuBean.setTpfqypist(ziList);
                                data_old1.add(fuBean);
                            }
                            data_old.addAll(data_old1);
                            myBaseExpandableListAdapter.notifyDataSetChanged();
                            // Only later pages scroll and end the load-more state, after a 100 ms
                            // delay so the list has laid out the new rows.
                            if (num > 1) {
                                Handler handler = new Handler();
                                handler.postDelayed(runnable, 100);
                            }
                        }
                    } else {
                        // Any code other than 1 is taken as the end of the data: load-more stops
                        // and stays off until a new search or supplier turns it back on.
                        expandableListView.onLoadMoreComplete();
                        expandableListView.isHaveMoreDate(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The loading popup is dismissed after both a handled response and a parse
                // failure.
                if (popup0 != null) {
                    if (popup0.isShowing()) {
                        popup0.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Returns the data array as a list of clazz via fastjson when code is 1, and null otherwise; a
     * missing code or data field throws JSONException to the caller.
     */
    @Override
    public <T> List<T> parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {
        List<T> data = null;
        if (response != null && response.getInt("code") == 1) {
            JSONArray list = response.getJSONArray("data");
            data = JSON.parseArray(list.toString(), clazz);
        }
        return data;
    }

    /**
     * Posted after a later page loads. It nudges the list down 100 pixels, scrolls to the first
     * row of the new page at (num - 1) * 10 + 1, so num 3 goes to position 21, and then ends the
     * load-more state.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            expandableListView.smoothScrollBy(0, 100);  //再移动100像素
            expandableListView.smoothScrollToPosition((num - 1) * 10 + 1);  //滚到新加载的一页的位置

            expandableListView.onLoadMoreComplete();   //结束加载更多
        }
    };

    //获取刷新数据的线程
    private class GetDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Sleeps half a second off the UI thread; an interruption just ends the wait early.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after the delay and moves to the next page before the request,
            // so the URL carries the new number.
            super.onPostExecute(result);
            num++;
            initCartData();
        }
    }

    /**
     * Builds the order payload from checked rows. For each checked group in data_old it takes ids
     * and names from the raw bean at the same index in data_new_1, and count and price from the
     * adapter's child.
     */
    private String createJsonString() {
        System.out.println("数据源大小内容" + data_old.toString());
        System.out.println("数据源大小内容_就数据" + data_new_1.toString());
        for (int i = 0; i < data_old.size(); i++) {
            if (data_old.get(i).getTpfqypist().get(0).isChecked()) {
                DxdActivityBean jsonBean;
                DxdActivityBean1 jsonBean1 = new DxdActivityBean1();
                jsonBean = new DxdActivityBean();
                // The empty bean made just above is replaced by the stored one; index i is valid
                // only while data_old and data_new_1 stay in step.
                jsonBean = data_new_1.get(i);
                jsonBean1.setCounts(data_old.get(i).getTpfqypist().get(0).getCount());
                // The amount is count times the unit price, for example 3 at 12.5 gives 37.5.
                jsonBean1.setJE(data_old.get(i).getTpfqypist().get(0).getCount() * data_old.get(i).getTpfqypist().get(0).getkX_JS_Price());
                // ZJCL becomes 4 while the child's flag is still set, as initCartData leaves it,
                // and 2 once the flag has been cleared.
                if (data_old.get(i).getTpfqypist().get(0).isGroudbuttonchick()) {
                    jsonBean1.setZJCL("4");
                } else {
                    jsonBean1.setZJCL("2");
                }
                jsonBean1.setID(jsonBean.getId());
                jsonBean1.setSPID(jsonBean.getSpid());
                jsonBean1.setSPBM(jsonBean.getSpbm());
                jsonBean1.setSPMC(jsonBean.getSpmc());
                jsonBean1.setGG(jsonBean.getGg());
                jsonBean1.setSCQY(jsonBean.getScqy());
                // Price comes from the edited child, not the raw bean, so a price entered in the
                // list is the one sent.
                jsonBean1.setCGDJ(data_old.get(i).getTpfqypist().get(0).getkX_JS_Price());
                jsonBean1.setDWSL(jsonBean.getDwsl());
                jsonBean1.setSellerID(jsonBean.getSellerID());
                jsonBean1.setSeller(jsonBean.getSeller());
                jsonBean1.setSellerPFQYID(jsonBean.getSellerPFQYID());
                jsonBean1.setKxgxUserID(jsonBean.getKxgxUserID());
                jsonBean1.setKxgxID(jsonBean.getKxgxID());
                data_json.add(jsonBean1);
            }
        }
        // The payload is a JSON object whose total is the row count and whose rows holds the
        // beans, serialized with Gson.
        HashMap<String, Object> hashmap = new HashMap<String, Object>();
        hashmap.put("total", data_json.size());//全部数量
        hashmap.put("rows", data_json);//数据源

        String kx = new Gson().toJson(hashmap).toString();
        System.out.println("kx等于" + kx);

        return kx;
    }

    //提交订单
    private void HttpPost(String xq) {
        // Posts the payload with the user id from shared preferences, the remark text, the unit id
        // and the two options returned by the supplier picker; an empty user id is sent when none
        // is stored.
        System.out.println("json造的数据" + xq);
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/ShopCart/SimplifySubmitOrder";
        System.out.println("发票类型反馈" + invoiceType);
        OkHttpClientManager.Param[] Params = {new OkHttpClientManager.Param("userid", userId), new OkHttpClientManager.Param("data", xq),
                new OkHttpClientManager.Param("remark", edit_ddbz.getText().toString()), new OkHttpClientManager.Param("buyID", DxdId), new OkHttpClientManager.Param("invoiceType", invoiceType),
                new OkHttpClientManager.Param("isPrintSHTXD", isPrintSHTXD)};
        OkHttpClientManager.postAsyn(url,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (popup0 != null && popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(DxdActivity.this, "网络连接失败，下单未成功");
                    }

                    @Override
                    public void onResponse(String response) {
                        System.out.println("待下单提交订单的反馈" + response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            // On success both parallel lists are cleared, page one is reloaded for
                            // the same unit and supplier, and the remark box is emptied; any other
                            // code shows the server's message.
                            if (code.equals("1")) {//下单成功
                                data_old.clear();
                                data_new_1.clear();
                                myBaseExpandableListAdapter.notifyDataSetChanged();
                                num = 1;
                                initCartData();
                                edit_ddbz.setText("");
                                new ToastTool(DxdActivity.this, "下单成功!");
                            } else {
                                new ToastTool(DxdActivity.this, message);
                            }

                            // The popup shown by onItemClick is dismissed whether or not the order
                            // succeeded, but not when the response fails to parse.
                            if (popup0 != null) {
                                if (popup0.isShowing()) {
                                    popup0.dismiss();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, Params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView5:
                // Every checked child is scanned before confirming; one priced at zero or less
                // clears TagChickDj.
                boolean TagChickDj = true;
                for (int i = 0; i < data_old.size(); i++) {
                    for (int t = 0; t < data_old.get(i).getTpfqypist().size(); t++) {
                        if (data_old.get(i).getTpfqypist().get(t).isChecked()) {
                            if (data_old.get(i).getTpfqypist().get(t).getkX_JS_Price() <= 0.00) {
                                TagChickDj = false;
                                break;
                            }
                        }
                    }
                }
                // The total text is compared with the exact string onItemClick(double) writes for
                // zero, so with nothing selected the displayed total is ¥0.00.
                if (!id_tv_totalPrice.getText().toString().equals("¥0.00")) {
                    if (TagChickDj) {
                        // Marks that the dialog was opened from here, which the dialog callback
                        // requires before it submits.
                        zhixingTag = true;
                        r_l_config.closeKeyboard(DxdActivity.this);
                        mAlertViewExt.show();
                    } else {
                        new ToastTool(this, "请点击输入采购单价");
                    }
                } else {
                    new ToastTool(this, "请选择药品,并输入采购单价");
                }
                break;
            // Both pickers return through onActivityResult with request code 0 and are told apart
            // by result code.
            case R.id.relativelayout_ghdw:
                Intent intent = new Intent();
                intent.setClass(DxdActivity.this, XzzdActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.relativelayout_1111_1:
                // The supplier picker needs a unit id, so it opens only after a unit has been
                // chosen; the chosen id is passed as zdid.
                if (DxdId.length() > 0) {
                    Intent intent1 = new Intent(DxdActivity.this, SelectGhdwActivity.class);
                    intent1.putExtra("zdid", DxdId);
                    startActivityForResult(intent1, 0);
                } else {
                    new ToastTool(DxdActivity.this, "请选择终端");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择的单位
        if (resultCode == 2) {
            // Result code 2 carries a newly chosen unit: its id and name are stored and every
            // supplier setting is reset, so a supplier must be picked again before loading. The
            // list is hidden here but data_old is not cleared.
            DxdId = data.getStringExtra("id");

            Zdname = data.getStringExtra("name");
            textview_ghdw.setText(Zdname);
            textview_ghdw_1.setText("请选择供货单位");

            invoiceType = "";
            isPrintSHTXD = "";
            GhdwId = "";
            GhdwName = "";
            setupViewsShow(false);
        }
        //选择的供货单位
        if (resultCode == 200) {
            // Result code 200 carries a supplier: the search box and keyword are reset, paging
            // restarts at page one with load-more enabled, both parallel lists are cleared and
            // page one is requested.
            edit_search.setText("");
            text_search.setTextColor(Color.parseColor("#c9c9c9"));
            image_delete.setVisibility(View.GONE);
            expandableListView.isHaveMoreDate(true);
            keyText = "-1";
            num = 1;
            GhdwId = data.getStringExtra("ghdwid");
            GhdwName = data.getStringExtra("ghdwname");
            invoiceType = data.getStringExtra("invoiceType");


            isPrintSHTXD = data.getStringExtra("isPrintSHTXD");

            textview_ghdw_1.setText(GhdwName);
            data_old.clear();
            data_new_1.clear();
            myBaseExpandableListAdapter.notifyDataSetChanged();
            initCartData();
        }
    }

    /**
     * Called by the adapter with the total of selected rows; the two-decimal text set here is what
     * the submit button compares against ¥0.00.
     */
    @Override
    public void onItemClick(double Amount) {
        this.totalmoney = Amount;
        id_tv_totalPrice.setText("¥" + String.format("%.2f", Amount));
    }

    //确认下单提示框的按钮点击
    @Override
    public void onItemClick(Object o, int position) {
        // Acts only on position 0 and only when the submit button opened the dialog; clearing
        // zhixingTag first stops a second tap from sending the order twice.
        if (position == 0 && zhixingTag) {
            zhixingTag = false;
            if (mAlertViewExt != null) {
                mAlertViewExt.dismissImmediately();
            }
            popup0.showPopupWindow();
            //把要下单的数据传给后台
            String jsonText = this.createJsonString();
            System.out.println("代下单字符串" + jsonText);
            // data_json is emptied right after the payload string is built, so the next submission
            // starts with no rows.
            data_json.clear();
            HttpPost(jsonText);
        }
    }

    //搜索沿用的接口
    class EditChangedListener implements TextWatcher {
        /**
         * True until text starts to be inserted; it makes the clear button appear and get its
         * listener only once per typing round, and the clear button sets it back to true.
         */
        private boolean pd = true;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // after is the number of characters about to be inserted, so deleting text never
            // reaches this branch.
            if (after > 0 && pd) {
                pd = false;
                System.out.println("执行一次");
                image_delete.setVisibility(View.VISIBLE);
                text_search.setTextColor(Color.parseColor("#FFC500"));
                image_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing resets the keyword to -1 but sends no request, so the current
                        // list stays until the next search or supplier choice.
                        edit_search.setText("");
                        keyText = "-1";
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
