/*
 * Lets the user pick two dates, each shown in its own text view, through a single date-picker
 * dialog. onCreate binds the views and click listeners, seeds mYear, mMonth and mDay with today's
 * date, then styles the title bar. A tap on either field stores which field was tapped in timeTag
 * and opens dialog DATE_DIALOG. The dialog's listener writes the chosen date into the shared
 * fields, and display() renders it into the field that timeTag names. The Activity managed-dialog
 * API calls onCreateDialog only the first time an id is shown, so both fields reuse the same
 * picker, which keeps its last selection.
 */
package com.example.administrator.tyjc.activity.four;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;

import java.util.Calendar;

/**
 * 采购应付款
 */

public class CwglCgyfkActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;
	private TextView TextviewTime, TextviewTime2;
	/**
	 * mMonth is zero-based, as Calendar.MONTH and DatePicker both report it, so display() adds 1
	 * before showing it.
	 */
	int mYear, mMonth, mDay;
	final int DATE_DIALOG = 1;
	/**
	 * Holds 1 for the first date field and 2 for the second; while it is still 0, display() writes
	 * to neither field.
	 */
	private int timeTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cwglcgyfkactivity);
		initView();
		// This must run before the dialog is first shown, because onCreateDialog reads these three
		// fields as the picker's initial date.
		addTimeView();//获取当前系统日期
		addView();
	}

	/**
	 * 标题栏
	 */
	private void addView() {
		// The cast requires the title bar's parent to be a LinearLayout, and the top margin is
		// whatever r_l_config.getVersion() returns.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
		int www = r_l_config.getVersion();
		lp.setMargins(0, www, 0, 0);
		titleBar.setLayoutParams(lp);
		titleBar.setTitle("采购应付款");
		titleBar.setTitleColor(Color.WHITE);
		titleBar.setLeftImageResource(R.mipmap.arrow_left);
		titleBar.setLeftTextColor(Color.WHITE);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}

		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textview4_1:
			// timeTag is set before the dialog opens so that the date-set callback knows which
			// field to fill.
			timeTag = 1;
			showDialog(DATE_DIALOG);
			break;
		case R.id.textview4_2:
			timeTag = 2;
			showDialog(DATE_DIALOG);
			break;
		}
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		TextviewTime = (TextView) this.findViewById(R.id.textview4_1);
		TextviewTime2 = (TextView) this.findViewById(R.id.textview4_2);
		TextviewTime.setOnClickListener(this);
		TextviewTime2.setOnClickListener(this);
	}

	/**
	 * 获取当前系统日期
	 */
	private void addTimeView() {
		Calendar ca = Calendar.getInstance();
		mYear = ca.get(Calendar.YEAR);
		mMonth = ca.get(Calendar.MONTH);
		mDay = ca.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 设置日期对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG:
			// Any id other than DATE_DIALOG returns null, and the Activity then shows no dialog.
			dialog = new DatePickerDialog(CwglCgyfkActivity.this, mdateListener, mYear, mMonth, mDay);
			break;
		}

		return dialog;
	}

	/**
	 * 日期设置监听器对象
	 */
	private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			display();
		}
	};

	/**
	 * 显示所选日期
	 */
	public void display() {
		if (timeTag == 1) {
			// For monthOfYear 2 and dayOfMonth 5, the text becomes "3-5-" followed by the year and
			// a trailing space.
			TextviewTime.setText(new StringBuffer().append(mMonth + 1).append("-").append(mDay).append("-").append(mYear).append(
					" "));
		} else if (timeTag == 2) {
			TextviewTime2.setText(new StringBuffer().append(mMonth + 1).append("-").append(mDay).append("-").append(mYear).append(
					" "));
		}
	}
}
