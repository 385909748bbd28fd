/*
 * Shows a list of purchasing units fetched for the logged-in user and hands the tapped one back to
 * the calling screen. onCreate sets up the title bar and list first, then starts an asynchronous
 * GET. Only a response with code "1" stores the parsed list in data and attaches an adapter, so
 * until then the list is empty. The adapter and the item-click listener both read the shared data
 * field by position, and a tap returns the unit's ID and name with result code 2 before closing.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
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
import com.example.administrator.tyjc.model.GhdwActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购货单位的Activity
 */
public class GhdwActivity extends BaseActivity {

    private TitleBar titleBar;
    private LinearLayout mMain;

    //数据
    private List<GhdwActivityBean> data = new ArrayList<>();

    private ListView lisview1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ghdwactivity);

        initView();

        // initView must run first because the response callback attaches the adapter to lisview1,
        // which initView looks up.
        addHttpView();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The value from r_l_config.getVersion becomes the title bar's top margin in pixels,
        // pushing the bar down by that amount.
        int height = r_l_config.getVersion();
        layoutParams.setMargins(0, height, 0, 0);
        titleBar.setLayoutParams(layoutParams);
        titleBar.setTitle("购货单位");
        titleBar.setTitleColor(-1);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(-1);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lisview1 = (ListView) findViewById(R.id.lisview1);
        mMain = (LinearLayout) findViewById(R.id.mMain);
        lisview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Position indexes data directly. The adapter is built over the same list, so rows
                // and entries line up, and clicks can only happen once that adapter exists.
                intent.putExtra("id",data.get(position).getBuyPFQYID());
                intent.putExtra("name",data.get(position).getBuyPFQYName());
                setResult(2,intent);
                finish();
            }
        });

    }

    private void addHttpView() {

        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // With no stored userId the empty default yields a path such as
        // .../user//CheckBindPfQYOrXSGS.
        String url = AppConfig.HTTP_URL + "/user/" + userId + "/CheckBindPfQYOrXSGS";

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, GhdwActivity.this);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("采购单位详情"+response);
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    String s = object.getString("code");
                    // Only code "1" replaces data and sets an adapter. Any other code leaves the
                    // list blank with no message, and a body without a "code" key throws
                    // JSONException, which is only printed.
                    if(s.equals("1")){
                        data = parseJsonObject(object, GhdwActivityBean.class);
                        lisview1.setAdapter(new MyAdapter());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Adapter over the activity's data field, one row per bean showing its BuyPFQYName. It reads
     * the field at call time.
     */
    class MyAdapter extends BaseAdapter {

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
            // Every row reports ID 0, so the click listener relies on position instead of id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is ignored, so rows are not
            // recycled.
            View view = View.inflate(GhdwActivity.this, R.layout.ghdwactivity_item, null);
            TextView textview_ghdw = (TextView) view.findViewById(R.id.textview_ghdw);

            textview_ghdw.setText(data.get(position).getBuyPFQYName());

            return view;
        }
    }


}
