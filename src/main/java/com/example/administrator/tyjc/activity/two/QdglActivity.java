/*
 * Shows the user's channel list from one GET request and leads to the detail and creation screens.
 * The request is sent from onStart, so the list is fetched again each time the screen becomes
 * visible, including on return from QdglXjActivity or QdglDetailsActivity. The parsed response is
 * stored in data. MyAdapter reads data for every row, and the item click listener reads it by
 * position. A response with code "1" replaces both the list and the adapter.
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
import com.example.administrator.tyjc.model.QdglActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QdglActivity extends BaseActivity{
    private TitleBar titleBar;
    private ListView  listview1;
    private RelativeLayout relativelayout_nodata;
    /**
     * Null until the first response with code "1" arrives, and reassigned on each later successful
     * load.
     */
    private List<QdglActivityBean> data;
    private RelativeLayout relativelayout_jd;
    /**
     * Views are bound and the title bar is set up only once here. The network load is left to
     * onStart so that it repeats.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qdglactivity);
        initView();
        addView();
    }
    @Override
    protected void onStart()
    {
        super.onStart();
        addHttpView();
    }
    private void initView()
    {
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        listview1=(ListView)findViewById(R.id.listview1);
        relativelayout_jd=(RelativeLayout)findViewById(R.id.relativelayout_jd);
        relativelayout_nodata=(RelativeLayout)findViewById(R.id.relativelayout_nodata);
    }
    private void addView()
    {
        // The cast requires the title bar's parent to be a LinearLayout. Only the top margin
        // changes, to whatever r_l_config.getVersion() returns.
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)titleBar.getLayoutParams();
        int version=r_l_config.getVersion();
        lp.setMargins(0,version,0,0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("渠道管理");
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
        titleBar.addAction(new TitleBar.TextAction("新建") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(QdglActivity.this,QdglXjActivity.class));
            }
        });
    }
    private void addHttpView()
    {
        String userid=r_l_config.getUserID();
        // The path is the current user id followed by fixed segments. The user id is read again on
        // every call.
        String url= AppConfig.HTTP_URL+"/ControlMagage/"+userid+"/10000/1/-1/-1/OnChannel";
        System.out.println("地址等于"+url);
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                relativelayout_jd.setVisibility(View.GONE);
                new ToastTool(QdglActivity.this, "网络请求失败");
            }
            @Override
            public void onResponse(String result) {
                System.out.println("渠道管理反馈"+result);
                try {
                    JSONObject json=new JSONObject(result);
                    String code=json.getString("code");
                    String message=json.getString("message");
                    // The server code is compared as the string "1"; any other value hides the
                    // loading view and toasts the message. A missing "code" or "message" key
                    // throws JSONException, which is printed and leaves the loading view up.
                    if(code.equals("1"))
                    {
                        // parseJsonObject, inherited from BaseActivity, turns the response into
                        // QdglActivityBean items.
                        data=parseJsonObject(json,QdglActivityBean.class);
                        // An empty list shows relativelayout_nodata; a non-empty list hides it and
                        // relativelayout_jd. Either way a new adapter is installed.
                        if(data.size()==0)
                        {
                            relativelayout_nodata.setVisibility(View.VISIBLE);
                        }
                        if(data.size()>0)
                        {
                            relativelayout_nodata.setVisibility(View.GONE);
                            relativelayout_jd.setVisibility(View.GONE);
                        }
                        // A new adapter is installed rather than notifying the old one, so the
                        // rows bind against the data list that was just assigned.
                        listview1.setAdapter(new MyAdapter());
                    }
                    else {
                        relativelayout_jd.setVisibility(View.GONE);
                        new ToastTool(QdglActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Setting the listener on each onStart replaces the previous one. The row's loginName is
        // the only value passed on, under the same key QdglDetailsActivity reads.
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent=new Intent();
                intent.putExtra("loginName",data.get(position).getLoginName());
                intent.setClass(QdglActivity.this, QdglDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 适配器
     */
    class MyAdapter extends BaseAdapter{
        /**
         * The row count follows the current data list, and getView indexes that same list by
         * position.
         */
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
            // Every row reports id 0, so onItemClick relies on position rather than id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHoder viewHoder=null;
            // Rows are recycled. A row is inflated, and its two TextViews cached in a ViewHoder
            // tag, only when convertView is null; otherwise the cached holder is reused.
            if(convertView==null){
                viewHoder=new ViewHoder();
                convertView= View.inflate(QdglActivity.this, R.layout.qdglactivity_item, null);
                viewHoder.textview1=(TextView)convertView.findViewById(R.id.textview1);
                viewHoder.textview2=(TextView)convertView.findViewById(R.id.textview2);
                convertView.setTag(viewHoder);
            }
            else{
                viewHoder=(ViewHoder)convertView.getTag();
            }
            // Flag "0" shows 停用 and "1" shows 启用. Any other value sets no text, so a recycled row
            // keeps what it showed before.
            if(data.get(position).getFlag().equals("0"))
            {
                viewHoder.textview1.setText("停用");
            }
            if(data.get(position).getFlag().equals("1"))
            {
                viewHoder.textview1.setText("启用");
            }
            viewHoder.textview2.setText(data.get(position).getVipTypeSName());
            return convertView;
        }
    }
    /**
     * Holds a row's two TextViews so that recycled rows skip findViewById.
     */
    class ViewHoder{
        TextView textview1;
        TextView textview2;
    }
}
