/*
 * Builds the home tab: it inflates the layout and looks up its views, then requests the index data
 * from the server. Once a successful reply arrives, it fills five summary text views, a banner
 * image, a new-drug list and a two-column grid. initView must run before newhttp, because the
 * async callbacks write into the fields it sets. After the grid is built, createMainView stores
 * the window y of textview_bs in the static y_zhou, and addView hooks a scroll listener that
 * compares linearLayout_value's position with it to switch the top bar between transparent and a
 * solid colour. Taps on the grid, the list and three header controls each start another activity.
 */
package com.example.administrator.tyjc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.one.FlcxActivity;
import com.example.administrator.tyjc.activity.one.GoodsListActivity;
import com.example.administrator.tyjc.activity.one.NewDrugDetailsActivity;
import com.example.administrator.tyjc.activity.one.SearchActivity;
import com.example.administrator.tyjc.adapter.SyjcAdapter;
import com.example.administrator.tyjc.model.KxzqActivityModel;
import com.example.administrator.tyjc.model.xpBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.StatusBarUtils;
import com.example.administrator.tyjc.tool.ToastTool;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainOneFragment extends Fragment implements SyjcAdapter.OnItemClickListener,View.OnClickListener {
	//创建一个新的实例
	public static Fragment newInstance() {
		MainOneFragment f=new MainOneFragment();
		return f;
	}
	private View view;
	private TextView textview_gd,textview_bs;
	private ScrollView scrollView1;
	private RecyclerView recyclerView;
	//视图列表
	private List<KxzqActivityModel> data_syjc =new ArrayList<>();
	/**
	 * Filled from the indexExtends array and shown by Myadapter; list positions index straight
	 * into it.
	 */
	private List<xpBean> data_xp =new ArrayList<>();
	
	private SyjcAdapter mAdapter;//适配器
	private RelativeLayout relativelayout_jd;//加载提示布局，数据返回后隐藏
	private ImageView imageview_main,imageview_fl,imageview_ss;//imageview_main为轮播图的imageview
	private ListView listview_new;//新药上市的listview
	/**
	 * Window y of textview_bs, captured in createMainView; being static, it is shared by every
	 * instance of this fragment and holds the last value written.
	 */
	private static int y_zhou;
	private LinearLayout linearLayout_value;
	private TextView textview1,textview2,textview3,textview4,textview5;//主界面描述的textview们
	// 主界面描述文字及轮播图图片路径
	private String  text1,text2,text3,text4,text5,mainImageUrl;
	//这个是使整个bar变透明得
	private RelativeLayout relativelayout_bar;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.mainonefragment1, null);
		//设置状态栏透明
		StatusBarUtils.with(getActivity()).init();
		// initView has to come first, since newhttp's callbacks use the view fields it assigns.
		initView();
		newhttp();
		return view;
	}

	//bar透明显示
	private void addView() {
		//设置控件的位置
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) relativelayout_bar.getLayoutParams(); //取控件relativelayout_bar当前的布局参数
		// Pushes the bar down by the status bar height so it sits below the transparent status
		// bar; if that height cannot be read, the margin is 0.
		linearParams.setMargins(0, getStatusBarHeight(getActivity()), 0, 0);
		//设置 relativelayout_bar 在布局容器中的位置
		relativelayout_bar.setLayoutParams(linearParams);
		//透明
		if (relativelayout_bar.getBackground() != null)
			relativelayout_bar.getBackground().setAlpha(0);
		//scrollView滑动监听
		scrollView1.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				// The listener can still fire after the fragment is detached, when getActivity()
				// returns null; this check skips the update then.
				if (getActivity()!=null){
					int[] location = new int[2];
					linearLayout_value.getLocationInWindow(location);
					int yy1 = location[1];
					// As the content scrolls up, linearLayout_value's window y shrinks; once it
					// reaches the y recorded for textview_bs (say 900 recorded, now 880), the bar
					// turns opaque, otherwise it goes back to fully transparent.
					if (y_zhou>=yy1){
						if (relativelayout_bar.getBackground() != null) {
							//设置状态栏颜色
							StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#5c646c"),true);
							// Alpha goes back to 255 so the background is fully visible, then a
							// solid colour is set to match the status bar.
							relativelayout_bar.getBackground().setAlpha(255);
							relativelayout_bar.setBackgroundColor(Color.parseColor("#5c646c"));
						}
					}else {
						if (relativelayout_bar.getBackground() != null){
							relativelayout_bar.getBackground().setAlpha(0);
							// Re-applies the translucent status bar flag when the bar becomes
							// transparent again.
							getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
						}
					}
				}
			}});
	}
	private void initView() {
		relativelayout_jd=(RelativeLayout)view.findViewById(R.id.relativelayout_jd);
		textview_bs=(TextView)view.findViewById(R.id.textview_bs);
		linearLayout_value=(LinearLayout)view.findViewById(R.id.linearLayout_value);
		scrollView1=(ScrollView)view.findViewById(R.id.scrollView1);
		imageview_main=(ImageView)view.findViewById(R.id.imageview_main);
		listview_new=(ListView)view.findViewById(R.id.listview_new);
		// The list sits inside scrollView1; it is made non-focusable so it does not take focus
		// from the scroll view.
		listview_new.setFocusable(false);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		textview1=(TextView)view.findViewById(R.id.textview1);
		textview2=(TextView)view.findViewById(R.id.textview2);
		textview3=(TextView)view.findViewById(R.id.textview3);
		textview4=(TextView)view.findViewById(R.id.textview4);
		textview5=(TextView)view.findViewById(R.id.textview5);
		textview_gd=(TextView)view.findViewById(R.id.textview_gd);
		relativelayout_bar=(RelativeLayout)view.findViewById(R.id.relativelayout_bar);
		imageview_fl=(ImageView)view.findViewById(R.id.imageview_fl);
		imageview_fl.setOnClickListener(this);
		imageview_ss=(ImageView)view.findViewById(R.id.imageview_ss);
		imageview_ss.setOnClickListener(this);


		textview_gd.setOnClickListener(this);
	}

	//首页接口返回的数据
	private void newhttp(){
		// One GET to this endpoint returns every section of the home page.
		String url= AppConfig.HTTP_URL+"/Indexs/GetIndexList127";
		//请求数据
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// A reply that arrives after the fragment is detached is dropped.
				if (getActivity()==null){
					return;
				}
				new ToastTool(getActivity(), "加载失败，点击重试");
				// Leaves the loading layout visible and turns it into a retry button.
				relativelayout_jd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is removed first, so further taps do nothing until another
						// error sets it again.
						relativelayout_jd.setOnClickListener(null);
						newhttp();
					}
				});

			}

			@Override
			public void onResponse(String u) {
				System.out.println("212反馈"+u);
				try {
					JSONObject jsonobject=new JSONObject(u);
					// Android's org.json getString turns a numeric code into text, so both 1 and
					// "1" pass this check; any other code only hides the loading layout.
					if(jsonobject.getString("code").equals("1")){
						//统一接口
						JSONArray jsonarray=jsonobject.getJSONArray("data");
						// An empty data array only hides the loading layout.
						if (jsonarray.length()>0){
							// Only the first element of data is read; any further elements are
							// ignored.
							JSONObject jsonobject2=jsonarray.getJSONObject(0);

							//缺少这些数组时抛出异常
							jsonobject2.getJSONArray("indexExtends");
							// A missing array raises JSONException, which skips everything below
							// and leaves the loading layout showing with no retry listener.
							jsonobject2.getJSONArray("indexTerminals");
							JSONArray jsonarray4=jsonobject2.getJSONArray("indexCarousels");
							//底部数据，数量现在固定
							text1=jsonobject2.getString("yyts");
							// Each summary text is required; getString throws if its key is
							// absent, so createMainView can call length() on all five.
							text2=jsonobject2.getString("sccj");
							text3=jsonobject2.getString("pfqy");
							text4=jsonobject2.getString("cjje");
							text5=jsonobject2.getString("cjdd");
							if (jsonarray4.length()>0){
								//只取第一张轮播图
								mainImageUrl=jsonarray4.getJSONObject(0).getString("carouselUrl");
							}
							// fastjson parses both lists from the same first element, replacing
							// the lists rather than appending to them.
							data_syjc= parseJsonObject(jsonarray.getJSONObject(0),KxzqActivityModel.class);
							data_xp= parseJsonObject1(jsonarray.getJSONObject(0),xpBean.class);
							System.out.println("新品数据源"+data_xp.toString());
							System.out.println("解析的数据元等于"+data_syjc.toString());
							// The loading layout is hidden before the views are built.
							relativelayout_jd.setVisibility(View.GONE);
							createMainView();
						}else {
							relativelayout_jd.setVisibility(View.GONE);
						}
					}else {
						relativelayout_jd.setVisibility(View.GONE);
					}

				} catch (JSONException e) {

					// Parse failures are only logged; the loading layout stays visible.
					e.printStackTrace();
				}

			}
		});
	}
	//创建第一个tab界面
	private void createMainView() {
		// An empty string leaves the text that the layout defines in place.
		if (text1.length()>0){
			textview1.setText(text1);
		}
		if (text2.length()>0){
			textview2.setText(text2);
		}
		if (text3.length()>0){
			textview3.setText(text3);
		}
		// This one needs more than two characters: a value of "12" is skipped, while "123" is
		// shown.
		if (text4.length()>2){
			textview4.setText(text4);
		}
		if (text5.length()>0){
			textview5.setText(text5);
		}

		//加载轮播图
		// 创建一个显示图片的配置，这个配置就是ImageLoader根据你的情况对图片进行初始化时你想要帮你设置的一些常用属性。
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.mipmap.zanwu500)
				.cacheInMemory(true) // 开启内存缓存
				.cacheOnDisk(true) // 开启SDCard缓存
				.bitmapConfig(Bitmap.Config.RGB_565) // 图片的解码类型，可以决定图片在内存中占的大小
				.build();
		/**
		 * 调用ImageLoader对象的displayImage()方法为ImageView控件设置要加载的图片。这里有3个参数是最常用的
		 * 第一个参数String类型表示图片的URL地址；第二个参数是要将这张图片显示在哪个ImageView控件上；
		 * 第三个参数是DisplayImageOptions类型用来对图片进行加载和显示的配置。比如imageView
		 * 显示默认图片，加载失败的情况下显示的图片和是否启用SD卡缓存。
		 */
		ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL+mainImageUrl, imageview_main,options);

		// With no new-drug items, the list gets no adapter or click listener.
		if (data_xp.size()>0){
			listview_new.setAdapter(new Myadapter());
			listview_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					Intent intent = new Intent();
					// List taps pass the item's url as the id extra, whereas grid taps in
					// onItemClick pass getId.
					String id = data_xp.get(i).getUrl();
					String titleText = data_xp.get(i).getCymc();
					intent.putExtra("id", id);
					intent.putExtra("titleText", titleText);
					intent.setClass(getActivity(), NewDrugDetailsActivity.class);
					startActivity(intent);
				}
			});
		}
		// The grid adapter is built even when data_syjc is empty.
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		mAdapter = new SyjcAdapter(getActivity(), data_syjc);
		mAdapter.setRecyclerView(recyclerView);
		mAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(mAdapter);

		//记录textview_bs的y坐标，作为bar变色的分界
		int[] location = new int[2];
		// Measured right after the data is bound, so the value depends on the layout at this
		// moment.
		textview_bs.getLocationInWindow(location);
		int xx = location[0];
		int yy = location[1];
		y_zhou=yy;
		int[] location1 = new int[2];
		linearLayout_value.getLocationInWindow(location1);
		int xx1 = location1[0];
		int yy1 = location1[1];
		System.out.println("bar初始化y轴等于"+yy+"x轴等于"+xx);
		System.out.println("状态初始化y轴等于"+yy1+"x轴等于"+xx1);
		// The scroll listener is registered only here, after a successful load, so the bar does
		// not react to scrolling before that.
		addView();
	}
	//解析数据
	public <T> List<T> parseJsonObject(JSONObject response, Class<T> clazz) throws JSONException {
		// Throws JSONException if indexTerminals is missing; the array is turned back into text so
		// fastjson can map each element to clazz.
		JSONArray list = response.getJSONArray("indexTerminals");
		List<T> data = JSON.parseArray(list.toString(), clazz);
		return data;
	}
	//解析数据
	public <T> List<T> parseJsonObject1(JSONObject response, Class<T> clazz) throws JSONException {
		// Works like parseJsonObject but reads indexExtends.
		JSONArray list = response.getJSONArray("indexExtends");
		List<T> data = JSON.parseArray(list.toString(), clazz);
		return data;
	}

	// 快速定制提醒Item点击事件监听器
	@Override
	public void onItemClick(int position, KxzqActivityModel model) {
		// Grid items open the detail screen with the model's id and cymc.
		Intent intent = new Intent();
		String id = model. getId();
		String titleText = model.getCymc();
		intent.putExtra("id", id);
		intent.putExtra("titleText", titleText);
		intent.setClass(getActivity(), NewDrugDetailsActivity.class);
		startActivity(intent);
	}
	//获取状态栏高度
	public static int getStatusBarHeight(Activity activity) {
		int result = 0;
		if (null != activity) {
			// Looks up the platform's status_bar_height dimension; the result stays 0 when
			// activity is null or the identifier lookup returns 0.
			int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = activity.getResources().getDimensionPixelSize(resourceId);
			}
			Log.e("getStatusBarHeight", "" + result);
		}
		return result;
	}
	//所有的点击事件
	@Override
	public void onClick(View view) {
		// Only the three views given this listener in initView reach here; any other id matches no
		// case and does nothing.
		switch (view.getId()){
			case R.id.textview_gd:
				Intent intent=new Intent();
				// GoodsListActivity receives a fixed label as pd_url.
				intent.putExtra("pd_url","品牌专区");
				intent.setClass(getActivity(), GoodsListActivity.class);
				startActivity(intent);
				break;
			case R.id.imageview_fl:
				startActivity(new Intent(getActivity(), FlcxActivity.class));
				break;
			case R.id.imageview_ss:
				startActivity(new Intent(getActivity(), SearchActivity.class));
				break;

		}

	}
	//新药上市的适配器
	class Myadapter extends BaseAdapter{

		@Override
		public int getCount() {
			return data_xp.size();
		}

		@Override
		public Object getItem(int i) {
			return data_xp.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every item id is 0; the click handler uses the position instead.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A new row is inflated on each call; the view argument passed in is not used.
			View v=View.inflate(getActivity(),R.layout.mainonefragment1_item_xp,null);
			TextView textview1=(TextView)v.findViewById(R.id.textview1);
			TextView textview2=(TextView)v.findViewById(R.id.textview2);
			TextView textview3=(TextView)v.findViewById(R.id.textview3);
			ImageView imageview1=(ImageView)v.findViewById(R.id.imageview1);

			textview1.setText(data_xp.get(i).getCymc());
			textview2.setText(data_xp.get(i).getGx());
			textview3.setText(data_xp.get(i).getScqy());
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnFail(R.mipmap.zanwu500)
					.cacheInMemory(true) // 开启内存缓存
					.cacheOnDisk(true) // 开启SDCard缓存
					.bitmapConfig(Bitmap.Config.RGB_565) // 图片的解码类型，可以决定图片在内存中占的大小
					.build();

			// Failed loads show the zanwu500 image set in the options.
			ImageLoader.getInstance().displayImage(AppConfig.HTTP_IMAGE_URL+data_xp.get(i).getPicture(), imageview1, options);

			return v;
		}
	}
}
