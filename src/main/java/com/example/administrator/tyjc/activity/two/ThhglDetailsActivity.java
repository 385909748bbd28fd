/*
 * Shows the header of one return order and links to its line items. onCreate reads the "hkdjid"
 * extra into id, binds the text views and calls addView. addView styles the title bar and requests
 * the order by id; the response fills ten fields from the first element of "data" and stores
 * oldorderno. Tapping textview11 starts ThhmxActivity with id and oldorderno, so oldorderno is
 * null until a response has been parsed.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退换货管理详情
 *
 */
public class ThhglDetailsActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout relativelayout_jd;
	private TitleBar titleBar;
	/**
	 * Taken from the "hkdjid" extra. It is used in the request URL and also passed on as the "id"
	 * extra to ThhmxActivity.
	 */
	private String id;
	private TextView textview1;// 订单状态
	private TextView textview2;// 原销售订单号
	private TextView textview3;// 原发货单位
	private TextView textview4;// 提交单位
	private TextView textview5;// 退货单号
	private TextView textview6;// 收货人
	private TextView textview7;// 联系电话
	private TextView textview8;// 收货地址
	private TextView textview9;// 提交时间
	private TextView textview10;// 提交人
	private TextView textview11;// 退货明细
	/**
	 * Set from the response and sent on as the "oldorderno" extra when textview11 is tapped.
	 */
	private String oldorderno;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thhgldetailsactivity);
		// This has to run before addView, which builds the request URL from id.
		id = getIntent().getStringExtra("hkdjid");
		initView();
		addView();
	}

	private void initView() {
		textview1 = (TextView) findViewById(R.id.textview1);
		textview2 = (TextView) findViewById(R.id.textview2);
		textview3 = (TextView) findViewById(R.id.textview3);
		textview4 = (TextView) findViewById(R.id.textview4);
		textview5 = (TextView) findViewById(R.id.textview5);
		textview6 = (TextView) findViewById(R.id.textview6);
		textview7 = (TextView) findViewById(R.id.textview7);
		textview8 = (TextView) findViewById(R.id.textview8);
		textview9 = (TextView) findViewById(R.id.textview9);
		textview10 = (TextView) findViewById(R.id.textview10);
		textview11 = (TextView) findViewById(R.id.textview11);
		// Only textview11 sends its clicks to this activity's onClick.
		textview11.setOnClickListener(this);
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);

	}

	/**
	 * 实现活动需要的控件
	 */
	private void addView() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar
				.getLayoutParams();
		int www = r_l_config.getVersion();
		lp.setMargins(0, www, 0, 0);
		titleBar.setLayoutParams(lp);
		titleBar.setLeftImageResource(R.mipmap.arrow_left);
		titleBar.setLeftTextColor(Color.WHITE);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		titleBar.setTitle("退换货管理详情");
		titleBar.setTitleColor(Color.WHITE);
		/**
		 * 获取退换货管理详情
		 */
		String userid = r_l_config.getUserID();
		// The URL is HTTP_URL + "/Thorder/{userid}/{id}/GetthOrderLists".
		String url = AppConfig.HTTP_URL + "/Thorder/" + userid + "/" + id
				+ "/GetthOrderLists";
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						// On a network failure the progress panel is hidden and every field stays
						// empty.
						relativelayout_jd.setVisibility(View.GONE);
						new ToastTool(ThhglDetailsActivity.this, "网络连接失败");
					}

					@Override
					public void onResponse(String response) {
						System.out.println("采购回款管理详情" + response);
						try {
							JSONObject root = new JSONObject(response);
							String code = root.getString("code");
							String message = root.getString("message");
							if (code.equals("1")) {
								// getJSONArray throws a JSONException when "data" is missing or is
								// not an array, and that exception is caught below.
								JSONArray json_array = root.getJSONArray("data");
								if (json_array.length() > 0) {
									// Only the first element is displayed. All ten getString calls
									// finish before any setText call, so one missing key leaves
									// every field unfilled.
									JSONObject jsonobject = root.getJSONArray(
											"data").getJSONObject(0);
									String statename = jsonobject
											.getString("statename");
									oldorderno = jsonobject
											.getString("oldorderno");
									String sale_ghdwmc = jsonobject
											.getString("sale_ghdwmc");
									String ghdwmc = jsonobject
											.getString("ghdwmc");
									String thorderno = jsonobject
											.getString("thorderno");
									String ghdwshrxm = jsonobject
											.getString("ghdwshrxm");
									String ghdwshrdh = jsonobject
											.getString("ghdwshrdh");
									String ghdwshrdz = jsonobject
											.getString("ghdwshrdz");
									String createtime = jsonobject
											.getString("createtime");
									String createpeason = jsonobject
											.getString("createpeason");
									textview1.setText(statename);
									textview2.setText(oldorderno);
									textview3.setText(sale_ghdwmc);
									textview4.setText(ghdwmc);
									textview5.setText(thorderno);
									textview6.setText(ghdwshrxm);
									textview7.setText(ghdwshrdh);
									textview8.setText(ghdwshrdz);
									textview9.setText(createtime);
									textview10.setText(createpeason);
									// The progress panel is hidden only after every field has been
									// filled. It stays visible on a parse error, on another code, or on
									// empty data.
									relativelayout_jd
											.setVisibility(View.GONE);
								}
							} else {
								// For a code other than "1", a toast shows the server's message
								// and the progress panel stays visible.
								new ToastTool(ThhglDetailsActivity.this,
										message);
							}
						} catch (JSONException e) {
							// Parse errors are only logged, with no toast shown to the user.
							e.printStackTrace();
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview11:
			Intent intent = new Intent();
			intent.putExtra("id", id);
			// If the tap comes before the response, or after a failed request, this extra is sent
			// as null.
			intent.putExtra("oldorderno", oldorderno);
			intent.setClass(ThhglDetailsActivity.this,ThhmxActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
}
