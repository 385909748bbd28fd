/*
 * Lets the user pick one return or exchange order and passes it back to the calling screen.
 * onCreate finds the views, sets up the title bar, and then sends a GET request whose path holds
 * the user id and two fixed numbers. If the reply has code "1" and at least one order, MyAdapter
 * lists each order's number and creation date. Tapping a row returns that order under the
 * "beandata" extra with result code 10001 and closes the screen.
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
import com.example.administrator.tyjc.model.thhddActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择退换货单
 *
 */
public class thhddActivity extends BaseActivity {
    private ListView listview;
    private TitleBar titleBar;
    /**
     * Replaced by the parsed reply. MyAdapter and the click listener both read this field, so each
     * sees the list as it is at the moment of use.
     */
    private  List<thhddActivityBean> listData=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thhddactivity);
        initView();
        addView();
        addHttpView();
    }
     private void addHttpView(){
         String userid= r_l_config.getUserID();
         // The user id and the fixed values are path segments; no query or body is sent.
         String url= AppConfig.HTTP_URL+"/Thorder/"+userid+"/1000/1/GetOrderList";
         OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
             @Override
             public void onError(Request request, Exception e) {
                 // On a network failure the toast is the only effect, and the list stays empty.
                 new ToastTool(thhddActivity.this,"网络请求失败");
             }
             @Override
             public void onResponse(String u) {
                 System.out.println("退换货订单列表"+u);
                 try {
                     JSONObject jsonobject=new JSONObject(u);
                     String code=jsonobject.getString("code");
                     String message=jsonobject.getString("message");
                     if(code.equals("1")){
                         listData=parseJsonObject(jsonobject,thhddActivityBean.class);
                         // For an empty list no adapter is set, so the ListView stays blank and no
                         // message appears.
                         if(listData.size()>0){
                             listview.setAdapter(new MyAdapter());
                             listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                 @Override
                                 public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                     Intent intent1=new Intent();
                                     // This cast works only if thhddActivityBean implements
                                     // Serializable; otherwise the tap throws ClassCastException.
                                     // The caller reads the order back from "beandata" with result
                                     // code 10001.
                                     intent1.putExtra("beandata",(Serializable) listData.get(i));
                                      setResult(10001,intent1);
                                          finish();
                                 }
                             });
                         }
                     }else{
                         new ToastTool(thhddActivity.this,message);
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                     // Reached when the reply is not valid JSON or lacks the code or message key.
                     new ToastTool(thhddActivity.this,"数据解析失败");
                 }
             }
         });
     }
    private void addView() {
        //设置标题栏的顶部边距
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {   //左侧图片的监听
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("选择退换货订单");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setActionTextColor(Color.WHITE);

    }

    private void initView() {

        listview= (ListView) findViewById(R.id.listview);
        titleBar= (TitleBar) findViewById(R.id.titleBar);
    }
    /**
     * Builds each row by position from listData, showing the order number and the creation date.
     */
    class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view= View.inflate(thhddActivity.this,R.layout.thhddactivity_item,null);
            TextView textview1= (TextView) view.findViewById(R.id.textview1);
            TextView textview2= (TextView) view.findViewById(R.id.textview2);
            textview1.setText(listData.get(i).getOrderno());
            textview2.setText(listData.get(i).getCreatedate());
            return view;
        }
    }
}
