/*
 * Shows a purchase order screen: each time the activity starts, it posts to the order list
 * endpoint and fills a pull-to-refresh list from the first entry of the response's data array. It
 * also overlays per-status counts on five status icons. Tapping a status tile opens
 * CgddListActivity filtered by a state code, and tapping a row opens CgddDetailsActivity. Both are
 * started with request code 1, and a returned result code 199201 clears the list and reloads it.
 * The shared `data` list is replaced by each response and read by the adapter and the row click
 * handler at call time, while `state` is set by tile clicks and read by `setview`.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.ThePurchaseOrderActivityBean;
import com.example.administrator.tyjc.tool.BitmapUtil;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.MyListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CgddActivity extends BaseActivity implements View.OnClickListener
{

    private MyListView listview1;

    /**
     * Replaced wholesale by each successful response rather than appended to, so the adapter and
     * click listener always read the list from the latest load; `onActivityResult` also clears it.
     */
    private List<ThePurchaseOrderActivityBean> data = new ArrayList<>();



    //待确认
    private RelativeLayout relativelayout_dqr;
    //待付款
    private RelativeLayout relativelayout_dfk;
    //待收款
    private RelativeLayout relativelayout_dsk;
    //待发货
    private RelativeLayout relativelayout_dfh;
    //待收货
    private RelativeLayout relativelayout_dsh;
    //退换货
    private RelativeLayout relativelayout_thh;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView imagedsk;
    //状态;
    private String state;
    /**
     * Status counts as strings taken from the first data entry; each displayed one is compared
     * with "0" to pick a plain or a badged icon.
     */
    private String commited;
    private String audited;
    private String paymented;
    private String sent_out;

    private String paid;
    private String received;

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thepurchaseorderactivity);
        // Default code matching the to-confirm tile; `onClick` overwrites it before every
        // `setview` call.
        state = "0";
        initView();
        // Must run after `initView`, because it dereferences the views that `initView` looks up;
        // reversing the two calls would throw a NullPointerException.
        addView();
    }

    private void addView()
    {
        relativelayout_dqr.setOnClickListener(this);
        relativelayout_dfk.setOnClickListener(this);
        relativelayout_dfh.setOnClickListener(this);
        relativelayout_dsh.setOnClickListener(this);
        relativelayout_thh.setOnClickListener(this);
        relativelayout_dsk.setOnClickListener(this);
        //设置头部
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        // The value from `r_l_config.getVersion()` is applied as the title bar's top margin.
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("采购订单");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);

        titleBar.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setActionTextColor(Color.WHITE);
        // The search action opens the query screen with extra pd = "1" via plain `startActivity`,
        // so no result comes back to `onActivityResult` from it.
        titleBar.addAction(new TitleBar.TextAction("搜索")
        {
            @Override
            public void performAction(View view)
            {
                Intent intent = new Intent();
                intent.putExtra("pd", "1");
                intent.setClass(CgddActivity.this, CgddQueryActivity.class);
                startActivity(intent);

            }
        });
    }

    private void initView()
    {
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        imagedsk = (ImageView) findViewById(R.id.imagedsk);
        relativelayout_dqr = (RelativeLayout) findViewById(R.id.relativelayout_dqr);
        relativelayout_dfk = (RelativeLayout) findViewById(R.id.relativelayout_dfk);
        relativelayout_dfh = (RelativeLayout) findViewById(R.id.relativelayout_dfh);
        relativelayout_dsh = (RelativeLayout) findViewById(R.id.relativelayout_dsh);
        relativelayout_thh = (RelativeLayout) findViewById(R.id.relativelayout_thh);
        relativelayout_dsk = (RelativeLayout) findViewById(R.id.relativelayout_dsk);
        listview1 = (MyListView) findViewById(R.id.listview1);

        titleBar=(TitleBar)findViewById(R.id.titleBar);
    }

    private void addData()
    {
        // An empty state, page 1 and a pageSize of 10000 ask for every order on one page; the
        // userid defaults to an empty string when nothing is stored.
        String url = AppConfig.HTTP_URL + "/ShopCart/CheckOrderList";
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        OkHttpClientManager.Param[] Params = new OkHttpClientManager.Param[]{

                new OkHttpClientManager.Param("state", ""), new OkHttpClientManager.Param("page", "1"),
                new OkHttpClientManager.Param("pageSize", "10000"), new OkHttpClientManager.Param("userid", userId)
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>()
        {

            @Override
            public void onError(Request request, Exception e)
            {
                //判断报错类型
                r_l_config.HandlingErrors(request, CgddActivity.this);
            }

            @Override
            public void onResponse(String response)
            {
                System.out.println("反馈" + response);
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Only code "1" with a non-empty data array changes anything; any other code,
                    // or an empty array, leaves the list and icons as they were.
                    if (code.equals("1"))
                    {
                        if (jsonObject.getJSONArray("data").length() > 0)
                        {
                            // Only element 0 is used; it carries both the buyOrderList array and
                            // the count fields read below.
                            JSONObject jsonobject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                            data = parseJsonObject1(jsonobject1, ThePurchaseOrderActivityBean.class);
                            // A fresh adapter is set on every response, so the list redraws from
                            // the new `data` without a change notification.
                            listview1.setAdapter(new MyAdapter());
                            listview1.setOnItemClickListener(new AdapterView.OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    Intent intent = new Intent();
                                    // Row positions are offset by one from `data` indexes, so
                                    // tapping position 1 opens `data.get(0)`.
                                    intent.putExtra("orderid", data.get(i - 1).getOrderId());
                                    intent.putExtra("state", data.get(i - 1).getState());
                                    intent.setClass(CgddActivity.this, CgddDetailsActivity.class);
                                    // Request code 1 is not inspected later; `onActivityResult`
                                    // branches only on the result code.
                                    startActivityForResult(intent, 1);
                                }
                            });
                            //刷新
                            shuaxin();
                            // These reads happen after the adapter is already set, so a missing
                            // key throws into the catch below with the list updated but the icons
                            // left from the previous load.
                            commited = jsonobject1.getString("commited");
                            audited = jsonobject1.getString("audited");
                            paymented = jsonobject1.getString("paymented");
                            sent_out = jsonobject1.getString("sent_out");
                            received = jsonobject1.getString("received");
                            paid = jsonobject1.getString("paid");
                            Resources res = getResources();
                            Bitmap bmp1 = BitmapFactory.decodeResource(res, R.mipmap.new1);
                            Bitmap bmp2 = BitmapFactory.decodeResource(res, R.mipmap.new2);
                            Bitmap bmp3 = BitmapFactory.decodeResource(res, R.mipmap.u02);
                            Bitmap bmp4 = BitmapFactory.decodeResource(res, R.mipmap.new3);
                            Bitmap bmp5 = BitmapFactory.decodeResource(res, R.mipmap.new4);
                            // Badged variants are built up front for all five icons, even those
                            // whose count turns out to be "0".
                            Bitmap bp1 = BitmapUtil.generatorNumIcon2(CgddActivity.this, bmp1, true, commited);
                            Bitmap bp2 = BitmapUtil.generatorNumIcon2(CgddActivity.this, bmp2, true, audited);
                            Bitmap bp3 = BitmapUtil.generatorNumIcon2(CgddActivity.this, bmp3, true, paid);
                            Bitmap bp4 = BitmapUtil.generatorNumIcon2(CgddActivity.this, bmp4, true, paymented);
                            Bitmap bp5 = BitmapUtil.generatorNumIcon2(CgddActivity.this, bmp5, true, sent_out);
                            // A count of "0" keeps the plain icon, while any other string, e.g.
                            // "3", shows the badged bitmap; note that `paid` drives `imagedsk` and
                            // `paymented` drives `image3`.
                            if (!commited.equals("0"))
                            {
                                image1.setImageBitmap(bp1);
                            } else
                            {
                                image1.setImageBitmap(bmp1);
                            }
                            if (!audited.equals("0"))
                            {
                                image2.setImageBitmap(bp2);
                            } else
                            {
                                image2.setImageBitmap(bmp2);
                            }
                            if (!paid.equals("0"))
                            {
                                imagedsk.setImageBitmap(bp3);
                            } else
                            {
                                imagedsk.setImageBitmap(bmp3);
                            }
                            if (!paymented.equals("0"))
                            {
                                image3.setImageBitmap(bp4);
                            } else
                            {
                                image3.setImageBitmap(bmp4);
                            }
                            if (!sent_out.equals("0"))
                            {
                                image4.setImageBitmap(bp5);
                            } else
                            {
                                image4.setImageBitmap(bmp5);
                            }
                        }
                    }
                } catch (JSONException e)
                {
                    // Parse failures are only printed, so the screen silently keeps its previous
                    // contents.
                    e.printStackTrace();
                }
            }
        }, Params);
    }

    /**
     * Reads the outer `data` field on every call, so it follows whichever list the latest response
     * assigned.
     */
    class MyAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return data.size();
        }

        @Override
        public Object getItem(int i)
        {
            return data.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // Every row reports id 0; the click handler uses the position instead.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            // Inflates a new row on each call and ignores the recycled `view` argument.
            View v = View.inflate(CgddActivity.this, R.layout.thepurchaseorderactivity_item, null);
            TextView textview_ddbh = (TextView) v.findViewById(R.id.textview_ddbh);
            TextView textview_ddrq = (TextView) v.findViewById(R.id.textview_ddrq);
            TextView textview_zt = (TextView) v.findViewById(R.id.textview_zt);
            textview_ddbh.setText(data.get(i).getOrder_No());
            textview_ddrq.setText(data.get(i).getCreateDate());
            //判断订单状态

            String zt = "";
            // Maps the server state code to a label: 0, 10, 20, 30, 40, 50 and 60 each have one,
            // and any other code leaves the label empty.
            if (data.get(i).getState().equals("0"))
            {
                zt = "待确认";
            } else if (data.get(i).getState().equals("10"))
            {
                zt = "待付款";
            } else if (data.get(i).getState().equals("20"))
            {
                zt = "已付款";
            } else if (data.get(i).getState().equals("30"))
            {
                zt = "待发货";
            } else if (data.get(i).getState().equals("40"))
            {
                zt = "待收货";
            } else if (data.get(i).getState().equals("50"))
            {
                zt = "已收货";
            }else if(data.get(i).getState().equals("60"))
            {
                zt="退换货";
            }
            textview_zt.setText(zt);
            return v;
        }
    }

    //切换
    @Override
    public void onClick(View view)
    {
        // Each tile sets a state code and opens the filtered list; the return/exchange tile sends
        // an empty string, and no tile sends 50 or 60.
        switch (view.getId())
        {
            case R.id.relativelayout_thh:
                state = "";
                setview();
                break;
            case R.id.relativelayout_dqr:
                state = "0";
                setview();
                break;
            case R.id.relativelayout_dfk:
                state = "10";
                setview();
                break;
            case R.id.relativelayout_dsk:
                state = "20";
                setview();
                break;
            case R.id.relativelayout_dfh:
                state = "30";
                setview();
                break;
            case R.id.relativelayout_dsh:
                state = "40";
                setview();
                break;
        }
    }

    private void setview()
    {
        // The date range and order-number filters are passed as empty strings, so only the state
        // narrows the list shown by CgddListActivity.
        Intent intent = new Intent();
        intent.putExtra("startTime", "");
        intent.putExtra("overTime", "");
        intent.putExtra("numBh", "");
        intent.putExtra("state", state);
        intent.setClass(CgddActivity.this, CgddListActivity.class);
        startActivityForResult(intent, 1);
    }

    private <T> List<T> parseJsonObject1(JSONObject response, Class<T> clazz) throws JSONException
    {
        // Throws JSONException when buyOrderList is absent; the array is reserialised to a string
        // so fastjson can map each element onto `clazz`.
        JSONArray list = response.getJSONArray("buyOrderList");
        List<T> data = JSON.parseArray(list.toString(), clazz);
        return data;
    }

    //刷新
    private void shuaxin()
    {
        // 设置事件监听 (这个部分实现 手指滑动是下拉刷新)
        listview1.setonRefreshListener(new MyListView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // This listener is installed only from a successful response in `addData`, so
                // pull-to-refresh does nothing until the first load succeeds, and it is
                // reinstalled on every later success.
                new AsyncTask<Void, Void, Void>()
                {
                    @Override
                    protected Void doInBackground(Void... params)
                    {
                        try
                        {
                            // Waits one second off the UI thread; `onPostExecute` then runs on the
                            // UI thread.
                            Thread.sleep(1000);

                        } catch (Exception e)
                        {

                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result)
                    {
                        // `addData` only starts an asynchronous post, so the refresh indicator is
                        // cleared before the new data arrives.
                        addData();
                        // 告知控件刷新完毕了
                        listview1.onRefreshComplete();
                    }

                }.execute(null, null, null);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads whenever the activity becomes visible again, including after returning from the
        // list, details or search screens.
        addData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data1) {
        super.onActivityResult(requestCode, resultCode, data1);
        // Branches only on the result code, regardless of which request returned; on 199201 the
        // list is emptied at once so stale rows disappear until the reload's response arrives.
        switch (resultCode) {
            case 199201:
                data.clear();
                listview1.setAdapter(new MyAdapter());
                // Together with `onStart`, returning with 199201 issues two load requests.
                addData();

                break;
            default:
                break;

        }


    }
}
