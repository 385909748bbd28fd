// Stand-in for the alert-dialog library of this name, written from the app's calls (not the real library).
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog with a title, a message, one button per entry of `destructive` and `others` (numbered from 0 in that
 * order) and a cancel button reported as position -1. Alert puts the buttons on the dialog's button bar
 * (first one positive, second neutral, cancel negative); ActionSheet, or more buttons than fit, lists them.
 */
public class AlertView {

    public enum Style { ActionSheet, Alert }

    private static final int CANCEL_POSITION = -1;

    private final AlertDialog dialog;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        this.listener = listener;
        List<String> items = new ArrayList<>();
        if (destructive != null) items.addAll(Arrays.asList(destructive));
        if (others != null) items.addAll(Arrays.asList(others));
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title);
        if (style == Style.Alert && items.size() <= (cancel != null ? 2 : 3)) {
            b.setMessage(msg);
            if (items.size() > 0) b.setPositiveButton(items.get(0), click(0));
            if (items.size() > 1) b.setNeutralButton(items.get(1), click(1));
            if (items.size() > 2) b.setNegativeButton(items.get(2), click(2));
        } else {
            b.setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int position) {
                    report(position);
                }
            });
        }
        if (cancel != null) b.setNegativeButton(cancel, click(CANCEL_POSITION));
        dialog = b.create();
    }

    private DialogInterface.OnClickListener click(final int position) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                report(position);
            }
        };
    }

    private void report(int position) {
        dialog.dismiss();
        if (listener != null) listener.onItemClick(this, position);
    }

    public void show() {
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismissImmediately() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
