/*
 * Lists the user's terminals and lets the user either choose one or sync goods to it. Choosing
 * returns the terminal's id and name with result code 2 and closes the screen. The list is loaded
 * in onStart, so it is fetched again whenever the screen comes back into view. That includes
 * returning from the Bind and New screens opened from the title bar. Sync shows the popup, sends a
 * POST for that terminal and dismisses the popup in the request's callback.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.XzzdActivityBean;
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

//选择终端
public class XzzdActivity extends BaseActivity {
    private LinearLayout mMain;
    private TitleBar titleBar;
    private List<XzzdActivityBean> data = new ArrayList<XzzdActivityBean>();
    private ListView lisview1;
    private RelativeLayout relativelayout_nodata;
    /**
     * Progress popup: a row's sync button shows it and TbdpPost's callbacks dismiss it. It is
     * built in onCreate, before any row can be clicked.
     */
    private DialogPopup8 popup0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzzdactivity);
        popup0 = new DialogPopup8( this );
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here instead of in onCreate lets terminals bound or added on the screens
        // opened from the title bar appear on return.
        addHttpView();
    }

    private void initView() {
        relativelayout_nodata = (RelativeLayout) findViewById(R.id.relativelayout_nodata);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        //把TitleBar放到正确的位置
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins( 0, www, 0, 0 );
        titleBar.setLayoutParams(lp);

        titleBar.setTitle("选择终端");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.addAction(new TitleBar.TextAction("绑定 ") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(XzzdActivity.this, BdzzActivity.class));
            }
        });
        titleBar.addAction(new TitleBar.TextAction(" 新增") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(XzzdActivity.this, XjzdActivity.class));
            }
        });
        lisview1 = (ListView) findViewById(R.id.lisview1);
        mMain = (LinearLayout) findViewById(R.id.mMain);
    }

    private void addHttpView() {
        // Here the user id comes from shared preferences under "userId", while TbdpPost uses
        // r_l_config.getUserID().
        String userId = MyApplication.sharedPreferences.getString(
                "userId", "");
        // Page size 1000, page 1: a single request loads the whole list, up to 1000 terminals.
        final String url= AppConfig.HTTP_URL+"/ShopCart/"+userId+"/1000/1/GetSelectTerminal";
        OkHttpClientManager.getAsyn(url,new  OkHttpClientManager.ResultCallback<String>(){
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                System.out.println("采购单位详情"+response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");

                    // On code "1" the list and a fresh adapter replace the old ones and the
                    // no-data view is hidden, even if the list is empty. Any other code shows that
                    // view.
                    if (code.equals("1")){
                        data=  parseJsonObject(jsonobject, XzzdActivityBean.class);
                        lisview1.setAdapter(new MyAdapter());
                        relativelayout_nodata.setVisibility(View.GONE);
                    }else {
                        relativelayout_nodata.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a POST naming the user and the terminal id in the path. The form is empty, since
     * Params has no entries.
     */
    private void TbdpPost(String zdid) {
        String url = AppConfig.HTTP_URL+"/ShopCart/"+ r_l_config.getUserID()+"/"+zdid+"/PostQUDAOTerminal";

        OkHttpClientManager.Param[] Params=new OkHttpClientManager.Param[0];
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                popup0.dismiss();
                new ToastTool(XzzdActivity.this, "同步失败");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("商品同步反馈"+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    // The toast shows the server's message whatever code came back.
                    popup0.dismiss();
                    new ToastTool(XzzdActivity.this,message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },Params);
    }


    /**
     * Reads the activity's data field on each call, so it always shows the latest list assigned.
     * Each row is inflated anew, and every row reports item id 0.
     */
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
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View view1 = View.inflate(XzzdActivity.this, R.layout.xzzdactivity_item, null);
            TextView textview_ghdw = (TextView) view1.findViewById(R.id.textview_ghdw);
            Button button_tbsp = (Button) view1.findViewById(R.id.button_tbsp);
            button_tbsp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   popup0.showPopupWindow();
                    // The row index is captured here, so the click acts on the row as it was when
                    // the view was built.
                    TbdpPost(data.get(i).getZdid());
                }
            });
            textview_ghdw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The caller gets the terminal under "id" and "name", with result code 2.
                    intent.putExtra("id", data.get(i).getZdid());
                    intent.putExtra("name", data.get(i).getZdName());
                    setResult(2, intent);
                    finish();
                }
            });
            textview_ghdw.setText(data.get(i).getZdName());


            return view1;
        }
    }
}
