/*
 * Lets the user pick a supply unit for a terminal and hands the choice back to the calling screen.
 * onCreate binds the views, styles the title bar, then requests the supplier list for the user ID
 * and the "zdid" extra from the caller. A successful reply fills data and attaches MyAdater; any
 * other outcome shows the no-data layout instead. Each row offers an invoice-type and a print-slip
 * radio group, and tapping the row's clickable area puts the supplier ID, name and that row's two
 * choices into a result Intent and closes the activity.
 */
package com.example.administrator.tyjc.activity.two;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.SelectGhdwActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择供货单位
 */
public class SelectGhdwActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listview1;
    private RelativeLayout relativelayout_nodata;
    /**
     * MyAdater reads this field directly on every call, so a new list only shows once a new
     * adapter is attached, as onResponse does.
     */
    private List<SelectGhdwActivityBean> data = new ArrayList<>();
    /**
     * This field and isPrintSHTXD are shared by all rows: each holds the value from whichever
     * row's radio group changed last.
     */
    private String invoiceType = ""; //发票类型
    private String isPrintSHTXD = "0"; //是否打印送货通行单,默认是否

    /**
     * initView must run before addView, which reads titleBar's layout params; the getData callback
     * also uses listview1 and relativelayout_nodata found there.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectghdwactivity);
        initView();
        addView();
        getData();
    }

    private void addView() {
        // The cast requires the title bar's parent to be a LinearLayout, otherwise a
        // ClassCastException is thrown; the top margin comes from r_l_config.getVersion().
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("选择供货单位");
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
        listview1 = (ListView) findViewById(R.id.listview1);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        relativelayout_nodata = (RelativeLayout) findViewById(R.id.relativelayout_nodata);
    }

    private void getData() {
        // The path embeds the user ID and the caller's "zdid" extra; if that extra is absent,
        // getStringExtra returns null and the segment becomes the text "null".
        String url = AppConfig.HTTP_URL + "/ShopCart/" + r_l_config.getUserID() + "/" + getIntent().getStringExtra("zdid") + "/GetTerminalSupplier";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure leaves data empty and only reveals the no-data layout.
                relativelayout_nodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                System.out.println("供货单位选择反馈" + response);
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    // Only the string "1" counts as success; any other code shows the no-data
                    // layout without touching data.
                    if (code.equals("1")) {
                        // The list is replaced only on success. A failed request or a
                        // JSONException shows the no-data view.
                        data = parseJsonObject(jsonobject, SelectGhdwActivityBean.class);
                        // Attaching a fresh adapter makes the list query getCount again against
                        // the new data.
                        listview1.setAdapter(new MyAdater());
                    } else {
                        relativelayout_nodata.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    relativelayout_nodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds one row per supplier, reading the activity's data field rather than holding its own
     * copy.
     */
    class MyAdater extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports ID 0, so rows cannot be told apart by ID.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on each call and the passed-in view is not reused; the radio
            // groups and listeners below belong to this new view only.
            view = View.inflate(SelectGhdwActivity.this, R.layout.selectghdwactivity_item, null);

            TextView textview_name = (TextView) view.findViewById(R.id.textview_name);
            RelativeLayout relativelayout_1 = (RelativeLayout) view.findViewById(R.id.relativelayout_1);
            final RadioGroup radiogroup_sfdy = (RadioGroup) view.findViewById(R.id.radiogroup_sfdy);
            final RadioGroup radiogroup_fplx = (RadioGroup) view.findViewById(R.id.radiogroup_fplx);
            RadioButton radioButton_fplx_1 = (RadioButton) view.findViewById(R.id.radioButton_fplx_1);
            RadioButton radioButton_fplx_2 = (RadioButton) view.findViewById(R.id.radioButton_fplx_2);
            // Invoice buttons follow the supplier's invoicetype list: one entry with ID "0"
            // reveals the ordinary-invoice button, one entry with any other ID reveals the
            // value-added button, two entries reveal both, and any other size leaves both as the
            // layout defines them. Example: [{invoicetypeid:"1"}] shows only radioButton_fplx_2.
            if (data.get(i).getInvoicetype().size() == 1) {
                if (data.get(i).getInvoicetype().get(0).getInvoicetypeid().equals("0")) {
                    radioButton_fplx_1.setVisibility(View.VISIBLE);
                } else {
                    radioButton_fplx_2.setVisibility(View.VISIBLE);
                }
            } if(data.get(i).getInvoicetype().size() == 2){
                radioButton_fplx_1.setVisibility(View.VISIBLE);
                radioButton_fplx_2.setVisibility(View.VISIBLE);
            }
            // Maps radioButton_sfdy_1 to "0" and radioButton_sfdy_2 to "1"; any other ID, such as
            // -1 when the group is cleared, changes nothing.
            radiogroup_sfdy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    switch (i) {
                        // These handlers write activity-wide fields; the result reads the clicked
                        // row's own radio groups instead.
                        case R.id.radioButton_sfdy_1: //否
                            isPrintSHTXD = "0";
                            break;
                        case R.id.radioButton_sfdy_2: //是
                            isPrintSHTXD = "1";
                            break;
                    }
                }
            });
            // Same mapping for the invoice type: radioButton_fplx_1 gives "0" and
            // radioButton_fplx_2 gives "1".
            radiogroup_fplx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    switch (i) {
                        case R.id.radioButton_fplx_1: //普通发票
                            invoiceType = "0";
                            break;
                        case R.id.radioButton_fplx_2: //增值票
                            invoiceType = "1";
                            break;
                    }
                }
            });
            // The result carries this row's invoice type, which is "" if no invoice button was
            // checked. It also carries this row's print choice, which defaults to "0". The caller
            // must test for result code 200, not RESULT_OK.
            relativelayout_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // i is the row position captured as final by this listener, so the extras come
                    // from the tapped row's supplier.
                    intent.putExtra("ghdwid", data.get(i).getSupplierid());
                    intent.putExtra("ghdwname", data.get(i).getSuppliername());
                    String rowInvoiceType = "";
                    // The checked button is read at tap time; getCheckedRadioButtonId gives -1
                    // when nothing is checked, which matches neither ID below.
                    int fplxId = radiogroup_fplx.getCheckedRadioButtonId();
                    if (fplxId == R.id.radioButton_fplx_1) {
                        rowInvoiceType = "0";
                    } else if (fplxId == R.id.radioButton_fplx_2) {
                        rowInvoiceType = "1";
                    }
                    String rowPrintSHTXD = radiogroup_sfdy.getCheckedRadioButtonId() == R.id.radioButton_sfdy_2 ? "1" : "0";
                    intent.putExtra("invoiceType", rowInvoiceType);
                    intent.putExtra("isPrintSHTXD", rowPrintSHTXD);
                    setResult(200, intent);
                    // setResult comes before finish so the result is in place when the activity
                    // closes.
                    finish();
                }
            });


            // The name is set last and the row is returned with all its listeners bound to
            // position i.
            textview_name.setText(data.get(i).getSuppliername());
            return view;
        }
    }
}
