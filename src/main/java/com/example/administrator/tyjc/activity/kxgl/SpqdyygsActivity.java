/*
 * Lists pharmacy-company binding applications fetched for the current user and lets the user
 * approve a pending one. onCreate looks up the views, styles the title bar and starts a GET. A
 * reply with code "1" is parsed into data and, if it is not empty, shown through MyAdapter. Each
 * row's button opens the popup and calls qrszPost with that row's id, and a successful approval
 * clears data, refreshes the list and repeats the GET. The adapter reads the shared data field on
 * every call, so replacing or clearing it changes what the list shows.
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
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.SpqdyygsActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpqdyygsActivity extends BaseActivity {

    private TitleBar titleBar;
    private ListView listview1;
    /**
     * Shown by a row's button and closed by the qrszPost callbacks.
     */
    private DialogPopup8 popup0;
    /**
     * Starts empty, so getCount is 0 before the first reply; parsed results replace it wholesale
     * rather than being appended.
     */
    private List<SpqdyygsActivityBean> data = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spqdyygsactivity);
        popup0 = new DialogPopup8(this);
        initView();
        addView();
        addHttpView();
    }

    private void addHttpView() {
        String userid = r_l_config.getUserID();
        String url = AppConfig.HTTP_URL+"/ControlMagage/"+userid+"/-1/-1/-1/OnSelectParentUser";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                System.out.println("渠道采购关系设置"+response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    if (code.equals("1")){
                        // Reassigning data is enough for any adapter already set, because
                        // MyAdapter reads the outer field on each call.
                        data = parseJsonObject(jsonobject, SpqdyygsActivityBean.class);
                        // An adapter is attached only when rows came back; an empty result leaves
                        // any earlier adapter in place, and it then reads the new empty list.
                        if (data.size()>0){
                            listview1.setAdapter(new MyAdapter());
                        }
                    } else {
                        new ToastTool(SpqdyygsActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getVersion();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);

        titleBar.setTitle("审批渠道医药公司");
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

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview1 = (ListView) findViewById(R.id.listview1);
    }
/**
 * Approves one application by id with a POST that carries no form fields, e.g. user 7 and id 42
 * give HTTP_URL + "/ControlMagage/7/42/AgreeVerifyBindPfQY".
 */
private void qrszPost(String id){
    String userid = r_l_config.getUserID();
    String url = AppConfig.HTTP_URL+"/ControlMagage/"+userid+"/"+id+"/AgreeVerifyBindPfQY";
    OkHttpClientManager.Param[] Params = {};

    OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            System.out.println("登录的反馈1"+request);
            if (popup0.isShowing()){
                popup0.dismiss();
            }
            new ToastTool(SpqdyygsActivity.this, "网络请求失败");
        }

        @Override
        public void onResponse(String response) {
            System.out.println("确认设置的反馈"+response);
            try {
                JSONObject jsonObjec = new JSONObject(response);
                String code = jsonObjec.getString("code");
                String messsage = jsonObjec.getString("message");
                if (code.equals("1")){
                    if (popup0.isShowing()){
                        popup0.dismiss();
                    }
                    // Clearing and notifying empties the visible list before the reload. The
                    // adapter exists at this point because the button that started this request
                    // sits in one of its rows.
                    data.clear();
                    ((BaseAdapter) listview1.getAdapter()).notifyDataSetChanged();
                    // Reloads the list from the server, so the approved row comes back with its
                    // new state.
                    addHttpView();
                } else {
                    if (popup0.isShowing()){
                        popup0.dismiss();
                    }
                    new ToastTool(SpqdyygsActivity.this, messsage);
                }
            } catch (JSONException e) {
                // A reply without "code" or "message" lands here; the popup closes, but no toast
                // is shown.
                e.printStackTrace();
                if (popup0.isShowing()){
                    popup0.dismiss();
                }
            }
        }
    },Params);
}
    /**
     * Holds a row's child views in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder{
        TextView textview1;
        TextView textview2;
        TextView textview3;
        TextView textview4;
        TextView textview5;
        Button button1;
    }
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder mViewHolder;
            // view is null only when the ListView has no row to recycle; otherwise the holder
            // stored in its tag is reused.
            if (view==null){
                mViewHolder = new ViewHolder();
                view = View.inflate(SpqdyygsActivity.this, R.layout.spqdyygsactivity_item, null);
                mViewHolder.textview1 = (TextView) view.findViewById(R.id.textview1);
                mViewHolder.textview2 = (TextView) view.findViewById(R.id.textview2);
                mViewHolder.textview3 = (TextView) view.findViewById(R.id.textview3);
                mViewHolder.textview4 = (TextView) view.findViewById(R.id.textview4);
                mViewHolder.textview5 = (TextView) view.findViewById(R.id.textview5);
                mViewHolder.button1 = (Button) view.findViewById(R.id.button1);
                view.setTag(mViewHolder);
            }else {
                mViewHolder = (ViewHolder) view.getTag();
            }
            mViewHolder.textview2.setText(data.get(position).getVipTypeSName());
            mViewHolder.textview3.setText(data.get(position).getProvinceName()+"-"+data.get(position).getCityName()+"-"+data.get(position).getCountyName());
            mViewHolder.textview4.setText(data.get(position).getVipName());
            mViewHolder.textview5.setText(data.get(position).getPurchaseVipName());
            // Only state "1" (status text plus visible button) and state "2" (status text, button
            // gone) set these two views. For any other state, both keep what the recycled row had.
            if (data.get(position).getApplyState().equals("1")){
                mViewHolder.textview1.setText("待审批");
                mViewHolder.button1.setVisibility(View.VISIBLE);
            }if (data.get(position).getApplyState().equals("2")){
                mViewHolder.textview1.setText("已审批");
                mViewHolder.button1.setVisibility(View.GONE);
            }
            // A new listener is set on every bind. position is final so the click handler can use
            // it, and the row is read from data at click time.
            mViewHolder.button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popup0.showPopupWindow();
                    qrszPost(data.get(position).getId());
                }
            });
            return view;
        }
    }
}
