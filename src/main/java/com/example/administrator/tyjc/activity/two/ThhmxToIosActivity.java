/*
 * Shows a list of beans handed over by the starting Intent under the key "bean", one row per bean.
 * onCreate loads the layout, replaces listData with the passed list, then calls initView and
 * addView. initView must run first, because addView uses the title bar and list view it looks up.
 * The inner adapter reads listData directly and copies fifteen getter values of each bean into
 * fifteen TextViews of a row.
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
import com.example.administrator.tyjc.model.ThhmxActivityBean;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

import java.util.ArrayList;

public class ThhmxToIosActivity  extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview1;
    /**
     * The empty list set here is replaced in onCreate by whatever the Intent carries, so the
     * adapter only ever shows the passed list.
     */
    private ArrayList<ThhmxActivityBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thhmxtoiosactivity);
        //接受传递进来的Data
        listData = (ArrayList<ThhmxActivityBean>) getIntent().getSerializableExtra("bean");
        // Views are looked up before addView styles them and attaches the adapter.
        initView();
        addView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview1 = (ListView) findViewById(R.id.listview1);
    }

    private void addView() {
        //按r_l_config给出的值设置标题栏顶部边距
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int version = r_l_config.getVersion();
        // The cast above only holds while the title bar's parent is a LinearLayout; the value from
        // getVersion becomes the top margin in pixels, and the other three margins are zero.
        lp.setMargins(0, version, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        //返回的监听事件
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and goes back to the one that started it.
                finish();
            }
        });
        titleBar.setTitle("退换货商品明细");
        titleBar.setTitleColor(Color.WHITE);

        // Only the colour is set here; no action text is added in this class.
        titleBar.setActionTextColor(Color.WHITE);

        //添加ListView的适配器
        listview1.setAdapter(new MyAdapter());

    }

    //ListView适配器
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows listData directly, for example three beans give three rows.
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each call
            // builds all fifteen TextViews afresh.
            View itemView = View.inflate(ThhmxToIosActivity.this, R.layout.thhmxtoiosactivity_item, null);
            TextView textview1 = (TextView) itemView.findViewById(R.id.textview1);
            TextView textview2 = (TextView) itemView.findViewById(R.id.textview2);
            TextView textview3 = (TextView) itemView.findViewById(R.id.textview3);
            TextView textview4 = (TextView) itemView.findViewById(R.id.textview4);
            TextView textview5 = (TextView) itemView.findViewById(R.id.textview5);
            TextView textview6 = (TextView) itemView.findViewById(R.id.textview6);

            TextView textview7 = (TextView) itemView.findViewById(R.id.textview7);
            TextView textview8 = (TextView) itemView.findViewById(R.id.textview8);
            TextView textview9 = (TextView) itemView.findViewById(R.id.textview9);
            TextView textview10 = (TextView) itemView.findViewById(R.id.textview10);
            TextView textview11 = (TextView) itemView.findViewById(R.id.textview11);
            TextView textview12 = (TextView) itemView.findViewById(R.id.textview12);
            TextView textview13 = (TextView) itemView.findViewById(R.id.textview13);
            TextView textview14 = (TextView) itemView.findViewById(R.id.textview14);
            TextView textview15 = (TextView) itemView.findViewById(R.id.textview15);


            // TextView N shows the Nth getter in this fixed order, so ids textview1 to textview15
            // in the item layout must keep matching these fields.
            textview1.setText(listData.get(position).getSpbh());
            textview2.setText(listData.get(position).getSpmc());
            textview3.setText(listData.get(position).getSpgg());
            textview4.setText(listData.get(position).getScqy());
            textview5.setText(listData.get(position).getJxmc());
            textview6.setText(listData.get(position).getDwmc());
            textview7.setText(listData.get(position).getKtcount());
            textview8.setText(listData.get(position).getThcount());
            textview9.setText(listData.get(position).getThdj());
            textview10.setText(listData.get(position).getThje());
            textview11.setText(listData.get(position).getSpph());
            textview12.setText(listData.get(position).getYxq());
            textview13.setText(listData.get(position).getCd());
            textview14.setText(listData.get(position).getPzwh());
            textview15.setText(listData.get(position).getZxsl());

            return itemView;
        }
    }
}
