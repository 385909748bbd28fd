/*
 * Shows a results list filled from five placeholder strings built in memory, with no network call.
 * onCreate fills the data list first, then binds the views, then styles the title bar and attaches
 * the adapter, so the adapter sees all five entries from its first layout pass. The back arrow in
 * the title bar closes the screen.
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
 * 描述：查询结果
 */
public class InvoiceManagementQueryDetailed2Activity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview_1;
    /**
     * Backing list read by MyAdapter. addData appends "虚拟数据0" through "虚拟数据4", so getCount returns
     * 5.
     */
    private List<String>data=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoicemanagementquerydetailed2activity);
        // This must run before addView attaches the adapter, or the first layout pass would see an
        // empty list.
        addData();
        initView();
        addView();
    }
    private void addData() {
        for(int i=0;i<5;i++){
            data.add("虚拟数据"+i);
        }
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview_1=(ListView)findViewById(R.id.listview_1);
    }

    private void addView() {
        // The cast requires the title bar's parent to be a LinearLayout. The top margin, in
        // pixels, comes from r_l_config.getVersion() and pushes the bar down by that amount.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        final int www= r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("查询结果");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        listview_1.setAdapter(new MyAdapter());



    }


    /**
     * A non-static inner class, so it can read the activity's data list directly.
     */
    public class MyAdapter extends BaseAdapter {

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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row from the item layout with no parent and sets no data on
            // it, so a row shows only what the layout itself defines.
            View view=View.inflate(InvoiceManagementQueryDetailed2Activity.this, R.layout.invoicemanagementquerydetailed2activity_item, null);
            return view;
        }

    }


}
