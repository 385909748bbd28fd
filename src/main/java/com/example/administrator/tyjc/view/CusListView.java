/*
 * Adds load-more paging to an ExpandableListView through a footer it inflates itself and through
 * its own scroll listener. When the end of the list comes into view, tryLoadMore sets the loading
 * flag, shows the progress footer and calls the listener, and further triggers are ignored until
 * the caller calls onLoadMoreComplete. Calling isHaveMoreDate(false) stops the triggers and turns
 * the footer into an end-of-data note.
 */
package com.example.administrator.tyjc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.administrator.tyjc.R;

/**
 * 上拉加载更多的分组列表：滑到底部时回调onLoadMore，加载中或没有更多数据时不再回调
 */
public class CusListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private final View footerBody;
    private final View footerProgress;
    private final TextView footerText;
    /**
     * True from a triggered load until onLoadMoreComplete; it blocks repeat callbacks.
     */
    private boolean loading;
    private boolean haveMore = true;
    private int scrollState = SCROLL_STATE_IDLE;
    private OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public CusListView(Context context) {
        this(context, null);
    }

    public CusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.view_listfooter, this, false);
        footerBody = footer.findViewById(R.id.view_footer_body);
        footerProgress = footer.findViewById(R.id.view_footer_progress);
        footerText = (TextView) footer.findViewById(R.id.view_footer_text);
        // The footer is added as not selectable, so tapping it does nothing.
        addFooterView(footer, null, false);
        // The view registers itself as its own scroll listener; another setOnScrollListener call
        // would replace it and stop the paging.
        setOnScrollListener(this);
    }

    public void setonLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void onLoadMoreComplete() {
        loading = false;
        updateFooter();
    }

    /** false：没有更多数据，停止加载更多；true：重新开启 */
    public void isHaveMoreDate(boolean haveMoreDate) {
        haveMore = haveMoreDate;
        updateFooter();
    }

    private boolean hasGroups() {
        return getExpandableListAdapter() != null && getExpandableListAdapter().getGroupCount() > 0;
    }

    private void updateFooter() {
        // The footer shows while loading, or when there is no more data and at least one group
        // exists; an empty list hides it.
        footerBody.setVisibility(loading || (!haveMore && hasGroups()) ? View.VISIBLE : View.GONE);
        footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        footerText.setText(loading ? "正在加载..." : "没有更多数据了");
    }

    private void tryLoadMore() {
        // All four conditions must hold, so an empty list never asks for more.
        if (loadMoreListener != null && !loading && haveMore && hasGroups()) {
            loading = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        // Covers a scroll that comes to rest with the last position, the footer, in view.
        if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            tryLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // During an active scroll, this fires as soon as the visible range reaches the end.
        if (scrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount) {
            tryLoadMore();
        }
    }
}
