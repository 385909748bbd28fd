/*
 * Shows a short toast as a side effect of construction, so callers just write new
 * ToastTool(context, message). Off the main thread, it posts the toast to the main looper instead
 * of showing it directly, and a null context shows nothing.
 */
package com.example.administrator.tyjc.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 创建即显示一个短提示，context为null时不显示
 */
public class ToastTool {

    public ToastTool(final Context context, final String message) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
