/*
 * Lists payment records in a RecyclerView, each row showing a record number, a state name, an
 * amount after a ¥ sign and a date. The list passed to the constructor is kept by reference.
 * addDatas appends to it, clearData empties it and getDataSize reports its size, and none of them
 * notifies the view, so the owner calls notifyDataSetChanged after changes. Taps reach the
 * adapter, which is every row's click listener. They are turned into a position through the
 * RecyclerView set by setRecyclerView before reaching the OnItemClickListener.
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
import com.example.administrator.tyjc.model.CghkglBean;

import java.util.List;

public class CghkglActivityAdapter extends RecyclerView.Adapter<CghkglActivityAdapter.ViewHolder> implements View.OnClickListener{
    private List<CghkglBean> data;
    private LayoutInflater inflater;
    private LoadMoreRecyclerView mRecyclerView;
    private OnItemClickListener onItemClickListener;

    /**
     * 追加数据
     * @param datas
     */
    public void addDatas(List<CghkglBean> datas){
        this.data.addAll(datas);
    }

    /**
     * Reads the list directly, so the constructor must have received a non-null list; getItemCount
     * is the null-tolerant count.
     */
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

    public CghkglActivityAdapter(Context context, List<CghkglBean> data)
    {
        this.data = data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CghkglActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.cghkglactivity_item, parent, false);
        // One listener instance serves all rows, and the tapped row is told apart later by its
        // adapter position.
        itemView.setOnClickListener(this);
        CghkglActivityAdapter.ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textview1.setText(data.get(position).getHkdjno());
        holder.textview2.setText(data.get(position).getStatename());
        // The amount is joined after the currency sign by string concatenation, so a value of
        // 120.5 shows as ¥120.5.
        holder.textview3.setText("¥" + data.get(position).getHkje());
        holder.textview4.setText(data.get(position).getHkdate());
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void setRecyclerView(LoadMoreRecyclerView RecyclerView) {
        this.mRecyclerView = RecyclerView;
    }

    @Override
    public void onClick(View v) {
        //获得被点击的View在总item里面的位置
        int position = mRecyclerView.getChildAdapterPosition(v);
        // Acts only when a listener is set and the position resolved. A view whose position can't
        // be determined yields NO_POSITION and is ignored.
        if (this.onItemClickListener!= null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(position, data.get(position));
        }
    }

    /**
     * Looks up the four text views once per inflated row, so each bind only sets text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView textview1;
        TextView textview2;
        TextView textview3;
        TextView textview4;

        public ViewHolder(View itemView) {
            super(itemView);
            this.textview1 = (TextView) itemView.findViewById(R.id.textview1);
            this.textview2 = (TextView) itemView.findViewById(R.id.textview2);
            this.textview3 = (TextView) itemView.findViewById(R.id.textview3);
            this.textview4 = (TextView) itemView.findViewById(R.id.textview4);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position, CghkglBean bean);
    }
}
