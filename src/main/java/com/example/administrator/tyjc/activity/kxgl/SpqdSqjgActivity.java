/*
 * Lists channel authorization price requests awaiting or past approval and opens a detail screen
 * for the tapped one. onCreate only finds the views and styles the title bar. onStart reloads the
 * list each time the screen becomes visible, so returning from the detail screen shows fresh
 * states. Each row shows an approval state and a name, and a tap hands the row's bean to
 * SpqdSqjgDetailActivity.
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
import com.example.administrator.tyjc.model.SpqdSqjgActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//审批渠道授权价格
public class SpqdSqjgActivity extends BaseActivity {
private TitleBar titleBar;
private ListView listview1;
/**
 * Replaced whole by each load. MyAdapter reads this field directly, so an adapter set earlier sees
 * the newest list once notified.
 */
private List<SpqdSqjgActivityBean> data = new ArrayList<SpqdSqjgActivityBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spqdsqjgactivity);
        initView();
        addView();
    }
    
   
    @Override
    protected void onStart() {
    	super.onStart();
    	// Runs on every start, not just the first. Each visit issues a new GET and re-registers
    	// the click handler.
    	addHttpView();
    }
    
    private void addHttpView() {
    	String userid = r_l_config.getUserID();
    	// Only the user id varies. User 7 gives HTTP_URL + "/ControlMagage/7/-1/-1/OnVerifyPrice".
    	String url = AppConfig.HTTP_URL+"/ControlMagage/"+userid+"/-1/-1/OnVerifyPrice";
    	OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				new ToastTool(SpqdSqjgActivity.this, "网络请求失败");
			}
			@Override
			public void onResponse(String response) {
				System.out.println("渠道采购关系设置"+response);
				try {
					JSONObject jsonobject = new JSONObject(response);
					String code = jsonobject.getString("code");
					// A missing "code" or "message" throws JSONException. The catch only prints
					// it, leaving the list as it was.
					String message = jsonobject.getString("message");
					if (code.equals("1")) {
						data = parseJsonObject(jsonobject,SpqdSqjgActivityBean.class);
						// A result with zero rows sets no adapter; an adapter from an earlier load
						// is told that the list is now empty.
						if (data.size() > 0) {
							listview1.setAdapter(new MyAdapter());
						
						} else if (listview1.getAdapter() != null) {
							((BaseAdapter) listview1.getAdapter()).notifyDataSetChanged();
						}
						
					} else {
				     	new ToastTool(SpqdSqjgActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
    	// Set right after the request is queued, so the handler exists before any reply. It reads
    	// data at tap time and therefore uses the list last loaded.
    	listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					Intent  intent= new Intent(SpqdSqjgActivity.this, SpqdSqjgDetailActivity.class);
					// The bean goes to the detail screen as a Serializable extra under "bean".
					intent.putExtra("bean",  (Serializable)data.get(position));
					startActivity(intent);
				}
			});
	}

	private void addView() {
		android.widget.LinearLayout.LayoutParams titleBar_mParams = (android.widget.LinearLayout.LayoutParams) titleBar.getLayoutParams();
		int www = r_l_config.getVersion();
		titleBar_mParams.setMargins(0, www, 0, 0);
		titleBar.setLayoutParams(titleBar_mParams);
		titleBar.setTitle("审批渠道授权价格");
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

	/**
	 * Must run before addView and addHttpView, which both use the views found here.
	 */
	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		listview1 = (ListView) findViewById(R.id.listview1);
	}
	
	class ViewHolder{
		TextView textview1;
		TextView textview2;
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
			// Every row reports id 0. The click handler uses position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = View.inflate(SpqdSqjgActivity.this, R.layout.spqdsqjgactivity_item, null);
				mViewHolder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
				mViewHolder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder= (ViewHolder) convertView.getTag();
			}
			// State "0" shows 待审批 and "1" shows 已审批. Any other value leaves the text the view
			// already holds, which on a recycled row is an earlier row's text.
			if (data.get(position).getG_KXState().equals("0")) {
				mViewHolder.textview1.setText("待审批");
			}
			if (data.get(position).getG_KXState().equals("1")) {
				mViewHolder.textview1.setText("已审批");
			}
			mViewHolder.textview2.setText(data.get(position).getG_VipName());
			return convertView;
		}
    	
    }
   
}
