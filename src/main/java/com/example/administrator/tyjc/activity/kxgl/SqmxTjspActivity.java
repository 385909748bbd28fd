/*
 * Lists the products not yet bound to a channel (QDID) under a relationship id (KXGXID), and lets
 * the user add one by tapping it. A GET fills the shared static list, which feeds MyAdapter. A tap
 * posts the chosen item's id with the same QDID and KXGXID. On code "1" the activity returns
 * result code 2, carrying QDID and KXGXID, to its caller and closes.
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
import com.example.administrator.tyjc.model.SqmxTjspActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//授权明细_添加商品
public class SqmxTjspActivity extends BaseActivity {

    private TitleBar titleBar;

    private ListView listview1;

    /**
     * Taken from the "QDID" intent extra and sent back unchanged in the result intent.
     */
    private String QDID="";//渠道ID
    private String KXGXID="";

    /**
     * Static, so one list is shared by every instance of this screen and outlives it. Each
     * successful reply replaces it, and the adapter and click listener read it at the moment they
     * run.
     */
    private static List<SqmxTjspActivityBean> data = new ArrayList<SqmxTjspActivityBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqmxtjspactivity);

        QDID = getIntent().getStringExtra("QDID");
        KXGXID = getIntent().getStringExtra("KXGXID");

        initView();
        addView();

        // The request is sent only when a non-empty channel id arrived; otherwise the list view
        // gets no adapter and stays empty.
        if (QDID.length() > 0) {
            addHttpView();
        }

    }

    //加载未绑定的商品列表
    private void  addHttpView() {
        String userid = r_l_config.getUserID();
        // Path shape is base/ControlMagage/{userid}/{QDID}/{KXGXID}/1000/1/OnSelectProductNotBind.
        // The two numeric segments are fixed literals.
        String url = AppConfig.HTTP_URL + "/ControlMagage/" + userid + "/"
                + QDID + "/" + KXGXID  + "/" + "1000" + "/" + "1" + "/"+"OnSelectProductNotBind";
        System.out.println("url等于" + url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                new ToastTool(SqmxTjspActivity.this, "网络请求失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("1234选择渠道反馈" + response);
                try {
                    JSONObject jsonobject1 = new JSONObject(response);

                    String code = jsonobject1.getString("code");
                    String message = jsonobject1.getString("message");
                    if (code.equals("1")) {
                        // Uses the parseJsonObject helper this activity inherits; the returned
                        // list becomes the new shared list.
                        data = parseJsonObject(jsonobject1, SqmxTjspActivityBean.class);
                        // The adapter and listener are attached only for a non-empty list. An
                        // empty reply shows nothing and gives no message.
                        if (data.size() > 0) {
                            listview1.setAdapter(new MyAdapter());
                            listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Position i indexes the shared list directly, so the tapped
                                    // row's product id is posted together with this screen's
                                    // KXGXID.
                                    SaveSp(data.get(i).getId(), KXGXID);
                                }
                            });
                        }
                    } else {
                        new ToastTool(SqmxTjspActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void  SaveSp(String spId, String kxgx_KXGXID) {
        String userid = r_l_config.getUserID();
        String url = AppConfig.HTTP_URL + "/ControlMagage/" +userid+"/"
                +QDID+"/" + kxgx_KXGXID +"/" + spId +"/AddAuthorizationProduct";
        // An empty parameter array, so the POST carries no form fields.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // A failed request is only logged. The screen stays open, so the user can tap
                // again.
                System.out.println("商品错误保存的反馈1"+request);

            }

            @Override
            public void onResponse(String response) {
                System.out.println("商品保存正确的反馈2"+response);
                try {
                    JSONObject jsonobject1 = new JSONObject(response);
                    String code = jsonobject1.getString("code");
                    String message = jsonobject1.getString("message");
                    // Only code "1" closes the screen; any other code leaves the user on the list
                    // with the server's message.
                    if ((code.equals("1"))) {
                        Intent intent = new Intent();
                        intent.putExtra("QDID", QDID);
                        intent.putExtra("KXGXID", kxgx_KXGXID);
                        // Result code 2 is the value SqszActivity treats as "product added", which
                        // makes it reload the channel's list using these two extras.
                        setResult(2, intent);
                        finish();
                    }
                    else {
                        new ToastTool(SqmxTjspActivity.this, message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },  Params);

    }

    private void  initView() {
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        listview1 = (ListView)findViewById(R.id.listview1);
    }


    private void addView() {
        //按版本设置头部上边距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = (int) r_l_config.getVersion();
        layoutParams.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(layoutParams);

        //添加头部信息
        titleBar.setTitle("添加商品");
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
     * Caches the four text views of one inflated row, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
         TextView textview1;
         TextView textview2;
         TextView textview3;
         TextView textview4;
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
            // Every row reports id 0; the click handler relies on the position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder mViewHolder = null;
            // A null convertView means a new row must be inflated and tagged with its holder;
            // otherwise the holder is read back from the recycled row's tag.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = View.inflate(SqmxTjspActivity.this, R.layout.sqmxtjspactivity_item, null);
                mViewHolder.textview1=(TextView)convertView.findViewById(R.id.textview1);
                mViewHolder.textview2=(TextView)convertView.findViewById(R.id.textview2);
                mViewHolder.textview3=(TextView)convertView.findViewById(R.id.textview3);
                mViewHolder.textview4=(TextView)convertView.findViewById(R.id.textview4);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder=(ViewHolder)convertView.getTag();
             }

            // Columns are product number, name, specification and manufacturer, always read from
            // the current shared list at this position.
            mViewHolder.textview1.setText(data.get(position).getSpbh());
            mViewHolder.textview2.setText(data.get(position).getCymc());
            mViewHolder.textview3.setText(data.get(position).getSpgg());
            mViewHolder.textview4.setText(data.get(position).getScqy());

            return convertView;
        }
    }
}
