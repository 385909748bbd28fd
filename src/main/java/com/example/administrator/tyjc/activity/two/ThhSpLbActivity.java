/*
 * Shows the products of an earlier order, leaving out any whose ids were passed in from the
 * previous screen. onCreate reads the "idlist" extra and binds the views. addView styles the title
 * bar, and addHttpView requests the product list. The response callback parses the rows into
 * listData, removes each row whose id appears in idlist, and attaches MyAdapter only if rows
 * remain. MyAdapter reads listData directly, so filtering has to finish before the adapter is set.
 */
package com.example.administrator.tyjc.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.ThhmxActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择商品列表
 *
 */
public class ThhSpLbActivity extends BaseActivity {
	private ListView listview1;
	private TitleBar titleBar;
	/**
	 * Replaced wholesale by the parsed response. MyAdapter reads this field on every call, so it
	 * shows the filtered list.
	 */
	private List<ThhmxActivityBean> listData = new ArrayList<ThhmxActivityBean>();
	/**
	 * Overwritten in onCreate by the "idlist" extra. Each id listed here removes one matching row
	 * from listData once the response arrives.
	 */
	private ArrayList<String> idlist = new ArrayList<String>();// 上个页面的id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thhsplbactivity);
		// This has to run before addHttpView, because the filter loop in the response callback
		// reads these ids.
		idlist = getIntent().getStringArrayListExtra("idlist");
		System.out.println("上个页面id" + idlist);
		// initView must come before addView, which reads titleBar's layout params.
		initView();
		addView();
		addHttpView();
	}

	private void addView() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar
				.getLayoutParams();
		// The title bar is pushed down by the value r_l_config.getVersion() returns, used as a top
		// margin in pixels.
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
		titleBar.setTitle("选择商品");
		titleBar.setTitleColor(Color.WHITE);
		titleBar.addAction(new TitleBar.TextAction("确定") {

			@Override
			public void performAction(View view) {
			}
		});

	}

	private void addHttpView() {
		String userid = r_l_config.getUserID();
		// The order number comes from the "oldorderno" extra, giving the URL HTTP_URL +
		// "/Thorder/{userid}/{orderno}/GetProductList".
		String orderno = getIntent().getStringExtra("oldorderno");
		String url = AppConfig.HTTP_URL + "/Thorder/" + userid + "/" + orderno
				+ "/GetProductList";
		System.out.println("访问地址");
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<String>() {
					// On a failed request the user is told; the list never gets an adapter
					// and stays blank.
					@Override
					public void onError(Request request, Exception e) {
						new ToastTool(ThhSpLbActivity.this, "网络请求失败，请稍后重试");
					}

					@Override
					public void onResponse(String response) {
						System.out.println("选择商品的反馈的反馈" + response);
						JSONObject jsonobject = null;
						try {
							jsonobject = new JSONObject(response);
							String code = jsonobject.getString("code");
							String message = jsonobject.getString("message");
							// Only code "1" counts as success. Any other code shows the server's
							// message as a toast and leaves the list without an adapter.
							if (code.equals("1")) {
								// parseJsonObject comes from BaseActivity, and its result replaces
								// listData entirely.
								listData = parseJsonObject(jsonobject,
										ThhmxActivityBean.class);
								System.out.println("本山id" + listData.toString());
								// For each id, the inner loop removes at most the first matching
								// row and then breaks, so removal never shifts an unvisited index
								// within the same scan. Example: idlist ["a","b"] and rows [a, c,
								// b]; after "a" the list is [c, b], and after "b" it is [c]. If
								// two rows share an id, only one of them is removed per idlist
								// entry.
								for (int i = 0; i < idlist.size(); i++) {
									for (int w = 0; w < listData.size(); w++) {
										if (idlist.get(i).equals(
												listData.get(w).getId()) == true) {
											listData.remove(w);
											break;
										}
									}
								}
								// If no rows are left, no adapter is set and the list stays blank
								// without any message.
								if (listData.size() > 0) {
									listview1.setAdapter(new MyAdapter());
								}
							} else {
								new ToastTool(ThhSpLbActivity.this, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							new ToastTool(ThhSpLbActivity.this, "数据解析失败，请稍后重试");
						}
					}
				});

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are not used, so every row reports 0.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A new row view is inflated on every call, and the recycled view argument is not
			// reused.
			View v = View.inflate(ThhSpLbActivity.this,
					R.layout.thhmxactivity_item, null);
			TextView textview1 = (TextView) v.findViewById(R.id.textview1);
			TextView textview2 = (TextView) v.findViewById(R.id.textview2);
			TextView textview3 = (TextView) v.findViewById(R.id.textview3);
			TextView textview4 = (TextView) v.findViewById(R.id.textview4);
			TextView textview5 = (TextView) v.findViewById(R.id.textview5);
			TextView textview6 = (TextView) v.findViewById(R.id.textview6);
			TextView textview7 = (TextView) v.findViewById(R.id.textview7);
			TextView textview8 = (TextView) v.findViewById(R.id.textview8);
			TextView textview9 = (TextView) v.findViewById(R.id.textview9);
			TextView textview10 = (TextView) v.findViewById(R.id.textview10);
			TextView textview11 = (TextView) v.findViewById(R.id.textview11);
			TextView textview12 = (TextView) v.findViewById(R.id.textview12);
			TextView textview13 = (TextView) v.findViewById(R.id.textview13);
			TextView textview14 = (TextView) v.findViewById(R.id.textview14);
			TextView textview15 = (TextView) v.findViewById(R.id.textview15);
			// Each of the fifteen text views is filled from one getter of row i, in a fixed order
			// that matches the row layout.
			textview1.setText(listData.get(i).getSpbh());
			textview2.setText(listData.get(i).getSpmc());
			textview3.setText(listData.get(i).getSpgg());
			textview4.setText(listData.get(i).getScqy());
			textview5.setText(listData.get(i).getJxmc());
			textview6.setText(listData.get(i).getDwmc());
			textview7.setText(listData.get(i).getKtcount());
			textview8.setText(listData.get(i).getThcount());
			textview9.setText(listData.get(i).getThdj());
			textview10.setText(listData.get(i).getThje());
			textview11.setText(listData.get(i).getSpph());
			textview12.setText(listData.get(i).getYxq());
			textview13.setText(listData.get(i).getCd());
			textview14.setText(listData.get(i).getPzwh());
			textview15.setText(listData.get(i).getZxsl());

			return v;
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		listview1 = (ListView) findViewById(R.id.listview1);

		titleBar = (TitleBar) findViewById(R.id.titleBar);
	}

}
