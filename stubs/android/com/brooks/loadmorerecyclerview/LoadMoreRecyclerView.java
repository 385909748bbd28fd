// Stand-in for the load-more RecyclerView library of this name, written from the app's calls (not the real library).
package com.brooks.loadmorerecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A RecyclerView that calls its LoadMoreListener once when the user scrolls down to the last row, while auto
 * load-more is on and no load is under way. Below the last row it draws a footer: "加载中..." while loading,
 * "没有更多了" once auto load-more is off or there is nothing more. The footer is an item decoration, so the
 * caller's adapter is set as it is and child adapter positions stay the data indices.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private LoadMoreListener loadMoreListener;
    private boolean autoLoadMore = true;
    private boolean loadingMore;
    private boolean hasMore = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int footerHeight;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && autoLoadMore && hasMore && !loadingMore && loadMoreListener != null && lastRowShown()) {
                    loadingMore = true;
                    refreshFooter();
                    loadMoreListener.onLoadMore();
                }
            }
        });
        addItemDecoration(new Footer());
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMore = enable;
        refreshFooter();
    }

    public void setLoadingMore(boolean loading) {
        loadingMore = loading;
        refreshFooter();
    }

    /** Ends the load under way and shows the rows the caller has added to its adapter. */
    public void notifyMoreFinish(boolean hasMore) {
        this.hasMore = hasMore;
        loadingMore = false;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        refreshFooter();
    }

    /** Accepted for the callers; the footer is text in either mode. */
    public void setUsePicture(boolean usePicture) {
    }

    private String footerText() {
        if (loadingMore) return "加载中...";
        if (!autoLoadMore || !hasMore) return "没有更多了";
        return null;
    }

    private boolean lastRowShown() {
        Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) return false;
        return lastShownPosition() == adapter.getItemCount() - 1;
    }

    private int lastShownPosition() {
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        return last;
    }

    private void refreshFooter() {
        if (isComputingLayout()) {
            post(new Runnable() {
                @Override
                public void run() {
                    invalidateItemDecorations();
                }
            });
        } else {
            invalidateItemDecorations();
        }
    }

    private class Footer extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildAdapterPosition(view);
            boolean last = position != NO_POSITION && position == state.getItemCount() - 1;
            outRect.set(0, 0, 0, last && footerText() != null ? footerHeight : 0);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
            String text = footerText();
            if (text == null || getLayoutManager() == null) return;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                    float y = getLayoutManager().getDecoratedBottom(child) - footerHeight / 2f
                            - (paint.descent() + paint.ascent()) / 2f;
                    c.drawText(text, parent.getWidth() / 2f, y, paint);
                }
            }
        }
    }
}
