/*
 * Shows the entries returned by the OnBindCity endpoint, each with its enabled state, and fetches
 * them again every time the screen starts. onCreate binds the views and sets up the title bar,
 * whose "添加" action opens DjszXjActivity. onStart then calls addHttpView, so coming back from that
 * screen issues the request again. On a "1" code the parsed rows replace data. If there are none,
 * the no-data panel is shown; otherwise a new MyAdapter is attached, along with a click handler
 * that opens DjszDetailsActivity for the row's login name.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.QdglActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DjszActivity extends BaseActivity {
    private ListView listview1;
    /**
     * Null until the first successful response. MyAdapter and the item click handler both read it,
     * and each new response replaces it.
     */
    private List<QdglActivityBean> data;
    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd,relativelayout_nodata;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djszactivity);
        initView();
        addView();
    }

    @Override
	protected void onStart() {
		super.onStart();
		// Running the request in onStart rather than onCreate refreshes the list each time the
		// activity becomes visible again, for example after returning from DjszXjActivity.
		addHttpView();
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		listview1=(ListView)findViewById(R.id.listview1);
		relativelayout_jd = (RelativeLayout) findViewById(R.id.relativelayout_jd);
		relativelayout_nodata=(RelativeLayout)findViewById(R.id.relativelayout_nodata);

    }
    private void addView(){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0,www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("地级设置");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.addAction(new TitleBar.TextAction("添加") {
            @Override
            public void performAction(View view) {
            	Intent intent=new Intent(DjszActivity.this,DjszXjActivity.class);
        		startActivity(intent);
            }
        });
    }
    
    private void addHttpView() {
		
		//获取用户id
  	    String userid=r_l_config.getUserID();
  	    // The user id is read from r_l_config; the other path segments are fixed.
  	    String url=AppConfig.HTTP_URL +"/ControlMagage/"+userid+"/10000"+"/1"+"/OnBindCity";
  	    System.out.println("地址等于" + url);
    	OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>(){

			// On failure the loading overlay is hidden and a message is shown.
			@Override
			public void onError(Request request, Exception e) {
				relativelayout_jd.setVisibility(View.GONE);
				new ToastTool(DjszActivity.this, "网络错误");
				
			}

			@Override
			public void onResponse(String data) {
				System.out.println("地级设置反馈" + data);
				JSONObject jsonobject;
				try {
					jsonobject = new JSONObject(data);
					String code = jsonobject.getString("code");
					String message = jsonobject.getString("message");
					if (code.equals("1")) {
					    //解析返回的数据
						 DjszActivity.this.data = parseJsonObject(jsonobject, QdglActivityBean.class);
							// With no rows, the no-data panel is shown and the loading overlay is
							// hidden.
							relativelayout_nodata.setVisibility(View.GONE);
							if(  DjszActivity.this.data.size()==0){
								relativelayout_nodata.setVisibility(View.VISIBLE);
								relativelayout_jd.setVisibility(View.GONE);
							}
                          // With rows, a fresh adapter is set on every response, so the list shows
                          // the newly parsed data rather than the previous rows.
                          if (   DjszActivity.this.data.size()>0) {
                         	    relativelayout_jd.setVisibility(View.GONE);
	                           listview1.setAdapter(new MyAdapter());
	                           listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> adapterView,
										View view, int position, long id) {
									Intent intent=new Intent();
									// position indexes data directly. This works because the
									// adapter attached to the list was built from the same data.
									intent.putExtra("loginName",  DjszActivity.this.data.get(position).getLoginName());
									intent.setClass( DjszActivity.this, DjszDetailsActivity.class);
									startActivity(intent);
								}
								});
						 }
					}else {
						// Only a toast is shown here; the overlay and panel visibility are left
						// unchanged.
						new ToastTool(DjszActivity.this, message);
					}
				} catch (JSONException e) {
					// A parse failure only prints the trace, and the views keep their current
					// visibility.
					e.printStackTrace();
				}
			}
    	});
	}
    
    class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return  data.size();
		}

		@Override
		public Object getItem(int i) {
			return  data.get(i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			 ViewHoder viewHoder;
	        // Rows are recycled: a new row and its holder are created only when convertView is
	        // null; otherwise the holder stored in the tag is reused.
	        if (convertView == null) {
	            viewHoder = new ViewHoder();
	            convertView = View.inflate(DjszActivity.this, R.layout.qdglactivity_item, null);
	            viewHoder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
	            viewHoder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
	            convertView.setTag(viewHoder);
	        } else {
	            viewHoder = (ViewHoder) convertView.getTag();
	        }
	        // Only "0" and "1" set the state text. Any other flag leaves textview1 showing
	        // whatever a recycled row last displayed.
	        if ( data.get(i).getFlag().equals("0")) {
	            viewHoder.textview1.setText("停用");
	        }
	        if ( data.get(i).getFlag().equals("1")) {
	            viewHoder.textview1.setText("启用");
	        }
	        viewHoder.textview2.setText(data.get(i).getVipTypeSName());
			return convertView;
		}
    	
    }
    
    /**
     * Keeps a row's two text views so recycled rows skip findViewById.
     */
    class ViewHoder {
        TextView textview1,textview2;
    }
    
    
    
    
}
