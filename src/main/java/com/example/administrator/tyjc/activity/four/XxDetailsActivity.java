/*
 * Shows one user message, picked by the "id" intent extra, and tells the server it has been read.
 * onCreate starts two separate async requests, both using the userId and id in the URL path. A GET
 * returns JSON that fills the title and time views and renders the content as HTML in a WebView. A
 * POST with no body fields marks the message read, and its reply is only printed. The two finish
 * in no fixed order; GET failures show a toast, while POST failures are ignored.
 */
package com.example.administrator.tyjc.activity.four;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.tool.ToastTool;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class XxDetailsActivity extends BaseActivity {
private TitleBar titleBar;
private TextView textview_title,textview_body,textview_time;
    private WebView webview1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxdetailsactivity);
        initView();
        addView();
        addHttpView();
        // The read-marking request starts straight after the details request and does not wait for
        // it to finish.
        addHttpViewPost();
    }
    //点击通知时，把该消息标记为已读
    private void addHttpViewPost() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // For userId 7 and id 42 the path is HTTP_URL + "/UserMessage/7/42/Already"; if the extra
        // is absent, string concatenation inserts "null".
        String url = AppConfig.HTTP_URL + "/UserMessage/"+userId+"/"+getIntent().getStringExtra("id")+"/Already";
        // The empty parameter array means the POST carries no form fields, because everything is
        // in the path.
        OkHttpClientManager.Param[] Params=new OkHttpClientManager.Param[]{
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                System.out.println("通知已读反馈"+response);
            }
        },Params);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        //判断手机的版本
        int www=r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("消息详情");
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
        webview1=(WebView) findViewById(R.id.webview1);
        textview_title=(TextView) findViewById(R.id.textview_title);
        titleBar=(TitleBar) findViewById(R.id.titleBar);
        textview_body=(TextView) findViewById(R.id.textview_body);
        textview_time=(TextView) findViewById(R.id.textview_time);
    }

    private void addHttpView() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // Uses the same userId/id path shape as the read call, ending in GetUserMessageModel.
        String url = AppConfig.HTTP_URL + "/UserMessage/"+userId+"/"+getIntent().getStringExtra("id")+"/GetUserMessageModel";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                new ToastTool(XxDetailsActivity.this, "消息详情加载失败，请检查网络");
            }
            @Override
            public void onResponse(String response) {
                System.out.println("我的消息详情反馈"+response);
                JSONObject jsonobject= null;
                try {
                    jsonobject = new JSONObject(response);
                    // The views are filled only for code "1"; any other code leaves them empty and
                    // shows no message.
                    if(jsonobject.getString("code").equals("1")){
                       // Only the first element of data is read, and an empty array throws a
                       // JSONException that is caught below.
                       String body = jsonobject.getJSONArray("data").getJSONObject(0).getString("messageContent");
                        String title = jsonobject.getJSONArray("data").getJSONObject(0).getString("title");
                        String sendTime = jsonobject.getJSONArray("data").getJSONObject(0).getString("sendTime");
                        webview1.setWebViewClient(new WebViewClient(){
                            //拦截页面内的链接，不进行跳转
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                return true;
                            }
                        });
                        // The content is loaded as UTF-8 HTML with no base URL and shown in the
                        // WebView; textview_body is not filled here.
                        webview1.loadDataWithBaseURL(null, body, "text/html", "utf-8",null);
                        textview_title.setText(title);
                        textview_time.setText(sendTime);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
