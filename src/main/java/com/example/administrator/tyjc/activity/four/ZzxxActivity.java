/*
 * Shows the user's qualification records fetched from the server. getHttp requests HTTP_URL +
 * "/user/{userId}/zizhiInfo". When the code is "1", each element of the data array becomes a map
 * of five string fields, added to data, and only after that is the adapter attached. MyAdapter
 * reads data directly and shows title, cardNumber and expireTime in each row; id and url are
 * stored but not displayed. The list is loaded once per onCreate.
 */
package com.example.administrator.tyjc.activity.four;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZzxxActivity extends BaseActivity {
private TitleBar titleBar;
    private ListView listview1;
    /**
     * The response callback appends to this list and MyAdapter reads it by position; the adapter
     * exists only after all entries have been added.
     */
    private List<HashMap<String, String> > data = new ArrayList<HashMap<String, String>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzxxactivity);
        initView();
        addView();
        getHttp();
    }

    private void initView() {
        titleBar=(TitleBar) findViewById(R.id.titleBar);
        listview1=(ListView) findViewById(R.id.listview1);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        //判断手机的版本
        int www=r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("资质信息");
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

    private void getHttp() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL +"/user/"+userId+"/zizhiInfo";
        System.out.println("资质信息的请求地址"+url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request,ZzxxActivity.this);
            }
            @Override
            public void onResponse(String response) {
                System.out.println("资质信息反馈Activity"+response);
                JSONObject jsonObject= null;
                try {
                    jsonObject = new JSONObject(response);
                    if(jsonObject.getString("code").equals("1")){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        // If any of the five fields is missing from an element, a JSONException
                        // ends the loop before setAdapter, so the list stays empty even though
                        // earlier maps are already in data.
                        for(int i=0;i<jsonArray.length();i++){
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("id",jsonArray.getJSONObject(i).getString("id"));
                            hashMap.put("title",jsonArray.getJSONObject(i).getString("title"));
                            hashMap.put("url",jsonArray.getJSONObject(i).getString("url"));
                            hashMap.put("cardNumber",jsonArray.getJSONObject(i).getString("cardNumber"));
                            hashMap.put("expireTime",jsonArray.getJSONObject(i).getString("expireTime"));
                            data.add(hashMap);
                        }
                        // Because the adapter is created after the list is complete, no
                        // notifyDataSetChanged call is needed.
                        listview1.setAdapter(new MyAdapter());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    class MyAdapter extends BaseAdapter{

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
            // Every row reports id 0, which only works because nothing here depends on item ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call inflates a new row view.
            View view=View.inflate(ZzxxActivity.this,R.layout.zzxxactivity_item,null);
            TextView textview_12=(TextView)view.findViewById(R.id.textview_12);
            TextView textview_42=(TextView)view.findViewById(R.id.textview_42);
            TextView textview_time=(TextView)view.findViewById(R.id.textview_time);
            textview_12.setText(data.get(position).get("title"));
            textview_42.setText(data.get(position).get("cardNumber"));
            textview_time.setText(data.get(position).get("expireTime"));
            return view;
        }
    }
}
