/*
 * Backs a RecyclerView that shows three text fields from each bean, one row per bean. The
 * constructor's list is shared by reference: addDatas appends to it, clearData empties it and
 * getDataSize counts it. The owner must notify the adapter after these changes. Clicks on any row
 * land in onClick, which needs setRecyclerView to have been called so it can map the view to a
 * position. onClick then hands that position and its bean to the OnItemClickListener.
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
import com.example.administrator.tyjc.model.CgqxListActivityAdapterBean;

import java.util.List;

public class CgqxListActivityAdapter extends RecyclerView.Adapter<CgqxListActivityAdapter.ViewHolder> implements View.OnClickListener{
    private List<CgqxListActivityAdapterBean> data;
    private LayoutInflater inflater;
    /**
     * Only onClick reads this, to find a tapped row's position. Without setRecyclerView a click
     * would dereference null.
     */
    private LoadMoreRecyclerView mRecyclerView;
    private OnItemClickListener onItemClickListener;

    /**
     * 追加数据
     * @param datas
     */
    public void addDatas(List<CgqxListActivityAdapterBean> datas){
        this.data.addAll(datas);
    }

    public int getDataSize() {
        return this.data.size();
    }

    /**
     * 清空数据
     */
    public void clearData(){
        this.data.clear();
    }

    /**
     * item 单击事件监听
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CgqxListActivityAdapter(Context context, List<CgqxListActivityAdapterBean> data)
    {
        this.data = data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CgqxListActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView adds the row
        // to itself.
        View itemView = inflater.inflate(R.layout.cgqxlistactivityadapter_item, parent, false);
        itemView.setOnClickListener(this);
        CgqxListActivityAdapter.ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind overwrites all three fields, so a recycled row shows only the current bean.
        holder.name.setText(data.get(position).getCymc());
        holder.xq.setText(data.get(position).getSpgg());
        holder.qy.setText(data.get(position).getScqy());
    }

    @Override
    public int getItemCount() {
        // Reports zero rows for a null list, unlike getDataSize, which needs a list.
        return data != null ? data.size() : 0;
    }

    public void setRecyclerView(LoadMoreRecyclerView RecyclerView) {
        this.mRecyclerView = RecyclerView;
    }

    @Override
    public void onClick(View v) {
        //获得被点击的View在总item里面的位置
        int position = mRecyclerView.getChildAdapterPosition(v);
        // NO_POSITION (-1) means the view's position can't be determined. Skipping it keeps
        // data.get from receiving -1.
        if (this.onItemClickListener!= null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(position, data.get(position));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView xq;
        TextView qy;

        public ViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.teach_item_name);
            this.xq = (TextView) itemView.findViewById(R.id.textview_xx);
            this.qy = (TextView) itemView.findViewById(R.id.textview_qy);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position, CgqxListActivityAdapterBean bean);
    }
}
