/*
 * Shows the current user's voided invoices, filtered by one of three status tabs. Each tab change,
 * and each return to the screen, posts a search request with the selected status code. A
 * successful reply is parsed into a bean list that backs an adapter, and tapping a row opens a
 * details screen with that row's ids and the current status. The shared field ztTag holds the
 * active status, and both callbacks compare it with the request's own status so replies for a tab
 * the user has left are dropped.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.FpglListActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.MyListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作废发票管理界面
 */
public class FpzfglActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private TitleBar titleBar;
    /**
     * Replaced wholesale on each successful reply; the adapter and the item click listener read
     * this field rather than a copy, so they see the newest list.
     */
    private List<FpglListActivityBean> list = new ArrayList<>();
    private RadioGroup radioGroup;
    /**
     * Status code sent as selType; the tabs set it to "0", "6" or "7", and it starts at "0".
     */
    private String ztTag;
    private MyListView listview1;
    private RelativeLayout relativelayout_jd, relativelayout_jd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpzfglactivity);
        // Set before the first onStart so the initial load asks for the first tab's status.
        ztTag = "0";
        initView();
        addView();
    }
    @Override
    protected void onStart(){
        super.onStart();
        // Runs on every onStart, so coming back from the details screen reloads the list for the
        // tab that is still selected.
        createHttpView(ztTag);
    }

    private void initView() {
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        relativelayout_jd1 = (RelativeLayout) findViewById(R.id.relativelayout_jd1);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        listview1 = (MyListView) findViewById(R.id.listview1);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        // The title bar's top margin is the value returned by r_l_config.getVersion().
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("作废发票管理");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 数据请求
     */
    private void createHttpView(final String type){
        // The request asks for up to 1000 records on page 1 with empty start and end times, so the
        // whole result comes back in a single page. type is final so the callbacks can compare it
        // with ztTag when the reply arrives.
        System.out.println("发票状态"+type);
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/Invoice/GetInvalidListSearch";
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userId",userId),
                new OkHttpClientManager.Param("pageSize", "1000"),
                new OkHttpClientManager.Param("pageIndex", "1"),
                new OkHttpClientManager.Param("selType",type),
                new OkHttpClientManager.Param("startTime", ""),
                new OkHttpClientManager.Param("endTime", "")
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // If another tab was chosen after this request was sent, ztTag no longer equals
                // type and the reply is ignored, leaving the loading view to the newer request.
                if (!type.equals(ztTag)) {
                    return;
                }
                relativelayout_jd.setVisibility(View.GONE);
                new ToastTool(FpzfglActivity.this, "网络请求失败");
            }
            @Override
            public void onResponse(String response) {
                System.out.println("发票作废的反馈"+response);
                if (!type.equals(ztTag)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code or message field throws JSONException, which is reported
                    // below as a parse failure.
                    String code = jsonObject.getString("code");
                    if (code.equals("1")) {
                        // The parsed list replaces the field before the adapter is built, so
                        // getCount and getView index into this new list.
                        list = parseJsonObject(jsonObject, FpglListActivityBean.class);
                        listview1.setAdapter(new MyAdapter());
                        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                // Rows are looked up at position minus one, so a click at position
                                // 1 reads list element 0.
                                intent.putExtra("ticketid", list.get(position - 1).getId());
                                intent.putExtra("orderid", list.get(position - 1).getOrder_id());
                                // ztTag is read at click time, so the details screen receives the
                                // tab that is selected when the row is tapped.
                                intent.putExtra("ztTag", ztTag);
                                intent.setClass(FpzfglActivity.this, FpglDetailsActivity.class);
                                startActivity(intent);
                            }
                        });
                        // Registers the pull-to-refresh listener again on every successful load.
                        shuaxin();
                        relativelayout_jd.setVisibility(View.GONE);
                        // An empty result shows the relativelayout_jd1 view; any rows hide it.
                        if (list.size() == 0) {
                            relativelayout_jd1.setVisibility(View.VISIBLE);
                        } else {
                            relativelayout_jd1.setVisibility(View.GONE);
                        }
                    } else {
                        relativelayout_jd.setVisibility(View.GONE);
                        String message = jsonObject.getString("message");
                        new ToastTool(FpzfglActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    relativelayout_jd.setVisibility(View.GONE);
                    new ToastTool(FpzfglActivity.this, "数据解析失败");
                }
            }
        }, Params);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Each branch updates ztTag before sending the request, so replies still in flight for the
        // previous tab fail the check in the callbacks. All three branches set the same title.
        switch (i) {
            case R.id.tab_one:
                // Shows the loading view. It is hidden again by a successful response for this tab
                // or a failure.
                relativelayout_jd.setVisibility(View.VISIBLE);
                titleBar.setTitle("作废发票管理");
                ztTag = "0";
                createHttpView("0");
                break;
            case R.id.tab_two:
                relativelayout_jd.setVisibility(View.VISIBLE);
                titleBar.setTitle("作废发票管理");
                ztTag = "6";
                createHttpView("6");
                break;
            case R.id.tab_three:
                relativelayout_jd.setVisibility(View.VISIBLE);
                titleBar.setTitle("作废发票管理");
                ztTag = "7";
                createHttpView("7");
                break;
        }
    }

    /**
     * Reads the activity's list field directly, so a new adapter is needed after the field is
     * reassigned.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused.
            View itemView = View.inflate(FpzfglActivity.this, R.layout.fpgllistactivity_item, null);
            TextView textview_ddbh = (TextView) itemView.findViewById(R.id.textview_ddbh);
            TextView textview_ddrq = (TextView) itemView.findViewById(R.id.textview_ddrq);
            textview_ddbh.setText(list.get(position).getOrder_no());
            textview_ddrq.setText(list.get(position).getCreate_date());
            return itemView;
        }
    }

    private void shuaxin() {
        listview1.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second on a background thread; onPostExecute then runs on the main
                // thread, where touching views is allowed.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    protected void onPostExecute(Void result) {
                        // Reloads whichever tab is selected when the pause ends.
                        createHttpView(ztTag);
                        // Called right after the request is sent, so the refresh indicator ends
                        // before the new data arrives.
                        listview1.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
    }
}
