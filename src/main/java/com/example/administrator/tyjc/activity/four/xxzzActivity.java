/*
 * Lets the user tick any number of qualifications from the list passed in the "bean" intent extra,
 * and returns the choice. Each row's CheckBox writes its state back into its zzBean, so zzlist
 * itself holds the selection. Tapping button_qrzz joins the ids and names of checked beans into
 * two strings, returns them with result code 1113 and finishes. The back arrow finishes without
 * setting a result. zzlist must be read from the intent before addView attaches the adapter.
 */
package com.example.administrator.tyjc.activity.four;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.zzBean;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

import java.util.ArrayList;

public class xxzzActivity extends BaseActivity implements View.OnClickListener{
private TitleBar titleBar;
    private Button button_qrzz;
    private ListView listview;
    private ArrayList<zzBean> zzlist=new ArrayList<>();
    /**
     * Each id is appended with a trailing comma and each name with a trailing space. For example,
     * checked beans with ids 3 and 5, named A and B, give "3," + "5," = "3,5," and "A B ".
     */
    private String idvalue="";//资质的id
    private String namevalue="";//资质的名称
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxzzactivity);
        zzlist=(ArrayList<zzBean>)getIntent().getSerializableExtra("bean");
        initView();
        addView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_qrzz:
                // Beans are visited in list order and unchecked ones add nothing, so if none are
                // checked both extras are empty strings.
                for (int i=0;i<zzlist.size();i++){
                    if (zzlist.get(i).getOnclickItem()){
                        idvalue+=zzlist.get(i).getId()+",";
                        namevalue+=zzlist.get(i).getText()+" ";
                    }
                }
                Intent intent=new Intent();
                intent.putExtra("idvalue",idvalue);
                intent.putExtra("name",namevalue);
                // The starting activity receives result code 1113 together with the "idvalue" and
                // "name" extras.
                setResult(1113,intent);
                finish();
                break;
        }
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        //判断手机的版本
        int www=r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("选择资质");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is attached here, so initView must already have assigned listview.
        listview.setAdapter(new Myadapter());
    }

    private void initView() {
        listview=(ListView) findViewById(R.id.listview);
        titleBar=(TitleBar) findViewById(R.id.titleBar);
        button_qrzz=(Button) findViewById(R.id.button_qrzz);
        button_qrzz.setOnClickListener(this);
    }

    class Myadapter extends BaseAdapter{

        @Override
        public int getCount() {
            return zzlist.size();
        }

        @Override
        public Object getItem(int position) {
            return zzlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v=View.inflate(xxzzActivity.this,R.layout.xxzzactivity_item,null);
            final zzBean bean=zzlist.get(position);
            TextView textview1=(TextView)v.findViewById(R.id.textview1);
            CheckBox checkBox1=(CheckBox) v.findViewById(R.id.checkBox1);
            // The checked state is restored before the listener is attached, so showing it does
            // not fire onCheckedChanged.
            checkBox1.setChecked(bean.getOnclickItem());
            checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setOnclickItem(isChecked);
                    // bean is the same object already at this position, so the actual change is
                    // made by setOnclickItem; set() only stores the same reference again.
                    zzlist.set(position,bean);
                }
            });
            textview1.setText(zzlist.get(position).getText());
            return v;
        }
    }
}
