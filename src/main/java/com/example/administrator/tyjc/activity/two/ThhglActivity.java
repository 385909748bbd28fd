/*
 * Lists the user's return orders and opens a detail screen when a row is tapped. onCreate binds
 * the views and styles the title bar, whose "新建" action starts ThhglXjActivity. onStart calls
 * addData, so the list reloads every time the screen becomes visible again. addData fetches the
 * orders, replaces data, attaches a new Myadapter and switches the no-data panel; when rows arrive
 * it also installs the item-click and pull-to-refresh listeners. The refreshing flag ties a
 * pull-to-refresh to finishRefresh, so the refresh animation is ended only for loads that a pull
 * started.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.adapter.ThhglActivityAdapter;
import com.example.administrator.tyjc.model.ThhglActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.MyListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货单管理
 *
 */
public class ThhglActivity extends BaseActivity {
	private TitleBar titleBar;
	private MyListView listview1;
	private RelativeLayout relativelayout_jd;
	/**
	 * Replaced on each successful response. Myadapter and the item-click handler both read this
	 * field when they run, not a copy taken earlier.
	 */
	private List<ThhglActivityBean> data = new ArrayList<ThhglActivityBean>();
	private ThhglActivityAdapter adapter;
	private RelativeLayout relativelayout_nodata;
	/**
	 * Set to true just before a pull-triggered reload and cleared by finishRefresh, so loads
	 * started from onStart never call onRefreshComplete.
	 */
	private boolean refreshing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thhglactivity);// 设置当前的试图
		adapter = new ThhglActivityAdapter(this, data);// 初始化适配器

		initView();
		addView();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Loading here rather than in onCreate refreshes the list after returning from another
		// screen, for example after creating a new return order.
		addData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		relativelayout_nodata = (RelativeLayout) findViewById(R.id.relativelayout_nodata);
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
		listview1 = (MyListView) findViewById(R.id.listview1);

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
		titleBar.setTitle("退换货");
		titleBar.setTitleColor(Color.WHITE);
		titleBar.setActionTextColor(Color.WHITE);
		titleBar.addAction(new TitleBar.TextAction("新建") {

			@Override
			public void performAction(View view) {
				startActivity(new Intent(ThhglActivity.this,
						ThhglXjActivity.class));
			}
		});

	}

	private void addData() {

		String userId = r_l_config.getUserID();
		// The URL is HTTP_URL + "/Thorder/{userId}/10/1000/1/GetthOrderList", with the numeric
		// path segments sent as fixed values.
		String url = AppConfig.HTTP_URL + "/Thorder/" + userId
				+ "/10/1000/1/GetthOrderList";
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						// A network failure only resets the pull-to-refresh state, and the list
						// keeps whatever it was showing.
						finishRefresh();
					}

					@Override
					public void onResponse(String response) {
						System.out.println("品牌列表反馈" + response);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							String code = jsonObject.getString("code");
							String message = jsonObject.getString("message");
							// Code "1" means success. Other codes show the no-data panel and the
							// server's message as a toast.
							if (code.equals("1")) {
								data = parseJsonObject(jsonObject,
										ThhglActivityBean.class);
								// The no-data panel is made visible here and in the error
								// branch, and hidden when rows arrive.
								if (data.size() == 0) {
									// A fresh adapter is attached even for an empty result, so
									// rows from an earlier load are cleared from the list.
									listview1.setAdapter(new Myadapter());
									relativelayout_nodata
											.setVisibility(View.VISIBLE);
								}

								if (data.size() > 0) {
									relativelayout_nodata.setVisibility(View.GONE);
									listview1.setAdapter(new Myadapter());
									listview1
											.setOnItemClickListener(new AdapterView.OnItemClickListener() {

												@Override
												public void onItemClick(
														AdapterView<?> adapterView,
														View view, int position,
														long itemId) {
													// 列表带有下拉刷新头部，位置需减一
													Intent intent = new Intent();
													// For example, tapping the first order arrives as
													// position 1 and opens data.get(0).
													intent.putExtra(
															"id",
															data.get(position - 1)
																	.getId());
													intent.setClass(
															ThhglActivity.this,
															ThhmxActivity.class);
													startActivity(intent);

												}
											});

									// The refresh listener is installed only after a load that
									// returned rows. If the first load is empty, no
									// pull-to-refresh is set in that pass.
									shuaxin();
								}
							} else {
								relativelayout_nodata
										.setVisibility(View.VISIBLE);
								new ToastTool(ThhglActivity.this, message);
							}
						} catch (JSONException e) {
							// A parse error leaves the list and panels as they were, but
							// finishRefresh below still runs.
							e.printStackTrace();
						}
						// This runs on every path through onResponse, so a pull-to-refresh always
						// ends once a response comes back.
						finishRefresh();
					}
				});

	}

	/**
	 * 实现按下刷新更新数据
	 */
	private void shuaxin() {
		// 实现按下
		listview1
				.setonRefreshListener(new MyListView.OnRefreshListener() {
					public void onRefresh() {
						new AsyncTask<Void, Void, Void>() {
							// Waits one second on a background thread. onPostExecute then runs on
							// the main thread, where addData starts the next request.
							protected Void doInBackground(Void... params) {
								try {
									Thread.sleep(1000);
								} catch (Exception e) {
									e.printStackTrace();
								}

								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								// addData is asynchronous, so onRefreshComplete runs when its
								// response arrives.
								refreshing = true;
								addData();
							}
						}.execute(null, null, null);
					}
				});
	}

	private void finishRefresh() {
		// The guard calls onRefreshComplete once per pull and never for onStart loads.
		if (refreshing) {
			refreshing = false;
			listview1.onRefreshComplete();
		}
	}

	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			// Each row is inflated afresh and shows the return order number and its state name.
			View v = View.inflate(ThhglActivity.this,
					R.layout.thhglactivityadapter_item, null);
			TextView textview1 = (TextView) v.findViewById(R.id.textview1);
			TextView textview2 = (TextView) v.findViewById(R.id.textview2);
			textview1.setText(data.get(position).getThorderno());
			textview2.setText(data.get(position).getStatename());

			return v;
		}

	}
}
