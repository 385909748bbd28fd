/*
 * Shows one purchase repayment record. onCreate binds the views and styles the title bar, then
 * sends an asynchronous GET built from the user id and the "hkdjid" intent extra. The response
 * callback does three things: it fills the text fields from the first element of "data", keeps the
 * voucher image path in imageUrl, and stores the product rows in list. It then hides the loading
 * overlay. The "明细" action hands list to CkmxActivity through its static setData before starting
 * it, so the detail screen sees whatever list holds at the moment of the tap. Tapping textview12
 * loads the voucher image into imageview1 and, once loaded, into a popup.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.CkmxActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup5;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CkActivity extends BaseActivity {
    private ImageView imageview1;
    private TextView textview1,textview2,textview3,textview4,textview5,textview6,textview7,textview8,textview9,textview10,textview11,textview12;
    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd;
    /**
     * Starts empty and is replaced wholesale in onResponse, so a tap on "明细" before the response
     * arrives passes this empty list on.
     */
    private List<CkmxActivityBean> list=new ArrayList<CkmxActivityBean>();
    /**
     * Path taken from "hkpzurl". It is appended to AppConfig.HTTP_IMAGE_URL when the voucher is
     * tapped, and stays null until a response with data has been parsed.
     */
    private String imageUrl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ckactivity);
        // initView must run before addView, because addView and the request it sends use the
        // fields initView assigns.
        initView();
        addView();
    }
    private void initView() {
    	imageview1=(ImageView)findViewById(R.id.imageview1);
    	textview1=(TextView)findViewById(R.id.textview1);//供货单位
    	textview2=(TextView)findViewById(R.id.textview2);//回款账号
    	textview3=(TextView)findViewById(R.id.textview3);//金额
    	textview4=(TextView)findViewById(R.id.textview4);//供货单位编码
    	textview5=(TextView)findViewById(R.id.textview5);//制单人
    	textview6=(TextView)findViewById(R.id.textview6);//大小金额
    	textview7=(TextView)findViewById(R.id.textview7);//出入库单号
    	textview8=(TextView)findViewById(R.id.textview8);//业务日期
    	textview9=(TextView)findViewById(R.id.textview9);//回款日期
    	textview10=(TextView)findViewById(R.id.textview10);//回款单
    	textview11=(TextView)findViewById(R.id.textview11);//登款人
    	textview12=(TextView)findViewById(R.id.textview12);//回款凭证
    	titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
    }
    private void addView() {

        // The cast assumes the title bar's parent is a LinearLayout; any other parent would throw
        // ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	finish();
            }
        });
        titleBar.setTitle("查看");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.addAction(new TitleBar.TextAction("明细") {
            @Override
            public void performAction(View view) {
		        Intent intent = new Intent();
		        // This instance is only used to reach setData, which writes CkmxActivity's static
		        // list. The activity started by the intent is a different instance that reads that
		        // same static field.
		        CkmxActivity ckmxactivity= new CkmxActivity();
		        ckmxactivity.setData(list);
		        intent.setClass(CkActivity.this, CkmxActivity.class);
		        startActivity(intent);
            }
        });
        
       
      //获取用户id
        String userid=r_l_config.getUserID();
        // If the extra is absent this is null, and string concatenation puts the text "null" into
        // the path.
        String hkdjid=getIntent().getStringExtra("hkdjid");
    	String url=AppConfig.HTTP_URL +"/Invoice/"+userid+"/"+hkdjid+"/CghkProductlistlook";
    	OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>(){

			// On failure the loading overlay is hidden and a toast is shown.
			@Override
			public void onError(Request request, Exception e) {
				relativelayout_jd.setVisibility(View.GONE);
				new ToastTool(CkActivity.this,"网络请求失败");
			}

			@Override
			public void onResponse(String data){
				System.out.println("采购回款管理详情" + data);
				JSONObject jsonobject;
				try {
					jsonobject = new JSONObject(data);
					// getString throws JSONException when "code" or "message" is missing. The
					// catch below only prints the trace, so the loading overlay stays visible.
					String code = jsonobject.getString("code");
					String message = jsonobject.getString("message");
					if (code.equals("1")) {
						// Only the first element of "data" is displayed; any later elements are
						// ignored.
						if(jsonobject.getJSONArray("data").length()>0){
							JSONObject jsonobject1=jsonobject.getJSONArray("data").getJSONObject(0);
							
							//图片
							  imageUrl=jsonobject.getJSONArray("data").getJSONObject(0).getString("hkpzurl");
							//供货单位
							  String ghdwname=jsonobject1.getString("ghdwname");
							//回款帐号
							  String hkzh=jsonobject1.getString("hkzh");
							//金额
							  String hkje=jsonobject1.getString("hkje");
							//供货单位编码
							  String ghdwbh=jsonobject1.getString("ghdwbh");
							//制单人
							  String createpersonname=jsonobject1.getString("createpersonname");
							//大小金额
							  String dxje=jsonobject1.getString("dxje");
							//出入库单号
							  String orderno=jsonobject1.getString("orderno");
							//业务日期
							  String createdate=jsonobject1.getString("createdate");
							//回款日期
							  String hkdate=jsonobject1.getString("hkdate");
							//回款单号
							  String hkdjno=jsonobject1.getString("hkdjno");
							//登款人姓名
							  String dkrxm=jsonobject1.getString("dkrxm");
							 //明细数据集合
							  list=parseJsonObject1(jsonobject1, com.example.administrator.tyjc.model.CkmxActivityBean.class);
							  //设置文本
							  textview1.setText(ghdwname);
							  textview2.setText(hkzh);
							  // Prefixes a yuan sign, so hkje "120.00" shows as "¥120.00". The
							  // value is shown as received, without number formatting.
							  textview3.setText("¥"+hkje);
							  textview4.setText(ghdwbh);
							  textview5.setText(createpersonname);
							  textview6.setText(dxje);
							  textview7.setText(orderno);
							  textview8.setText(createdate);
							  textview9.setText(hkdate);
							  textview10.setText(hkdjno);
							  textview11.setText(dkrxm);
							//点击回款凭证
							  textview12.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									
									 System.out.println("图片地址"+AppConfig.HTTP_IMAGE_URL + imageUrl);
					                  //先初始化图片加载参数
					                  DisplayImageOptions options1=new DisplayImageOptions.Builder()
					                  .cacheInMemory(true)
					                  .showImageOnLoading(R.mipmap.no_dat_image)
					                  .cacheOnDisk(true)
					                  .bitmapConfig(Bitmap.Config.RGB_565)
					                  .build();
					                  // Uses a memory and disk cache and shows the placeholder
					                  // while loading. The same options are reused for the popup
					                  // load below.
					                  ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL + imageUrl, imageview1,options1);
					               
					                  
					                  // An empty path skips the popup, but the displayImage call
					                  // above has already run with the bare base URL.
					                  if (imageUrl.length() > 0) {
					                      // The popup is skipped when the load returns
					                      // null.
					                      ImageLoader.getInstance().loadImage(AppConfig.HTTP_IMAGE_URL + imageUrl, options1, new SimpleImageLoadingListener() {
					                      @Override
					                      public void onLoadingComplete(String s, View view, Bitmap temp) {
					                      if(temp!=null){
					                      DialogPopup5 popup=new DialogPopup5(CkActivity.this,temp);
				    	                     	  popup.showPopupWindow();
					                      }
					                      }
					                      });
					                  }

									
								}
							});
						// The overlay is hidden only after all fields and the click listener are
						// set, so an exception thrown earlier in this block leaves it showing.
						relativelayout_jd.setVisibility(View.GONE);
							
							
						}else{
							// An empty array hides the overlay too; the fields keep their layout
							// defaults.
							relativelayout_jd.setVisibility(View.GONE);
						}
						
					} else {
						// On a non-"1" code the overlay is hidden, the server message is shown,
						// and the fields keep their layout defaults.
						relativelayout_jd.setVisibility(View.GONE);
						new ToastTool(CkActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
    	});
        
    }
    
    
  //解析数据
    public <T> List<T> parseJsonObject1(JSONObject response,Class<T> clazz) throws JSONException{
        // Throws JSONException when the record has no "productlistlooklist" array. onResponse's
        // catch then skips the rest of the update.
        JSONArray list=response.getJSONArray("productlistlooklist");
        // The org.json array is turned back into text so fastjson can bind each element to clazz
        // by property name.
        List<T> data= JSON.parseArray(list.toString(),clazz);
        return data;
    }
    
    
}
