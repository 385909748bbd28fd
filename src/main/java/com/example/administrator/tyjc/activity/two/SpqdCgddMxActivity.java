/*
 * Lists the rows of one order detail received in the "bean" extra. onCreate takes the list from
 * the intent, then initView finds the list view and title bar. addView then sets up the title bar
 * and attaches the adapter. The adapter reads only the first entry's controlmanagelist, one row
 * per element with five of its fields.
 */
package com.example.administrator.tyjc.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.Controlmanagelist;
import com.example.administrator.tyjc.model.spqdcgdddetailsactivityBean;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批渠道采购订单详情明细
 */

public class SpqdCgddMxActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview1;
    private List<spqdcgdddetailsactivityBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spqdcgddmxactivity);
        // Unchecked cast of the list the sender put under "bean"; entries beyond the first are
        // never displayed.
        data = (List<spqdcgdddetailsactivityBean>) getIntent().getSerializableExtra("bean");
        System.out.println("接到的数据" + data.toString());
        System.out.println("接到的数据" + data.size());

        // initView must run first, because addView uses titleBar and listview1.
        initView();
        addView();
    }

    private void initView() {
        listview1 = (ListView) findViewById(R.id.listview1);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    private void addView() {
        // 设置距离上方手机状态栏的距离
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("明细");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);


        // The adapter reads the data field on every call; data is assigned only in onCreate, so
        // the rows never change after this point.
        MyAdapter myAdapter = new MyAdapter();
        listview1.setAdapter(myAdapter);
    }

    /**
     * Holds a row's five text views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        private TextView textview1;
        private TextView textview2;
        private TextView textview3;
        private TextView textview4;
        private TextView textview5;
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // 详情尚未加载时传入的是空列表
            if (data.isEmpty()) {
                return 0;
            }
            // Row count is the size of the first entry's controlmanagelist, e.g. a list of 3 gives
            // 3 rows; other entries of data are ignored.
            return data.get(0).getControlmanagelist().size();
        }

        @Override
        public Object getItem(int position) {
            // ListView asks only for positions below getCount, so data is non-empty whenever this
            // runs.
            return data.get(0).getControlmanagelist().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; BaseAdapter does not declare stable ids, so ListView does
            // not rely on these values.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View inflate = null;
            // A null convertView means no recycled row is available, so one is inflated and its
            // holder stored as its tag; otherwise the recycled row and its holder are reused.
            if (convertView == null) {
                holder = new ViewHolder();
                inflate = View.inflate(SpqdCgddMxActivity.this, R.layout.spqdcgddmxactivity_item, null);
                holder.textview1 = (TextView) inflate.findViewById(R.id.textview1);
                holder.textview2 = (TextView) inflate.findViewById(R.id.textview2);
                holder.textview3 = (TextView) inflate.findViewById(R.id.textview3);
                holder.textview4 = (TextView) inflate.findViewById(R.id.textview4);
                holder.textview5 = (TextView) inflate.findViewById(R.id.textview5);
                inflate.setTag(holder);
            } else {
                inflate = convertView;
                holder = (ViewHolder) inflate.getTag();
            }
            // All five fields are written on both fresh and recycled rows, so text left from a
            // row's earlier position is always replaced.
            holder.textview1.setText(data.get(0).getControlmanagelist().get(position).getCymc());
            holder.textview2.setText(data.get(0).getControlmanagelist().get(position).getSpgg());
            holder.textview3.setText(data.get(0).getControlmanagelist().get(position).getScqy());
            holder.textview4.setText(data.get(0).getControlmanagelist().get(position).getCount());
            holder.textview5.setText(data.get(0).getControlmanagelist().get(position).getPrice());
            return inflate;
        }
    }
}
