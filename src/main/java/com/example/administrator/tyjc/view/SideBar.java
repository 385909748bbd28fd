/*
 * Draws a vertical A to Z index plus # and reports which letter a finger is over. onTouchEvent
 * maps the touch Y to one of the 27 letters, highlights it through choose and calls the listener
 * only when the letter changes. Lifting the finger clears the highlight and hides the tip view,
 * and setTextView stores the tip and shows or hides it for the current letter.
 */
package com.example.administrator.tyjc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧A-Z字母索引条：触摸到字母时回调，setTextView把当前字母显示在中间提示上
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the touched letter, or -1 when nothing is touched.
     */
    private int choose = -1;
    private TextView tip;
    private OnTouchLetterChangedListener listener;

    public interface OnTouchLetterChangedListener {
        void onTouchLetterChanged(String key);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
        this.listener = listener;
    }

    /** state 0：清空并隐藏提示；1：提示显示当前字母，字色为color（如#303F9F） */
    public void setTextView(TextView textView, int state, String color) {
        tip = textView;
        if (textView == null) {
            return;
        }
        // The tip shows only during a touch; with choose at -1 it is cleared even when state is 1.
        if (state == 1 && choose >= 0) {
            textView.setText(LETTERS[choose]);
            // color must be a string that Color.parseColor accepts.
            textView.setTextColor(Color.parseColor(color));
            textView.setVisibility(VISIBLE);
        } else {
            textView.setText("");
            textView.setVisibility(GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight() / (float) LETTERS.length;
        // Text fills at most 80% of each row's height, capped at 14sp.
        paint.setTextSize(Math.min(h * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline roughly centres each letter in its row: with a row height of 20 and a
            // text size of 16, the first letter sits at y 18.
            canvas.drawText(LETTERS[i], x, h * i + (h + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (tip != null) {
                tip.setVisibility(GONE);
            }
        } else if (getHeight() > 0) {
            setBackgroundColor(Color.parseColor("#22000000"));
            // Proportional mapping: with height 540, y 100 gives 100/540*27 = 5, the letter F;
            // touches above or below the view are clamped to A or #.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            index = Math.max(0, Math.min(index, LETTERS.length - 1));
            if (index != choose) {
                choose = index;
                if (listener != null) {
                    listener.onTouchLetterChanged(LETTERS[index]);
                }
            }
        }
        invalidate();
        // Consumes every event so that move and up events keep arriving.
        return true;
    }
}
