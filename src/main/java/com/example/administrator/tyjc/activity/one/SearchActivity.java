/*
 * Search entry screen: the query button trims the text field and either opens SearchListActivity
 * with it as the "ProductName" extra or, when nothing is left after trimming, shows a prompt. The
 * title bar's back arrow closes the screen.
 */
package com.example.administrator.tyjc.activity.one;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener{
    private Button button_cx;
    private EditText edit_text;

    private TitleBar titleBar;
    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;

    private String ProductName;
    private int ProductType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchactivity);
        ProductType = 0;
        initView();     //初始化
        addView();      //添加控件
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_cx:
                // Whitespace-only input counts as empty; e.g. "  " trims to length 0 and only the
                // prompt is shown.
                if (edit_text.getText().toString().trim().length()>0) {
                    StartNext(edit_text.getText().toString().trim());
                } else {
                    new ToastTool(SearchActivity.this, "请输入要搜索的内容");
                }
                break;
        }
    }
    private void initView(){
        edit_text = (EditText)findViewById(R.id.edit_text);
        button_cx = (Button)findViewById(R.id.button_cx);
        button_cx.setOnClickListener(this);
        titleBar = (TitleBar)findViewById(R.id.titleBar);
    }
    private void addView(){
        // The cast needs the title bar's parent in searchactivity to be a LinearLayout; the top
        // margin comes from r_l_config.getVersion(), as on the other screens.
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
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
        titleBar.setTitle("搜索");
        titleBar.setTitleColor(Color.WHITE);
    }

    /**
     * The name passed in becomes both the title and the search term of SearchListActivity.
     */
    private void StartNext(String mProductName){
        Intent intent=new Intent();
        intent.putExtra("ProductName", mProductName);
        intent.putExtra("ProductType", "");
        intent.setClass(SearchActivity.this, SearchListActivity.class);
        startActivity(intent);
    }
}
