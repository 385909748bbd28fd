/*
 * Pull-to-refresh container that adds nothing to SwipeRefreshLayout except a stored item count,
 * set through setItemCount; both constructors pass their arguments straight to the superclass.
 */
package com.example.administrator.tyjc.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新容器；itemCount为每页条数，仅记录
 */
public class SwipeRefreshView extends SwipeRefreshLayout {
    private int itemCount;

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
