/*
 * Shows the current user's authorization entries in a list and opens SqmxDetailActivity for the
 * entry tapped. onCreate looks up the views, styles the title bar and then issues one GET. A reply
 * with code "1" is parsed into data and, when not empty, shown through MyAdapter with an item
 * click listener. The adapter and the listener both read the shared data field, so each row and
 * each tap use the list from the latest reply.
 */
package com.example.administrator.tyjc.activity.kxgl;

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
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.SqmxActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SqmxActivity extends BaseActivity {


    private TitleBar titleBar;
    private ListView listview1;
    /**
     * Empty until the first successful reply, then replaced by the parsed list rather than
     * appended to.
     */
    private List<SqmxActivityBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqmxactivity);
        initView();
        addView();
        addHttpView();
    }

    private void addHttpView() {
        String userid = r_l_config.getUserID();
        // Every segment after the user id is a fixed value, so the request path differs between
        // users only by that id.
        String url = AppConfig.HTTP_URL + "/ControlMagage/" + userid + "/1000/1/-1/-1/-1/-1/OnAuthorizationList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // A network failure shows a toast and leaves the list empty.
            @Override
            public void onError(Request request, Exception e) {
                new ToastTool(SqmxActivity.this, "网络请求失败");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("明细正确列表反馈" + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    if (code.equals("1")) {
                        data = parseJsonObject(jsonobject, SqmxActivityBean.class);
                        // The adapter and the click listener are set only for a non-empty result,
                        // so an empty result shows no rows and no tap handler.
                        if (data.size()>0){
                            listview1.setAdapter(new MyAdapter());
                            listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent();
                                    // The detail screen gets the row's id under "ID" and its
                                    // kxgxid under "KXGXID", taken from data at tap time.
                                    intent.putExtra("ID", data.get(position).getId());
                                    intent.putExtra("KXGXID", data.get(position).getKxgxid());
                                    intent.setClass(SqmxActivity.this, SqmxDetailActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        // Any code other than "1" shows the server's message. A reply missing
                        // "code" or "message" goes to the catch and is only logged.
                        new ToastTool(SqmxActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview1 = (ListView) findViewById(R.id.listview1);
    }

    private void addView() {
        // The cast needs the title bar's parent to be a LinearLayout; the value from
        // r_l_config.getVersion() becomes its top margin in pixels.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getVersion();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);

        titleBar.setTitle("授权明细");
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
    class ViewHolder{
        TextView textview1;
        TextView textview2;
    }
    /**
     * Reads the outer data field on every call, so it follows each replacement made in
     * addHttpView.
     */
    class MyAdapter extends BaseAdapter{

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
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder mViewHolder;
            // A new row is inflated only when there is none to recycle; otherwise the holder kept
            // in the row's tag is reused.
            if (view==null){
                mViewHolder = new ViewHolder();
                view = View.inflate(SqmxActivity.this, R.layout.sqmxactivity_item, null);
                mViewHolder.textview1 = (TextView) view.findViewById(R.id.textview1);
                mViewHolder.textview2 = (TextView) view.findViewById(R.id.textview2);
                view.setTag(mViewHolder);
            }else {
                mViewHolder = (ViewHolder) view.getTag();
            }
            // Each row shows the entry's type name and member name, read from data at the row's
            // position.
            mViewHolder.textview1.setText(data.get(position).getVipTypeSName());
            mViewHolder.textview2.setText(data.get(position).getVipName());
            return view;
        }
    }
}
