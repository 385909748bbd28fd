// Stand-in for the picker library of this name, written from the app's calls (not the real library).
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with one NumberPicker per field switched on by setType (year, month, day, hour, minute, second);
 * the submit button reports the set date with the chosen fields put in, the cancel button closes it.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder b;
    private Calendar date = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    private TimePickerView(Builder b) {
        this.b = b;
    }

    public void setDate(Calendar date) {
        this.date = date != null ? (Calendar) date.clone() : Calendar.getInstance();
    }

    public void show() {
        LinearLayout row = new LinearLayout(b.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!b.type[i]) {
                pickers[i] = null;
                continue;
            }
            NumberPicker p = new NumberPicker(b.context);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final String label = b.labels[i] == null ? "" : b.labels[i];
            p.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            p.setMinValue(i == 0 ? 1900 : date.getActualMinimum(FIELDS[i]) + offset);
            p.setMaxValue(i == 0 ? 2100 : date.getMaximum(FIELDS[i]) + offset);
            p.setValue(date.get(FIELDS[i]) + offset);
            p.setWrapSelectorWheel(b.cyclic);
            p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fitDays();
                }
            });
            pickers[i] = p;
            row.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fitDays();
        AlertDialog dialog = new AlertDialog.Builder(b.context).setTitle(b.title).setView(row)
                .setNegativeButton(b.cancelText, null)
                .setPositiveButton(b.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (b.listener != null) b.listener.onTimeSelect(chosen().getTime(), row);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        dialog.show();
    }

    /** The set date with every shown field replaced by its picker's value. */
    private Calendar chosen() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null && i != 2) {
                c.set(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        int day = pickers[2] != null ? pickers[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    /** Keeps the day column within the length of the chosen month. */
    private void fitDays() {
        if (pickers[2] == null) return;
        Calendar c = chosen();
        int value = Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        pickers[2].setValue(value);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private String cancelText = "取消", submitText = "确定", title;
        private boolean outSideCancelable = true, cyclic;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute and second are shown. */
        public Builder setType(boolean[] type) { this.type = type; return this; }
        public Builder setCancelText(String text) { cancelText = text; return this; }
        public Builder setSubmitText(String text) { submitText = text; return this; }
        /** Accepted for the callers; the platform NumberPicker keeps its own text size. */
        public Builder setContentSize(int size) { return this; }
        /** Accepted for the callers; the dialog title keeps the theme's size. */
        public Builder setTitleSize(int size) { return this; }
        public Builder setTitleText(String text) { title = text; return this; }
        public Builder setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return this; }
        public Builder isCyclic(boolean cyclic) { this.cyclic = cyclic; return this; }
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }
        /** Accepted for the callers; every shown value carries its label. */
        public Builder isCenterLabel(boolean centerOnly) { return this; }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
