/*
 * Lists the payment methods that the caller's intent enables and returns the one tapped. A method
 * is listed when its extra (payType, cash or monthly_Settlement) is non-empty. The tap returns
 * that row's label under "fkshdz" with result code 3 and closes the screen.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

import java.util.ArrayList;
import java.util.List;

//支付方式
public class ZffsActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview;
    private String payType= "";
    private String cash= "";
    private String monthly_Settlement= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.zffsactivity );
        // All three extras must be present, because addView calls length() on each one.
        payType=getIntent().getStringExtra("payType");
        cash=getIntent().getStringExtra("cash");
        monthly_Settlement=getIntent().getStringExtra("monthly_Settlement");
        initView();
        addView();
    }

    private void initView() {
        listview = (ListView) findViewById( R.id.listview );
        titleBar = ( TitleBar ) findViewById( R.id.titleBar );
    }

    private void addView() {

        //把TitleBar放到正确的位置
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins( 0, www, 0, 0 );
        titleBar.setLayoutParams(lp);

        titleBar.setLeftImageResource( R.mipmap.arrow_left );
        titleBar.setLeftTextColor( Color.WHITE );
        titleBar.setLeftClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        });
        titleBar.setTitle( "支付方式" );
        titleBar.setTitleColor( Color.WHITE );

        final List<String> list = new ArrayList<>();
        // Rows keep this order. For example, payType "1", cash "" and monthly_Settlement "1" give
        // two rows: 对公转账 and 月结支付.
        if (payType.length()>0){
            list.add( "对公转账" );
        }
        if (cash.length()>0){
            list.add( "现金支付" );
        }
        if (monthly_Settlement.length()>0){
            list.add( "月结支付" );
        }

        listview.setAdapter(new MyAdapter(list));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                Intent intent=new Intent();
                // The caller receives the displayed label text itself, not a code.
                intent.putExtra("fkshdz",list.get( position ));
                setResult(3,intent);
                finish();
            }

        });
    }

    /**
     * Wraps the final list built in addView and inflates a new row for each position.
     */
    class MyAdapter extends BaseAdapter {
        List<String> list;
        MyAdapter(List<String> list){
            this.list=list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem( int position ) {
            return list.get( position );
        }

        @Override
        public long getItemId( int position ) {
            return 0;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            View view = View.inflate( ZffsActivity.this , R.layout.zffsactivity_item,null);
            TextView textview= (TextView) view.findViewById( R.id.textview1 );
            textview.setText(list.get( position ));
            return view;
        }
    }
}
