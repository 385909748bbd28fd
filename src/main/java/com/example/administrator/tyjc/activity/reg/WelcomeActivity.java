/*
 * Splash screen that waits 1.3 seconds and then tries to log in silently with the credentials kept
 * in the app's shared preferences. With no stored password it goes straight to MainActivity;
 * otherwise it posts the saved login name and password. Depending on the reply, it either stores
 * the user id and opens MainActivity or falls back to LoginActivity with an extra named "no". Each
 * branch that starts the next screen also finishes this one.
 */
package com.example.administrator.tyjc.activity.reg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.MainActivity;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcomeactivity);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true);

        // The Handler is created on the main thread and bound to its looper, so loginHttp runs on
        // the UI thread 1300 ms later while the splash layout stays on screen.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loginHttp();
            }
        }, 1300);
    }

    //【登录】
    private void loginHttp() {
        final String loginName = MyApplication.sharedPreferences.getString("loginName", "");
        final String passWord = MyApplication.sharedPreferences.getString("passWord", "");
        // An empty stored password, which includes one never saved, means no silent login, and the
        // user lands in MainActivity without any network call.
        if (passWord.length() > 0) {
            System.out.println("z行号" + loginName);
            String url = AppConfig.HTTP_URL + "/user/login";
            OkHttpClientManager.Param params[] = {
                    new OkHttpClientManager.Param("loginName", loginName),
                    new OkHttpClientManager.Param("passWord", passWord)
            };
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // On failure, and only when the request's string form is longer than one
                    // character, every stored preference is cleared, LoginActivity opens with "no"
                    // set to "错误", and onTerminate is called on the application object. Because
                    // the password is wiped, the next launch takes the no-password branch.
                    if (request.toString().length() > 1) {
                        MyApplication.sharedPreferences.edit().clear().commit();
                        Intent intent = new Intent();
                        intent.setClass(WelcomeActivity.this, LoginActivity.class);
                        intent.putExtra("no", "错误");
                        startActivity(intent);
                        finish();
                        MyApplication myApplication = (MyApplication) getApplication();
                        myApplication.onTerminate();
                    }
                }

                @Override
                public void onResponse(String response) {
                    System.out.println("登录的反馈" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String userId = data.getString("userId");
                            // loginKey and userId are committed synchronously before MainActivity
                            // starts, so both are already stored when it opens.
                            SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
                            editor.putString("loginKey", "已登录");
                            editor.putString("userId", userId);
                            editor.commit();
                            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                            finish();
                        } else {
                            // A code other than "1" and an unparsable reply both lead to
                            // LoginActivity with "no" set to "正确", and in these cases the stored
                            // credentials are kept.
                            Intent intent = new Intent();
                            intent.setClass(WelcomeActivity.this, LoginActivity.class);
                            intent.putExtra("no", "正确");
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Intent intent = new Intent();
                        intent.setClass(WelcomeActivity.this, LoginActivity.class);
                        intent.putExtra("no", "正确");
                        startActivity(intent);
                        finish();
                    }
                }
            }, params);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
