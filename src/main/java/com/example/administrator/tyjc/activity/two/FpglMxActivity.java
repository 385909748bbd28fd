/*
 * Shows the product lines held in the static fpmxData list under a title bar. setData replaces
 * that list, and onCreate builds MyAdapter over it. For the data to appear, it must be set before
 * the screen is created, because nothing here refreshes an adapter that is already shown.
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
import com.example.administrator.tyjc.model.FpglMxBean;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

import java.util.ArrayList;
import java.util.List;

public class FpglMxActivity extends BaseActivity {
        private  ListView listview1;
        private    TitleBar titleBar;
        /**
         * Static, so every instance shares it and it outlives each screen. It starts empty, which
         * gives an empty list if setData is never called.
         */
        private static  List<FpglMxBean> fpmxData=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpglmxactivity);
        // initView must run first because addView uses listview1 and titleBar.
        initView();
        addView();
    }
    private  void addView(){
        listview1.setAdapter(new MyAdapter());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www= r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("商品详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void setData(List<FpglMxBean> data){
        // An instance method that writes the static field, so calling it on any instance changes
        // what every instance displays. The given list itself is stored, so later changes the
        // caller makes to it show when rows are next drawn.
        fpmxData=data;

    }
    private void initView(){
        listview1= (ListView) findViewById(R.id.listview1);
        titleBar= (TitleBar) findViewById(R.id.titleBar);

    }
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return fpmxData.size();
        }

        @Override
        public Object getItem(int i) {
            return fpmxData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call and fills its seven columns from the entry at
            // position i. The count is turned into text by appending an empty string.
            View v=View.inflate(FpglMxActivity.this,R.layout.fpglmxactivity_item,null);

            TextView textview_1= (TextView) v.findViewById(R.id.textview_1);
            TextView textview_2= (TextView) v.findViewById(R.id.textview_2);
            TextView textview_3= (TextView) v.findViewById(R.id.textview_3);
            TextView textview_4= (TextView) v.findViewById(R.id.textview_4);
            TextView textview_5= (TextView) v.findViewById(R.id.textview_5);
            TextView textview_6= (TextView) v.findViewById(R.id.textview_6);
            TextView textview_7= (TextView) v.findViewById(R.id.textview_7);

            textview_1.setText(fpmxData.get(i).getProduct_cymc());
            textview_2.setText(fpmxData.get(i).getProduct_ph());
            textview_3.setText(fpmxData.get(i).getProduct_gg());
            textview_4.setText(fpmxData.get(i).getProduct_dw());
            textview_5.setText(fpmxData.get(i).getProduct_count()+"");
            // Price and amount are converted to double and shown with two decimals after a yuan
            // sign, so 12.5 becomes "¥12.50".
            textview_6.setText("¥"+ String.format("%.2f",Double.valueOf(fpmxData.get(i).getProduct_price())));
            textview_7.setText("¥"+ String.format("%.2f",Double.valueOf(fpmxData.get(i).getProduct_amount())));
            return v;
        }
    }
}
