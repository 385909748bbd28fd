/*
 * Lists county entries fetched for the parent id passed in the "id" extra and binds the one the
 * user taps. On open, addHttpView sends a GET and replaces data with the parsed beans. It sets
 * MyAdapter only when the list is non-empty, and registers the item click right away. A tap calls
 * PostXjsz with the parent id and the tapped bean's id. On a "1" code, that call sets result code
 * 2 and closes the screen. data is shared by the adapter, the click listener and the response
 * callback.
 */
package com.example.administrator.tyjc.activity.kxgl;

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
import com.example.administrator.tyjc.model.qxzdjactivityBean;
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
 * 选择县级
 */
public class XjszTjxjActivity extends BaseActivity{
    /**
     * Starts empty and is replaced as a whole, not appended to, when the list response arrives.
     * MyAdapter reads this field on every call, so it always sees the current list.
     */
    private List<qxzdjactivityBean> data = new ArrayList<>();
    private TitleBar  titleBar;
    private ListView listview1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xjsztjxjactivity);
        initView();
        addView();
        addHttpView();
    }
    private void addHttpView() {
        String userid = r_l_config.getUserID();
        // Declared final so the item-click listener below can capture it and send it as the parent
        // id.
        final String  SDID = getIntent().getStringExtra("id");
        // The path has five parts after the base, for example HTTP_URL +
        // "/ControlMagage/u1/5/1000/1/OnSelectCountyNotBind" for userid "u1" and SDID "5". The
        // "1000/1" segments are fixed.
        String url = AppConfig.HTTP_URL + "/ControlMagage/"+userid+"/"+SDID+"/"+"1000/1"+"/OnSelectCountyNotBind";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                new ToastTool(XjszTjxjActivity.this, "网络请求失败，请稍后重试");
            }
            @Override
            public void onResponse(String result) {
                System.out.println("登录详情" + result);
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    if (code.equals("1")) {
                        data = parseJsonObject(jsonobject, qxzdjactivityBean.class);
                        // An empty list sets no adapter, so the list stays blank and no message is
                        // shown.
                        if (data.size() > 0) {
                            listview1.setAdapter(new  MyAdapter());
                        }
                    }
                    else {
                        new ToastTool(XjszTjxjActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The listener is registered before any data arrives. Rows exist only after the adapter is
        // set, so position always indexes the list the adapter displayed.
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PostXjsz(SDID, data.get(position).getId());
            }
        });
    }
    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("选择县级");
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
     * Adapter over the activity's data field. It inflates one qxzdjactivity_item per row and
     * reuses recycled rows through the ViewHolder kept in the view's tag.
     */
    class  MyAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return data.size() ;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click handler uses position to find the bean, not the
            // id argument.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            //判断convertView为空，条目不能复用
            if(convertView==null)
            {
                mViewHolder=new ViewHolder();
                convertView=  View.inflate(XjszTjxjActivity.this,R.layout.qxzdjactivity_item,null);
                mViewHolder.textview1=(TextView)convertView.findViewById(R.id.textview1);
                mViewHolder.textview2=(TextView)convertView.findViewById(R.id.textview2);
                mViewHolder.textview3=(TextView)convertView.findViewById(R.id.textview3);
                mViewHolder.textview4=(TextView)convertView.findViewById(R.id.textview4);
                mViewHolder.textview5=(TextView)convertView.findViewById(R.id.textview5);
                convertView.setTag(mViewHolder);
            }else
            {
                // A recycled row keeps its holder in the tag, which saves repeating the
                // findViewById calls. Each row's text is then overwritten below.
                mViewHolder=(ViewHolder)convertView.getTag();
            }
            mViewHolder.textview1.setText(data.get(position).getVipTypeSName());
            // The three names are joined with "-", for example "A", "B" and "C" give "A-B-C". A
            // null name appears as the text "null".
            mViewHolder.textview2.setText(data.get(position).getProvinceName()+"-"+data.get(position).getCityName()+"-"+data.get(position).getCountyName());
            mViewHolder.textview3.setText(data.get(position).getVipName());
            mViewHolder.textview4.setText(data.get(position).getLoginName());
            mViewHolder.textview5.setText(data.get(position).getTel());
            return convertView;
        }
    }
    class ViewHolder
    {
        TextView textview1,textview2,textview3,textview4,textview5;
    }
    /**
     * Binds CountyID under ParentID. It POSTs to the same endpoint name as the list request, but
     * puts the two ids in the path and sends no form fields.
     */
    private void PostXjsz( final String  ParentID, final String  CountyID) {
        String userid = r_l_config.getUserID();
        // For example, userid "u1", ParentID "5" and CountyID "12" give HTTP_URL +
        // "/ControlMagage/u1/5/12/OnSelectCountyNotBind".
        String url = AppConfig.HTTP_URL + "/ControlMagage/"+userid+"/"+ParentID+"/"+CountyID+"/OnSelectCountyNotBind";
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1"+request);
                new ToastTool(XjszTjxjActivity.this, "网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {

                System.out.println("绑定县级别的反馈2"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code=jsonObject.getString("code");
                    String messsgae=jsonObject.getString("message");
                    if(code.equals("1"))
                    {
                        new ToastTool(XjszTjxjActivity.this,messsgae);
                        // The caller receives result code 2 only after a "1" code. Leaving by the
                        // back arrow sets no result.
                        setResult(2);
                        finish();
                    }
                    else
                    {
                        // On failure the screen stays open with the server's message shown, so the
                        // user can pick another row.
                        new ToastTool(XjszTjxjActivity.this,messsgae);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Params);
    }
}
