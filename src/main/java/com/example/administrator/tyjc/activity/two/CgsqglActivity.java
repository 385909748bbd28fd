/*
 * Lists this company's purchase applications with their review status. The layout and title bar
 * are prepared in onCreate, but the data is fetched in onStart. The GET to CheckPurchaseApplyList
 * therefore repeats every time the page becomes visible again. The response is parsed by
 * BaseActivity.parseJsonObject into CgsqglActivityBean objects that replace data, and MyAdapter
 * reads data on each call. The "no data" panel is shown only when the parsed list is empty.
 * Request failures are passed to r_l_config.HandlingErrors.
 */
package com.example.administrator.tyjc.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.CgsqglActivityBean;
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
 * 采购申请管理：本企业向供应商提交的采购申请及其审核状态，每次显示时重新加载
 */
public class CgsqglActivity extends BaseActivity {
    private ListView listview1;
    /**
     * Each load replaces this list rather than changing it in place. A new adapter is attached
     * after each replacement so the rows come from the current list.
     */
    private List<CgsqglActivityBean> data = new ArrayList<>();
    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd, relativelayout_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgsqglactivity);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview1 = (ListView) findViewById(R.id.listview1);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        relativelayout_nodata = (RelativeLayout) findViewById(R.id.relativelayout_nodata);
        // This cast requires the title bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        lp.setMargins(0, r_l_config.getVersion(), 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("采购申请管理");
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
    protected void onStart() {
        // onStart runs after onCreate and again whenever the user returns from another activity,
        // so the list is reloaded on both occasions.
        super.onStart();
        addHttpView();
    }

    private void addHttpView() {
        String url = AppConfig.HTTP_URL + "/ProductWarehouse/" + r_l_config.getUserID() + "/1000/1/CheckPurchaseApplyList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, CgsqglActivity.this);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("采购申请管理反馈" + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    // The overlay is hidden for both success and error codes. If the body is not
                    // valid JSON or lacks "code" or "message", control jumps to the catch before
                    // this line and the overlay stays shown.
                    relativelayout_jd.setVisibility(View.GONE);
                    if (code.equals("1")) {
                        data = parseJsonObject(jsonobject, CgsqglActivityBean.class);
                        // For example, a result with 0 rows makes the panel VISIBLE, and 3 rows
                        // make it GONE.
                        relativelayout_nodata.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                        // A new adapter is set rather than calling notifyDataSetChanged, because
                        // data now points to a new list.
                        listview1.setAdapter(new MyAdapter());
                    } else {
                        new ToastTool(CgsqglActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 每行：供应商、商品名称、规格、生产企业、审核状态（0待审核 1已通过 2未通过）
     */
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHoder viewHoder;
            // Holder pattern: a recycled row keeps its TextViews in its tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                viewHoder = new ViewHoder();
                convertView = View.inflate(CgsqglActivity.this, R.layout.cgsqglactivity_item, null);
                viewHoder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
                viewHoder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
                viewHoder.textview3 = (TextView) convertView.findViewById(R.id.textview3);
                viewHoder.textview4 = (TextView) convertView.findViewById(R.id.textview4);
                viewHoder.textview5 = (TextView) convertView.findViewById(R.id.textview5);
                convertView.setTag(viewHoder);
            } else {
                viewHoder = (ViewHoder) convertView.getTag();
            }
            CgsqglActivityBean bean = data.get(i);
            viewHoder.textview1.setText(bean.getGysmc());
            viewHoder.textview2.setText(bean.getCymc());
            viewHoder.textview3.setText(bean.getSpgg());
            viewHoder.textview4.setText(bean.getScqy());
            // Flag "1" shows passed in green and "2" shows rejected in red. Any other value,
            // including null, shows pending in amber. Calling equals on the literal means a null
            // flag does not throw. Text and colour are set in every branch, so a recycled row
            // never keeps the previous row's status.
            if ("1".equals(bean.getFlag())) {
                viewHoder.textview5.setText("已通过");
                viewHoder.textview5.setTextColor(Color.parseColor("#1AAD19"));
            } else if ("2".equals(bean.getFlag())) {
                viewHoder.textview5.setText("未通过");
                viewHoder.textview5.setTextColor(Color.parseColor("#ff0000"));
            } else {
                viewHoder.textview5.setText("待审核");
                viewHoder.textview5.setTextColor(Color.parseColor("#FFC500"));
            }
            return convertView;
        }
    }

    /**
     * Holds one row's five text views: supplier, product name, specification, manufacturer and
     * review status.
     */
    class ViewHoder {
        TextView textview1, textview2, textview3, textview4, textview5;
    }
}
