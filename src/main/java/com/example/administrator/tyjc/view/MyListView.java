/*
 * Adds pull-to-refresh to a ListView by moving a header view that is kept hidden with negative top
 * padding. onTouchEvent follows a drag that starts at the top through DONE, PULL and RELEASE.
 * Lifting the finger in RELEASE switches to REFRESHING and calls onRefresh, and refresh handling
 * then ignores touches until onRefreshComplete returns to DONE. Every touch is still passed on to
 * the normal list handling.
 */
package com.example.administrator.tyjc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc.R;

/**
 * 下拉刷新列表：带一个刷新头部（位置0，不可点击），所以列表项位置要减一
 */
public class MyListView extends ListView {
    /**
     * Refresh states; setState keeps the header padding, progress view and text in step with them.
     */
    private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
    private final View header;
    private final View progress;
    private final TextView text;
    private final int headerHeight;
    private int state = DONE;
    /**
     * Y where the pull started, or -1 when the drag did not start at the top.
     */
    private float startY = -1;
    private OnRefreshListener refreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = LayoutInflater.from(context).inflate(R.layout.view_mylistview_header, this, false);
        progress = header.findViewById(R.id.view_refresh_progress);
        text = (TextView) header.findViewById(R.id.view_refresh_text);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.view_refresh_height);
        addHeaderView(header, null, false);
        setState(DONE);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        setState(DONE);
    }

    private boolean atTop() {
        // At the top means row 0 is the first visible row and its view has not scrolled above the
        // edge.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshListener != null && state != REFRESHING) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startY = atTop() ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began mid-list starts counting once the list reaches the top.
                    if (startY < 0 && atTop()) {
                        startY = ev.getY();
                    }
                    // Finger distance is halved, so moving 180px gives a pull of 90.
                    int pull = startY < 0 ? 0 : (int) ((ev.getY() - startY) / 2);
                    if (pull > 0) {
                        setState(pull >= headerHeight ? RELEASE : PULL);
                        // Top padding runs from -headerHeight (hidden) to +headerHeight: with
                        // headerHeight 60, a pull of 30 gives -30 (half shown, PULL) and a pull of
                        // 90 gives 30 (RELEASE).
                        header.setPadding(0, Math.min(pull, headerHeight * 2) - headerHeight, 0, 0);
                    } else if (state != DONE) {
                        setState(DONE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    // Only a release past the threshold refreshes; a shorter pull snaps back to
                    // DONE.
                    if (state == RELEASE) {
                        setState(REFRESHING);
                        refreshListener.onRefresh();
                    } else if (state == PULL) {
                        setState(DONE);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setState(int newState) {
        state = newState;
        progress.setVisibility(newState == REFRESHING ? View.VISIBLE : View.GONE);
        if (newState == DONE) {
            header.setPadding(0, -headerHeight, 0, 0);
            text.setText("下拉刷新");
        } else if (newState == PULL) {
            text.setText("下拉刷新");
        } else if (newState == RELEASE) {
            text.setText("松开刷新");
        } else {
            // While refreshing, the header shows at its full height.
            header.setPadding(0, 0, 0, 0);
            text.setText("正在刷新...");
        }
    }
}
