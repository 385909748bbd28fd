/*
 * Shows the payment voucher of one order: it reads the order id from the launching Intent,
 * requests the voucher detail for the current user, fills eight text fields from the first voucher
 * and lists its certificate images. onCreate's order matters: addDate must set orderid before
 * httpView builds the URL, and initView must find the views before addView and the response
 * callback use them. Images load through Universal Image Loader, with a placeholder shown while
 * loading and on failure.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.tool.ToastTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentVoucherActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView textview1;
    private ListView listview1;
    private RelativeLayout relativelayout_jd;
    /**
     * Static, so it is shared by all instances; each onCreate overwrites it through addDate before
     * the request is built.
     */
    private static String orderid;//上一个activity传递的订单id
    private TextView textview2;
    private TextView textview3;
    private TextView textview4;
    private TextView textview5;
    private TextView textview6;
    private TextView textview7;
    private TextView textview8;
    /**
     * Certificate file paths, appended by the response handler and read by MyAdapter; it is never
     * cleared, and httpView runs once per onCreate.
     */
    List<String > list1=new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.paymentvoucheractivity);
        addDate();
        initView();
        httpView();
        addView();
    }
    private void initView() {
        titleBar= (TitleBar) this.findViewById(R.id.titleBar);
        textview1= (TextView) this.findViewById(R.id.textview1);
        textview2= (TextView) this.findViewById(R.id.textview2);
        textview3= (TextView) this.findViewById(R.id.textview3);
        textview4= (TextView) this.findViewById(R.id.textview4);
        textview5= (TextView) this.findViewById(R.id.textview5);
        textview6= (TextView) this.findViewById(R.id.textview6);
        textview7= (TextView) this.findViewById(R.id.textview7);
        textview8= (TextView) this.findViewById(R.id.textview8);
        listview1= (ListView) this.findViewById(R.id.listview1);
        relativelayout_jd= (RelativeLayout) this.findViewById(R.id.relativelayout_jd);
    }
    private void addView() {
        // The cast requires the title bar's parent to be a LinearLayout; with any other parent
        // this line throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0,www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("支付凭证");
        titleBar.setTitleColor(Color.WHITE);
    }
    private void httpView(){
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // The user id and the order id from the Intent go into the URL path; a missing extra
        // leaves orderid null, which becomes the text "null".
        String url= AppConfig.HTTP_URL+"/Invoice/"+userId+"/"+orderid+"/GetVoucherDetail";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, PaymentVoucherActivity.this);
            }
            @Override
            public void onResponse(String response) {
                System.out.println("支付凭证的详情"+response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code=jsonobject.getString("code");
                    // Only code "1" fills the fields. Otherwise the loading overlay is hidden and
                    // a message is shown.
                    if (code.equals("1") ){
                        JSONArray jsonarray=jsonobject.getJSONArray("data");
                        // Only the first voucher is shown. An empty data array throws a
                        // JSONException here, which hides the overlay and shows a message.
                        JSONObject jsonobject1=jsonarray.getJSONObject(0);
                        String confirm_amount=jsonobject1.getString("confirm_amount");//总金额
                        String paytypename=jsonobject1.getString("paytypename");//付款类型
                        String cer_upload_date=jsonobject1.getString("cer_upload_date");//日期
                        String state=jsonobject1.getString("state");
                        String seller_account_bank=jsonobject1.getString("seller_account_bank");//销售方开户行
                        String seller_acount_no=jsonobject1.getString("seller_acount_no");//销售方账号
                        String buyer_account_bank=jsonobject1.getString("buyer_account_bank");//采购方开户行
                        String beller_acount_no=jsonobject1.getString("beller_acount_no");//采购方账号

                        JSONArray jsonarray1=jsonobject1.getJSONArray("order_certificate");
                        // Each certificate_file value is a relative path; MyAdapter puts
                        // HTTP_IMAGE_URL in front of it when loading.
                        for (int i=0;i<jsonarray1.length();i++){
                            JSONObject jsonobject2=jsonarray1.getJSONObject(i);
                            String url =jsonobject2.getString("certificate_file");
                            list1.add(url);
                        }
                        System.out.println("第一个"+list1.toString());

                        // Maps the numeric state to a label, for example "20" becomes 已付款; any
                        // code outside 0 to 60 in steps of ten leaves the label blank.
                        String lx="";
                        if (state.equals("0")) {
                            lx="待确认";
                        }else if (state.equals("10")) {
                            lx="待付款";
                        }else if (state.equals("20")) {
                            lx="已付款";
                        }else if (state.equals("30")) {
                            lx="待发货";
                        }else if (state.equals("40")) {
                            lx="待收货";
                        }else if (state.equals("50")) {
                            lx="已收货";
                        }else if (state.equals("60")) {
                            lx="退换货";
                        }
                        textview1.setText(paytypename);
                        textview2.setText(confirm_amount);
                        textview3.setText(cer_upload_date);
                        textview4.setText(lx);
                        textview5.setText(seller_account_bank);
                        textview6.setText(seller_acount_no);
                        textview7.setText(buyer_account_bank);
                        textview8.setText(beller_acount_no);
                        // The adapter is attached only after list1 is filled, so the list shows
                        // every certificate of the first voucher at once.
                        listview1.setAdapter(new MyAdapter());
                        relativelayout_jd.setVisibility(View.GONE);

                    }else {
                        relativelayout_jd.setVisibility(View.GONE);
                        new ToastTool(PaymentVoucherActivity.this, "获取支付凭证失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    relativelayout_jd.setVisibility(View.GONE);
                    new ToastTool(PaymentVoucherActivity.this, "获取支付凭证失败");
                }
            }
        });
      }
    private void addDate() {
       Intent intent= this.getIntent();
        orderid=intent.getStringExtra("orderid");

    }
    /**
     * One row per certificate path in list1, each showing a single image.
     */
    class   MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int i) {
            return list1.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the list does not use ids.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call instead of reusing the view passed in.
            View view_listview = View.inflate(PaymentVoucherActivity.this, R.layout.paymentvoucheractivity_item, null);
            ImageView image1= (ImageView) view_listview.findViewById(R.id.image1);
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and the memory and disk
            // caches avoid downloading again when rows scroll back into view.
            DisplayImageOptions options1=new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.zanwu)
                    .showImageOnFail(R.mipmap.zanwu)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL+list1.get(i),image1,options1);
            return view_listview;
        }
    }
  }
