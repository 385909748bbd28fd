/*
 * Lets the user pick business types from the list passed in the "bean" extra, either single-choice
 * or multi-choice as set by the "dd" extra, and returns the picks under "data" with result code
 * 10001. In single mode MyAdapter keeps the one pick in data1 and the checked row's position in
 * temp. In multi mode MyAdapter1 stores each row's state in the model's check flag, and the
 * confirm button gathers the flagged models into data1. Both addView and onClick read "dd", so the
 * caller has to supply it.
 */
package com.example.administrator.tyjc.activity.one;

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
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.Viptypejyfw;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JylxActivity extends BaseActivity implements View.OnClickListener{
    private TitleBar titleBar;
    private ListView listview1;
    private Button button_qr;
    /**
     * Also used as a view id, since each radio button's id is set to its row position.
     */
    private int temp=-1;//单选专用
    private List<Viptypejyfw> data =new ArrayList<>();
    private List<Viptypejyfw> data1 =new ArrayList<>();//选中集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The passed list replaces the empty one; in multi mode the check flags are set on these
        // same objects and the flagged ones are returned.
        data = (List<Viptypejyfw>) getIntent().getSerializableExtra("bean");
        setContentView(R.layout.jylxactivity);
        initView();
        addView();
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("选择经营类型");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A "dd" value other than the two handled here leaves the list without an adapter.
        if (getIntent().getStringExtra("dd").equals("单选")){
            listview1.setAdapter(new MyAdapter());
        }
        if (getIntent().getStringExtra("dd").equals("多选")){
            listview1.setAdapter(new MyAdapter1());
        }
    }

    private void initView() {
        titleBar=(TitleBar) findViewById(R.id.titleBar);
        listview1 =(ListView)findViewById(R.id.listview1);
        button_qr =(Button)findViewById(R.id.button_qr);
        button_qr.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_qr://确认
                // In single mode data1 already holds the chosen item, or nothing if no row was
                // picked, and is returned as is.
                if (getIntent().getStringExtra("dd").equals("单选")){
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) data1);
                    setResult(10001, intent);
                    finish();
                }
                if (getIntent().getStringExtra("dd").equals("多选")){
                    // In multi mode the result is rebuilt from the check flags on every confirm.
                    data1.clear();
                    for (int i=0;i<data.size();i++){
                        if (data.get(i).getCheck()){
                            data1.add(data.get(i));
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) data1);
                    setResult(10001, intent);
                    finish();
                }
                break;
        }
    }

    //单选
    class MyAdapter extends BaseAdapter{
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored, so listeners
            // are always bound to a fresh row.
            View v = View.inflate(JylxActivity.this,R.layout.jylxactivity_item,null);
            LinearLayout linearLayout_main = (LinearLayout)v.findViewById(R.id.linearLayout_main);
            RadioButton radioButton1 =(RadioButton) v.findViewById(R.id.radioButton1);
            TextView textview1 = (TextView)v.findViewById(R.id.textview1);
            // With ids equal to positions, e.g. row 3 gets id 3, the listener can find the
            // previously checked button through findViewById(temp); it returns null when that row
            // is not in the layout, hence the null check below.
            radioButton1.setId(i);//按位置设置id，用于查找上一个选中项
            // Restores the checked state when a row is inflated again after scrolling.
            radioButton1.setChecked(temp == i);
            radioButton1.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking fires this listener with isChecked false, which is ignored, so
                    // only a newly checked row updates data1 and temp.
                    if(isChecked){
                        data1.clear();
                        data1.add(data.get(i));
                        if (temp != -1){
                            RadioButton tempButton = (RadioButton) findViewById(temp);
                            if (tempButton != null) {
                                tempButton.setChecked(false);//改成false之后保证只有一个item被选中
                            }
                        }
                        temp = buttonView.getId();
                    }
                }
            });
            // A tap anywhere on the row checks its radio button, which runs the listener above.
            linearLayout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    radioButton1.setChecked(true);
                }
            });
            textview1.setText(data.get(i).getVipjyfwname());
            return v;
        }
    }

    //多选
    class MyAdapter1 extends BaseAdapter{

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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View v = View.inflate(JylxActivity.this,R.layout.jylxactivity_item1,null);
            TextView textview1 =(TextView)v.findViewById(R.id.textview1);
            final CheckBox checkBox1 = (CheckBox)v.findViewById(R.id.checkBox1);
            final LinearLayout linearLayout_main=(LinearLayout)v.findViewById(R.id.linearLayout_main);
            // The state is set before the listener is attached, so restoring it does not write
            // back to the model.
            checkBox1.setChecked(data.get(i).getCheck());
            checkBox1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    data.get(i).setCheck(b);
                }
            });
            linearLayout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap flips both the model flag and the checkbox; the checkbox listener
                    // then writes the same value to the model again.
                    if (data.get(i).getCheck()){
                        data.get(i).setCheck(false);
                        checkBox1.setChecked(false);
                    }else {
                        data.get(i).setCheck(true);
                        checkBox1.setChecked(true);
                    }
                }
            });
            textview1.setText(data.get(i).getVipjyfwname());
            return v;
        }
    }
}
