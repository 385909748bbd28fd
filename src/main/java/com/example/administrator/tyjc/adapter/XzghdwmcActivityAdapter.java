/*
 * Shows rows of XzghdwmcActivityBean in a RecyclerView, each with supplier name, order number,
 * amount due and document date, and reports a tapped row to an OnItemClickListener. The adapter
 * keeps the caller's list itself, not a copy, so addDatas changes that list and the caller must
 * notify the adapter afterwards. Taps are mapped to positions through the RecyclerView given by
 * setRecyclerView, which must be set before any row can be clicked.
 */
package com.example.administrator.tyjc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brooks.loadmorerecyclerview.LoadMoreRecyclerView;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.XzghdwmcActivityBean;

import java.util.List;

/**
 * 选择购货单位（可回款的订单）页面的适配器
 */
public class XzghdwmcActivityAdapter extends RecyclerView.Adapter<XzghdwmcActivityAdapter.ViewHolder> implements View.OnClickListener {
    private List<XzghdwmcActivityBean> data;
    private LayoutInflater inflater;
    private LoadMoreRecyclerView mRecyclerView;
    private OnItemClickListener onItemClickListener;

    public XzghdwmcActivityAdapter(Context context, List<XzghdwmcActivityBean> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    //追加数据，调用处自己刷新
    public void addDatas(List<XzghdwmcActivityBean> datas) {
        // Needs a non-null list from the constructor; a null list here or in onBindViewHolder
        // throws.
        data.addAll(datas);
    }

    public void setRecyclerView(LoadMoreRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.hk_xzghdwmcactivityadapter_item, parent, false);
        // The adapter itself is the single listener for every row; the position is looked up at
        // click time, so a recycled view never reports an old index.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        XzghdwmcActivityBean bean = data.get(position);
        holder.textview1.setText(bean.getGhdwname());//供货单位
        holder.textview2.setText(bean.getOrderno());//订单编号
        // Two decimals with a yuan sign, e.g. 1234.5 shows as ¥1234.50.
        holder.textview3.setText("¥" + String.format("%.2f", bean.getYhkze()));//应回款金额
        holder.textview4.setText(bean.getCreatedate());//单据日期
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Returns NO_POSITION when the view is not bound to an adapter position, and such clicks
        // are dropped.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(position, data.get(position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, XzghdwmcActivityBean model);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview1, textview2, textview3, textview4;

        public ViewHolder(View itemView) {
            super(itemView);
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);
            textview3 = (TextView) itemView.findViewById(R.id.textview3);
            textview4 = (TextView) itemView.findViewById(R.id.textview4);
        }
    }
}
