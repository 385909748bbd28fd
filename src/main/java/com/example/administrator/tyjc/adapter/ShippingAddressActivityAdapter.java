/*
 * Shows one address card per ShippingAddressActivityBean and turns each card's buttons into server
 * calls, with addressType choosing both the captions and the endpoint family: invoice address or
 * shipping address. getView builds the card and wires the edit, set-default and delete buttons.
 * Set-default and delete post to the server and, when the response code is "1", call back through
 * Myjiekou so the owning screen reloads the list. Edit first fetches the record's title from the
 * server and only then opens ModificationAddressActivity with the card's fields. All three
 * requests read the user id from MyApplication's shared preferences.
 */
package com.example.administrator.tyjc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.four.ModificationAddressActivity;
import com.example.administrator.tyjc.model.ShippingAddressActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票地址与收货地址的适配器
 */

public class ShippingAddressActivityAdapter extends BaseAdapter {
    /**
     * Implemented by the owning screen and called only after a successful set-default or delete.
     * The adapter never changes mData itself, so reloading the list is left to this callback.
     */
    public interface Myjiekou {
        void gengxin();//数据变化后通知刷新
    }
    Myjiekou myjiekou;
    /**
     * Filled from the server response in getTiele just before it is passed on as the "title"
     * extra.
     */
    private String title = "";
    private Context mContext;                      //上下文
    private LayoutInflater mInflater;              //布局器
    /**
     * The constructor stores the caller's own list reference, so changes the owner makes to it
     * show up on the next getCount or getView.
     */
    private List<ShippingAddressActivityBean> mData;  //数据源
    /**
     * Compared as an exact string against "发票地址" (invoice) and "收货地址" (shipping). It selects both
     * the captions in getView and the endpoint path in every request.
     */
    String addressType;//地址类型

    public ShippingAddressActivityAdapter(Context context, List<ShippingAddressActivityBean> data,Myjiekou myjiekou,String addressType) {
        this.addressType = addressType;

        mContext = context;
        mData = data;
        this.myjiekou = myjiekou;
        // The inflater is only created for a non-null context, but getView uses it
        // unconditionally, so a real context must be supplied before the list is drawn.
        if (context != null) {
            mInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //关联布局
        View view = mInflater.inflate(R.layout.shippingaddressactivity_item, null);
        //默认地址标记
        TextView textview_mrdz = (TextView) view.findViewById(R.id.textview_mrdz);
        //名称
        TextView textview_name = (TextView) view.findViewById(R.id.textview_name);
        //地区
        TextView textview_szdq = (TextView) view.findViewById(R.id.textview_szdq);
        //详细地址
        TextView textview_xxdz = (TextView) view.findViewById(R.id.textview_xxdz);
        //手机号
        TextView textview_phone = (TextView) view.findViewById(R.id.textview_phone);
        //固定电话
        TextView textview_tel = (TextView) view.findViewById(R.id.textview_tel);
        //邮箱
        TextView textview_email = (TextView) view.findViewById(R.id.textview_email);
        //修改按钮
        TextView textview_xg = (TextView) view.findViewById(R.id.textview_xg);
        //设置默认按钮
        TextView textview_szmr = (TextView) view.findViewById(R.id.textview_szmr);
        //删除
        TextView textview_delete = (TextView) view.findViewById(R.id.textview_delete);

        //配送地区
        TextView textview_szdq1= (TextView) view.findViewById(R.id.textview_szdq1);
        //详细地址
        TextView textview_xxdz1= (TextView) view.findViewById(R.id.textview_xxdz1);
        //手机
        TextView textview_sj1= (TextView) view.findViewById(R.id.textview_sj1);
        //固定电话
        TextView textview_gddh1= (TextView) view.findViewById(R.id.textview_gddh1);


        // These wrap the region row and the landline row; they are hidden only in invoice mode.
        RelativeLayout relativelayout_szdq = (RelativeLayout) view.findViewById(R.id.relativelayout_szdq);
        RelativeLayout relativelayout_gddh = (RelativeLayout) view.findViewById(R.id.relativelayout_gddh);


        //发票地址的从新布局
        if (addressType.equals("发票地址")){
            // In invoice mode the captions are relabelled for the invoice recipient. The region
            // and landline rows are set to GONE so they take no space. In shipping mode the
            // layout's own captions and rows stay as they are.
            textview_szdq1.setText("发票收件地区");
            textview_xxdz1.setText("发票收件地址");
            textview_sj1.setText("发票收件手机");
            textview_gddh1.setText("发票收件固定电话");

            relativelayout_szdq.setVisibility(View.GONE);
            relativelayout_gddh.setVisibility(View.GONE);
        }

        // Fields are copied straight from the bean at this position. A fresh view is inflated on
        // every call, so nothing from a previously shown row carries over.
        textview_name.setText(mData.get(position).getName());
        textview_szdq.setText(mData.get(position).getPorvinceName());
        textview_xxdz.setText(mData.get(position).getAddress());
        textview_phone.setText(mData.get(position).getMobile());
        textview_tel.setText(mData.get(position).getPhone());
        textview_email.setText(mData.get(position).getEmail());

        textview_xg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Editing needs a server round trip first; the edit screen opens only after the
               // title arrives.
               getTiele(position);
            }
        });


        textview_szmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time from the bean at the position captured when this
                // card was built.
                post_mrdz(mData.get(position).getId());
            }
        });


        textview_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               postDelete(mData.get(position).getId());
            }
        });

        // Only the exact string "0" hides the default marker; any other value leaves it shown.
        // INVISIBLE keeps the marker's space, so the rest of the card does not shift.
        if (mData.get(position).getIsDefault().equals("0")){
            textview_mrdz.setVisibility(View.INVISIBLE);
        }



        return view;
    }

    //设置默认地址
    private void post_mrdz(String id){
        // If no user id was stored, an empty string is used.
        String userId = (String) MyApplication.sharedPreferences.getString("userId",""); //获取用户ID

        String url = "";
        // Paths take the form HTTP_URL/user/{userId}/{addressId}/{action}. For example, user "7"
        // and address "3" in shipping mode give HTTP_URL/user/7/3/ReceiptAddressDefault.
        if (addressType.equals("发票地址")) {
           url = AppConfig.HTTP_URL+"/user/"+userId+"/"+id+"/InvoiceReceiptAddressDefault";
        }else if (addressType.equals("收货地址")){
            url = AppConfig.HTTP_URL+"/user/"+userId+"/"+id+"/ReceiptAddressDefault";
        }

        // The request carries no form parameters; both ids travel in the path.
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Network failures go to the shared error handler, and the owner is not asked to
                // refresh.
                r_l_config.HandlingErrors(request,mContext);
            }

            @Override
            public void onResponse(String u) {
                System.out.println("设置默认地址的反馈"+u);
                try {
                    JSONObject jsonObject = new JSONObject(u);
                    // Only code "1" shows the toast and notifies the owner. Any other code is
                    // ignored without a message, and a body that is not JSON ends in the catch.
                    if(jsonObject.getString("code").equals("1")) {
                        new ToastTool(mContext,"修改成功");
                        myjiekou.gengxin();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },Params);
    }

    //删除
    private void postDelete(String id){
        String userId = (String) MyApplication.sharedPreferences.getString("userId",""); //获取用户ID

        String url = "";
        if (addressType.equals("发票地址")) {
            url = AppConfig.HTTP_URL+"/user/"+userId+"/"+id+"/DeleteInvoiceReceiptAddress";
        }else if (addressType.equals("收货地址")){
            url = AppConfig.HTTP_URL+"/user/"+userId+"/"+id+"/DeleteReceiptAddress";
        }

        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            r_l_config.HandlingErrors(request,mContext);
            }

            @Override
            public void onResponse(String u) {
                System.out.println("删除的反馈"+u);
                try {
                    JSONObject jsonObject = new JSONObject(u);
                    // Both "code" and "message" are read before the check, so if either key is
                    // absent getString throws and the catch skips both the toast and the refresh.
                    String code  = jsonObject.getString("code");
                    String message  = jsonObject.getString("message");
                    if(code.equals("1")) {//删除成功
                        new ToastTool(mContext,"删除成功");
                        myjiekou.gengxin();
                    }else {
                        new ToastTool(mContext,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },Params);
    }



    //获取地址管理头信息
    private void getTiele(final int posion_i){

        String userId = (String) MyApplication.sharedPreferences.getString("userId",""); //获取用户ID


     // These are two separate ifs, but only one can match because addressType holds a single
     // value.
     String   url = "";
        if (addressType.equals("发票地址")) {
            url = AppConfig.HTTP_URL+"/user/"+userId+"/"+mData.get(posion_i).getId()+"/GetUserInvoiceReceipt";
        }
        if (addressType.equals("收货地址")){
            url = AppConfig.HTTP_URL+"/user/"+userId+"/"+mData.get(posion_i).getId()+"/GetUserReceipt";
        }

        // Unlike set-default and delete, this request is a GET.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request,mContext);
            }

            @Override
            public void onResponse(String u) {
                try {
                    JSONObject jsonObject = new JSONObject(u);
                    // Only on code "1" is data.title read and the screen opened. The title is the
                    // only value taken from the server; every other extra comes from the local
                    // bean.
                    if(jsonObject.getString("code").equals("1")){
                        JSONObject jsonobject1 = jsonObject.getJSONObject("data");
                        title = jsonobject1.getString("title");

                        Intent intent = new Intent();
                        // "pd" tells the edit screen this is a modification rather than a new
                        // address, and "fpaddsh" passes on the address type so it can pick its own
                        // mode.
                        intent.putExtra("fpaddsh",addressType);//地址类型
                        intent.putExtra("pd","修改地址");
                        intent.putExtra("id",mData.get(posion_i).getId());
                        intent.putExtra("name",mData.get(posion_i).getName());
                        intent.putExtra("szdq",mData.get(posion_i).getPorvinceName());
                        intent.putExtra("xxdz",mData.get(posion_i).getAddress());
                        intent.putExtra("phone",mData.get(posion_i).getMobile());
                        intent.putExtra("tel",mData.get(posion_i).getPhone());
                        intent.putExtra("email",mData.get(posion_i).getEmail());
                        intent.putExtra("title",title);
                        intent.setClass(mContext, ModificationAddressActivity.class);
                        mContext.startActivity(intent);

                        System.out.println("title等于"+title);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }












}
