/*
 * Shows a query-result list built from five placeholder strings generated locally, with no network
 * request. onCreate fills data first, then binds the views, then styles the title bar and attaches
 * the adapter. The adapter counts rows from data, but each row is inflated from the item layout
 * without any text being set.
 */
package com.example.administrator.tyjc.activity.four;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询详情
 */

public class InvoiceManagementQueryDetailed1Activity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview_1;
    private List<String> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicemanagementquerydetailed1activity);
        // data must be filled before the adapter is attached at the end of addView, because
        // getCount reads its size.
        addData();
        initView();
        addView();
    }

    /**
     * 加载数据
     */
    private void addData() {
        // This yields five entries, "虚拟数据0" through "虚拟数据4".
        for (int x = 0; x < 5; x++) {
            String value = "虚拟数据" + x;
            data.add(value);
        }
    }

    /**
     * 控件初始化
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview_1 = (ListView) findViewById(R.id.listview_1);
    }

    /**
     * 标题栏
     */
    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("查询结果");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });

        // The adapter is attached here, after initView has found listview_1; calling addView
        // earlier would fail on a null list view.
        listview_1.setAdapter(new MyAdapter());
    }

    /**
     * listview
     */
    public class MyAdapter extends BaseAdapter {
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
            // Every row reports id 0, so item ids cannot be used to tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, even when a recycled view is passed in, and
            // no text is set, so every row shows only what the item layout defines.
            View itemView = View.inflate(InvoiceManagementQueryDetailed1Activity.this, R.layout.invoicemanagementquerydetailed1activity_item, null);
            return itemView;
        }
    }
}
