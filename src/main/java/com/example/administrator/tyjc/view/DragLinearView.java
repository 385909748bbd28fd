/*
 * Lays out picture cells in rows, followed by an add cell that disappears once there are maxRows
 * times rowItemCount items. items and bitmaps are parallel lists kept in the same order, so an
 * item's index in one finds its bitmap in the other. Every add, delete or size change rebuilds the
 * whole grid through relayout. Clicks on the add cell or on an item go to the listeners, and a
 * click on an item's delete button removes that item.
 */
package com.example.administrator.tyjc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.tyjc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片宫格：每行maxRowsItemCount格，最多maxRows行；末尾为添加格（满了隐藏），每张图右上角可删除
 */
public class DragLinearView extends LinearLayout {
    private int maxRows = 1;
    private int rowItemCount = 4;
    /**
     * Item views in display order; index i matches bitmaps.get(i).
     */
    private final List<View> items = new ArrayList<View>();
    /**
     * May hold null for items added from obj alone; getBitmapList skips those.
     */
    private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private final View addCell;
    private OnAddClickListener addClickListener;
    private OnItemViewListener itemViewListener;

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemViewListener {
        void onAddItem(ImageView imageView, Object obj);

        void onItemClick(View v, Object obj, Bitmap bitmap);
    }

    public DragLinearView(Context context) {
        this(context, null);
    }

    public DragLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addCell = inflate(context, R.layout.view_draglinear_add, null);
        addCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addClickListener != null) {
                    addClickListener.onAddClick();
                }
            }
        });
        relayout();
    }

    public void setMaxRows(int maxRows) {
        // Values below 1 become 1, so the grid always has room for at least one item.
        this.maxRows = Math.max(1, maxRows);
        relayout();
    }

    public void setMaxRowsItemCount(int count) {
        rowItemCount = Math.max(1, count);
        relayout();
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        addClickListener = listener;
    }

    public void setOnItemViewListener(OnItemViewListener listener) {
        itemViewListener = listener;
    }

    /** 添加一张图（bitmap为空时由onAddItem按obj填充）；已满时忽略 */
    public void addDelayItemView(Bitmap bitmap, final Object obj) {
        // Capacity is rows times columns: 1 row of 4 holds four pictures, and a fifth call is
        // ignored.
        if ((bitmap == null && obj == null) || items.size() >= maxRows * rowItemCount) {
            return;
        }
        final View item = inflate(getContext(), R.layout.view_draglinear_item, null);
        ImageView image = (ImageView) item.findViewById(R.id.view_drag_image);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        if (itemViewListener != null) {
            // Called before the item joins the grid, so the listener can fill the image from obj
            // when bitmap is null.
            itemViewListener.onAddItem(image, obj);
        }
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewListener != null) {
                    itemViewListener.onItemClick(v, obj, bitmaps.get(items.indexOf(item)));
                }
            }
        });
        item.findViewById(R.id.view_drag_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index must be looked up while the item is still in items, so the bitmap is
                // removed first.
                bitmaps.remove(items.indexOf(item));
                items.remove(item);
                relayout();
            }
        });
        items.add(item);
        bitmaps.add(bitmap);
        relayout();
    }

    /** 按显示顺序返回已添加的图片 */
    public List<Bitmap> getBitmapList() {
        List<Bitmap> list = new ArrayList<Bitmap>();
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                list.add(bitmap);
            }
        }
        return list;
    }

    private void relayout() {
        // Cells to show: the items, then the add cell if there is still room.
        List<View> cells = new ArrayList<View>(items);
        if (items.size() < maxRows * rowItemCount) {
            cells.add(addCell);
        }
        for (View cell : cells) {
            // Cells are still children of the previous row layouts, and removeAllViews below does
            // not detach them; adding a view that already has a parent would throw.
            if (cell.getParent() != null) {
                ((ViewGroup) cell.getParent()).removeView(cell);
            }
        }
        removeAllViews();
        int height = getResources().getDimensionPixelSize(R.dimen.view_drag_cell);
        for (int i = 0; i < cells.size(); i += rowItemCount) {
            LinearLayout row = new LinearLayout(getContext());
            for (int j = i; j < i + rowItemCount; j++) {
                // Short last rows are padded with empty views so every cell keeps the same
                // weighted width: with 4 per row and 5 items plus the add cell, row two has 2
                // cells and 2 blanks.
                View cell = j < cells.size() ? cells.get(j) : new View(getContext());
                row.addView(cell, new LayoutParams(0, height, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
