/*
 * Lets the user pick one entry from a server list and hands its "id" and "kxgxid" back to the
 * caller. onCreate binds the views, styles the title bar and sends a single GET. A "1" code with a
 * non-empty list replaces data and installs the adapter and the item click together. A tap returns
 * result code 1 with both values and closes the screen. The back arrow closes it without setting a
 * result.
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
import com.example.administrator.tyjc.model.xzqdactivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//选择渠道
public class XzqdActivity extends BaseActivity {

    /**
     * Empty until the response arrives. It is then replaced whole and read by the adapter and the
     * click listener at the time of each call.
     */
    private List<xzqdactivityBean> data = new ArrayList<>();
    private TitleBar  titleBar;
    private ListView listview1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzqdactivity);
        initView();
        addView();
        addHttpView();
    }
    private void addHttpView()
    {
        String userid = r_l_config.getUserID();
        // For userid "u1" the request is HTTP_URL +
        // "/ControlMagage/u1/1000/1/OnSelectChannelBind". The "1000/1" segments are fixed.
        String url = AppConfig.HTTP_URL + "/ControlMagage/"+userid+"/"+"1000/1"+"/OnSelectChannelBind";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                new ToastTool(XzqdActivity.this, "网络请求失败");
            }
            @Override
            public void onResponse(String result) {
                System.out.println("选择渠道反馈"+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    if (code.equals("1")) {
                        data = parseJsonObject(jsonObject, xzqdactivityBean.class);
                        // An empty list or a failed request installs neither the adapter nor the
                        // click listener, so the screen stays blank. A toast appears only for a
                        // non-"1" code.
                        if (data.size() > 0) {
                            listview1.setAdapter(new MyAdapter());
                            listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent=new Intent();
                                    // position indexes the same data list the adapter showed, so
                                    // the extras come from the tapped row.
                                    intent.putExtra("id",  data.get(position).getId());
                                    intent.putExtra("kxgxid",  data.get(position).getKxgxid());
                                    // The caller gets result code 1 with the "id" and "kxgxid"
                                    // extras. Leaving by the back arrow gives the Activity default
                                    // RESULT_CANCELED with no intent.
                                    setResult(1,intent);
                                    finish();
                                }
                            });
                        }
                    }
                    else {
                        new ToastTool(XzqdActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void initView()
    {
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        listview1=(ListView)findViewById(R.id.listview1);
    }
    private void addView()
    {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int  www = r_l_config.getVersion();
        lp.setMargins(0, www,  0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("请选择省级");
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

    /**
     * Adapter over the activity's data field. It inflates one xzqdactivity_item per row and reuses
     * recycled rows through the ViewHolder kept in the view's tag.
     */
    class  MyAdapter extends BaseAdapter
    {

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
            // Every row reports id 0; the click handler relies on position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            //判断convertView为空，条目不能复用
            if(convertView==null)
            {
                mViewHolder=new ViewHolder();
                convertView=  View.inflate(XzqdActivity.this,R.layout.xzqdactivity_item,null);
                mViewHolder.textview1=(TextView)convertView.findViewById(R.id.textview1);
                mViewHolder.textview2=(TextView)convertView.findViewById(R.id.textview2);
                mViewHolder.textview3=(TextView)convertView.findViewById(R.id.textview3);
                mViewHolder.textview4=(TextView)convertView.findViewById(R.id.textview4);
                mViewHolder.textview5=(TextView)convertView.findViewById(R.id.textview5);
                convertView.setTag(mViewHolder);
            }else
            {
                mViewHolder=(ViewHolder)convertView.getTag();
            }
            mViewHolder.textview1.setText(data.get(position).getViptypesname());
            // The three names are joined with "-", for example "A", "B" and "C" give "A-B-C". A
            // null name prints as "null".
            mViewHolder.textview2.setText(data.get(position).getProvincename()+"-"+data.get(position).getCityname()+"-"+data.get(position).getCountyname());
            mViewHolder.textview3.setText(data.get(position).getVipname());
            mViewHolder.textview4.setText(data.get(position).getLoginname());
            mViewHolder.textview5.setText(data.get(position).getTel());
            return convertView;
        }
    }
    class ViewHolder
    {
        TextView textview1,textview2,textview3,textview4,textview5;

    }
}
