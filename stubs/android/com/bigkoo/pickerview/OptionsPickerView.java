// Stand-in for the picker library of this name, written from the app's calls (not the real library).
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

/**
 * A dialog of up to three linked NumberPicker columns (level 2 follows level 1, level 3 follows levels 1 and 2);
 * "确定" reports the three chosen indices, "取消" closes it.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final boolean outSideCancelable;
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker p1, p2, p3;

    private OptionsPickerView(Builder b) {
        context = b.context;
        listener = b.listener;
        title = b.title;
        outSideCancelable = b.outSideCancelable;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1 != null ? options1 : Collections.<T>emptyList();
        items2 = options2;
        items3 = options3;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        p1 = column(row, true);
        p2 = column(row, items2 != null);
        p3 = column(row, items3 != null);
        fill(p1, items1);
        refresh2();
        p1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh2();
            }
        });
        p2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh3();
            }
        });
        // Unlike the library, which draws its own wheel views in a popup, this stub shows a
        // platform AlertDialog of NumberPicker columns, so its look and touch handling differ from
        // the library's.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int o1 = clamp(p1.getValue(), items1.size());
                        int o2 = clamp(p2.getValue(), size(get(items2, o1)));
                        int o3 = clamp(p3.getValue(), size(get(get(items3, o1), o2)));
                        if (listener != null) listener.onOptionsSelect(o1, o2, o3, p1);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.show();
    }

    private void refresh2() {
        fill(p2, get(items2, p1.getValue()));
        refresh3();
    }

    private void refresh3() {
        fill(p3, get(get(items3, p1.getValue()), p2.getValue()));
    }

    private NumberPicker column(LinearLayout row, boolean visible) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        p.setVisibility(visible ? View.VISIBLE : View.GONE);
        row.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /** Shows the names of list (a single blank entry when it is empty) and selects the first. */
    private static void fill(NumberPicker p, List<?> list) {
        String[] names = new String[Math.max(1, size(list))];
        names[0] = "";
        for (int i = 0; i < size(list); i++) names[i] = String.valueOf(list.get(i));
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(names.length - 1);
        p.setDisplayedValues(names);
        p.setValue(0);
        p.setWrapSelectorWheel(false);
    }

    private static <E> E get(List<E> list, int i) {
        return list != null && i >= 0 && i < list.size() ? list.get(i) : null;
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    private static int clamp(int value, int size) {
        return Math.max(0, Math.min(value, size - 1));
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) { title = text; return this; }

        /** Accepted for the callers; the platform NumberPicker keeps its own divider colour. */
        public Builder setDividerColor(int color) { return this; }

        /** Accepted for the callers; the platform NumberPicker keeps its own text colour. */
        public Builder setTextColorCenter(int color) { return this; }

        /** Accepted for the callers; the platform NumberPicker keeps its own text size. */
        public Builder setContentTextSize(int size) { return this; }

        public Builder setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return this; }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
