/*
 * Lists purchase invoice applications for the stored user, filtered by status tab. Each tab change
 * and each onStart sends a POST to /Invoice/ApplyListSearch with the tab's status code taken from
 * ztTag. A reply with code "1" replaces list and sets a new MyAdapter, and tapping a row opens
 * FpglDetailsActivity with that entry's ids. ztTag is shared by the tab handler, the request
 * callbacks, pull-to-refresh and the detail intent. Replies for a status that is no longer current
 * are dropped.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class FpglListActivity extends BaseActivity  implements RadioGroup.OnCheckedChangeListener{
    private TitleBar titleBar;
    private RadioGroup radioGroup;
    private MyListView listview1;
    private TextView textview_zuo,textview_you;
    private  List<FpglListActivityBean> list=new ArrayList<>();
    private RelativeLayout relativelayout_jd1,relativelayout_jd;
    /**
     * Status code sent as selState: "-1" for the first tab and "0" to "4" for the second through
     * sixth tabs.
     */
    private String ztTag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpgllistactivity);
        // Set before onStart runs, so the first request uses the first tab's code.
        ztTag="-1";
        initView();
        addView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        createHttpView(ztTag);
    }

    private void initView(){
        relativelayout_jd1= (RelativeLayout) findViewById(R.id.relativelayout_jd1);
        relativelayout_jd= (RelativeLayout) findViewById(R.id.relativelayout_jd);
        titleBar= (TitleBar) findViewById(R.id.titleBar);
        radioGroup= (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        listview1= (MyListView) findViewById(R.id.listview1);
        textview_zuo= (TextView) findViewById(R.id.textview_zuo);
        textview_you= (TextView) findViewById(R.id.textview_you);
    }
    private void addView(){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www= r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("采购发票管理");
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
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each case sets ztTag before calling createHttpView. The callbacks compare their own type
        // with ztTag and would drop the reply if these were out of step. The first tab labels the
        // columns as order number and order date, and the other tabs as application number and
        // application date. An unmatched id does nothing.
        switch (i){
            case R.id.tab_one:

                relativelayout_jd.setVisibility(View.VISIBLE);
                textview_zuo.setText("订单编号");
                textview_you.setText("订单日期");
                titleBar.setTitle("采购发票管理");
                ztTag="-1";
                createHttpView("-1");
                break;
            case R.id.tab_two:
                relativelayout_jd.setVisibility(View.VISIBLE);
                textview_zuo.setText("发票申请单号");
                textview_you.setText("申请日期");
                titleBar.setTitle("采购发票管理");
                ztTag="0";
                createHttpView("0");
                break;
            case R.id.tab_three:
                relativelayout_jd.setVisibility(View.VISIBLE);
                textview_zuo.setText("发票申请单号");
                textview_you.setText("申请日期");
                titleBar.setTitle("采购发票管理");
                ztTag="1";
                createHttpView("1");
                break;
            case R.id.tab_four:
                relativelayout_jd.setVisibility(View.VISIBLE);
                textview_zuo.setText("发票申请单号");
                textview_you.setText("申请日期");
                titleBar.setTitle("采购发票管理");
                ztTag="2";
                createHttpView("2");
                break;
            case R.id.tab_five:
                relativelayout_jd.setVisibility(View.VISIBLE);
                textview_zuo.setText("发票申请单号");
                textview_you.setText("申请日期");
                // Here the title is set after the request, which has the same effect as in the
                // other cases because the reply never touches the title.
                ztTag="3";
                createHttpView("3");
                titleBar.setTitle("采购发票管理");
                break;
            case R.id.tab_six:
                relativelayout_jd.setVisibility(View.VISIBLE);
                textview_zuo.setText("发票申请单号");
                textview_you.setText("申请日期");
                titleBar.setTitle("采购发票管理");
                ztTag="4";
                createHttpView("4");
                break;
            default:
        }
    }
    /**
     * The callbacks capture type, so each reply can be checked against whichever tab is current
     * when it arrives.
     */
    private void createHttpView(final String type) {

        // Falls back to an empty userId when none is stored.
        String  userId=(String) MyApplication.sharedPreferences.getString("userId", "");
        final String url = AppConfig.HTTP_URL+"/Invoice/ApplyListSearch";
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[8];
        Params[0] = new OkHttpClientManager.Param("userId", userId);
        // Requests a single page of up to 1000 entries. Type, order number and time range are left
        // empty, so only the status filters the results.
        Params[1] = new OkHttpClientManager.Param("pageSize", "1000");
        Params[2] = new OkHttpClientManager.Param("pageIndex", "1");
        Params[3] = new OkHttpClientManager.Param("selType", "");
        Params[4] = new OkHttpClientManager.Param("selState", type);
        Params[5] = new OkHttpClientManager.Param("orderNumber", "");
        Params[6] = new OkHttpClientManager.Param("startTime", "");
        Params[7] = new OkHttpClientManager.Param("endTime", "");

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Example: tapping tab_two sets ztTag to "0", then tapping tab_three sets it to
                // "1" before the first reply arrives. The failure or reply for "0" then returns
                // here without touching any view.
                if (!type.equals(ztTag)) {
                    return;
                }
                relativelayout_jd.setVisibility(View.GONE);
                new ToastTool(FpglListActivity.this,"网络请求失败，请下拉刷新重试");
                // Installs the refresh listener so the user can pull to retry even when no request
                // has succeeded yet.
                shuaxin();
            }

            @Override
            public void onResponse(String response) {
                System.out.println("登录的反馈2" + response);
                if (!type.equals(ztTag)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code "1" fills the list. Any other code hides the loading view, shows
                    // the server message and leaves the current list as it is.
                    if (jsonObject.getString("code").equals("1")) {
                        // The list field is replaced on every successful response for the current
                        // tab, and the adapter and click listener read the field, so they always
                        // show the latest result.
                        list=parseJsonObject(jsonObject,FpglListActivityBean.class);
                        listview1.setAdapter(new MyAdapter());

                        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent=new Intent();
                                // The click position is reduced by one before indexing list, so
                                // position 1 opens the first entry. The current ztTag is passed
                                // along with the entry's id and order id.
                                intent.putExtra("ticketid",list.get(i-1).getId());
                                intent.putExtra("orderid",list.get(i-1).getOrder_id());
                                intent.putExtra("ztTag",ztTag);
                                intent.setClass(FpglListActivity.this,FpglDetailsActivity.class);
                                startActivity(intent);
                            }
                        });
                        //下拉刷新
                        shuaxin();
                        // The loading view is shown on every tab switch and hidden after the
                        // current tab's response, failed request or malformed reply.
                        // The empty view is shown only when a successful response has no entries.
                        relativelayout_jd.setVisibility(View.GONE);
                        if(list.size()==0){
                            relativelayout_jd1.setVisibility(View.VISIBLE);
                        }else {
                            relativelayout_jd1.setVisibility(View.GONE);
                        }
                      } else {
                        relativelayout_jd.setVisibility(View.GONE);
                        String message = jsonObject.getString("message");
                        new ToastTool(FpglListActivity.this,message);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks the code or message field, ends up
                    // here and leaves the current list unchanged.
                    e.printStackTrace();
                    relativelayout_jd.setVisibility(View.GONE);
                    new ToastTool(FpglListActivity.this,"数据解析失败");
                }


             }
        }, Params);

    }
    //下拉刷新
    private  void shuaxin(){
        // Each call replaces the previous refresh listener, so calling this after every reply
        // still leaves only one listener installed.
        listview1.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            // Waits one second on a background thread before reloading.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                    @Override
                    protected void onPostExecute(Void result) {
                        // Runs on the main thread. The refresh indicator is ended right after the
                        // request is sent, before its reply arrives. That reply then goes through
                        // the same ztTag check as any other.
                        createHttpView(ztTag);
                        listview1.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });

    }
    /**
     * Reads the activity's list field on every call, so the new adapter set after each reply shows
     * that reply's entries.
     */
    class MyAdapter extends BaseAdapter{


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
            // Every row reports id 0, and clicks are resolved by position instead.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call and fills it with the entry's order number and
            // creation date.
            View v=View.inflate(FpglListActivity.this,R.layout.fpgllistactivity_item,null);
            TextView textview_ddbh= (TextView) v.findViewById(R.id.textview_ddbh);  //订单编号
            TextView textview_ddrq= (TextView) v.findViewById(R.id.textview_ddrq);   //订单日期
            textview_ddbh.setText(list.get(i).getOrder_no());
            textview_ddrq.setText(list.get(i).getCreate_date());

            return v;
        }
    }
}
