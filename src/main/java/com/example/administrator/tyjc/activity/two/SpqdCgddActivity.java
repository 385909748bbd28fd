/*
 * Lists channel purchase orders waiting for approval, and opens SpqdCgddDetailsActivity with the
 * id of the tapped order. onCreate binds the views (initView) and then styles the title bar
 * (addView). onStart fetches GetVerifyChannelOrder, so the list loads on first display and again
 * on every return, such as after coming back from the details page. On code "1" the parsed beans
 * replace data and a new MyAdapter is attached. The "no data" panel appears when the list is
 * empty. Network failures only show a retry message.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.spqdcgdddetailsactivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批渠道采购订单：下级渠道（及其终端）待审批的采购订单，点一行看详情并审批
 */
public class SpqdCgddActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview1;
    private RelativeLayout relativelayout_nodata;
    /**
     * The list is replaced on each load. The item click listener reads it at click time, so a
     * position always refers to the list the current adapter displays.
     */
    private List<spqdcgdddetailsactivityBean> data = new ArrayList<spqdcgdddetailsactivityBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spqdcgddactivity);
        // initView must run before addView, because addView uses titleBar, which initView assigns.
        initView();
        addView();
    }

    /**
     * 每次回到本页都重新加载，审批过的订单就不再出现
     */
    @Override
    protected void onStart() {
        super.onStart();
        addHttpView();
    }

    private void addHttpView() {
        String userid = r_l_config.getUserID();
        // The URL has the form HTTP_URL + "/ControlMagage/{userid}/1000/1/GetVerifyChannelOrder",
        // with the path segments used as written.
        String url = AppConfig.HTTP_URL + "/ControlMagage/" + userid + "/1000/1/GetVerifyChannelOrder";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                new ToastTool(SpqdCgddActivity.this, "网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    if (code.equals("1")) {
                        // Setting the adapter in the same callback that replaces data keeps the
                        // displayed rows and the clicked positions in step.
                        data = parseJsonObject(jsonobject, spqdcgdddetailsactivityBean.class);
                        listview1.setAdapter(new MyAdapter());
                        // For example, an empty result shows the "no data" panel, and any
                        // non-empty result hides it.
                        relativelayout_nodata.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                    } else {
                        new ToastTool(SpqdCgddActivity.this, message);
                    }
                } catch (JSONException e) {
                    // On a parse error, the previous list and adapter stay as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("审批渠道采购订单");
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

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_nodata = (RelativeLayout) findViewById(R.id.relativelayout_nodata);
        listview1 = (ListView) findViewById(R.id.listview1);
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SpqdCgddActivity.this, SpqdCgddDetailsActivity.class);
                // The position indexes data directly. This holds because the list has no header
                // rows and the adapter is built from this same list.
                intent.putExtra("id", data.get(position).getId());
                startActivity(intent);
            }
        });
    }

    class ViewHolder {
        TextView textview1, textview2, textview3, textview4;
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in their tag, so the four views are looked up
            // only once per inflated row.
            ViewHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = View.inflate(SpqdCgddActivity.this, R.layout.spqdcgddactivity_item, null);
                mViewHolder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
                mViewHolder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
                mViewHolder.textview3 = (TextView) convertView.findViewById(R.id.textview3);
                mViewHolder.textview4 = (TextView) convertView.findViewById(R.id.textview4);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            spqdcgdddetailsactivityBean bean = data.get(position);
            mViewHolder.textview1.setText(bean.getNumber());
            mViewHolder.textview2.setText(bean.getShzt());
            mViewHolder.textview3.setText(bean.getBuyname());
            // The amount is formatted to two decimals, so yfje must be a floating-point value or
            // format throws. For example, 12.5 becomes "¥12.50" followed by two spaces and the
            // creation date. The decimal separator follows the device's default locale.
            mViewHolder.textview4.setText("¥" + String.format("%.2f", bean.getYfje()) + "  " + bean.getCreatedate());
            return convertView;
        }
    }
}
