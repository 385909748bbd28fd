/*
 * Makes an activity's status bar translucent so its content is drawn underneath it. Callers chain
 * with(activity).init(), and init does nothing for a null activity or below API 19, where the
 * translucent flag is unavailable.
 */
package com.example.administrator.tyjc.tool;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 状态栏透明（内容延伸到状态栏下）；StatusBarCompat.setStatusBarColor 会恢复为着色状态栏
 */
public class StatusBarUtils {

    private final Activity activity;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public void init() {
        if (activity == null || Build.VERSION.SDK_INT < 19) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
