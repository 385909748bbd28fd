/*
 * Shows a list of records for an id chosen on another screen, and lets the user open a record's
 * details or go on to an add screen. textview1 opens a picker. onActivityResult with result code 1
 * stores the returned id and calls GetList. Result code 2 empties the list and fetches again with
 * the stored id. GetList fills data, sets a new MyAdapter and installs the row click listener.
 * textview2 only opens its screen once an id has been stored.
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
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.kxgl.QxzdjActivity;
import com.example.administrator.tyjc.activity.kxgl.XjszDetailActivity;
import com.example.administrator.tyjc.activity.kxgl.XjszTjxjActivity;
import com.example.administrator.tyjc.model.XjszActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XjszActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    private ListView listview1;
    private TextView textview1,textview2;
    /**
     * MyAdapter reads this field on every call, so replacing the list in GetList is enough for a
     * new or existing adapter to show the new rows.
     */
    private List<XjszActivityBean> data = new ArrayList<>();
    /**
     * Stays empty until a picker result with code 1 arrives; onClick tests its length to require a
     * selection first.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xjszactivity);
        initView();
        addView();
    }

    private void initView(){
        titleBar = (TitleBar)findViewById(R.id.titleBar);
        textview1 = (TextView)findViewById(R.id.textview1);
        textview2 = (TextView)findViewById(R.id.textview2);
        textview1.setOnClickListener(this);
        textview2.setOnClickListener(this);
        listview1 = (ListView)findViewById(R.id.listview);
    }

    /**
     * The title bar's top margin comes from r_l_config.getVersion(), and the back arrow closes the
     * screen.
     */
    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("县级设置");
        titleBar.setTitleColor(Color.WHITE);//设置Title文字颜色
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XjszActivity.this.finish();
            }
        });
        // Row clicks do nothing until GetList replaces this empty listener with one that opens the
        // detail screen.
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both targets use request code 0, so onActivityResult tells them apart only by result
        // code.
        switch (v.getId()){
            case R.id.textview1:
                Intent intent = new Intent();
                intent.setClass(XjszActivity.this, QxzdjActivity.class);
                startActivityForResult(intent,0);
                break;
            case R.id.textview2:
                if (id.length() > 0) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("id", id);
                    intent2.setClass(XjszActivity.this, XjszTjxjActivity.class);
                    startActivityForResult(intent2, 0);
                }else{
                    new ToastTool(XjszActivity.this,"请选择地级或者省级！");
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 1 carries the id chosen in the picker; any other code except 2 is ignored.
        if(resultCode == 1) {
            id = intent.getStringExtra("id");
            System.out.println("id===" + id);
            GetList(intent.getStringExtra("id"));
        }
        // Result code 2 reuses the stored id: the list is emptied and redrawn at once, then
        // fetched again. This check is independent of the one above, not an else branch.
        if (resultCode == 2){
            data.clear();
            refreshList();
            GetList(id);
        }
    }

    /**
     * The parameter shadows the field. For example, user id "u1" and id "42" give HTTP_URL +
     * "/ControlMagage/u1/1000/1/42/OnBindCounty".
     */
    private void GetList(String id){
        String userid = r_l_config.getUserID();
        String url = AppConfig.HTTP_URL + "/ControlMagage/" +userid+"/1000/1/"+id+"/OnBindCounty";
        System.out.println("选择省地级地址"+url);
        OkHttpClientManager.getAsyn(url , new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                new ToastTool(XjszActivity.this,"网络请求失败！");
            }
            @Override
            public void onResponse(String response) {
                System.out.println("县级设置列表详情" + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    // Only code "1" counts as success; otherwise the server's message is shown. A
                    // missing code or message key throws JSONException, which is only printed.
                    if (code.equals("1")){
                        data = parseJsonObject(jsonobject,XjszActivityBean.class);
                        // Any adapter already set is notified here. If the new list is empty no
                        // new adapter is set, so this call is what clears the rows on screen.
                        refreshList();
                        if (data.size() > 0){
                            listview1.setAdapter(new MyAdapter());
                            listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                                    Intent intent = new Intent(XjszActivity.this,XjszDetailActivity.class);
                                    // Sends the id that GetList was called with. In both result
                                    // paths this equals the stored field.
                                    intent.putExtra("SDID", id);
                                    intent.putExtra("loginName", data.get(position).getLoginName());
                                    startActivity(intent);
                                }
                            });
                        }
                    }else{
                        new ToastTool(XjszActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void refreshList() {
        // The cast holds because MyAdapter is the only adapter this screen ever sets.
        if (listview1.getAdapter() != null) {
            ((BaseAdapter) listview1.getAdapter()).notifyDataSetChanged();
        }
    }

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
            // Every row reports id 0; the click listener relies on position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // New row views are inflated once and get a ViewHolder as their tag; recycled views
            // reuse that holder, so findViewById runs only on inflation.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = View.inflate(XjszActivity.this, R.layout.xjszactivity_item, null);
                mViewHolder.textview1 = (TextView)convertView.findViewById(R.id.textview1);
                mViewHolder.textview2 = (TextView)convertView.findViewById(R.id.textview2);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder)convertView.getTag();
            }
            mViewHolder.textview2.setText(data.get(position).getVipTypeSName());
            // A flag of "1" shows the first label; any other value shows the second.
            if (data.get(position).getFlag().equals("1")){
                mViewHolder.textview1.setText("启用");
            }else {
                mViewHolder.textview1.setText("停用");
            }
            return convertView;
        }

    }
    class ViewHolder {
        TextView textview1,textview2;
    }
}
