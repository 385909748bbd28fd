/*
 * Authorisation settings for one sales channel. textview1 opens XzqdActivity; result code 1
 * returns the channel "id" and "kxgxid", and the channel's authorised products then load into a
 * list. textview2 opens SqmxTjspActivity once a channel is chosen; result code 2 clears the list
 * and reloads it. In each row, tapping the price opens a dialog that changes the price only in the
 * local list. The row button posts that price to the server while the DialogPopup8 overlay is
 * shown. The data list, the channel ids and the adapter are shared by these callbacks.
 */
package com.example.administrator.tyjc.activity.kxgl;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.SqszActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//授权设置
public class SqszActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;

    private ListView listview1;

    /**
     * textview1 opens the channel picker. tjsp is bound to R.id.textview2 and opens the
     * add-product screen.
     */
    private TextView textview1,tjsp;

    /**
     * Replaced on each load, cleared on result code 2 and edited in place by the price dialog. The
     * adapter reads this field on every call, so it always shows the current list.
     */
    private List<SqszActivityBean> data = new ArrayList<SqszActivityBean>();

    /**
     * Overlay shown while a price submission is in progress; every callback path of that request
     * dismisses it.
     */
    private DialogPopup8 popup0;
    /**
     * Stays "" until the channel picker returns; the add-product button checks its length before
     * it opens anything.
     */
    private String id = "";//渠道ID
    private String kxgxid = "";
    private MyAdapter mMyAdapter;

    //弹框widget
    private EditText edit_1;
    /**
     * Holds the most recently built price dialog. Its buttons dismiss it through this field.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqszactivity);

        popup0 = new DialogPopup8(this);

        // Created once here, but attached to the list view only after the first successful load.
        mMyAdapter = new MyAdapter();

        initView();
        addView();


    }

    private void initView() {
        listview1 = (ListView)findViewById(R.id.listview1);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview1 = (TextView) findViewById(R.id.textview1);
        tjsp = (TextView) findViewById(R.id.textview2);
        textview1.setOnClickListener(this);
        tjsp.setOnClickListener(this);
    }

    private void addView() {
        //按版本设置头部上边距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = (int) r_l_config.getVersion();
        layoutParams.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(layoutParams);

        //添加头部信息
        titleBar.setTitle("授权设置");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textview1:
                Intent intent = new Intent();
                intent.setClass(SqszActivity.this, XzqdActivity.class);
                // Both screens are started with request code 0, so onActivityResult tells them
                // apart by result code alone.
                startActivityForResult(intent, 0);
                break;
            case R.id.textview2:
                // A non-empty id means a channel was chosen; before that the user only gets a
                // toast.
                if (id.length() > 0) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("QDID", id);
                    intent1.putExtra("KXGXID", kxgxid);
                    intent1.setClass(SqszActivity.this, SqmxTjspActivity.class);
                    startActivityForResult(intent1, 0);
                }
                else {
                    new ToastTool(SqszActivity.this, "请先选择渠道！");
                }
                break;
        }
    }

    //加载渠道的授权商品列表
    private void  addHttpView(String QDID) {
        String userid = r_l_config.getUserID();
        String url = AppConfig.HTTP_URL + "/ControlMagage/" + userid + "/"
                + QDID + "/" + "1000" + "/" + "1" + "/"+"OnAuthorization";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // A failed load swaps in an empty list and refreshes, so the rows of a previously
                // loaded channel disappear if the adapter is attached.
                data = new ArrayList<SqszActivityBean>();
                mMyAdapter.notifyDataSetChanged();
                new ToastTool(SqszActivity.this, "加载失败！");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("选择渠道返回的反馈" + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);

                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    if (code.equals("1")) {
                        // Replaces the list reference; the adapter reads the field, so it picks up
                        // the new list. It is attached again even when the list is empty, so an
                        // empty reply clears the previous channel's rows.
                        data = parseJsonObject(jsonobject, SqszActivityBean.class);

                        listview1.setAdapter(mMyAdapter);
                    } else {
                        new ToastTool(SqszActivity.this, message);
                    }

                } catch (JSONException e) {
                    // A malformed reply is only logged and the current rows stay on screen.
                    e.printStackTrace();
                }
            }
        });
    }


    //选择渠道、添加商品返回回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving either child with the back key gives RESULT_CANCELED (0) and a null intent, so
        // neither branch below runs.
        super.onActivityResult(requestCode, resultCode, data);
        //选择渠道返回回调
        if (resultCode == 1) {
            // Keys here are the lowercase "id" and "kxgxid" that the channel picker returns.
            id = data.getStringExtra("id");
            kxgxid = data.getStringExtra("kxgxid");
            addHttpView(id);
            System.out.println("id等于" + id);
        }

        //添加商品返回回调，刷新列表数据
        if (resultCode == 2) {
            // The parameter named data hides the field, so "this." is needed to reach the list.
            // Clearing and notifying empties the screen before the reload arrives.
            this.data.clear();
            mMyAdapter.notifyDataSetChanged();
            // Keys "QDID" and "KXGXID" match the extras SqmxTjspActivity puts into its result
            // intent.
            id = data.getStringExtra("QDID");
            kxgxid = data.getStringExtra("KXGXID");
            addHttpView(id);
        }
    }

    /**
     * Caches one row's views; the comments give each column's meaning.
     */
    class ViewHolder {
        TextView textview1;//状态
        TextView textview2;//商品编号
        TextView textview3;//商品通用名称
        TextView textview4;//商品规格
        TextView textview5;//商品生产企业
        TextView textview6;//进货价格
        Button button1;
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder mViewHolder = null;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = View.inflate(SqszActivity.this, R.layout.sqszactivity_item, null);
                mViewHolder.textview1=(TextView)convertView.findViewById(R.id.textview1);
                mViewHolder.textview2=(TextView)convertView.findViewById(R.id.textview2);
                mViewHolder.textview3=(TextView)convertView.findViewById(R.id.textview3);
                mViewHolder.textview4=(TextView)convertView.findViewById(R.id.textview4);
                mViewHolder.textview5=(TextView)convertView.findViewById(R.id.textview5);
                mViewHolder.textview6=(TextView)convertView.findViewById(R.id.textview6);
                mViewHolder.button1=(Button)convertView.findViewById(R.id.button1);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder=(ViewHolder)convertView.getTag();
             }

            System.out.println("状态值" + data.get(position).getKxState());
            // Only a state of exactly 1 displays "启用"; any other value, such as 0 or 2, displays
            // "停用".
            if ((data.get(position).getKxState()) == 1) {
                mViewHolder.textview1.setText("启用");
            }
            else {
                mViewHolder.textview1.setText("停用");
            }
            mViewHolder.textview2.setText(data.get(position).getSpbh());
            mViewHolder.textview3.setText(data.get(position).getCymc());
            mViewHolder.textview4.setText(data.get(position).getSpgg());
            mViewHolder.textview5.setText(data.get(position).getScqy());
            // The price is shown through string concatenation, so a stored 8.0 reads "8.0".
            mViewHolder.textview6.setText(data.get(position).getkX_JS_Price()+"");
            // Listeners are set again on each bind, so a recycled row always acts on its current
            // position rather than the one it was first inflated for.
            mViewHolder.textview6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupWindow(position);
                }
            });
            mViewHolder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A price of zero or less is rejected with a toast and no request is sent.
                    if (data.get(position).getkX_JS_Price() > 0) {
                        popup0.showPopupWindow();
                        // The overlay is shown before posting; it is closed in SaveSp's callbacks.
                        // The row's own id and its current local price are what get sent.
                        SaveSp(data.get(position).getsQ_kxgxpdtID(), data.get(position).getkX_JS_Price()+"");
                    }
                    else {
                        new ToastTool(SqszActivity.this, "下级采购价格不能为0！");
                    }

                }
            });

            return convertView;
        }
    }

    /**
     * num is a position in data. The dialog changes only that local bean; nothing reaches the
     * server until the row's button is pressed.
     */
    public void showPopupWindow(int num){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入回款数量");
        View view = View.inflate(this, R.layout.num_pup_layout0, null);
        // The field is overwritten by each new dialog, so the confirm handler reads the text box
        // of the dialog that is open.
        edit_1 = (EditText) view.findViewById(R.id.edit_1);
        Button button_qd = (Button) view.findViewById(R.id.button_qd);
        button_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or unparsable text is rejected; Double.valueOf parses the rest, so "8" is
                // stored as 8.0.
                if (edit_1.getText().toString().length() > 0) {
                    SqszActivityBean mSqszActivityBean = data.get(num);
                    try {
                        mSqszActivityBean.setkX_JS_Price(Double.valueOf(edit_1.getText().toString()));
                    } catch (NumberFormatException e) {
                        new ToastTool(SqszActivity.this, "请输入金额！");
                        return;
                    }
                    // Refreshing redraws the row so it shows the newly entered price.
                    mMyAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
                else {
                    new ToastTool(SqszActivity.this, "请输入金额！");
                }
            }
        });
        Button button_qx = (Button) view.findViewById(R.id.button_qx);
        button_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        builder.setView(view);
        // Back or an outside tap closes the dialog and leaves the price unchanged.
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();
    }

    private void  SaveSp(String sqid, String KX_JS_Price) {
        System.out.println("价格" + KX_JS_Price);
        // The request names the row's authorisation id (sqid) and the price; the empty Params
        // array posts no form fields.
        String userid = r_l_config.getUserID();
        String url = AppConfig.HTTP_URL + "/ControlMagage/" +userid+"/"
                + sqid +"/" + KX_JS_Price +"/SubmitChangePrice";
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                System.out.println("商品错误保存的反馈1"+request);
                // The overlay is dismissed on every outcome, so it can never stay on screen.
                popup0.dismiss();
                new ToastTool(SqszActivity.this, "提交失败！");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("商品保存正确的反馈2"+response);
                try {
                    JSONObject jsonobject1 = new JSONObject(response);
                    String code = jsonobject1.getString("code");
                    String message = jsonobject1.getString("message");
                    // Both branches dismiss the overlay and show the server's message. Neither
                    // reloads the list, so the rows keep their local values.
                    if ((code.equals("1"))) {
                        popup0.dismiss();
                        new ToastTool(SqszActivity.this, message);
                    }
                    else {
                        popup0.dismiss();
                        new ToastTool(SqszActivity.this, message);
                    }
                } catch (JSONException e) {
                    // A malformed reply counts as a failure: the overlay closes and a generic
                    // failure toast appears.
                    e.printStackTrace();
                    popup0.dismiss();
                    new ToastTool(SqszActivity.this, "提交失败！");
                }

            }
        },  Params);

    }
}
