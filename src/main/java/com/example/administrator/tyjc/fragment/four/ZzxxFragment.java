/*
 * Fetches the current user's qualification records from the server and shows them in a list.
 * onCreateView inflates the layout, finds the list and the two overlay layouts, and then starts an
 * asynchronous GET. The URL depends on the static tag and ydID values that setTag sets. The
 * callback parses the "data" array into the shared data list of string maps and attaches a
 * MyAdapter, which reads that same list by position. Each row shows a title, a card number and an
 * expiry date and loads the image at the row's "url" path; once that bitmap arrives, tapping the
 * image opens it in DialogPopup5.
 */
package com.example.administrator.tyjc.fragment.four;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup5;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZzxxFragment extends Fragment {
    private ListView listview1;
    private View view;
    /**
     * Holds one map per record, keyed id, title, url, cardNumber and expireTime; it is filled only
     * in onResponse and read by MyAdapter.
     */
    private List<HashMap<String,String>> data=new ArrayList<HashMap<String,String>>();
    private RelativeLayout relativelayout_jd;
    /**
     * Static, so it is shared by every instance of this class: setTag on any instance changes the
     * endpoint that every later getHttp picks. The initial value selects the zizhiInfo endpoint.
     */
    private static String tag="首营资质管理";
    /**
     * Read only when tag differs from its initial value; it is also static and shared.
     */
    private static String ydID="";
    private RelativeLayout relativelayout_zwt;

    /**
     * Passes no arguments, so the new instance uses whatever static tag and ydID were last set.
     */
    public static Fragment newInstance(){
        ZzxxFragment f = new ZzxxFragment();
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zzxxfragment, null);
        initView();
        addView();
        // Runs last because its callback touches listview1 and the overlay layouts that initView
        // looks up.
        getHttp();
        return view;
    }
    private void initView(){
        listview1= (ListView) view.findViewById(R.id.listview1);
        relativelayout_jd= (RelativeLayout) view.findViewById(R.id.relativelayout_jd);
        relativelayout_zwt= (RelativeLayout) view.findViewById(R.id.relativelayout_zwt);
    }
    private void addView(){
    }
    /**
     * Writes the static fields through this, so the values reach every instance; they must be set
     * before onCreateView to affect the request.
     */
    public void setTag(String tag,String ydID) {
        this.tag=tag;
        this.ydID=ydID;
    }

    private void getHttp() {
        String userId= MyApplication.sharedPreferences.getString("userId","");
        String url;
        // With the initial tag, the URL is HTTP_URL + "/user/" + userId + "/zizhiInfo". With
        // another tag and ydID "7" it becomes "/user/<userId>/7/GetVipInfozizhi". If no userId is
        // stored, the empty default yields "/user//zizhiInfo".
        if (tag.equals("首营资质管理")){
            url=AppConfig.HTTP_URL+"/user/"+userId+"/zizhiInfo";
        }else {
            url = AppConfig.HTTP_URL + "/user/" + userId + "/" + ydID + "/GetVipInfozizhi";
        }
        System.out.println("资质信息的请求地址"+url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request,getActivity());
            }
            @Override
            public void onResponse(String response) {
                System.out.println("资质信息反馈"+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String code=jsonObject.getString("code");
                    // Any code other than "1" only hides the loading layout and sets no
                    // adapter.
                    if (code.equals("1")){
                        data.clear();
                        // A missing "data" key, or a record that lacks one of the five keys,
                        // throws JSONException into the catch below. In that case data has already
                        // been cleared, no adapter is set and the loading layout stays visible.
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        for (int i=0;i<jsonArray.length();i++){
                            HashMap<String,String> hashMap=new HashMap<String, String>();
                            hashMap.put("id",jsonArray.getJSONObject(i).getString("id"));
                            hashMap.put("title",jsonArray.getJSONObject(i).getString("title"));
                            hashMap.put("url",jsonArray.getJSONObject(i).getString("url"));
                            hashMap.put("cardNumber",jsonArray.getJSONObject(i).getString("cardNumber"));
                            hashMap.put("expireTime",jsonArray.getJSONObject(i).getString("expireTime"));
                            // data is cleared before this loop, so running this again on
                            // the same instance does not add the entries a second time.
                            data.add(hashMap);
                        }
                        System.out.println("数组长度"+jsonArray.length());
                        // An empty array shows the no-data layout; nothing here hides it again,
                        // and the adapter is still set with zero rows.
                        if (data.size()==0){
                            relativelayout_zwt.setVisibility(View.VISIBLE);
                        }
                        listview1.setAdapter(new MyAdapter());
                        relativelayout_jd.setVisibility(View.GONE);
                    }else {
                        relativelayout_jd.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Reads the outer data list directly, so getCount follows its current size; getItemId returns
     * 0 for every row.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call and ignores the recycled view passed in.
            view = View.inflate(getActivity(), R.layout.zzxxactivity_item, null);
            TextView textview_12 = (TextView) view.findViewById(R.id.textview_12);
            TextView textview_42 = (TextView) view.findViewById(R.id.textview_42);
            TextView textview_time = (TextView) view.findViewById(R.id.textview_time);
            final ImageView imageview_12 = (ImageView) view.findViewById(R.id.imageview_12);
            textview_12.setText(data.get(position).get("title"));
            textview_42.setText(data.get(position).get("cardNumber"));
            textview_time.setText(data.get(position).get("expireTime"));
            System.out.println("图片地址"+AppConfig.HTTP_IMAGE_URL+data.get(position).get("url"));
            // The same options go to both displayImage and loadImage below, so both use the memory
            // and disk caches.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .showImageOnLoading(R.mipmap.no_dat_image) // 设置图片下载期间显示的图片
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance()
                    .displayImage(AppConfig.HTTP_IMAGE_URL+data.get(position).get("url"),
                            imageview_12, options);
            System.out.println("图片接收数据地址"+data.get(position).get("url"));
            // An empty url skips the second load, so that row's image never gets a click handler.
            if (data.get(position).get("url").length()>0){
                // loadImage returns at once and delivers the bitmap later through the listener,
                // without holding the thread that runs getView.
                ImageLoader.getInstance().loadImage(AppConfig.HTTP_IMAGE_URL+data.get(position).get("url"), options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View loadedView, Bitmap bitmap) {
                // A null bitmap leaves the image without a click handler.
                if (bitmap!=null){
                    final Bitmap finalBitmap = bitmap;
                    imageview_12.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog receives the bitmap captured from this load, not whatever
                            // the ImageView currently shows.
                            DialogPopup5 popup0=new DialogPopup5(getActivity(), finalBitmap);
                            popup0.showPopupWindow();
                        }
                    });
                }
                    }
                });


            }
            return view;
        }
    }
}
