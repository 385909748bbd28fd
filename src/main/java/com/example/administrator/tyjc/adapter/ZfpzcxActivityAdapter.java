/*
 * Lists payment-voucher records as rows of order number, amount and status text, translating
 * numeric state codes into labels, and forwards taps to OnItemClickListener. The data handling
 * matches the return-management adapter. The constructor's list is shared and changed in place by
 * addDatas and clearData without notifying the view, and setRecyclerView must be called before any
 * tap.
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
import com.example.administrator.tyjc.model.ZfpzcxActivityBean;

import java.util.List;

/**
 * 支付凭证查询页面的适配器
 *
 */
public class ZfpzcxActivityAdapter extends RecyclerView.Adapter<ZfpzcxActivityAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Appends into the caller's list in place; the caller must notify the RecyclerView afterwards.
     */
    public void addDatas(List<ZfpzcxActivityBean> datas){
        data.addAll(datas);
    }

    public int getDataSize(){
        return data.size();
    }
    public  void clearData(){
        // Empties the shared list without notifying the view.
        data.clear();
    }


    //数据信息
    private List<ZfpzcxActivityBean> data;
    private LayoutInflater inflater;

    public ZfpzcxActivityAdapter(Context context, List<ZfpzcxActivityBean> data) {
        this.data = data;
        // The inflater is fetched unconditionally, so the context must be non-null.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.zfpzcxactivityadapter_item, parent, false);
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    //适配
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Starts empty, so an unrecognised state code shows a blank status instead of text left
        // over from a recycled row.
        String zt= "";

        holder.textview1.setText (data.get(position).getOrderNumber());//订单号
        // The amount is prefixed with the yuan sign as it arrives, with no formatting or rounding:
        // "12.50" is shown as "¥12.50".
        holder.textview2.setText ("¥"+data.get(position).getPaymentAmount());//金额
        // Codes are compared as strings in steps of ten. For example, "30" becomes 待发货, while "25"
        // or "60" match nothing and leave zt empty.
        if (data.get(position).getState().equals("0")){
             zt = "待确认";
         }else if (data.get(position).getState().equals("10")){
             zt = "待付款";
         }else if (data.get(position).getState().equals("20")){
             zt = "已付款";
         }else if (data.get(position).getState().equals("30")){
             zt = "待发货";
         }else if (data.get(position).getState().equals("40")){
             zt = "待收货";
         }else if (data.get(position).getState().equals("50")){
             zt = "已收货";
         }

        holder.textview3.setText (zt);//状态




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

        // The position is resolved at tap time through the view given to setRecyclerView. Taps
        // that resolve to NO_POSITION, or arrive with no listener set, are dropped.
        int position = mRecyclerView.getChildAdapterPosition(v);
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(position, data.get(position));
        }

    }

    //接口
    public interface OnItemClickListener {
        void onItemClick(int position, ZfpzcxActivityBean str);
    }

    /**
     * Holds the order number, amount and status views, found once per inflated item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview1;//订单号
        TextView textview2;//金额
        TextView textview3;//状态
        public ViewHolder(View itemView) {
            super(itemView);            //关联数据
            textview1 = (TextView) itemView.findViewById(R.id.textview1);
            textview2 = (TextView) itemView.findViewById(R.id.textview2);
            textview3 = (TextView) itemView.findViewById(R.id.textview3);

        }
    }
}
