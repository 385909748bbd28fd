/*
 * Lists the candidate records not yet bound and binds one of them to the stored "id" from shared
 * preferences. onCreate wires the views and title bar, then GETs the list. The parsed list
 * replaces data, and MyAdapter renders it with one checkbox per row. Tapping a row or its checkbox
 * flips that bean's check state. The bind button posts the first checked row's id and closes the
 * screen once the server answers with code "1".
 */
package com.example.administrator.tyjc.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.DjszXjActivityBean;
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

//地级设置新建
public class DjszXjActivity extends BaseActivity implements View.OnClickListener {
    private ListView listview1;
    /**
     * Shared by the adapter and the bind button; it is replaced wholesale by the list request's
     * result.
     */
    private List<DjszXjActivityBean> data=new ArrayList<>();
    private TitleBar titleBar;
    private Button button_bd;
    DialogPopup8 popup0;
    /**
     * Holds the id of the row chosen for binding, and is reset on every bind click.
     */
    private String DJID="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djszxjactivity);
        popup0 = new DialogPopup8(this);
        initView();
        addView();
        addHttpView();
    }
    private void addHttpView() {
        String userid= r_l_config.getUserID();
        // The two numeric path segments after the user id are fixed constants in this request.
        String url= AppConfig.HTTP_URL+"/ControlMagage/"+userid+"/"+10000+"/"+1+"/OnSelectCityNotBind";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                new ToastTool(DjszXjActivity.this, "网络错误");
            }

            @Override
            public void onResponse(String result) {
                System.out.println("地级设置新建反馈"+result);
                try {
                    JSONObject jsonobject=new JSONObject(result);
                    String code=jsonobject.getString("code");
                    String message=jsonobject.getString("message");
                    if(code.equals("1")){
                        // parseJsonObject turns the reply into beans, and their check state is
                        // read later by the adapter and the bind button.
                        data=parseJsonObject(jsonobject,DjszXjActivityBean.class);
                        // When the list is empty no adapter is set, so the ListView shows nothing.
                        if(data.size()>0){
                            listview1.setAdapter(new MyAdapter());
                        }
                    }else{
                        new ToastTool(DjszXjActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        }
    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www= r_l_config.getVersion();
        lp.setMargins(0,www,0,0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("地级设置新建");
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
        titleBar= (TitleBar) findViewById(R.id.titleBar);
        listview1= (ListView) findViewById(R.id.listview1);
        button_bd= (Button) findViewById(R.id.button_bd);
        button_bd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_bd:
                //绑定
                DJID="";
                // The first checked row in list order wins, even though the adapter allows several
                // checks. For example, with rows 1 and 3 checked, row 1's id is posted.
                for(int i=0;i<data.size();i++){
                    if(data.get(i).ischeck()){
                        DJID=data.get(i).getId();
                        break;
                    }
                }
                // An empty id means nothing is checked, so the request is skipped and a prompt is
                // shown instead.
                if(DJID.length()>0){
                    if(popup0!=null){
                        popup0.showPopupWindow();
                    }
                    PostHttpXj();
                }else{
                    new ToastTool(DjszXjActivity.this, "请选择！");
                }
            break;
        }
    }

    private void PostHttpXj() {
        String userid=r_l_config.getUserID();
        // The superior id is read from shared preferences under "id", and an empty string is used
        // when that key is absent.
        String SJID= MyApplication.sharedPreferences.getString("id","");
        // Both ids and the user id go in the URL path, and the POST sends no form fields.
        String url= AppConfig.HTTP_URL+"/ControlMagage/"+userid+"/"+SJID+"/"+DJID+"/AddBindCity";
        System.out.println("席间地址"+url);
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if(popup0!=null&&popup0.isShowing()){
                    popup0.dismiss();
                }
                new ToastTool(DjszXjActivity.this, "网络错误");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("新建地的反馈"+response);
                try {
                    JSONObject jsonobject=new JSONObject(response);
                    String code=jsonobject.getString("code");
                    String message=jsonobject.getString("message");
                    if(code.equals("1")){
                        if(popup0!=null&&popup0.isShowing()){
                            popup0.dismiss();
                        }
                        // A successful bind closes the screen.
                        finish();
                    }else{
                        if(popup0!=null&&popup0.isShowing()){
                            popup0.dismiss();
                        }
                        new ToastTool(DjszXjActivity.this, message);
                    }
                } catch (JSONException e) {
                    // A malformed reply still dismisses the popup and shows a data error toast.
                    e.printStackTrace();
                    if(popup0!=null&&popup0.isShowing()){
                        popup0.dismiss();
                    }
                    new ToastTool(DjszXjActivity.this, "数据错误");
                }
            }
        }, Params);}
    /**
     * Caches one row's views on the recycled convertView through setTag, so findViewById runs only
     * when a row is first inflated.
     */
    class ViewHouder{
        private TextView textview1,textview2,textview3,textview4,textview5;
        private CheckBox checkBox1;
        private RelativeLayout relativelayout1;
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
            // Every row reports id 0, and nothing here uses item ids.
            return 0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHouder viewhouder;
            // A new row is inflated only when the ListView has no recycled view to offer.
            if(convertView==null){
                viewhouder=new ViewHouder();
                convertView= View.inflate(DjszXjActivity.this,R.layout.djszxjactivity_item,null);
                viewhouder.textview1= (TextView) convertView.findViewById(R.id.textview1);
                viewhouder.textview2= (TextView) convertView.findViewById(R.id.textview2);
                viewhouder.textview3= (TextView) convertView.findViewById(R.id.textview3);
                viewhouder.textview4= (TextView) convertView.findViewById(R.id.textview4);
                viewhouder.textview5= (TextView) convertView.findViewById(R.id.textview5);
                viewhouder.checkBox1= (CheckBox) convertView.findViewById(R.id.checkBox1);
                viewhouder.relativelayout1 = (RelativeLayout) convertView.findViewById(R.id.relativelayout1);
                convertView.setTag(viewhouder);
            }else{
                viewhouder= (ViewHouder) convertView.getTag();
            }
            viewhouder.textview1.setText(data.get(i).getVipTypeSName());
            //渠道类型
            viewhouder.textview2.setText(data.get(i).getProvinceName()+"-"+data.get(i).getCityName()+"-"+data.get(i).getCountyName());
            //地级市
            viewhouder.textview3.setText(data.get(i).getVipName());
            viewhouder.textview4.setText(data.get(i).getLoginName());
            viewhouder.textview5.setText(data.get(i).getTel());
            // The checkbox is set from the bean on every bind, because a recycled view still shows
            // the previous row's state.
            if(data.get(i).ischeck()){
                viewhouder.checkBox1.setChecked(true);
            }else{
                viewhouder.checkBox1.setChecked(false);
            }
            // Listeners are replaced on each getView, so a recycled view acts on its current
            // position i rather than an older one.
            viewhouder.relativelayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean is the source of truth, and notifyDataSetChanged redraws every
                    // visible checkbox from it.
                    data.get(i).setIscheck(!data.get(i).ischeck());
                    notifyDataSetChanged();
                }
            });
            viewhouder.checkBox1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The CheckBox toggles itself on tap, and this flip plus the redraw keep the
                    // bean and the box in step.
                    data.get(i).setIscheck(!data.get(i).ischeck());
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
