/*
 * Fetches the current user's purchase-relation records once on open and shows each as a row of two
 * names; tapping a row opens QdcgGxszDetailActivity with that record's id. onCreate runs initView
 * before addView and addHttpView, since both use the views it binds. addHttpView starts the async
 * request and at once registers the item-click listener, which reads the shared data field that
 * the response callback later replaces. The adapter is set only when the parsed list is non-empty,
 * so an empty result leaves the list blank with no message.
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
import com.example.administrator.tyjc.model.QdcgGxszActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道采购关系设置
 */
public class QdcgGxszActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview1;
    /**
     * Starts empty and is reassigned only by a successful response; both MyAdapter and the
     * item-click listener index into it by row position.
     */
    private List<QdcgGxszActivityBean> data = new ArrayList<QdcgGxszActivityBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qdcggxszactivity);
        initView();
        addView();
        // The list loads only here, so it is not refreshed when the user returns from the detail
        // screen.
        addHttpView();
    }

    private void addHttpView() {
        String userid = r_l_config.getUserID();
        // E.g. HTTP_URL + "/ControlMagage/{userid}/OnBindPurchase"; the detail screen calls the
        // same endpoint with a record id inserted before the last segment.
        String s = AppConfig.HTTP_URL + "/ControlMagage/" + userid + "/OnBindPurchase";
        OkHttpClientManager.getAsyn(s, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                new ToastTool(QdcgGxszActivity.this, "网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("渠道采购关系设置" + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");

                    if (code.equals("1")) {
                        data = parseJsonObject(jsonobject, QdcgGxszActivityBean.class);
                        // An empty result sets no adapter and shows no toast, so the user just
                        // sees a blank list.
                        if (data.size() > 0) {
                            listview1.setAdapter(new MyAdapter());
                        }
                    } else {
                        new ToastTool(QdcgGxszActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Registered before the response arrives, but the list has no rows until the adapter is
        // set, so position i always refers to the current data.
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(QdcgGxszActivity.this, QdcgGxszDetailActivity.class);
                // The detail screen reads this extra with getStringExtra("id") and puts it into
                // its request URL.
                intent.putExtra("id", data.get(i).getId());
                startActivity(intent);
            }
        });
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("渠道采购关系设置");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QdcgGxszActivity.this.finish();
            }
        });
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview1 = (ListView) findViewById(R.id.listview1);
    }

    class MyAdapter extends BaseAdapter {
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
            // Item ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder mViewHolder;
            // A row is inflated and its holder built only when no recycled view is passed in;
            // otherwise the holder comes back from the view's tag.
            if (view == null) {
                mViewHolder = new ViewHolder();
                view = View.inflate(QdcgGxszActivity.this, R.layout.qdcggxszactivity_item, null);

                mViewHolder.textview1 = (TextView) view.findViewById(R.id.textview1);
                mViewHolder.textview2 = (TextView) view.findViewById(R.id.textview2);


                view.setTag(mViewHolder);

            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }

            // Left column shows the type short name, right column the member name, matching
            // textview1 and textview2 in qdcggxszactivity_item.
            mViewHolder.textview1.setText(data.get(i).getVipTypeSName());
            mViewHolder.textview2.setText(data.get(i).getVipName());


            return view;
        }
    }

    /**
     * Caches a row's two text views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView textview1, textview2;
    }
}
