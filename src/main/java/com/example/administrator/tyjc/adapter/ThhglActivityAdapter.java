/*
 * Shows return-management records (ThhglActivityBean) in a LoadMoreRecyclerView as rows of order
 * number and status, and forwards row taps to OnItemClickListener. The list passed to the
 * constructor is shared and changed in place by addDatas and clearData. Neither method notifies
 * the view, so the caller must notify after changing the list. Taps resolve their position through
 * the view given to setRecyclerView, which must be set before the first tap.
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
import com.example.administrator.tyjc.model.ThhglActivityBean;

import java.util.List;

/**
 * 退货管理的适配器
 *
 */
public class ThhglActivityAdapter extends RecyclerView.Adapter<ThhglActivityAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Appends in place, so the caller's own list grows too.
     */
    public void addDatas(List<ThhglActivityBean> datas){
        data.addAll(datas);
    }

    /**
     * Returns the size of the backing list, the same count getItemCount reports when the list is
     * non-null.
     */
    public int getDataSize(){
        return data.size();
    }
    /**
     * Empties the shared list without notifying the view.
     */
    public  void clearData(){
        data.clear();
    }


    //数据信息
    private List<ThhglActivityBean> data;
    private LayoutInflater inflater;

    public ThhglActivityAdapter(Context context, List<ThhglActivityBean> data) {
        this.data = data;
        // The inflater is fetched unconditionally here, so the context must be non-null.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.thhglactivityadapter_item, parent, false);
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    //适配
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textview1.setText (data.get(position).getThorderno());//订单号
        holder.textview2.setText (data.get(position).getStatename());//状态



    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    //RecyclerView控件
    private LoadMoreRecyclerView mRecyclerView;

    //设置RecyclerView为适配器管理
    public void setRecyclerView(LoadMoreRecyclerView RecyclerView) {
        mRecyclerView = RecyclerView;
    }

    //接口
    private OnItemClickListener onItemClickListener;

    //设置条目监听的函数
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //调用接口的函数实现对外传递数据,传递给主页面
    @Override
    public void onClick(View v) {
        // The position lookup runs before the listener check, so mRecyclerView must be set even
        // when no listener is registered. Views whose position cannot be resolved are ignored.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(position, data.get(position));
        }
    }

    //接口
    public interface OnItemClickListener {
        void onItemClick(int position, ThhglActivityBean str);
    }

    /**
     * Holds the order-number and status views, found once per inflated item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview1;//订单号
        TextView textview2;//状态

        public ViewHolder(View itemView) {
            super(itemView);            //关联数据
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);
        }
    }
}
