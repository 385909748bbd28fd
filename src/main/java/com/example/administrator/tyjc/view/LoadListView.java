/*
 * Gives a ListView load-more paging through an inflated footer and its own scroll listener.
 * Reaching the end while scrolling, or stopping with the last row visible, calls tryLoad, which
 * shows the footer and calls onLoad once. The loading flag then stays set until loadComplete hides
 * the footer again.
 */
package com.example.administrator.tyjc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.example.administrator.tyjc.R;

/**
 * 上拉加载列表：滑到底部显示加载中底部并回调onLoad，loadComplete后收起
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
    private final View footerBody;
    /**
     * Set from a triggered load until loadComplete; it stops repeat onLoad calls.
     */
    private boolean loading;
    private int scrollState = SCROLL_STATE_IDLE;
    private IloadListener loadListener;

    public interface IloadListener {
        void onLoad();
    }

    public LoadListView(Context context) {
        this(context, null);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.view_listfooter, this, false);
        footerBody = footer.findViewById(R.id.view_footer_body);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setInterface(IloadListener listener) {
        loadListener = listener;
    }

    public void loadComplete() {
        loading = false;
        footerBody.setVisibility(View.GONE);
    }

    private void tryLoad() {
        // getCount includes the footer, so this needs at least one other row; an empty list never
        // loads.
        if (loadListener != null && !loading && getCount() > getFooterViewsCount()) {
            loading = true;
            footerBody.setVisibility(View.VISIBLE);
            loadListener.onLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        // Covers a scroll that comes to rest with the last position in view.
        if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            tryLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount) {
            tryLoad();
        }
    }
}
