/*
 * Lists the user's received messages and opens XxDetailsActivity for the one tapped. onCreate
 * binds the views and styles the title bar, while onStart fetches the list, so the list is fetched
 * again each time the screen becomes visible, including after returning from the detail screen.
 * The response callback replaces data with the parsed list and toggles the no-data panel. It then
 * installs a fresh MyAdapter that renders rows straight from data by position.
 */
package com.example.administrator.tyjc.activity.four;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.WdxxActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.jungly.gridpasswordview.GridPasswordView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息
 */
public class WdxxActivity extends BaseActivity {
    MySensorEventListener listener;
    private TitleBar titleBar;
    private ListView listview1;
    /**
     * Current message list; it starts empty and is replaced wholesale by each successful load, and
     * both MyAdapter and the item click handler read it by position.
     */
    private List<WdxxActivityBean> data = new ArrayList<>();
    /**
     * Shown when a load returns an empty list or a non-success code, hidden when messages arrive.
     */
    private RelativeLayout relativelayout_nodata;   //暂无数据
    private int Num=0;
    private PopupWindow mPopupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdxxactivity);
        initView();
        addView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here rather than in onCreate makes the list load again on every start of the
        // activity, not only on first creation.
        addHttpView();
    }

    private void addView() {

        // The cast requires the title bar's parent to be a LinearLayout; the top margin is taken
        // from r_l_config.getVersion().
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0,www,0,0);
        titleBar.setLayoutParams(lp);

        titleBar.setTitle("我的消息");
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
        listview1=(ListView)findViewById(R.id.listview1);
        relativelayout_nodata=(RelativeLayout)findViewById(R.id.relativelayout_nodata);
    }


    private void addHttpView() {
        // The user id comes from the app-wide preferences; if none is stored it is the empty
        // string and the URL gets an empty path segment.
        final SharedPreferences sharedPreferences = MyApplication.sharedPreferences;
        String userId=sharedPreferences.getString("userId","");
        // For example, userId 42 gives HTTP_URL + "/UserMessage/42/1000/1/OnReceived"; the two
        // numeric segments are fixed in the URL.
        String url = AppConfig.HTTP_URL + "/UserMessage/"+userId+"/1000/1/OnReceived";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                System.out.println("我的消息反馈"+response);
                try {
                    JSONObject jsonobject=new JSONObject(response);
                    String code=jsonobject.getString("code");
                    if (code.equals("1")){
                        // parseJsonObject is inherited from BaseActivity and turns the reply into
                        // a list of WdxxActivityBean. A JSONException while reading the code skips
                        // all view updates.
                        data=parseJsonObject(jsonobject,WdxxActivityBean.class);
                        // An empty list still gets an adapter, so the ListView shows no rows
                        // behind the visible no-data panel.
                        if (data.size() == 0){
                            relativelayout_nodata.setVisibility(View.VISIBLE);
                        }else {
                            relativelayout_nodata.setVisibility(View.GONE);
                        }
                        // A new adapter is attached on every load instead of notifying the old
                        // one, so rows always come from the newly assigned data list.
                        listview1.setAdapter(new MyAdapter());
                        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                Intent intent=new Intent(WdxxActivity.this,XxDetailsActivity.class);
                                // The tapped message's id is handed to XxDetailsActivity under the
                                // extra key "id".
                                intent.putExtra("id",data.get(position).getId());
                                startActivity(intent);
                            }
                        });
                    }else {
                        // A non-success code shows the no-data panel but leaves any adapter
                        // attached by an earlier load in place.
                        relativelayout_nodata.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adapter over the activity's data field; it keeps no list of its own, so it reflects whatever
     * list data currently refers to.
     */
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
            // Row ids are not used by this screen; every row reports 0 and clicks are resolved by
            // position.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call and the recycled view is not reused. Each
            // row therefore starts from the layout's default visibility for the unread marker.
            View v= View.inflate(WdxxActivity.this,R.layout.wdxxactivity_item,null);
            TextView textview_title=(TextView)v.findViewById(R.id.textview_title);
            TextView textview_ydwd=(TextView)v.findViewById(R.id.textview_ydwd);
            // readState "0" reveals the unread marker; any other value leaves the marker as the
            // layout declares it.
            if (data.get(position).getReadState().equals("0")){
                textview_ydwd.setVisibility(View.VISIBLE);
            }
            textview_title.setText(data.get(position).getTitle());
            return v;
        }
    }
    private void show(){
        final View view=View.inflate(this,R.layout.qrshdialog,null);
        mPopupWindow=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,true);
        TextView textview_nw=(TextView)view.findViewById(R.id.textview_nw);
        TextView textview_ww=(TextView)view.findViewById(R.id.textview_ww);
        TextView textview_wwzs=(TextView)view.findViewById(R.id.textview_wwzs);
        final RelativeLayout relativelayout_password=(RelativeLayout)view.findViewById(R.id.relativelayout_password);
        final GridPasswordView PassView=(GridPasswordView)view.findViewById(R.id.pswView);
        final LinearLayout linearLayout_api=(LinearLayout)view.findViewById(R.id.linearLayout_api);
        //内网
        textview_nw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor= MyApplication.apiPreferences.edit();
                editor.putString("HTTP_URL", "http://192.168.1.108:8012");
                editor.putString("HTTP_IMAGE_URL", "http://192.168.1.108:81");
                editor.commit();
                Toast.makeText(WdxxActivity.this,"内网接口修改成功，退出重启生效！",Toast.LENGTH_SHORT).show();
                mPopupWindow.dismiss();
            }
        });
        //外网测试
        textview_ww.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor= MyApplication.apiPreferences.edit();
                editor.putString("HTTP_URL", "http://203.0.113.146:8009/");
                editor.putString("HTTP_IMAGE_URL", "http://203.0.113.146:8008/");
                editor.commit();
                Toast.makeText(WdxxActivity.this,"外网测试接口修改成功，退出重启生效！",Toast.LENGTH_SHORT).show();
                mPopupWindow.dismiss();
            }
        });
        //外网正式
        textview_wwzs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor= MyApplication.apiPreferences.edit();
                editor.putString("HTTP_URL", "http://api.example");
                editor.putString("HTTP_IMAGE_URL", "http://api.example");
                editor.commit();
                Toast.makeText(WdxxActivity.this,"外网正式接口修改成功，退出重启生效！",Toast.LENGTH_SHORT).show();
                mPopupWindow.dismiss();
            }
        });

        PassView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {

                if (psw.equals("888888")){
                    relativelayout_password.setVisibility(View.GONE);
                    linearLayout_api.setVisibility(View.VISIBLE);
                }else {
                    PassView.clearPassword();
                    Toast.makeText(WdxxActivity.this,"管理员密码错误",Toast.LENGTH_SHORT).show();
                }

            }
        });
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        if (mPopupWindow.isShowing()) {
        }else {
            mPopupWindow.showAsDropDown(view);
        }
    }


    private void RegYaoYiYao(){
        SensorManager manager= (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        listener=new MySensorEventListener();
        manager.registerListener(listener,manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    //触发摇动
    public class MySensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            //获取我们注册的传感器类型
            int sensorType = event.sensor.getType();
            //获取事件值
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                double threshold=27.0;
                if ((Math.abs(values[0]) > threshold) || Math.abs(values[1]) > threshold || Math.abs(values[2]) > threshold) {
                    Num++;
                    if (Num==1){
                        show();
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }
}
