/*
 * Lists candidate parent users for a channel purchase binding and creates a binding when a row's
 * button is tapped. onCreate builds the wait dialog, finds the views, styles the title bar and
 * then starts a GET for the list. initView has to run first because the other two steps use the
 * views it finds. Each row's button shows the dialog and calls szPost with the row's id and this
 * screen's "id" extra. szPost dismisses the dialog on every outcome and closes the screen only
 * when the server answers code "1".
 */
package com.example.administrator.tyjc.activity.kxgl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.QdcgGxszSzActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//渠道采购关系设置（新建）
public class QdcgGxszSzActivity extends BaseActivity {
private TitleBar titleBar;
private ListView listview1;
/**
 * Replaced whole by each successful load. MyAdapter reads this field directly on every call, so it
 * always indexes the list most recently assigned.
 */
private List<QdcgGxszSzActivityBean> data = new ArrayList<QdcgGxszSzActivityBean>();
//弹对话框
 private DialogPopup8 popup0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qdcggxszszactivity);
        // Built before any row can be bound, so a button tap always finds a dialog to show. szPost
        // checks isShowing before dismissing it.
        popup0 = new DialogPopup8(QdcgGxszSzActivity.this);
        initView();
        addView();
        addHttpView();
    }
    
    private void addHttpView() {
    	String userid = r_l_config.getUserID();
    	//渠道采购关系设置设置
    	String Keyword = this.getIntent().getStringExtra("Keyword");
    	String id = this.getIntent().getStringExtra("id");
    	// Path segments are the user id, the caller's "id" extra and a fixed -1. For example, user
    	// 7 and id 3 give HTTP_URL + "/ControlMagage/7/3/-1/OnSelectParentUser".
    	String url = AppConfig.HTTP_URL+"/ControlMagage/"+userid+"/"+id+"/-1"+"/OnSelectParentUser";
    	System.out.println("url销售"+url);
    	OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				new ToastTool(QdcgGxszSzActivity.this, "网络请求失败");
			}
			@Override
			public void onResponse(String response) {
				System.out.println("渠道采购关系设置设置反馈"+response);
				try {
					JSONObject jsonobject = new JSONObject(response);
					// getString throws JSONException when "code" or "message" is absent. The catch
					// below only prints the trace, so the user then sees neither a list nor a
					// toast.
					String code = jsonobject.getString("code");
					String message = jsonobject.getString("message");
					// The code is compared as the string "1", so any other value, including a
					// numeric code read as text, takes the toast branch.
					if (code.equals("1")) {
						data = parseJsonObject(jsonobject,QdcgGxszSzActivityBean.class);
						// An empty result sets no adapter, so the list keeps whatever it showed
						// before.
						if (data.size() > 0) {
							listview1.setAdapter(new MyAdapter());
						
						}
						
					} else {
				     	new ToastTool(QdcgGxszSzActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
    	listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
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
		titleBar.setTitle("新建");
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
	 * Stored in each row's tag so that a recycled row reuses its looked-up views instead of
	 * calling findViewById again.
	 */
	class ViewHolder{
		TextView textview1;
		TextView textview2;
		Button button1;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = View.inflate(QdcgGxszSzActivity.this, R.layout.qdcggxszszactivity_item, null);
				mViewHolder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
				mViewHolder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
				
				mViewHolder.button1 = (Button) convertView.findViewById(R.id.button1);
				
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder= (ViewHolder) convertView.getTag();
			}
			mViewHolder.textview1.setText(data.get(position).getVipTypeSName());
            mViewHolder.textview2.setText(data.get(position).getVipName());
            // A new listener is set on every bind because recycled rows reuse the same button. It
            // captures this call's position, so a tap posts the id of the row now on screen.
            mViewHolder.button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 显示等待框
					popup0.showPopupWindow();
					String id = QdcgGxszSzActivity.this.getIntent().getStringExtra("id");
	            	// The row's id becomes the second path segment and the screen's "id" extra the
	            	// third.
	            	szPost(data.get(position).getId(),id);	
				}
			});

			return convertView;
		}
    	
    }
    
    /*
     * 渠道采购关系设置设置
     */
    private void szPost(String  id,String  GYSID) {
    	String userid = r_l_config.getUserID();
    	
    	//渠道采购关系设置新建
    	String url = AppConfig.HTTP_URL + "/ControlMagage/"+userid+"/"+id+"/"+GYSID+"/AddBindPurchase"; 
    	// Empty parameter array, so the POST carries nothing beyond what the URL path holds.
    	OkHttpClientManager.Param[] Params = {};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
           @Override
           public void onError(Request request, Exception e) {
              System.out.println("登录的反馈1"+request);
              if (QdcgGxszSzActivity.this.popup0.isShowing()) {
                  QdcgGxszSzActivity.this.popup0.dismiss();
              }
              new ToastTool(QdcgGxszSzActivity.this, "网络请求失败");
           }
           @Override
           public void onResponse(String response) {
              System.out.println("设置关系新建的反馈"+response);
              try {
                 JSONObject jsonObject = new JSONObject(response);
                 String code = jsonObject.getString("code");
                 String message = jsonObject.getString("message");
                 // Only code "1" closes the screen. Any other code keeps it open and shows the
                 // server's message.
                 if (code.equals("1")) {
                 	if (QdcgGxszSzActivity.this.popup0.isShowing()) {
                         QdcgGxszSzActivity.this.popup0.dismiss();
                     }
                    finish();
                 }else {
                 	if (QdcgGxszSzActivity.this.popup0.isShowing()) {
                         QdcgGxszSzActivity.this.popup0.dismiss();
                     }
                    new ToastTool(QdcgGxszSzActivity.this, message);
                 }
              } catch (JSONException e) {
                 // Unlike the list load, a reply that can't be parsed here still clears the dialog
                 // and tells the user.
                 e.printStackTrace();
                 if (QdcgGxszSzActivity.this.popup0.isShowing()) {
                     QdcgGxszSzActivity.this.popup0.dismiss();
                 }
                 new ToastTool(QdcgGxszSzActivity.this, "数据解析失败");
              }
           }
        }, Params);
	}
    
   
}
