/*
 * A horizontal row that puts caller content in a frame, with a delete area (the view with id
 * holder) beyond it on the right; a left swipe scrolls the whole row by up to the holder's width.
 * onInterceptTouchEvent records the down point and takes the gesture once checkDrag sees a mostly
 * horizontal move past the touch slop. From then on onTouchEvent scrolls the row, and on release
 * or cancel it snaps fully open or shut. Both handlers share the down position, the last x and the
 * dragging flag.
 */
package com.example.administrator.tyjc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.administrator.tyjc.R;

/**
 * 左滑删除的行：setContentView放入行内容，左滑露出右侧删除区（id为holder）
 */
public class ZQView extends LinearLayout {
    private final FrameLayout content;
    private final View holder;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    public ZQView(Context context) {
        this(context, null);
    }

    public ZQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_zqview, this);
        content = (FrameLayout) findViewById(R.id.view_zq_content);
        holder = findViewById(R.id.holder);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDrag(ev);
        }
        // Taps and vertical moves still reach the content; only a started horizontal drag is taken
        // from it.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                if (dragging) {
                    // A finger moving left lowers getX, so lastX minus x grows the scroll; with
                    // scrollX 20, lastX 200 and x 170 the target is 50.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    // The target is clamped to the range from 0 to the holder width: with a width
                    // of 120, a target of 150 becomes 120 and a target of -10 becomes 0.
                    scrollTo(Math.max(0, Math.min(x, holder.getWidth())), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 滑过一半展开删除区，否则收回；展开时点一下行内容也收回
                boolean open = dragging && getScrollX() > holder.getWidth() / 2;
                // With a holder width of 120, release at 61 opens to 120 and release at 60 closes
                // to 0; a release without a drag always closes.
                scrollTo(open ? holder.getWidth() : 0, 0);
                dragging = false;
                break;
        }
        return true;
    }

    private void down(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        dragging = false;
    }

    private void checkDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Travel must pass the slop and be more horizontal than vertical, so vertical scrolling
        // still goes to the parent.
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            // Resetting lastX keeps the slop distance already travelled out of the first scroll
            // step.
            lastX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
