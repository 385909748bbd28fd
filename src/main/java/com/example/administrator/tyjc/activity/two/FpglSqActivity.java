/*
 * Lets the user choose goods lines from an order and apply for an invoice on them. onCreate reads
 * the seller, invoice limit, invoice type, order id and recipient details from the intent, then
 * marks every line of the static list as selected with its quantity preset to the line's send-out
 * count. MyAdapter draws each line and recomputes the running total zong whenever a row is drawn
 * or a checkbox changes. The apply button requires one to eight selected lines and a total within
 * the limit, serialises the chosen lines with Gson and shows a confirm AlertView. Confirming shows
 * a progress popup and posts the form, and the server's code field decides whether the screen
 * closes with result 3680 or shows the server message.
 */
package com.example.administrator.tyjc.activity.two;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.FpglDetalisActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FpglSqActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    private TitleBar titleBar;
    /**
     * Sum of price times quantity over the selected lines. It is rewritten by MyAdapter.getView
     * and by the checkbox listener, and the apply button compares it against fpxe.
     */
    private static double zong;//总共计多少
    /**
     * Static, so it is shared by every instance of this activity. setList replaces it, and
     * cheakData and checkNum are indexed by its positions.
     */
    private static List<FpglDetalisActivityBean> list = new ArrayList<>();//商品申请数据
    private TextView textview1, textview2, textview3;//销售方名称，发票限额，发票类型
    private Button button_sqfp;//申请发票按钮
    private EditText Edit_remark;//备注
    private String sell_svipname, fplxName, buyfplxr, buyfplxrdh, buyfpdz, orderid;// 销售名称，发票类型,发票收件人,发票收件人电话,发票收件人地址,订单id
    private double fpxe;//发票限额
    private MyAdapter myAdapter = new MyAdapter();//适配器
    private String jsonString = "";//提交的商品数据
    private AlertDialog dialog;//自定义窗口
    private EditText edit_1;//自定义弹框中的EditText
    private TextView textview_sqfpje;//申请发票金额
    private List<FpglDetalisActivityBean> tijiao_list = new ArrayList<>();//存在选中的值,用于提交
    /**
     * Parallel to list: index i says whether line i is selected.
     */
    private List<Boolean> cheakData = new ArrayList<>();//存放选中的值，用于设置选中状态
    /**
     * Parallel to list: index i holds the quantity to invoice for line i, starting at that line's
     * send-out count.
     */
    private List<Integer> checkNum = new ArrayList<>();//存放输入的数量，用于计算价钱
    private int num;//输入数量
    private AlertDialog dialog1;//申请通知窗口
    private ListView listview;//数据展示列表
    /**
     * Set by the checkbox listener; if it is still false after a change, no line is selected and
     * the amount label is blanked.
     */
    private Boolean tagZX = false;//金额标志位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sell_svipname = getIntent().getStringExtra("sell_svipname");
        fpxe = getIntent().getDoubleExtra("fpxe", 0);
        fplxName = getIntent().getStringExtra("fplxName");
        orderid = getIntent().getStringExtra("orderid");
        buyfplxr = getIntent().getStringExtra("buyfplxr");
        buyfplxrdh = getIntent().getStringExtra("buyfplxrdh");
        buyfpdz = getIntent().getStringExtra("buyfpdz");


        // Builds one flag and one quantity per line so the three lists stay the same length.
        // add(0) creates index i, so the set right after it always targets an existing slot.
        for (int i = 0; i < list.size(); i++) {
            cheakData.add(true);
            checkNum.add(0);
            //默认数量为可开数量
            checkNum.set(i, list.get(i).getSend_out_count());
        }
        // The lists are filled before the layout because initView attaches the adapter, whose
        // getView reads cheakData and checkNum by index.
        setContentView(R.layout.fpglsqactivity);
        initView();
        addView();
        // Progress popup that onItemClick shows and that each RequestHttp callback branch
        // dismisses.
        popup0 = new DialogPopup8(this);
    }

    /**
     * Replaces the static list shared by all instances; onCreate sizes cheakData and checkNum from
     * whatever list holds when it runs, so this has to be called first.
     */
    public void setList(List<FpglDetalisActivityBean> list) {
        FpglSqActivity.list = list;
    }

    private void initView() {
        textview_sqfpje = (TextView) findViewById(R.id.textview_sqfpje);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(new FpglSqActivity.MyAdapter());//设置适配器
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);
        button_sqfp = (Button) findViewById(R.id.button_sqfp);
        button_sqfp.setOnClickListener(this);
        Edit_remark = (EditText) findViewById(R.id.Edit_remark);
        // The remark text switches to left alignment once it gains focus; losing focus leaves it
        // that way.
        Edit_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Edit_remark.setGravity(Gravity.LEFT);
                }
            }
        });

    }

    private AlertView mAlertViewExt;//窗口AlertView

    private void addView() {
        // Confirm dialog whose item listener is this activity; onItemClick acts only on position
        // 0.
        mAlertViewExt = new AlertView("提示", "确认申请开票？", "取消", null, new String[]{"确定"}, this, AlertView.Style.Alert, this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The title bar's top margin comes from r_l_config.getVersion().
        int www = r_l_config.getVersion();//调用计算方法
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("申请开票");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        textview1.setText(sell_svipname);
        // Shows the limit to two decimals, e.g. 1500.5 is shown as ¥1500.50.
        textview2.setText("¥" + String.format("%.2f", fpxe));
        textview3.setText(fplxName);

    }

    /**
     * Posts seven form fields to /Invoice/AddApplyTicket on AppConfig.HTTP_URL, with xq as the
     * JSON array of selected lines. userid comes from shared preferences and is an empty string if
     * none is stored.
     */
    private void RequestHttp(String xq) {
        System.out.println("订单id" + orderid);
        System.out.println("发票收件人" + buyfplxr);
        System.out.println("发票收件电话" + buyfplxrdh);
        System.out.println("发票收件地址" + buyfpdz);
        String url = AppConfig.HTTP_URL + "/Invoice/AddApplyTicket";
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[7];
        Params[0] = new OkHttpClientManager.Param("userid", userId);
        Params[1] = new OkHttpClientManager.Param("orderid", orderid);
        Params[2] = new OkHttpClientManager.Param("buyfplxr", buyfplxr);
        Params[3] = new OkHttpClientManager.Param("buyfplxrdh", buyfplxrdh);
        Params[4] = new OkHttpClientManager.Param("buyfpdz", buyfpdz);
        Params[5] = new OkHttpClientManager.Param("remark", Edit_remark.getText().toString() + "");
        Params[6] = new OkHttpClientManager.Param("ticketproductlist", xq);
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure closes the progress popup before the toast and leaves the
                // screen open so the user can try again.
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
                new ToastTool(FpglSqActivity.this, "申请失败，请重试");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("发票申请反馈" + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    // Code "1" is success: the caller receives result code 3680 and the screen
                    // closes. Any other code shows the server's message field and also closes,
                    // without setting a result.
                    if (code.equals("1")) {

                        if (popup0 != null && popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        setResult(3680);
                        finish();
                    } else {

                        if (popup0 != null && popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        String message = jsonobject.getString("message");
                        new ToastTool(FpglSqActivity.this, message);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (popup0 != null && popup0.isShowing()) {
                        popup0.dismiss();
                    }
                    new ToastTool(FpglSqActivity.this, "申请失败，请重试");
                }
            }
        }, Params);
    }

    DialogPopup8 popup0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_sqfp://申请发票按钮
                //先判断有无选中
                boolean sfqx = false;
                // The first pass only checks whether anything is selected and stops at the first
                // hit; the second pass counts the selected lines.
                for (int w = 0; w < cheakData.size(); w++) {
                    if (cheakData.get(w)) {
                        sfqx = true;
                        break;
                    }
                }
                if (sfqx) {
                    //判断选中数量
                    int xuanzhong = 0;
                    for (int j = 0; j < cheakData.size(); j++) {
                        if (cheakData.get(j)) {
                            xuanzhong++;
                        }
                    }
                    // An application may hold at most eight lines; nine selected lines only
                    // produce the toast.
                    if (xuanzhong <= 8) {
                        // 判断金额
                        if (fpxe >= zong) {
                        tijiao_list.clear();
                        for (int i = 0; i < cheakData.size(); i++) {
                            if (cheakData.get(i)) {

                                FpglDetalisActivityBean bean = new FpglDetalisActivityBean();
                                // bean ends up as the same object as the entry in list, so the
                                // count and amount set below also change that entry.
                                bean = list.get(i);
                                //重新赋值数量
                                bean.setProduct_count(checkNum.get(i));
                                //设置开票金额
                                double product_price = list.get(i).getProduct_price();
                                // The invoiced amount is the unit price times the chosen quantity,
                                // e.g. 12.5 × 4 = 50.0.
                                bean.setProduct_amount(product_price * checkNum.get(i));
                                tijiao_list.add(bean);
                            }
                        }
                        //使用gson转为向服务端提交的样式
                        jsonString = new Gson().toJson(tijiao_list).toString();
                        System.out.println("转换后的数据" + tijiao_list);

                        mAlertViewExt.show();
                        } else {
                            new ToastTool(this, "开票金额超出发票限额！");
                        }
                    } else {
                        new ToastTool(this, "最多选择八个商品！");
                    }
                } else {
                    new ToastTool(this, "请选择要开发票的品！");
                }
                break;
        }
    }

    //自定义数量
    @SuppressLint("WrongConstant")
    public void showPopupWindow(final int postaioin, final int count1) {
        //自定义弹框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Quantity dialog for row postaioin; count1 is that line's send-out count and the upper
        // bound for the entry.
        View view = View.inflate(this, R.layout.num_pup_layout, null);
        edit_1 = (EditText) view.findViewById(R.id.edit_1);
        Button button_qd = (Button) view.findViewById(R.id.button_qd);
        button_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input just closes the dialog and keeps the previous quantity.
                if (edit_1.getText().toString().length() > 0) {
                    try {
                        // Text that does not parse as an int, including numbers too large for int,
                        // goes to the catch and gets the over-limit toast with the dialog left
                        // open.
                        num = Integer.parseInt(edit_1.getText().toString());
                    } catch (NumberFormatException e) {
                        new ToastTool(FpglSqActivity.this, "数量超出可开数量");
                        return;
                    }
                    // Zero is rejected. A value such as 3 with count1 of 5 is stored in checkNum,
                    // and setting a new adapter redraws every row and recomputes the total.
                    if (num != 0) {
                        if (num <= count1) {
                            //更新数量
                            checkNum.set(postaioin, num);
                            System.out.println("后来" + checkNum.toString());
                            listview.setAdapter(new FpglSqActivity.MyAdapter());
                            dialog.dismiss();
                        } else {
                            new ToastTool(FpglSqActivity.this, "数量超出可开数量");
                        }
                    } else {
                        new ToastTool(FpglSqActivity.this, "数量不能为0");
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        Button button_qx = (Button) view.findViewById(R.id.button_qx);
        button_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
    }

    //提交开票时自定义提示弹框
    public void showPopupWindow() {
        //自定义弹框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Builds a non-cancelable dialog titled as in progress and keeps it in dialog1.
        View view = View.inflate(this, R.layout.publicpayactivity_dialog, null);
        builder.setTitle("申请开票中......");
        builder.setView(view);
        builder.setCancelable(false);
        dialog1 = builder.create();
        dialog1.show();
    }

    @Override
    public void onItemClick(Object o, int position) {// 所有item的监听事件
        // Submits the jsonString built by the most recent apply click after closing the confirm
        // dialog and showing the progress popup.
        if (position == 0) {//  确定发票申请
            if (mAlertViewExt != null) {
                mAlertViewExt.dismissImmediately();// 退出弹框
            }
            popup0.showPopupWindow();//显示开票中弹框

            RequestHttp(jsonString);//使用gson转换格式提交
        }

    }


    /**
     * Draws one row per entry of the static list, reading selection and quantity from the parallel
     * lists at the same index.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call instead of reusing view, and each row's listeners
            // capture its own index i.
            View v = View.inflate(FpglSqActivity.this, R.layout.fpglsqactivity_item, null);
            TextView textview_spmc = (TextView) v.findViewById(R.id.textview_spmc);
            TextView textview_spgg = (TextView) v.findViewById(R.id.textview_spgg);
            TextView textview_sppc = (TextView) v.findViewById(R.id.textview_sppc);
            TextView textview_spdw = (TextView) v.findViewById(R.id.textview_spdw);
            TextView textview_spdj = (TextView) v.findViewById(R.id.textview_spdj);
            TextView textview_spkjsl = (TextView) v.findViewById(R.id.textview_spkjsl);// 可开数量
            final TextView edit_count = (TextView) v.findViewById(R.id.edit_count);
            final CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
            // The quantity appears for a selected line and also for any line whose quantity is
            // above zero. Otherwise the field keeps its layout text, which the checkbox listener
            // tests against "请输入数量".
            if (cheakData.get(i)) {
                checkBox.setChecked(true);
                edit_count.setText("" + checkNum.get(i));
            }
            edit_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the quantity opens the dialog capped at this line's send-out count.
                    showPopupWindow(i, list.get(i).getSend_out_count());
                }
            });
            if (checkNum.get(i) > 0) {
                edit_count.setText("" + checkNum.get(i));
            }
            textview_spmc.setText(list.get(i).getProduct_cymc());
            textview_spgg.setText(list.get(i).getProduct_gg());
            textview_sppc.setText(list.get(i).getProduct_ph());
            textview_spdw.setText("(" + list.get(i).getProduct_dw() + ")");
            textview_spdj.setText("¥" + String.format("%.2f", list.get(i).getProduct_price()));
            textview_spkjsl.setText("可开数量" + list.get(i).getSend_out_count());


            // The total is recomputed over all lines each time any row is drawn; for example,
            // selected lines of 10.00×2 and 5.50×1 give ¥25.50.
            zong = 0;//初始化总金额
            //统计总金额
            //先判断选中没
            for (int w = 0; w < cheakData.size(); w++) {
                if (cheakData.get(w)) {
                    zong = zong + list.get(w).getProduct_price() * checkNum.get(w);
                }
            }
            textview_sqfpje.setText("¥" + String.format("%.2f", zong));
            // The listener is attached after the setChecked above, so drawing a row does not fire
            // it.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {//  false（不选中）  true(重新计算价钱)
                    // While the quantity field still shows the placeholder, the change is refused
                    // and the box is unchecked again.
                    if (!edit_count.getText().toString().equals("请输入数量")) {
                        tagZX = b;
                        cheakData.set(i, b);
                        // 重新计算开票金额
                        zong = 0;
                        System.out.println("选中的集合" + cheakData.toString());
                        for (int w = 0; w < cheakData.size(); w++) {
                            if (cheakData.get(w)) {
                                zong = zong + list.get(w).getProduct_price() * checkNum.get(w);
                                // tagZX ends true whenever at least one line remains selected,
                                // whatever b was.
                                tagZX = true;
                            }
                        }
                        textview_sqfpje.setText("¥" + String.format("%.2f", zong));
                    } else {
                        new ToastTool(FpglSqActivity.this, "请输入数量");
                        checkBox.setChecked(false);
                    }
                    // With nothing selected the amount label is emptied rather than showing ¥0.00.
                    if (!tagZX) {
                        textview_sqfpje.setText("");
                    }
                }
            });


            return v;

        }
    }


}
