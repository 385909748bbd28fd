/*
 * Lists the entries returned by the GetBindPfQYOrXSGS call for the current user and opens
 * WdyygsDetailsActivity for the one tapped. onCreate binds the views, styles the title bar and
 * issues a single asynchronous GET, so the list is fetched once per activity instance. On a reply
 * with code "1" the parsed entries replace list, and a new Myadapter shows each entry's vipname. A
 * tap passes that entry's vipuserid on as the "ydID" extra.
 */
package com.example.administrator.tyjc.activity.four;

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

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.WdyygsBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.tool.ToastTool;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的医药公司
 */
public class WdyygsActivity extends BaseActivity {
    private ListView listview;
    private TitleBar titleBar;
    /**
     * Parsed entries; replaced by each successful load and read by position in both Myadapter and
     * the click handler.
     */
    private List<WdyygsBean> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdyygsactivity);
        initView();
        addView();
        addHttpView();
    }
    private void addHttpView(){
        String userId= MyApplication.sharedPreferences.getString("userId","");
        // For example, userId 42 gives HTTP_URL + "/user/42/GetBindPfQYOrXSGS"; a missing stored
        // id yields an empty path segment.
        String url= AppConfig.HTTP_URL+"/user/"+userId+"/GetBindPfQYOrXSGS";
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A request failure shows a toast and leaves the list as it was.
                new ToastTool(WdyygsActivity.this, "网络异常，请稍后重试");
            }
            @Override
            public void onResponse(String response) {
                System.out.println("反馈123"+response);
                try {
                    JSONObject jsonobject=new JSONObject(response);
                    String code=jsonobject.getString("code");
                    // Any code other than "1" is ignored with no toast and no adapter, so the
                    // ListView stays empty.
                    if (code.equals("1")){
                        list=parseJsonObject(jsonobject,WdyygsBean.class);
                        listview.setAdapter(new Myadapter());
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent=new Intent();
                                intent.setClass(WdyygsActivity.this,WdyygsDetailsActivity.class);
                                // WdyygsDetailsActivity reads this value with
                                // getStringExtra("ydID"), which only returns it when it was stored
                                // as a String.
                                intent.putExtra("ydID",list.get(i).getVipuserid());
                                startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }
    private void initView(){
        listview=(ListView)findViewById(R.id.listview);
        titleBar=(TitleBar)findViewById(R.id.titleBar);
    }
    private void addView(){

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www= r_l_config.getVersion();
        lp.setMargins(0,www,0,0);
        titleBar.setLayoutParams(lp);

        titleBar.setTitle("我的医药公司");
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

    class Myadapter extends BaseAdapter{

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
            // Row ids are unused; clicks are resolved by position.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are inflated fresh on each call without reusing the recycled view, and each
            // shows only the entry's vipname.
            View v= View.inflate(WdyygsActivity.this,R.layout.wdyygsactivity_item,null);
            TextView textview_gsm=(TextView)v.findViewById(R.id.textview_gsm);
            textview_gsm.setText(list.get(i).getVipname());
            return v;
        }
    }
}
