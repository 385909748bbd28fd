/*
 * Feeds a RecyclerView from a caller-supplied list of KxzqActivityModel, showing three text fields
 * and one image per row, and reports row taps. Each inflated row uses the adapter itself as its
 * click listener. onClick maps the tapped view back to a position through the LoadMoreRecyclerView
 * given to setRecyclerView, so that method must be called before any tap. The list is the caller's
 * own reference, and addDatas and clearData change it in place without notifying the adapter, so
 * the caller has to notify it afterwards.
 */
package com.example.administrator.tyjc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brooks.loadmorerecyclerview.LoadMoreRecyclerView;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.KxzqActivityModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class KxzqActivityRecyclerAdapter extends RecyclerView.Adapter<KxzqActivityRecyclerAdapter.ViewHolder> implements View.OnClickListener {
private static final String TAG = KxzqActivityRecyclerAdapter.class.getSimpleName();
private List<KxzqActivityModel> data;
private LayoutInflater inflater;
private OnItemClickListener onItemClickListener;
private LoadMoreRecyclerView mRecyclerView;

/**
 * Appends to the same list object the constructor received, so the caller's list grows too.
 */
public void addDatas(List<KxzqActivityModel> datas){
        data.addAll(datas);
        }

public void clearData(){
        data.clear();
        }

public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
        }

public KxzqActivityRecyclerAdapter(Context context,List<KxzqActivityModel>data){
        this.data=data;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

@Override
public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        View view=inflater.inflate(R.layout.kxzqactivityrecycleradapter_item,parent,false);
        // Every row shares this one listener, and onClick works out which row was tapped from the
        // view.
        view.setOnClickListener(this);
        return new ViewHolder(view);
        }

@Override
public void onBindViewHolder(ViewHolder holder,int position){
        holder.name.setText(data.get(position).getCymc());
        holder.xq.setText(data.get(position).getSpgg());
        holder.qy.setText(data.get(position).getScqy());
        // -2 is WRAP_CONTENT
        ViewGroup.LayoutParams layoutParams = holder.imageview_1.getLayoutParams();
        layoutParams.width=-2;
        holder.imageview_1.setLayoutParams(layoutParams);
        // The placeholder shows while loading and on failure. RGB_565 stores 2 bytes per pixel
        // instead of 4, which halves cached bitmap memory. These options are rebuilt on every
        // bind.
        DisplayImageOptions options1=new DisplayImageOptions.Builder()
        .showImageOnLoading(R.mipmap.zanwu500)
        .showImageOnFail(R.mipmap.zanwu500)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();

        // The full URL is the configured base prefix followed directly by the model's product
        // path.
        ImageLoader.getInstance()
        .displayImage(AppConfig.HTTP_IMAGE_URL + data.get(position).getProducturl(),
        holder.imageview_1,options1);
        }

@Override
public int getItemCount(){
        System.out.println("数据源渲染的大小"+(data!=null? data.size():0));
        // Reports 0 rows when no list was supplied.
        return data!=null? data.size():0;
        }

public void setRecyclerView(LoadMoreRecyclerView recyclerView){
        this.mRecyclerView=recyclerView;
        }

@Override
public void onClick(View view){
        System.out.println("适配器里的数据源大小"+data.size());
        // The result is RecyclerView.NO_POSITION (-1) when the view has no adapter position, and
        // the range check below filters that out.
        int position=mRecyclerView.getChildAdapterPosition(view);
        Log.e(TAG,"onClick: "+position);
        if(onItemClickListener!=null){
        // This also drops positions that are no longer valid after clearData shrank the list.
        if(position>=0&&position<data.size()){
        onItemClickListener.onItemClick(position,data.get(position));
        }
        }
        }

/**
 * Looks up the row's child views once, when the row is inflated, so binding only sets their
 * content.
 */
public static class ViewHolder extends RecyclerView.ViewHolder{
    TextView name;
    TextView xq;
    TextView qy;
    ImageView imageview_1;
    public ViewHolder(View itemView){
        super(itemView);
        name=itemView.findViewById(R.id.teach_item_name);
        xq=itemView.findViewById(R.id.textview_xx);
        qy=itemView.findViewById(R.id.textview_qy);
        imageview_1=itemView.findViewById(R.id.imageview_1);
    }
}

/**
 * Receives the adapter position and the model object at that position.
 */
public interface OnItemClickListener{
    void onItemClick(int position,KxzqActivityModel data);
}
 }
