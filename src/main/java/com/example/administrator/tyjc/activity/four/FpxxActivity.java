/*
 * Loads the current user's invoice details from the server once, when the screen is created, and
 * fills a fixed set of text views. onCreate binds the views, styles the title bar and then starts
 * an asynchronous GET to AppConfig.HTTP_URL plus "/user/{userId}/fapiaoInfo", where userId is
 * taken from shared preferences. On a response, the JSON is parsed. A code of "1" copies the data
 * fields into the text views, maps is_active to an invoice-type label, and hides rows 2 to 8 when
 * is_active is empty. Every response path, including a JSON parse failure, hides
 * relativelayout_jd; a network error goes instead to r_l_config.HandlingErrors.
 */
package com.example.administrator.tyjc.activity.four;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/**
 * 发票信息
 */

public class FpxxActivity extends BaseActivity {
    private TitleBar titleBar;
    /**
     * textview1 through textview9 receive values from the response, and textview2 holds the
     * invoice-type label derived from is_active.
     */
    private TextView textview1, textview2, textview3, textview4, textview5, textview6, textview7, textview8, textview9, textview10, textview11;
    /**
     * relativelayout_jd is hidden once any response has been handled; relativelayout_2 through
     * relativelayout_8 are hidden together only when is_active is empty.
     */
    private RelativeLayout relativelayout_jd, relativelayout_2, relativelayout_3,
            relativelayout_4, relativelayout_5, relativelayout_6,
            relativelayout_7, relativelayout_8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpxxactivity);
        initView();
        addView();
        addHttp();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);
        textview4 = (TextView) findViewById(R.id.textview4);
        textview5 = (TextView) findViewById(R.id.textview5);
        textview6 = (TextView) findViewById(R.id.textview6);
        textview7 = (TextView) findViewById(R.id.textview7);
        textview8 = (TextView) findViewById(R.id.textview8);
        textview9 = (TextView) findViewById(R.id.textview9);
        textview10 = (TextView) findViewById(R.id.textview10);
        textview11 = (TextView) findViewById(R.id.textview11);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
        relativelayout_2 = (RelativeLayout) findViewById(R.id.relativelayout_2);
        relativelayout_3 = (RelativeLayout) findViewById(R.id.relativelayout_3);
        relativelayout_4 = (RelativeLayout) findViewById(R.id.relativelayout_4);
        relativelayout_5 = (RelativeLayout) findViewById(R.id.relativelayout_5);
        relativelayout_6 = (RelativeLayout) findViewById(R.id.relativelayout_6);
        relativelayout_7 = (RelativeLayout) findViewById(R.id.relativelayout_7);
        relativelayout_8 = (RelativeLayout) findViewById(R.id.relativelayout_8);
    }

    /**
     * 标题栏
     */
    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("发票信息");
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
    * 网络请求
    */
    private void addHttp() {
        // If no userId is stored, the default empty string produces a path of "/user//fapiaoInfo".
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/user/" + userId + "/fapiaoInfo";
        // On the error path, r_l_config.HandlingErrors handles the failure and relativelayout_jd
        // is left visible.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, FpxxActivity.this);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("发票信息反馈" + response);
                try {
                    // The constructor and every getString below throw JSONException when the text
                    // or a key is missing, and control jumps to the catch block.
                    JSONObject jsonObject = new JSONObject(response);
                    // Any code other than "1" leaves the fields untouched and only hides
                    // relativelayout_jd.
                    String code = jsonObject.getString("code");
                    if (code.equals("1")) {
                        // All eleven values are read before any view is written, so a missing key
                        // in data leaves every text view unchanged.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String vipName = data.getString("vipName");
                        String khyhName = data.getString("khyhName");
                        String khyhUserName = data.getString("khyhUserName");
                        String khyhCardNumber = data.getString("khyhCardNumber");
                        String nsrsbh = data.getString("nsrsbh");
                        String is_active = data.getString("is_active");
                        // fpxe and zyfpxe are not shown anywhere, but they must still be present,
                        // or getString throws.
                        String fpxe = data.getString("fpxe");
                        String zyfpxe = data.getString("zyfpxe");
                        String fplxr = data.getString("fplxr");
                        String fplxrdh = data.getString("fplxrdh");
                        String fpdz = data.getString("fpdz");

                        textview1.setText(vipName);
                        textview3.setText(khyhName);
                        textview4.setText(khyhUserName);
                        textview5.setText(khyhCardNumber);
                        textview6.setText(nsrsbh);
                        textview7.setText(fplxr);
                        textview8.setText(fplxrdh);
                        textview9.setText(fpdz);
                        // Only "0", "1" and "2" produce a label; any other non-empty value leaves
                        // textview2 with its previous text.
                        if (is_active.equals("0")) {
                            textview2.setText("增值税普通发票");
                        }
                        if (is_active.equals("1")) {
                            textview2.setText("增值税专用发票");
                        }
                        if (is_active.equals("2")) {
                            textview2.setText("普通发票");
                        }

                        // An empty is_active means no invoice type: the label becomes "无" and the
                        // detail rows are hidden.
                        if (is_active.length() == 0) {
                            textview2.setText("无");
                            // INVISIBLE, unlike GONE, keeps each row's space in the layout, so the
                            // surrounding views do not shift.
                            relativelayout_2.setVisibility(View.INVISIBLE);
                            relativelayout_3.setVisibility(View.INVISIBLE);
                            relativelayout_4.setVisibility(View.INVISIBLE);
                            relativelayout_5.setVisibility(View.INVISIBLE);
                            relativelayout_6.setVisibility(View.INVISIBLE);
                            relativelayout_7.setVisibility(View.INVISIBLE);
                            relativelayout_8.setVisibility(View.INVISIBLE);
                        }

                        // This hide is repeated in the else branch and in the catch block, so the
                        // row disappears on every parsed or failed response.
                        relativelayout_jd.setVisibility(View.GONE);
                    } else {
                        relativelayout_jd.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // Parse failures are printed, the loading row is hidden and the user sees a message.
                    e.printStackTrace();
                    relativelayout_jd.setVisibility(View.GONE);
                    new ToastTool(FpxxActivity.this, "发票信息加载失败");
                }
            }
        });
    }
}
