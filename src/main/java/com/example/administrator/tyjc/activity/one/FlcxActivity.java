/*
 * Shows a two-pane product class browser. It fetches the class tree from the server once, lists
 * the top-level class names on the left, and on the right lists the second-level classes of the
 * selected one, each with a tag cloud of its third-level classes. Both adapters read the shared
 * DataBean list by index, and data_zl holds the left-hand names in the same order. Tapping a
 * second-level name or a third-level tag opens FlcxListActivity with the chosen ids. initView must
 * run before addView and HttpCreateView, because both use the views it looks up.
 */
package com.example.administrator.tyjc.activity.one;

import android.content.Context;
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
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.ClassifyQueryBean;
import com.example.administrator.tyjc.model.Grandsonlist;
import com.example.administrator.tyjc.model.Productclasssonlist;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlcxActivity extends BaseActivity {
    private TitleBar titleBar;
    private RelativeLayout relativelayout_jd;
    private ListView listview_spzl;
    private ListView listview_splb;
    /**
     * Parsed top-level classes. A successful response replaces the whole list. Each adapter call
     * reads it again, so list positions are indexes into it.
     */
    private List<ClassifyQueryBean> DataBean = new ArrayList<ClassifyQueryBean>();
    /**
     * Top-level names in DataBean order, so left row i stands for DataBean.get(i). Names are
     * appended and the list is never cleared.
     */
    private List<String> data_zl = new ArrayList<>();
    /**
     * Kept as a field so the item click listener can move the highlight.
     */
    zlAdapter mzlAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flcxactivity);
        initView();
        addView();
        HttpCreateView();
    }

    private void initView() {
        relativelayout_jd = ((RelativeLayout) findViewById(R.id.relativelayout_jd));
        listview_spzl = ((ListView) findViewById(R.id.listview_sp));
        listview_splb = ((ListView) findViewById(R.id.listview_lb));
        titleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    private void addView() {
        // The cast assumes the title bar sits in a LinearLayout; any other parent makes it throw
        // ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        // The value from r_l_config.getVersion() becomes the title bar's top margin in pixels.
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
        titleBar.setTitle("分类查询");
        titleBar.setTitleColor(Color.WHITE);
    }

    private void HttpCreateView() {
        MyApplication.sharedPreferences.getString("userId", "");
        String url = AppConfig.HTTP_URL + "/Index/GetProductClass";

        OkHttpClientManager.getAsyn(url
                , new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Request failures are handed to r_l_config.HandlingErrors along with this
                        // activity.
                        r_l_config.HandlingErrors(request, FlcxActivity.this);
                    }

                    @Override
                    public void onResponse(String response) {
                        System.out.println("分类查询反馈" + response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // The list is filled only when code is "1". Other codes leave both
                            // lists empty and hide relativelayout_jd; parse failures leave it
                            // visible.
                            if (jsonObject.getString("code").equals("1")) {
                                // The inherited parseJsonObject turns the response into the list
                                // of top-level beans.
                                DataBean = parseJsonObject(jsonObject, ClassifyQueryBean.class);

                                for (int i = 0; i < DataBean.size(); i++) {
                                    data_zl.add(DataBean.get(i).getProductclassname());
                                }

                                // Highlight starts on row 0, which matches the right list built
                                // from index 0 below.
                                mzlAdapter = new zlAdapter(0);
                                listview_spzl.setAdapter(mzlAdapter);
                                listview_spzl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The right list gets a fresh adapter for the tapped
                                        // class. setnum plus notifyDataSetInvalidated then redraws
                                        // the left rows so only the tapped one takes the highlight
                                        // colour.
                                        listview_splb.setAdapter(new splbAdapter(position, FlcxActivity.this));
                                        mzlAdapter.setnum(position);
                                        mzlAdapter.notifyDataSetInvalidated();
                                    }
                                });
                                // The right list is built from index 0 only when there is at
                                // least one top-level class.
                                if (!DataBean.isEmpty()) {
                                    listview_splb.setAdapter(new splbAdapter(0, FlcxActivity.this));
                                }
                                // The lists are filled, so relativelayout_jd is hidden.
                                relativelayout_jd.setVisibility(View.GONE);
                            } else {
                                relativelayout_jd.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Lists the second-level classes of DataBean.get(ViewNum). ViewNum is fixed at construction,
     * so showing another top-level class needs a new instance.
     */
    class splbAdapter extends BaseAdapter {
        int ViewNum;
        Context mContext;

        splbAdapter(int num, Context context) {
            this.ViewNum = num;
            this.mContext = context;
        }

        @Override
        public int getCount() {

            // DataBean.get(ViewNum) throws on an empty list, which is why this adapter is only
            // built when DataBean has entries.
            return DataBean.get(ViewNum).getProductclasssonlist().size();
        }

        @Override
        public Object getItem(int position) {

            return DataBean.get(ViewNum).getProductclasssonlist().get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored. Each row therefore
            // gets its own listeners bound to its own position.
            View view = View.inflate(FlcxActivity.this, R.layout.flcxactivity_splb_item, null);
            TextView textview_zlname = (TextView) view.findViewById(R.id.textview_zlname);
            final TagFlowLayout mTagFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
            textview_zlname.setText(DataBean.get(ViewNum).getProductclasssonlist().get(position).getProductclassname());

            // Names and ids are built as parallel lists in the same order, so tag index k maps to
            // both. For example, the third grandson's name is data_splb_tag.get(2) and its id is
            // data_splb_tag_ID.get(2).
            final List<String> data_splb_tag = new ArrayList<>();
            for (int i = 0; i < DataBean.get(ViewNum).getProductclasssonlist().get(position).getGrandsonlist().size(); i++) {
                data_splb_tag.add(DataBean.get(ViewNum).getProductclasssonlist().get(position).getGrandsonlist().get(i).getProductclassname());
            }

            final List<String> data_splb_tag_ID = new ArrayList<>();
            for (int i = 0; i < DataBean.get(ViewNum).getProductclasssonlist().get(position).getGrandsonlist().size(); i++) {
                data_splb_tag_ID.add(DataBean.get(ViewNum).getProductclasssonlist().get(position).getGrandsonlist().get(i).getId());
            }

            // Inside this TagAdapter, position is the tag index and hides the outer row position.
            mTagFlowLayout.setAdapter(new TagAdapter<String>(data_splb_tag) {

                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    View view = View.inflate(FlcxActivity.this, R.layout.tagflowlayout_item, null);
                    TextView textView3 = (TextView) view.findViewById(R.id.textView3);
                    textView3.setText(data_splb_tag.get(position));
                    return view;
                }
            });

            // Tapping the second-level name sends the first- and second-level ids. sanji carries
            // the fixed text "三级" rather than a class id.
            textview_zlname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ids are read from DataBean when the click happens, not when the row is
                    // built.
                    String yiji = DataBean.get(ViewNum).getId();
                    String erji = DataBean.get(ViewNum).getProductclasssonlist().get(position).getId();

                    Intent intent = new Intent();
                    intent.putExtra("yiji", yiji);
                    intent.putExtra("erji", erji);
                    intent.putExtra("sanji", "三级");
                    intent.setClass(mContext, FlcxListActivity.class);
                    startActivity(intent);
                }
            });

            mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position1, FlowLayout parent) {
                    String yiji = DataBean.get(ViewNum).getId();
                    System.out.println("一级id" + yiji);
                    // Here position is the row, fixing the second-level class, and position1 is
                    // the tapped tag within that row.
                    String erji = DataBean.get(ViewNum).getProductclasssonlist().get(position).getId();
                    String sanji = data_splb_tag_ID.get(position1);

                    Intent intent = new Intent();
                    intent.putExtra("yiji", yiji);
                    intent.putExtra("erji", erji);
                    intent.putExtra("sanji", sanji);
                    intent.setClass(mContext, FlcxListActivity.class);
                    startActivity(intent);
                    return false;
                }
            });

            return view;
        }
    }

    /**
     * 适配器
     */
    class zlAdapter extends BaseAdapter {
        /**
         * Index of the highlighted left row.
         */
        int num;

        zlAdapter(int anum) {
            this.num = anum;
        }

        public void setnum(int anum) {
            this.num = anum;

        }

        @Override
        public int getCount() {
            // The count comes from data_zl, which holds one name per top-level class.
            return data_zl.size();
        }

        @Override
        public Object getItem(int position) {
            return data_zl.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(FlcxActivity.this, R.layout.flcxactivity_zl_item, null);
            TextView textview_spzl = (TextView) view.findViewById(R.id.textview_spzl);
            textview_spzl.setText(data_zl.get(position));
            // With num = 2, row 2 is drawn in #FFC500 and every other row in #333333.
            if (position == num) {
                textview_spzl.setTextColor(Color.parseColor("#FFC500"));
            } else {
                textview_spzl.setTextColor(Color.parseColor("#333333"));
            }
            return view;
        }
    }



}
