/*
 * Collects purchase-order filters (start and end date, order number and state) and opens
 * CgddListActivity with them as Intent extras. The "pd" extra picks the title and hides some rows
 * of the layout, the spinner position becomes a state code, and the two date pickers fill
 * startTime and overTime. Nothing is validated: fields left blank are sent as empty strings, and
 * the end date may come before the start date.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 采购订单查询页面
 * pd:如果是1是采购订单页面过来的,如果是2是采购订单明细进来的,如果是3就是退换货进来的
 */
public class CgddQueryActivity extends BaseActivity {
    /**
     * addView calls pd.equals, so the "pd" extra must be present; a value other than "1", "2" or
     * "3" leaves titleText null.
     */
    private String pd;
    private String state;
    private TextView textview_startTime;
    private TextView textview_overtime;
    private EditText edit_bh;
    private Button button_bx;
    /**
     * Both dates stay empty strings until a date is picked, and are sent that way if none is
     * chosen.
     */
    private String startTime = "";
    private String overTime = "";
    private String numBh;
    private RelativeLayout relativelayout_1;
    private RelativeLayout relativelayout_2;
    private RelativeLayout relativelayout_4;
    private RelativeLayout relativelayout_5;
    private TitleBar titleBar;
    private Spinner spinner1;
    private String titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cgdddetailsactivity);
        pd = getIntent().getStringExtra("pd");
        // The empty string stands for all states, the same value spinner position 0 sets.
        state = "";
        initView();
        addView();
    }

    private void initView() {
        edit_bh = (EditText) findViewById(R.id.edit_bh);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_1 = (RelativeLayout) findViewById(R.id.relativelayout_1);
        relativelayout_2 = (RelativeLayout) findViewById(R.id.relativelayout_2);
        relativelayout_4 = (RelativeLayout) findViewById(R.id.relativelayout_4);
        relativelayout_5 = (RelativeLayout) findViewById(R.id.relativelayout_5);
        textview_startTime = (TextView) findViewById(R.id.textview_startTime);
        textview_overtime = (TextView) findViewById(R.id.textview_overtime);
        button_bx = (Button) findViewById(R.id.button_bx);
        textview_startTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tag 1 sends the picked date to the start field and tag 2 to the end field.
                createTime(1);
            }
        });
        textview_overtime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                createTime(2);
            }
        });
        button_bx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpList();
            }
        });
        spinner1 = (Spinner) findViewById(R.id.spinner1);
    }

    private void addView() {
        // Each pd value sets the title; "2" also hides relativelayout_4 and relativelayout_5, and
        // "3" hides relativelayout_1.
        if (pd.equals("1")) {
            titleText = "采购订单";
        }
        if (pd.equals("2")) {
            titleText = "采购订单商品明细";
            relativelayout_4.setVisibility(View.GONE);
            relativelayout_5.setVisibility(View.GONE);
        }
        if (pd.equals("3")) {
            titleText = "退款退货";
            relativelayout_1.setVisibility(View.GONE);
        }
        spinner1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 1 to 7 map to the codes "0" to "60" in steps of ten, so position 3
                // gives "20". These are the codes CgddListActivity turns into titles, and a
                // position above 7 keeps the previous state.
                if (i == 0) {
                    state = "";
                } else if (i == 1) {
                    state = "0";
                } else if (i == 2) {
                    state = "10";
                } else if (i == 3) {
                    state = "20";
                } else if (i == 4) {
                    state = "30";
                } else if (i == 5) {
                    state = "40";
                } else if (i == 6) {
                    state = "50";
                } else if (i == 7) {
                    state = "60";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle(titleText);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void createTime(final int tag) {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Dates are formatted as year-month-day with the time of day dropped, and the same
                // text is shown in the field and sent as the filter.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (tag == 1) {
                    textview_startTime.setText(sdf.format(date));
                    startTime = sdf.format(date);
                }
                if (tag == 2) {
                    textview_overtime.setText(sdf.format(date));
                    overTime = sdf.format(date);
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setLabel("年", "月", "日", "时", "分", "秒")//年月日时分秒的label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // The picker opens on the current date each time, not on a date chosen earlier.
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    private void HttpList() {
        // The order number is trimmed, so input made only of spaces is sent as an empty string.
        numBh = edit_bh.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("startTime", startTime);
        intent.putExtra("overTime", overTime);
        intent.putExtra("numBh", numBh);
        intent.putExtra("state", state);
        intent.setClass(this, CgddListActivity.class);
        // The list is started without asking for a result, so a result it sets has no receiver
        // here.
        startActivity(intent);
    }

}
