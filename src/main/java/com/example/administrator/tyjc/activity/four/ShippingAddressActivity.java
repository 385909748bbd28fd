/*
 * Lists either delivery addresses or invoice addresses for the user, chosen by the "tag" intent
 * extra, which also becomes the title. The list is fetched in onCreate and again in every
 * onResume, so returning from the add or edit screen reloads it. The adapter can also trigger a
 * reload through gengxin. The "添加" title action opens ModificationAddressActivity with blank
 * fields and a mode string. When the caller passes an empty "dz_zhu" extra, tapping a row returns
 * that address with result code 1 (delivery) or 2 (invoice) and closes the screen.
 */
package com.example.administrator.tyjc.activity.four;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.adapter.ShippingAddressActivityAdapter;
import com.example.administrator.tyjc.model.ShippingAddressActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.tool.ToastTool;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：收货地址 / 发票地址列表
 */
public class ShippingAddressActivity extends BaseActivity implements ShippingAddressActivityAdapter.Myjiekou{
    private TitleBar titleBar;
    /**
     * This field is static, so it holds the mode of the most recently created instance. Every
     * branch compares it with "收货地址" or "发票地址".
     */
    private static String tag;
    ShippingAddressActivityAdapter myadapater;
    private ListView listview_1;
    private RelativeLayout relativelayout_jd;
    /**
     * Replaced as a whole on each successful fetch. The row click listener reads it by position,
     * so it must stay the same list the current adapter was built from.
     */
    List<ShippingAddressActivityBean> bean=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shippingaddressactivity);
         tag= getIntent().getStringExtra("tag");
        initView();
        addView();
        // onResume also calls addHttp, so a fresh launch issues two requests, one here and one on
        // resume.
        addHttp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        addHttp();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        listview_1=(ListView)findViewById(R.id.listview_1);
        relativelayout_jd=(RelativeLayout)findViewById(R.id.relativelayout_jd);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        final int www= r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle(tag);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //标题栏右侧添加按钮
        titleBar.setActionTextColor(Color.WHITE);
        // The two branches differ only in the "pd" mode text and the "fpaddsh" value ("空" or
        // "发票地址"). Every address field is sent empty so the edit screen starts blank.
        titleBar.addAction(new TitleBar.TextAction("添加") {
            @Override
            public void performAction(View view) {
                //判断是不是收货地址  是收货地址
                if(tag.equals("收货地址")){
                    Intent intent=new Intent();
                    intent.putExtra("pd","添加地址");
                    intent.putExtra("name","");
                    intent.putExtra("szdq","");
                    intent.putExtra("xxdz","");
                    intent.putExtra("phone","");
                    intent.putExtra("tel","");
                    intent.putExtra("email","");
                    intent.putExtra("fpaddsh","空");
                    intent.setClass(ShippingAddressActivity.this, ModificationAddressActivity.class);
                    startActivity(intent);
                }
                if(tag.equals("发票地址")){
                    Intent intent=new Intent();
                    intent.putExtra("pd","添加发票地址");
                    intent.putExtra("name","");
                    intent.putExtra("szdq","");
                    intent.putExtra("xxdz","");
                    intent.putExtra("phone","");
                    intent.putExtra("tel","");
                    intent.putExtra("email","");
                    intent.putExtra("fpaddsh","发票地址");
                    intent.setClass(ShippingAddressActivity.this, ModificationAddressActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    private void addHttp(){
        String userId=MyApplication.sharedPreferences.getString("userId","");
        String url="";
        // The tag picks the endpoint: GetUserInvoiceReceiptList for invoice addresses and
        // GetUserReceiptList for delivery addresses. Both put the stored userId in the path.
        if(tag.equals("发票地址")){
            url= AppConfig.HTTP_URL+"/user/"+userId+"/100/1/GetUserInvoiceReceiptList";
        }
        if(tag.equals("收货地址")){

            url= AppConfig.HTTP_URL+"/user/"+userId+"/100/1/GetUserReceiptList";
        }

        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>(){
            @Override
            public void onError(Request request, Exception e) {
                // Network failures go to r_l_config.HandlingErrors with this activity as the
                // context. On this path the loading overlay is not touched here.
                r_l_config.HandlingErrors(request,ShippingAddressActivity.this);

            }

            @Override
            public void onResponse(String response) {
                System.out.println("地址反馈回的数据"+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Only code "1" replaces the list. Any other code keeps the previous list and
                    // hides the loading overlay.
                    if(jsonObject.getString("code").equals("1")){
                        // parseJsonObject comes from BaseActivity and turns the response into a
                        // list of ShippingAddressActivityBean.
                        bean=parseJsonObject(jsonObject,ShippingAddressActivityBean.class);
                        // The activity is passed twice, as the Context and as the Myjiekou
                        // listener, so the adapter can call gengxin to fetch the list again.
                        myadapater=new ShippingAddressActivityAdapter(ShippingAddressActivity.this,bean,ShippingAddressActivity.this,tag);
                        listview_1.setAdapter(myadapater);

                        //只有dz_zhu为空时才能点击条目选择地址并返回
                        String dz_zhu=getIntent().getStringExtra("dz_zhu");
                        // Row selection is wired only when dz_zhu is empty. For example, a caller
                        // sending dz_zhu="" gets a selectable list, while any non-empty value
                        // leaves the list view-only.
                        if(dz_zhu.length()<=0){
                            listview_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if(tag.equals("收货地址")){
                                        Intent intent=new Intent();
                                        intent.putExtra("id",bean.get(position).getId());
                                        intent.putExtra("name",bean.get(position).getName());
                                        intent.putExtra("address",bean.get(position).getAddress());
                                        intent.putExtra("phone",bean.get(position).getMobile());
                                        intent.putExtra("dzssx",bean.get(position).getPorvinceName());
                                        // Result code 1 marks a delivery address. The extras carry
                                        // the id, name, address, mobile number and province name.
                                        setResult(1,intent);
                                        finish();
                                    }else if(tag.equals("发票地址")){
                                        Intent intent=new Intent();
                                        intent.putExtra("name",bean.get(position).getName());
                                        intent.putExtra("address",bean.get(position).getAddress());
                                        intent.putExtra("phone",bean.get(position).getMobile());
                                        intent.putExtra("fpssx",bean.get(position).getPorvinceName());
                                        // Result code 2 marks an invoice address. Unlike the
                                        // delivery case, no id is returned, and the province goes
                                        // under "fpssx".
                                        setResult(2,intent);
                                        finish();
                                    }
                                }
                            });

                        }
                        // The loading overlay is hidden here after a successful parse, and in the
                        // else below on an error code.
                        relativelayout_jd.setVisibility(View.GONE);
                    }else{
                        relativelayout_jd.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // A malformed response is logged and reported to the user, the overlay is
                    // hidden, and the list keeps its previous contents.
                    e.printStackTrace();
                    relativelayout_jd.setVisibility(View.GONE);
                    new ToastTool(ShippingAddressActivity.this, "数据解析失败");
                }

            }
        });
    }
    @Override
    public void gengxin() {
        addHttp();
    }
}
