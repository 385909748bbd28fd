/*
 * Lists the product rows of a repayment record. The rows come from the static list, which setData
 * replaces. CkActivity calls setData on a throwaway instance just before starting this activity,
 * so the instance the system creates reads the same static field. initView attaches MyAdapter at
 * once, and the adapter reads the static list on every call, so what the list holds when the
 * screen is built decides what is shown.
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
import com.example.administrator.tyjc.model.CkmxActivityBean;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

import java.util.ArrayList;
import java.util.List;

public class CkmxActivity extends BaseActivity {
    private ListView listview1;
    /**
     * Static, so it outlives any single instance and is shared by all of them. It holds the last
     * list passed to setData, or an empty list if setData was never called.
     */
    private static List<CkmxActivityBean> list=new ArrayList<CkmxActivityBean>();
    private TitleBar titleBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ckmxactivity);
        initView();
        addView();
    }

    private void addView() {

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	finish();
            }
        });
        titleBar.setTitle("明细");
        titleBar.setTitleColor(Color.WHITE);
    }
    private void initView() {
    	titleBar = (TitleBar) findViewById(R.id.titleBar);
    	listview1=(ListView) findViewById(R.id.listview1);
    	listview1.setAdapter(new MyAdapter());
    }
//接收传过来的数据
    public void setData(List<CkmxActivityBean> list ) {
    	//直接保存起来供下个界面使用
       CkmxActivity.list=list;
    }
 //定义listview适配器
    class MyAdapter extends BaseAdapter{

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
			// Every row reports id 0; this class makes no lookup by item id.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			// A new row view is inflated on every call; the recycled view passed in is ignored.
			view = View.inflate(CkmxActivity.this, R.layout.ckmxactivity_item, null);
			TextView textview1=(TextView)view.findViewById(R.id.textview1);
			TextView textview2=(TextView)view.findViewById(R.id.textview2);
			TextView textview3=(TextView)view.findViewById(R.id.textview3);
			TextView textview4=(TextView)view.findViewById(R.id.textview4);
			TextView textview5=(TextView)view.findViewById(R.id.textview5);
			TextView textview6=(TextView)view.findViewById(R.id.textview6);
			TextView textview7=(TextView)view.findViewById(R.id.textview7);
			TextView textview8=(TextView)view.findViewById(R.id.textview8);
			TextView textview9=(TextView)view.findViewById(R.id.textview9);
			TextView textview10=(TextView)view.findViewById(R.id.textview10);
            textview1.setText(list.get(i).getProductbh());
            textview2.setText(list.get(i).getProductname());
            textview3.setText(list.get(i).getGg());
            textview4.setText(list.get(i).getScqy());
            textview5.setText(list.get(i).getSpph());
            // Appending "" makes the value a String, so the CharSequence overload of setText is
            // called.
            textview6.setText(list.get(i).getSpcount()+"");
            textview7.setText(list.get(i).getHkcount()+"");
            // Double.valueOf followed by "%.2f" gives two decimals: a price of 3.456 shows as
            // "¥3.46" and 5 shows as "¥5.00".
            textview8.setText("¥"+String.format("%.2f", Double.valueOf(list.get(i).getPrice())));
            textview9.setText("¥"+String.format("%.2f", Double.valueOf(list.get(i).getZhprice())));
            textview10.setText("¥"+String.format("%.2f", Double.valueOf(list.get(i).getTotalprice())));
			return view;
		}
    	
    }
    
    
}
