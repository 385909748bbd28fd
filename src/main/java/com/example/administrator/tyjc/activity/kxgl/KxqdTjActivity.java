/*
 * Lets the user pick one of two radio options and press a query button to fetch channel records
 * for the current user, shown as rows of region path, name, login name and phone. onClick maps
 * radioButton1 to the path segment "4" and radioButton2 to "5", clears the list, and calls
 * addHttpView. Its async callback replaces the shared data list and attaches a new MyAdapter that
 * reads that field directly. A network failure or a code other than "1" shows a toast, and a JSON
 * error only prints a stack trace; in each of these cases the list, already cleared, stays empty.
 */
package com.example.administrator.tyjc.activity.kxgl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.KxqdTjActivityBean;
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
 * 控销渠道统计
 */
public class KxqdTjActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    /**
     * Replaced as a whole by each successful response rather than appended to; MyAdapter reads
     * this field on every call, so it always shows the latest list.
     */
    private List<KxqdTjActivityBean> data = new ArrayList<KxqdTjActivityBean>();
    private ListView listview1;
    private RadioButton radioButton1, radioButton2;
    private Button button_cx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxqdtjactivity);
        initView();
        addView();
    }

    private void addHttpView(String s) {
        String userid = r_l_config.getUserID();
        // With s = "4" the URL becomes HTTP_URL +
        // "/ControlMagage/{userid}/1000/1/-1/4/ChannelStatisticsChildUser"; only the s segment
        // varies between the two queries.
        String string = AppConfig.HTTP_URL + "/ControlMagage/" + userid + "/1000/1/-1/" + s + "/ChannelStatisticsChildUser";
        OkHttpClientManager.getAsyn(string, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                new ToastTool(KxqdTjActivity.this, "请求失败，请检查网络");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("控销渠道统计===" + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    // getString throws JSONException if "code" or "message" is absent, which the
                    // catch below swallows, so such a response shows nothing.
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");

                    if (code.equals("1")) {
                        // data is reassigned before the adapter is built, so the new adapter's
                        // getCount sees the fresh list.
                        data = parseJsonObject(jsonobject, KxqdTjActivityBean.class);
                        listview1.setAdapter(new MyAdapter());
                    } else {

                        new ToastTool(KxqdTjActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("控销渠道统计");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KxqdTjActivity.this.finish();
            }
        });
    }

    private void initView() {
        radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview1 = (ListView) findViewById(R.id.listview1);
        button_cx = (Button) findViewById(R.id.button_cx);
        button_cx.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cx://查询
                if (radioButton1.isChecked()) {
                    // Detaching the adapter first blanks the old results while the new request is
                    // in flight, and keeps them hidden if that request fails.
                    listview1.setAdapter(null);
                    // The two ifs are independent: if neither radio button is checked, the click
                    // sends no request and leaves the current list as it is.
                    addHttpView("4");
                }

                if (radioButton2.isChecked()) {
                    listview1.setAdapter(null);
                    addHttpView("5");
                }


                break;
        }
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
            // Every row reports id 0; nothing in this screen uses item ids.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder mViewHolder;
            // A row is inflated and its holder built only when the ListView has no recycled view
            // to offer; a recycled view brings its holder back through its tag.
            if (view == null) {
                mViewHolder = new ViewHolder();
                view = View.inflate(KxqdTjActivity.this, R.layout.kxqdtjactivity_item, null);

                mViewHolder.textview1 = (TextView) view.findViewById(R.id.textview1);
                mViewHolder.textview2 = (TextView) view.findViewById(R.id.textview2);
                mViewHolder.textview3 = (TextView) view.findViewById(R.id.textview3);
                mViewHolder.textview4 = (TextView) view.findViewById(R.id.textview4);


                view.setTag(mViewHolder);

            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }
            // Joins three region names with dashes, e.g. "A-B-C"; a getter that returns null shows
            // up as the text "null" through string concatenation.
            mViewHolder.textview1.setText(data.get(i).getProvinceName() + "-" + data.get(i).getCityName() + "-" + data.get(i).getCountyName());
            mViewHolder.textview2.setText(data.get(i).getVipName());

            mViewHolder.textview3.setText(data.get(i).getLoginName());
            mViewHolder.textview4.setText(data.get(i).getTel());

            return view;
        }
    }

    /**
     * Caches the four text views of one row so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView textview1, textview2, textview3, textview4;
    }
}
