/*
 * Shows purchase orders in a RecyclerView, one row per bean with its order number and a readable
 * status. The adapter keeps the caller's list by reference, so addDatas and clearData change the
 * list its owner holds. Neither call notifies the view, so the owner must call
 * notifyDataSetChanged afterwards for rows to redraw. Every row shares this adapter as its click
 * handler. onClick maps the tapped view back to a position through the RecyclerView given by
 * setRecyclerView, then passes that position and its bean to the registered OnItemClickListener.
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
import com.example.administrator.tyjc.model.ThePurchaseOrderActivityBean;

import java.util.List;

public class CgddListActivityAdapter extends RecyclerView.Adapter<CgddListActivityAdapter.ViewHolder> implements View.OnClickListener{
    private List<ThePurchaseOrderActivityBean> data;
    private LayoutInflater inflater;
    /**
     * Used only to resolve a tapped row's position. setRecyclerView must run before the first
     * click, since onClick dereferences it.
     */
    private LoadMoreRecyclerView mRecyclerView;
    private OnItemClickListener onItemClickListener;

    /**
     * 追加数据
     * @param datas
     */
    public void addDatas(List<ThePurchaseOrderActivityBean> datas){
        this.data.addAll(datas);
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

    public CgddListActivityAdapter(Context context, List<ThePurchaseOrderActivityBean> data)
    {
        this.data = data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CgddListActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the row gets the parent's layout params, but not
        // attached, because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.cgddlistactivityadapter_item, parent, false);
        itemView.setOnClickListener(this);
        CgddListActivityAdapter.ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bh.setText(data.get(position).getOrder_No());
        // 订单状态码转换为显示文字
        String zt = "";
        // Codes are compared as strings. For example, state "30" fails the first three tests and
        // shows 待发货.
        if(data.get(position).getState().equals("0")) zt = "待确认";
        else if(data.get(position).getState().equals("10")) zt = "待付款";
        else if(data.get(position).getState().equals("20")) zt = "已付款";
        else if(data.get(position).getState().equals("30")) zt = "待发货";
        else if(data.get(position).getState().equals("40")) zt = "待收货";
        else if(data.get(position).getState().equals("50")) zt = "已收货";
        else if(data.get(position).getState().equals("60")) zt = "退换货";
        holder.textview_zt.setText(zt);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return data != null ? data.size() : 0;
    }

    public void setRecyclerView(LoadMoreRecyclerView RecyclerView) {
        this.mRecyclerView = RecyclerView;
    }

    @Override
    public void onClick(View v) {
        //获得被点击的View在总item里面的位置
        int position = mRecyclerView.getChildAdapterPosition(v);
        // getChildAdapterPosition returns NO_POSITION (-1) when the view's position can't be
        // determined; skipping it avoids calling data.get(-1).
        if (this.onItemClickListener!= null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(position, data.get(position));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView bh;
        TextView textview_zt;
        public ViewHolder(View itemView) {
            super(itemView);
            this.bh = (TextView) itemView.findViewById(R.id.textview_bh);
            this.textview_zt = (TextView) itemView.findViewById(R.id.textview_zt);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position, ThePurchaseOrderActivityBean bean );
    }
}
