/*
 * Binds KxzqActivityModel product records into RecyclerView cards showing name, specification,
 * manufacturer and a remotely loaded picture, and reports taps through OnItemClickListener. Every
 * item view gets the adapter itself as its click listener. onClick then maps the tapped view to a
 * position through the RecyclerView passed to setRecyclerView, so that call must happen before the
 * first tap.
 */
package com.example.administrator.tyjc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.KxzqActivityModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SyjcAdapter extends RecyclerView.Adapter<SyjcAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Appends into the same list given to the constructor and does not notify the RecyclerView, so
     * the caller must call a notify method afterwards for new rows to appear.
     */
    public void addDatas(List<KxzqActivityModel> datas){
        data.addAll(datas);
    }

    //数据信息
    private List<KxzqActivityModel> data;
    private LayoutInflater inflater;

    public SyjcAdapter(Context context, List<KxzqActivityModel> data) {
        this.data = data;
        // The inflater exists only for a non-null context, and onCreateViewHolder depends on it.
        if (context != null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.syjcadapter_item, parent, false);
        // One listener serves every row. The position is resolved when the tap happens, not at
        // bind time, so it stays correct after views are recycled.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    //适配
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Text fields come straight from the model at this position.
        holder.name.setText(data.get(position).getCymc());//产品
        holder.xq.setText(data.get(position).getSpgg());//规格
        holder.qy.setText(data.get(position).getScqy());//企业

        // The picture's width is reset to wrap content on every bind, so a recycled holder does
        // not keep a width set earlier.
        ViewGroup.LayoutParams lp = holder.imageview_1.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;   // 宽度
        // Next, the picture is requested from HTTP_IMAGE_URL plus the model's product path, with a
        // placeholder while loading and on failure. Results are cached in memory and on disk, and
        // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888.
        holder.imageview_1.setLayoutParams(lp);

        //网络请求，显示图片的属性配置
        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zanwu500)//显示图片的加载等待
                .showImageOnFail(R.mipmap.zanwu500)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //显示网络图片
        ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL+data.get(position).getProducturl(),holder.imageview_1,options1);

    }

    @Override
    public int getItemCount() {
        System.out.println("数据源渲染的大小"+(data != null ? data.size() : 0));
        // A null list counts as zero rows.
        return data != null ? data.size() : 0;
    }

    //RecyclerView控件
    private RecyclerView mRecyclerView;

    //设置RecyclerView为适配器管理
    public void setRecyclerView(RecyclerView RecyclerView) {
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
        System.out.println("适配器里的数据源大小"+data.size());
        if (onItemClickListener != null) {
            // The position is looked up from the tapped view at click time, which needs the
            // RecyclerView set through setRecyclerView.
            int position = mRecyclerView.getChildAdapterPosition(v);
            // An empty list and an unresolved position are screened out here.
            if(position != RecyclerView.NO_POSITION && data.size()>0){//数据源为空时不回调
                onItemClickListener.onItemClick(position, data.get(position));
            }
        }
    }

    //接口
    public interface OnItemClickListener {
        /**
         * Receives both the position and the model at that position.
         */
        void onItemClick(int position, KxzqActivityModel str);
    }

    /**
     * Looks up the four child views once per inflated item, so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;//名称
        TextView xq;//规格
        TextView qy;//企业

        ImageView imageview_1;//照片

        public ViewHolder(View itemView) {
            super(itemView);            //关联数据
            name = (TextView) itemView.findViewById(R.id.teach_item_name);
            xq = (TextView) itemView.findViewById(R.id.textview_xx);
            qy = (TextView) itemView.findViewById(R.id.textview_qy);

            imageview_1 = (ImageView) itemView.findViewById(R.id.imageview_1);
        }
    }
}
