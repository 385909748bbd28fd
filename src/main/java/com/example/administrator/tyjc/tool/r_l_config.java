/*
 * Shared static helpers: input checks with precompiled regexes, the logged-in user id from the
 * application's shared preferences, a common network-error handler that logs and toasts, and
 * hiding the soft keyboard. Apart from the compiled patterns, nothing is kept between calls.
 */
package com.example.administrator.tyjc.tool;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.administrator.tyjc.MyApplication;
import com.squareup.okhttp.Request;

import java.util.regex.Pattern;

/**
 * 公共配置与校验工具
 */
public class r_l_config {

    /**
     * Eleven digits, starting with 1 and a second digit from 3 to 9: 13812345678 matches,
     * 12812345678 does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    //最多9位，保证调用处的 Integer.parseInt 不会溢出
    private static final Pattern NUMBER = Pattern.compile("^\\d{1,9}$");

    /**
     * 根据手机的版本返回标题栏的上边距（px）。
     * BaseActivity 已用 StatusBarCompat 给状态栏着色（非透明），内容不会延伸到状态栏下，所以为0。
     */
    public static int getVersion() {
        return 0;
    }

    /** 当前登录用户的ID，未登录为"" */
    public static String getUserID() {
        // Returns the not-logged-in value instead of throwing when the preferences field is null.
        if (MyApplication.sharedPreferences == null) {
            return "";
        }
        return MyApplication.sharedPreferences.getString("userId", "");
    }

    /** 网络请求失败的统一提示，context可以为null */
    public static void HandlingErrors(Request request, Context context) {
        Log.w("HandlingErrors", "请求失败：" + request);
        if (context != null) {
            new ToastTool(context, "网络连接出现问题，请稍后重试");
        }
    }

    /** 大陆手机号 */
    public static boolean isChinaPhoneLegal(String str) {
        // Surrounding spaces are trimmed before matching, and null gives false.
        return str != null && PHONE.matcher(str.trim()).matches();
    }

    /** 电子邮箱 */
    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** 是否为整数数字（""为false） */
    public static boolean isNumeric(String str) {
        // Unlike the phone and email checks, nothing is trimmed here: " 12" is false, while "007"
        // is true.
        return str != null && NUMBER.matcher(str).matches();
    }

    /** 收起软键盘 */
    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the decor view's window token is used so the keyboard can
            // still be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
