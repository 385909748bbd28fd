/*
 * Shows a list of province or city level bindings and returns the chosen one to the screen that
 * opened it. onCreate finds the views, styles the title bar and starts one GET. A successful,
 * non-empty reply installs MyAdapter and the row click handler together. Tapping a row puts that
 * row's id under "id", sets result code 1 and finishes.
 */
package com.example.administrator.tyjc.activity.kxgl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.qxzdjactivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//选择省级或者地级
public class QxzdjActivity extends BaseActivity {
private TitleBar titleBar;
private ListView listview1;
/**
 * Replaced whole by the load. MyAdapter and the click handler both index this field at call time.
 */
private List<qxzdjactivityBean> data = new ArrayList<qxzdjactivityBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qxzdjactivity);
        initView();
        addView();
       addHttpView();
    }
    
    private void addHttpView() {
    	String userid = r_l_config.getUserID();
    	// Apart from the user id, the path segments are fixed. User 7 gives HTTP_URL +
    	// "/ControlMagage/7/1000/1/OnSelectProvinceCityBind".
    	String url = AppConfig.HTTP_URL+"/ControlMagage/"+userid+"/1000/"+"1"+"/OnSelectProvinceCityBind";
    	OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				new ToastTool(QxzdjActivity.this, "网络请求失败");
			}
			@Override
			public void onResponse(String response) {
				System.out.println("登录详情"+response);
				try {
					JSONObject jsonobject = new JSONObject(response);
					String code = jsonobject.getString("code");
					// A missing "code" or "message" throws JSONException. The catch only prints
					// it, leaving the list empty with no toast.
					String message = jsonobject.getString("message");
					if (code.equals("1")) {
						data = parseJsonObject(jsonobject,qxzdjactivityBean.class);
						// The click handler is attached only inside this branch, so a failed or
						// empty load leaves no rows and no handler.
						if (data.size() > 0) {
							listview1.setAdapter(new MyAdapter());
							listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
									Intent  intent= new Intent();
									 // Looks up the row by position, not by getItemId, which
									 // reports 0 for every row.
									 intent.putExtra("id", data.get(position).getId());
	                                 // The caller receives result code 1 with the chosen row's id
	                                 // in the "id" extra. Finishing right after returns control to
	                                 // it.
	                                 setResult(1, intent);  
	                                 finish(); 
								}
							});
						}
						
					} else {
				     	new ToastTool(QxzdjActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void addView() {
		// The cast requires the title bar's parent to be a LinearLayout. The top margin is
		// whatever r_l_config.getVersion() returns.
		android.widget.LinearLayout.LayoutParams titleBar_mParams = (android.widget.LinearLayout.LayoutParams) titleBar.getLayoutParams();
		int www = r_l_config.getVersion();
		titleBar_mParams.setMargins(0, www, 0, 0);
		titleBar.setLayoutParams(titleBar_mParams);
		titleBar.setTitle("选择省级或地级");
		titleBar.setTitleColor(Color.WHITE);
		titleBar.setLeftImageResource(R.mipmap.arrow_left);
		titleBar.setLeftTextColor(Color.WHITE);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
               finish();
			}
		});
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		listview1 = (ListView) findViewById(R.id.listview1);
	}
	
	/**
	 * Holds the five text views of one row and is kept in the row's tag, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder{
		TextView textview1;
		TextView textview2;
		TextView textview3;
		TextView textview4;
		TextView textview5;
	}
	
    class MyAdapter extends BaseAdapter{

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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = View.inflate(QxzdjActivity.this, R.layout.qxzdjactivity_item, null);
				mViewHolder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
				mViewHolder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
				
				mViewHolder.textview3 = (TextView) convertView.findViewById(R.id.textview3);
				mViewHolder.textview4 = (TextView) convertView.findViewById(R.id.textview4);
				mViewHolder.textview5 = (TextView) convertView.findViewById(R.id.textview5);
				
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder= (ViewHolder) convertView.getTag();
			}
			mViewHolder.textview1.setText(data.get(position).getVipTypeSName());
			// Joins the three region names with "-". For example, names A, B and C show "A-B-C",
			// and a null piece is printed as "null" by string concatenation.
			mViewHolder.textview2.setText(data.get(position).getProvinceName()+"-"+data.get(position).getCityName()+"-"+data.get(position).getCountyName());
			mViewHolder.textview3.setText(data.get(position).getVipName());
			mViewHolder.textview4.setText(data.get(position).getLoginName());
			mViewHolder.textview5.setText(data.get(position).getTel());
			return convertView;
		}
    	
    }

}
