/*
 * Shows a read-only list of purchase order line items, one row per entry of a static list that
 * setData fills. onCreate binds the views first, then addView styles the title bar, attaches
 * MyAdapter and hides the progress view. MyAdapter reads the shared list both for its row count
 * and for each row's fields. Nothing is fetched here, so the screen lists whatever setData last
 * stored.
 */
package com.example.administrator.tyjc.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.CgddXQActivityBean;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购订单详情
 */
public class CgddXQActivity extends BaseActivity {
    /**
     * Static, so the list outlives any single instance. Calling setData on any CgddXQActivity
     * object replaces the list that every screen and adapter created later will read. It is empty
     * by default, which gives an empty list view if setData was never called.
     */
    private static List<CgddXQActivityBean> mxBeanList=new ArrayList<>();
    private RelativeLayout relativelayout_jd;
    private ListView listview1;
    private TitleBar titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgddxqactivity);
        initView();
        addView();
        System.out.println("详情页"+mxBeanList.toString());
    }

    /**
     * Must run after initView, because it uses titleBar, listview1 and relativelayout_jd found
     * there. The title bar's top margin is set to the value returned by r_l_config.getVersion(),
     * and its left click listener closes the activity.
     */
    private void addView(){
        //顶部
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www= r_l_config.getVersion();
        lp.setMargins(0,www,0,0);
        titleBar.setLayoutParams(lp);

        titleBar.setTitle("商品明细");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listview1.setAdapter(new MyAdapter());
        // The progress view is hidden at once because the rows come from memory and there is no
        // request to wait for.
        relativelayout_jd.setVisibility(View.GONE);
    }

    private void initView() {
        listview1= (ListView) findViewById(R.id.listview1);
        titleBar= (TitleBar) findViewById(R.id.titleBar);
        relativelayout_jd= (RelativeLayout) findViewById(R.id.relativelayout_jd);

    }
    /**
     * Writes the static field, not an instance field. It can therefore be called on an instance
     * that is never shown and still decide what the next opened detail screen lists. The list is
     * stored by reference, not copied.
     */
    public void setData(List<CgddXQActivityBean> mxBeanList){
        CgddXQActivity.mxBeanList=mxBeanList;
    }

    /**
     * Reads mxBeanList at every call, so the count and the rows follow whatever list the field
     * points to when the list view asks.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mxBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return mxBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call and ignores convertView, so no view state carries
            // over between rows. Every field has to be set here each time.
            View item= View.inflate(CgddXQActivity.this,R.layout.cgddxqactivity_item,null);
            RelativeLayout layout= (RelativeLayout) item.findViewById(R.id.relativelayout_zrdj);

            TextView textview1= (TextView) item.findViewById(R.id.textview1);
            TextView textview2= (TextView) item.findViewById(R.id.textview2);
            TextView textview3= (TextView) item.findViewById(R.id.textview3);
            TextView textview4= (TextView) item.findViewById(R.id.textview4);
            TextView textview5= (TextView) item.findViewById(R.id.textview5);
            TextView textview6= (TextView) item.findViewById(R.id.textview6);
            TextView textview7= (TextView) item.findViewById(R.id.textview7);
            TextView textview8= (TextView) item.findViewById(R.id.textview8);
            TextView textview9= (TextView) item.findViewById(R.id.textview9);
            TextView textview10= (TextView) item.findViewById(R.id.textview10);//下单数量
            TextView textview11= (TextView) item.findViewById(R.id.textview11);//确认数量
            TextView textview12= (TextView) item.findViewById(R.id.textview12);//发货数量
            TextView textview13= (TextView) item.findViewById(R.id.textview13);//基准价
            TextView textview14= (TextView) item.findViewById(R.id.textview14);//折后价
            TextView textview15= (TextView) item.findViewById(R.id.textview15);//总计
            TextView textview16= (TextView) item.findViewById(R.id.textview16);//批号
            TextView textview17= (TextView) item.findViewById(R.id.textview17);//有效期至
            TextView textview18= (TextView) item.findViewById(R.id.textview18);
            TextView textview19= (TextView) item.findViewById(R.id.textview19);//批准文号


            // Maps the numeric state to a status label. The values 0, 10, 20, 30, 40, 50 and 60
            // each have their own text, and any other value leaves textview3 with its layout text.
            // Only state 0 hides the discounted price field.
            if (mxBeanList.get(position).getState()==0){
                textview3.setText("待确认");
                //隐藏
                textview14.setVisibility(View.GONE);
            }else if (mxBeanList.get(position).getState()==10){
                textview3.setText("待付款");
            }else if (mxBeanList.get(position).getState()==20){
                textview3.setText("已付款");
            }else if (mxBeanList.get(position).getState()==30){
                textview3.setText("待发货");
            }else if (mxBeanList.get(position).getState()==40){
                textview3.setText("待收货");
            }else if (mxBeanList.get(position).getState()==50){
                textview3.setText("已收货");
            }else if (mxBeanList.get(position).getState()==60){
                textview3.setText("退换货");
            }
            textview1.setText(mxBeanList.get(position).getOrderno());
            textview2.setText(mxBeanList.get(position).getOrderdate());
            textview4.setText(mxBeanList.get(position).getSpbh());
            textview5.setText(mxBeanList.get(position).getProductname());
            textview6.setText(mxBeanList.get(position).getSpec());
            textview7.setText(mxBeanList.get(position).getProduction());
            textview8.setText(mxBeanList.get(position).getDosageform());
            textview9.setText(mxBeanList.get(position).getProduct_unit());
            //下单数量
            if (mxBeanList.get(position).getOrder_count()==0){
                textview10.setText("");
            }else {
                textview10.setText(mxBeanList.get(position).getOrder_count()+"");
            }
            //确认数量
            if (mxBeanList.get(position).getConfirm_count()==0){
                textview11.setText("");
            }else {
                textview11.setText(mxBeanList.get(position).getConfirm_count()+"");
            }
            //发货数量
            if (mxBeanList.get(position).getSend_out_count()==0){
                textview12.setText("");
            }else {
                textview12.setText(mxBeanList.get(position).getSend_out_count()+"");
            }
            //基准价
            textview13.setText("¥"+String.format("%.2f",mxBeanList.get(position).getProductprice())+"");
            //折后价
            textview14.setText("¥"+String.format("%.2f",mxBeanList.get(position).getDiscount_price())+"");
            //小计
            textview15.setText("¥"+String.format("%.2f",mxBeanList.get(position).getCurrentamount())+"");
            //批号
            textview16.setText(mxBeanList.get(position).getBatch());
            //有效期至
            String validUntil=(mxBeanList.get(position).getValid_until());
            // Keeps only the text before the first space, so a value "A B" shows as "A". A value
            // with no space is shown whole.
            String[] dataArray = validUntil.split(" ");
            if (dataArray.length>0){
                textview17.setText(dataArray[0]);
            }
            if (mxBeanList.get(position).getFcl()==0){
                textview18.setText("");
            }else {
                textview18.setText(mxBeanList.get(position).getFcl()+"");
            }
            //批准文号
            textview19.setText(mxBeanList.get(position).getApproval_no());

            return item;
        }
    }
}
