/*
 * Shows a bitmap in a full-screen-styled dialog that is built at construction, and tapping the
 * image dismisses it. showPopupWindow does nothing while the activity is finishing, so the dialog
 * is never shown over an activity that is going away.
 */
package com.example.administrator.tyjc.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.tyjc.R;

/**
 * 全屏查看图片，点击关闭
 */
public class DialogPopup5 {
    private final Activity activity;
    private final Dialog dialog;

    public DialogPopup5(Activity activity, Bitmap bitmap) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.view_dialog_full);
        dialog.setContentView(R.layout.view_dialogpopup5);
        ImageView image = (ImageView) dialog.findViewById(R.id.view_popup5_image);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void showPopupWindow() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
