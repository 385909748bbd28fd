/*
 * Lists the invoice types the caller allows and returns the one the user taps. Each of the two
 * intent strings adds one fixed type name to the list when it is non-empty. Tapping a row sends
 * that name back as extra "fkfplx" with result code 4 and closes the screen.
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
import android.widget.TextView;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

import java.util.ArrayList;
import java.util.List;

public class FplxActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview;
//    长度大于0则显示对应的发票类型
    private String vaT_Normal_Invoice="" ,vaT_Invoice1="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fplxactivity);
        vaT_Normal_Invoice = getIntent().getStringExtra("vaT_Normal_Invoice");
        vaT_Invoice1 = getIntent().getStringExtra("vaT_Invoice1");
        initView();
        addView();
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        titleBar=(TitleBar)findViewById(R.id.titleBar);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();//调用计算方法
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FplxActivity.this.finish();
            }
        });
        titleBar.setTitle("发票类型");
        titleBar.setTitleColor(Color.WHITE);

            final List<String> list= new ArrayList<>();
        // The normal invoice is listed before the special one; if both strings are empty, the list
        // has no rows.
        if (vaT_Normal_Invoice.length()>0){
            list.add("增值税普通发票");
        }
        if (vaT_Invoice1.length()>0){
            list.add("增值税专用发票");
        }
        listview.setAdapter(new MyAdapter(list));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i indexes the same list the adapter shows, so the returned name matches the
                    // tapped row.
                    Intent intent=new Intent();
                    intent.putExtra("fkfplx",list.get(i));
                    setResult(4,intent);
                    finish();
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        List<String> list;
        MyAdapter(List<String> list){
            this.list=list;
        }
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on each call, ignoring the recycled view, and shows the type
            // name as plain text.
            View view1 = View.inflate(FplxActivity.this, R.layout.zffsactivity_item, null);
            TextView textview = (TextView) view1.findViewById(R.id.textview1);
            textview.setText(list.get(i));
            return view1;
        }
    }
}
