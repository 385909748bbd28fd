/*
 * Wraps a loading dialog that ignores touches outside it but can still be cancelled with the back
 * key. Show and dismiss both check isShowing first, so repeated calls do no harm and only one
 * instance is displayed.
 */
package com.example.administrator.tyjc.view;

import android.app.Activity;
import android.app.Dialog;

import com.example.administrator.tyjc.R;

/**
 * 加载等待框：显示中不可点外部关闭，返回键可关闭
 */
public class DialogPopup8 {
    private final Activity activity;
    private final Dialog dialog;

    public DialogPopup8(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.view_dialog);
        dialog.setContentView(R.layout.view_dialogpopup8);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showPopupWindow() {
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
