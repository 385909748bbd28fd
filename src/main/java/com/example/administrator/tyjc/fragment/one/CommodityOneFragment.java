/*
 * Shows the details of one product, looked up by an id that must be set through setId before the
 * fragment is created. onCreateView restores id from saved state when there is one, inflates the
 * layout, binds the views and requests "/Index/<id>/GetTerminal" asynchronously. The response
 * callback fills two groups of text views from the first element of "data", loads the product
 * image and hides the loading layout. onSaveInstanceState writes id back so that a recreated
 * fragment asks for the same product.
 */
package com.example.administrator.tyjc.fragment.one;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.r_l_config;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityOneFragment extends Fragment {
    private TextView textview1;
    private TextView textview2;
    private TextView textview3;
    private TextView textview4;
    private TextView textview5;
    private TextView textview6;
    private TextView textview7;
    private View view;
    private ImageView imageview_1;
    /**
     * Per instance, kept across recreation; setId must run before onCreateView.
     */
    private String id;
    /**
     * Loading overlay; every response that parses as JSON hides it, whatever the code or the
     * number of records.
     */
    private RelativeLayout relativelayout_jd;
    private TextView textview0_1;
    private TextView textview0_2;
    private TextView textview0_3;
    private TextView textview0_4;
    private TextView textview0_5;

    public void setId(String id) {
        this.id=id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The field's current value is the default, so when the key is absent id keeps
            // whatever setId stored, or null if setId was never called.
            id = savedInstanceState.getString("id", id);
        }
        view = inflater.inflate(R.layout.commodityonefragment, null);
        initView();
        addHttpView();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "id" key that onCreateView reads back.
        outState.putString("id", id);
    }
    private void initView(){
        textview1=(TextView) view.findViewById(R.id.textview1);
        textview2=(TextView) view.findViewById(R.id.textview2);
        textview3=(TextView) view.findViewById(R.id.textview3);
        textview4=(TextView) view.findViewById(R.id.textview4);
        textview5=(TextView) view.findViewById(R.id.textview5);
        textview6=(TextView) view.findViewById(R.id.textview6);
        textview7=(TextView) view.findViewById(R.id.textview7);
        imageview_1= (ImageView) view.findViewById(R.id.imageview_1);
        textview0_1=(TextView) view.findViewById(R.id.textview0_1);
        textview0_2=(TextView) view.findViewById(R.id.textview0_2);
        textview0_3=(TextView) view.findViewById(R.id.textview0_3);
        textview0_4=(TextView) view.findViewById(R.id.textview0_4);
        textview0_5=(TextView) view.findViewById(R.id.textview0_5);
        relativelayout_jd= (RelativeLayout) view.findViewById(R.id.relativelayout_jd);
    }
    /***
     * 对接联网
     */
    private void addHttpView(){
        // For id "42" this gives HTTP_URL + "/Index/42/GetTerminal"; a null id is concatenated as
        // the text "null".
        String url= AppConfig.HTTP_URL+"/Index/"+id+"/GetTerminal";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Error handling goes to r_l_config.HandlingErrors; this callback itself does not
                // hide the loading layout.
                r_l_config.HandlingErrors(request,getActivity());
            }

            @Override
            public void onResponse(String response) {
                System.out.println("shangpin登录详情"+response);
                try {
                    JSONObject jsonobject=new JSONObject(response);
                    String code=jsonobject.getString("code");
                    // The loading layout is hidden whatever the code or the data size; a
                    // JSONException leaves it visible.
                    if (code.equals("1")){
                        JSONArray jsonarray=jsonobject.getJSONArray("data");
                        // Only element 0 is used and any further elements are ignored; an empty
                        // array leaves all texts and the image as the layout defines them.
                        if (jsonarray.length()>0){
                            JSONObject jsonobject1=jsonarray.getJSONObject(0);
                            String productUrl=jsonobject1.getString("productUrl");//图片
                            String cymc=jsonobject1.getString("cymc");//商品名称
                            String spgg=jsonobject1.getString("spgg");//商品规格
                            String scqy=jsonobject1.getString("scqy");//生产企业
                            String jxmc=jsonobject1.getString("jxmc");//剂型
                            String dwmc=jsonobject1.getString("dwmc");//单位名称
                            String dwsl=jsonobject1.getString("dwsl");//单位数量
                            String pzwh=jsonobject1.getString("pzwh");//批准文号
                            String gnzz=jsonobject1.getString("gnzz");//功能主治
                            // A missing or non-numeric price throws JSONException before any
                            // setText call below, so none of the views is filled.
                            double kX_JS_Price=jsonobject1.getDouble("kX_JS_Price");//价格
                            textview1.setText(cymc);
                            textview2.setText(spgg);
                            textview3.setText(scqy);
                            textview4.setText(jxmc);
                            textview5.setText(dwmc);
                            textview6.setText(dwsl);
                            textview7.setText(pzwh);
                            // The second group repeats name, specification and manufacturer, but
                            // its fourth field shows gnzz instead of the dosage form.
                            textview0_1.setText(cymc);
                            textview0_2.setText(spgg);
                            textview0_3.setText(scqy);
                            textview0_4.setText(gnzz);
                            // A price of 12.5 is shown as "¥12.50"; String.format uses the default
                            // locale, so some locales print a comma as the decimal separator.
                            textview0_5.setText("¥"+String.format("%.2f",kX_JS_Price));
                            //图片
                            DisplayImageOptions options4 = new DisplayImageOptions.Builder()
                                    .showImageOnLoading(R.mipmap.zanwu) // 设置图片下载期间显示的图片
                                    .showImageOnFail(R.mipmap.zanwu) // 设置图片Uri为空或是错误的时候显示的图片
                                    .cacheInMemory(true)
                                    .cacheOnDisk(true)
                                    .bitmapConfig(Bitmap.Config.RGB_565)
                                    .build();
                            // productUrl is appended to HTTP_IMAGE_URL; a failed load shows the
                            // same placeholder as during loading.
                            ImageLoader.getInstance()
                                    .displayImage(AppConfig.HTTP_IMAGE_URL+productUrl,
                                            imageview_1, options4);
                            relativelayout_jd.setVisibility(View.GONE);
                        }else {
                            relativelayout_jd.setVisibility(View.GONE);
                        }
                    }else {
                        relativelayout_jd.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
