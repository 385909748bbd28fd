/*
 * Second page of a product's details, which fetches the supplier, brand, stock, split-sale flag
 * and prices for the stored user and the current product when its view is created. On a successful
 * response it fills the text views and hides the home_layout_jd layout. The product id comes from
 * the arguments set by setId. The add button sends that id and the product name from the response
 * to DrugDetailsActivity. The click handler and the response callback share the view and cymc
 * fields.
 */
package com.example.administrator.tyjc.fragment.one;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.one.DrugDetailsActivity;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情第二页：供应商、库存、价格，"加入进货单"进入 DrugDetailsActivity 选择数量
 */
public class CommodityTwoFragment extends Fragment {
    private View view;
    /**
     * Product name from the last successful response; it stays null until then, so a tap before
     * loading sends a null titleText.
     */
    private String cymc;

    //商品id放在arguments里，页面重建时仍然在
    public void setId(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        setArguments(bundle);
    }

    private String getProductId() {
        // Null when setId was never called; string concatenation then puts the text null into the
        // request path.
        return getArguments() == null ? null : getArguments().getString("id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_commoditytwofragment, container, false);
        view.findViewById(R.id.home_button_jhd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DrugDetailsActivity.class);
                intent.putExtra("id", getProductId());
                intent.putExtra("titleText", cymc);
                startActivity(intent);
            }
        });
        // Runs every time the view is created, so coming back from the back stack fetches again.
        addHttpView();
        return view;
    }

    //带用户的商品详情：供应商、库存、是否拆零、价格
    private void addHttpView() {
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        // With no stored userId the path gets an empty segment, e.g. /Index//42/GetTerminal.
        String url = AppConfig.HTTP_URL + "/Index/" + userId + "/" + getProductId() + "/GetTerminal";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request, getActivity());
            }

            @Override
            public void onResponse(String response) {
                // Guards a callback that arrives when no layout has been inflated into view.
                if (view == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONArray throws when data is missing, which lands in the catch below and
                    // leaves the page unchanged.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Only the first element is used; a code other than "1" or an empty array
                    // leaves the fields as laid out.
                    if (jsonObject.getString("code").equals("1") && jsonArray.length() > 0) {
                        JSONObject jb = jsonArray.getJSONObject(0);
                        cymc = jb.getString("cymc");
                        double price = jb.getDouble("kX_JS_Price");
                        setText(R.id.home_text_gys, jb.getString("gysmc"));
                        setText(R.id.home_text_pp, jb.getString("pp"));
                        setText(R.id.home_text_kc, jb.getString("spkc"));
                        setText(R.id.home_text_sfcl, jb.getString("sfcl").equals("1") ? "是" : "否");
                        // Shown total is the unit price times the integer dwsl, e.g. 12.5 and 10
                        // give 125.00.
                        setText(R.id.home_text_zjjg, String.format("%.2f", price * jb.getInt("dwsl")));
                        setText(R.id.home_text_dj, String.format("%.2f", price));
                        // Reached only after every field is set; any JSON error above skips it, so
                        // the layout stays visible.
                        view.findViewById(R.id.home_layout_jd).setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The id must name a TextView in the inflated layout, or the cast throws.
     */
    private void setText(int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}
