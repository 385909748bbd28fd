/*
 * Shows stock details in an expandable list with two totals, narrowed first by a region and then
 * by a sales company. onCreate sends the initial stock request, whose reply fills the totals, the
 * list and spinner1's regions. Choosing a region calls addQDView, which loads that region's
 * companies into spinner2; choosing a company stores the region ID, user type and company ID in
 * fields. Pressing button1 needs those fields and calls creatNewView, which queries stock again
 * with them and replaces the list and totals.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.adapter.MyBaseExpandableListAdapter3;
import com.example.administrator.tyjc.model.XsgsBean;
import com.example.administrator.tyjc.model.kcmxcxSybListBean;
import com.example.administrator.tyjc.model.sybSDXBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpkcActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,View.OnClickListener{

	/**
	 * spinner1 lists regions; spinner2 lists the companies of the region whose company list was
	 * loaded last.
	 */
	private Spinner spinner1, spinner2;
	private TitleBar titleBar;
	private ExpandableListView id_elv_listview;
	private List<kcmxcxSybListBean> listData = new ArrayList<>();
	private MyBaseExpandableListAdapter3 myBaseExpandableListAdapter;
	private RelativeLayout relativelayout_nodata,relativelayout_jd,relativelayout_jd1;
	private RelativeLayout id_rl_foot;

	/**
	 * Parallel arrays: city, cityID and cityTYPE share indexes with listDataQd, and xzxsgs shares
	 * indexes with xzxsgsID and listDataXSGS, so a spinner position picks the matching ID.
	 */
	private String[] city,cityID,cityTYPE, xzxsgs, xzxsgsID;
	private List<sybSDXBean> listDataQd = new ArrayList<>();
	private List<XsgsBean> listDataXSGS = new ArrayList<>();
	private ArrayAdapter adapter = null;
	private ArrayAdapter adapter2 = null;

	/**
	 * These are set only when a spinner2 item is selected and stay null until then. button1 passes
	 * them into the query URL once they are set.
	 */
	private String sybShengDiXianID,SybShengDiXianUsertype,id;

	private TextView textview_jshj,textview_hshj;
	private Button button1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spkcactivity);
		addHttpData();
		initView();
		addView();
	}

	private void addView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		// As with other title bars, the cast requires a LinearLayout parent; the top margin comes
		// from r_l_config.getVersion().
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
		int www = r_l_config.getVersion();
		lp.setMargins(0, www, 0, 0);
		titleBar.setLayoutParams(lp);
		titleBar.setTitle("商品库存查询");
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

	private void initView() {
		relativelayout_nodata = (RelativeLayout) findViewById(R.id.relativelayout_nodata);
		relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
		relativelayout_jd1 = (RelativeLayout) findViewById(R.id.relativelayout_jd1);
		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(this);
		id_elv_listview = (ExpandableListView) findViewById(R.id.id_elv_listview);
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		textview_jshj = (TextView) findViewById(R.id.textview_jshj);
		textview_hshj= (TextView) findViewById(R.id.textview_hshj);
	}

	private void addHttpData() {
		String userId = MyApplication.sharedPreferences.getString("userId","");
		String url = AppConfig.HTTP_URL + "/ProductWarehouse/" + userId + "/100000/1/CheckSDXWarehouse";
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(String response) {
				System.out.println("库存详情" + response);
				try {
					JSONObject jsonobject = new JSONObject(response);
					String code = jsonobject.getString("code");
					// "message" is required even on success. If it is missing, getString throws,
					// and the catch shows the no-data view.
					String message = jsonobject.getString("message");
					if (code.equals("1")) {
						// The totals and both lists come from the same data object: kcmxcxSybList
						// for the stock rows and sybSDX for the regions.
						JSONObject data = jsonobject.getJSONObject("data");
						String jianshuheji = data.getString("jianshuheji");
						String heshuheji = data.getString("heshuheji");
						textview_jshj.setText(jianshuheji);
						textview_hshj.setText(heshuheji);

						listData = parseJsonObject(data, kcmxcxSybListBean.class);
						if (listData.size() == 0) {
							relativelayout_jd.setVisibility(View.VISIBLE);
						}
						relativelayout_jd.setVisibility(View.GONE);

						listDataQd = parseJsonObject_qd(data, sybSDXBean.class);
						// Example: if sybSDX holds two regions, city, cityID and cityTYPE each get
						// length 2, and position 1 in spinner1 later reads cityID[1] and
						// cityTYPE[1].
						city = new String[listDataQd.size()];
						for (int i = 0; i < listDataQd.size(); i++) {
							city[i] = listDataQd.get(i).getSybShengDiXianName();
						}
						cityID = new String[listDataQd.size()];
						for (int i = 0; i < listDataQd.size(); i++) {
							cityID[i] = listDataQd.get(i).getSybShengDiXianID();
						}
						cityTYPE = new String[listDataQd.size()];
						for (int i = 0; i < listDataQd.size(); i++) {
							cityTYPE[i] = listDataQd.get(i).getSybShengDiXianUsertype();
						}
						adapter = new ArrayAdapter(SpkcActivity.this, android.R.layout.simple_spinner_dropdown_item, city);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner1.setAdapter(adapter);

						id_rl_foot = (RelativeLayout) findViewById(R.id.id_rl_foot);
						// Measuring with UNSPECIFIED specs gives the footer its natural height
						// whatever its parent allows; that height becomes the list's bottom
						// margin.
						int w = View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED);
						int h = View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED);
						//重新计算控件的宽高
						id_rl_foot.measure(w, h);
						//获取控件对象的宽和高
						id_rl_foot.getMeasuredWidth();
						int r_height = id_rl_foot.getMeasuredHeight();
						//生成自己的参数
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						// dp2px of 0 dp is 0 px, since 0 * density + 0.5 truncates to 0, so the
						// list gets no top margin.
						int top = dp2px(SpkcActivity.this,0f);
						//设置底部边距
						lp.setMargins(0, top, 0, r_height);
						//给控件设置参数
						id_elv_listview.setLayoutParams(lp);

						// The listener is attached only in this success branch, after the adapter
						// exists; a Spinner normally reports its initial position once laid out,
						// so the first region's companies load without a tap.
						spinner1.setOnItemSelectedListener(SpkcActivity.this);

						myBaseExpandableListAdapter = new MyBaseExpandableListAdapter3(SpkcActivity.this, listData);
						id_elv_listview.setAdapter(myBaseExpandableListAdapter);
					} else { //没数据的情况，直接显示暂无数据
						relativelayout_nodata.setVisibility(View.VISIBLE);
						relativelayout_jd.setVisibility(View.GONE);
						new ToastTool(SpkcActivity.this, message);
					}
				} catch (JSONException e) {
					relativelayout_jd.setVisibility(View.GONE);
					relativelayout_nodata.setVisibility(View.VISIBLE);
					new ToastTool(SpkcActivity.this, "数据解析失败");
				}

			}
		});

	}

	/**
	 * code 为 1 时解析 data 数组
	 */
	public <T> List<T> parseJsonObject0(JSONObject response, Class<T> clazz) throws JSONException {
		List<T> data = null;
		// org.json's getInt accepts the code as the number 1 or the string "1"; for a null
		// response or any other code the method returns null, not an empty list.
		if (null != response && response.getInt("code") == 1) {
			JSONArray list = response.getJSONArray("data");
			// The array is serialised back to text and fastjson maps each element onto clazz.
			data = JSON.parseArray(list.toString(), clazz);
		}
		return data;
	}

	/**
	 * 库存明细数据
	 */
	public <T> List<T> parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {
		// A missing kcmxcxSybList key throws JSONException, which both stock callers route to
		// their parse-failure toast.
		JSONArray list = response.getJSONArray("kcmxcxSybList");
		List<T> data = JSON.parseArray(list.toString(), clazz);
		return data;
	}

	/**
	 * 销售省地市数据
	 */
	public <T> List<T> parseJsonObject_qd(JSONObject response, Class<T> clazz) throws JSONException {
		// Same pattern for the sybSDX array that feeds spinner1.
		JSONArray list = response.getJSONArray("sybSDX");
		List<T> data = JSON.parseArray(list.toString(), clazz);
		return data;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		// Position i indexes arrays built from the same sybSDX list, so this passes the chosen
		// region's ID and user type.
		addQDView(cityID[i],cityTYPE[i]);

	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	private void addQDView(final String shengDiXianID, final String usertype) {
		String userId = MyApplication.sharedPreferences.getString("userId","");
		String url = AppConfig.HTTP_URL + "/ProductWarehouse/" + userId + "/" + shengDiXianID + "/" + usertype + "/CheckYWGSInfo";
		System.out.println("选择销售公司地址"+url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(String response) {
				System.out.println("选择销售公司详情" + response);
				try {
					JSONObject jsonobject = new JSONObject(response);
					String code = jsonobject.getString("code");
					String message = jsonobject.getString("message");
					if (code.equals("1")) {
						// Here data is read as an array through parseJsonObject0, unlike the
						// object-shaped data of the stock replies.
						listDataXSGS = parseJsonObject0(jsonobject, XsgsBean.class);
						xzxsgs = new String[listDataXSGS.size()];
						xzxsgsID = new String[listDataXSGS.size()];
						for (int i = 0; i < listDataXSGS.size(); i++) {
							xzxsgs[i] = listDataXSGS.get(i).getVipname();
							xzxsgsID[i] = listDataXSGS.get(i).getId();
						}
						adapter2 = new ArrayAdapter(SpkcActivity.this, android.R.layout.simple_spinner_dropdown_item, xzxsgs);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner2.setAdapter(adapter2);
						// Each call attaches a new listener that captures that call's
						// shengDiXianID and usertype, so the stored region is the one whose
						// companies spinner2 shows.
						spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
								// The three fields are written together, which is what lets
								// onClick test only id for null.
								sybShengDiXianID = shengDiXianID;
								SybShengDiXianUsertype = usertype;
								id = xzxsgsID[i];

							}

							@Override
							public void onNothingSelected(AdapterView<?> adapterView) {

							}
						});

						relativelayout_jd.setVisibility(View.GONE);
					} else {
						new ToastTool(SpkcActivity.this, message);
					}
				} catch (JSONException e) {
					// A parse failure is only logged; spinner2 keeps its previous contents.
					e.printStackTrace();
				}

			}

		});
	}


	/**
	 * Narrows the stock query to the chosen region, user type and company, then replaces the
	 * totals, the list adapter and the footer spacing as the first load does.
	 */
	private void creatNewView(String sybShengDiXianID,String SybShengDiXianUsertype,String id) {

		// onClick calls this only after a spinner2 item has been picked, so the three arguments
		// are set.
		String userId = MyApplication.sharedPreferences.getString("userId","");
		String url = AppConfig.HTTP_URL + "/ProductWarehouse/" + userId + "/1000/1/" + sybShengDiXianID + "/" + SybShengDiXianUsertype + "/" + id + "/CheckSDXWarehouseList";
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				relativelayout_jd.setVisibility(View.GONE);
				new ToastTool(SpkcActivity.this, "网络错误");
			}

			@Override
			public void onResponse(String response) {
				System.out.println("查询库存详情" + response);

				try {
					JSONObject jsonobject = new JSONObject(response);
					String code = jsonobject.getString("code");
					String message = jsonobject.getString("message");
					if (code.equals("1")) {
						System.out.println("进来了");
						relativelayout_jd.setVisibility(View.GONE);

						JSONObject data = jsonobject.getJSONObject("data");
						String jianshuheji = data.getString("jianshuheji");
						String heshuheji = data.getString("heshuheji");
						textview_jshj.setText(jianshuheji);
						textview_hshj.setText(heshuheji);

						listData = parseJsonObject(data, kcmxcxSybListBean.class);

						myBaseExpandableListAdapter = new MyBaseExpandableListAdapter3(SpkcActivity.this, listData);
						id_elv_listview.setAdapter(myBaseExpandableListAdapter);

						id_rl_foot = (RelativeLayout) findViewById(R.id.id_rl_foot);
						int w = View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED);
						int h = View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED);
						//重新计算控件的宽高
						id_rl_foot.measure(w, h);
						//获取控件对象的宽和高
						id_rl_foot.getMeasuredWidth();
						int r_height = id_rl_foot.getMeasuredHeight();
						//生成自己的参数
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						int top = dp2px(SpkcActivity.this, 0f);
						//设置底部边距
						lp.setMargins(0, top, 0, r_height);
						//给控件设置参数
						id_elv_listview.setLayoutParams(lp);
						relativelayout_jd.setVisibility(View.GONE);
						// relativelayout_jd1 appears only for an empty result; onClick hides it
						// again before the next query.
						if (listData.size() == 0) {
							relativelayout_jd1.setVisibility(View.VISIBLE);
						}
					} else {
						relativelayout_jd.setVisibility(View.GONE);
						new ToastTool(SpkcActivity.this, message);
					}
				} catch (JSONException e) {
					relativelayout_jd.setVisibility(View.GONE);
					new ToastTool(SpkcActivity.this, "数据解析失败");
				}

			}

		});
	}

	@Override
	public void onClick(View view) {
		// Only button1 is handled; without a chosen company it toasts and returns before any
		// request or progress view.
		switch (view.getId()) {
			case R.id.button1:
				// id stays null until a spinner2 selection has run the listener set in addQDView.
				if (id == null) {
					new ToastTool(SpkcActivity.this, "请选择销售公司");
					break;
				}
				relativelayout_jd1.setVisibility(View.GONE);
				// relativelayout_jd is shown before the query. An error code leaves it visible;
				// other outcomes hide it again.
				relativelayout_jd.setVisibility(View.VISIBLE);
				creatNewView(sybShengDiXianID,SybShengDiXianUsertype,id);

		}
	}
    public int dp2px(Context c, float dpValue) {
        // With a null context the method returns 50 unchanged; otherwise it converts dp to px,
        // rounding half up. Example: density 2.0 and 10.3 dp give (int)(20.6 + 0.5) = 21.
        int i = 50;
        if (null != c) {
            final float scale = c.getResources().getDisplayMetrics().density;
            i = (int) (dpValue * scale + 0.5f);
        }
        return i;
    }
	
}
