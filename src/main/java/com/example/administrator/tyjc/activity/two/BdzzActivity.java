/*
 * Lists the current user's terminals that are not yet bound, pages through them, searches them and
 * binds one on tap. onCreate wires the views, the adapter and the load listener, then requests
 * page 1. CreateData picks its URL by keyText ("-1" means browse, anything else is a search term).
 * Browse replies append to the shared data list, while search replies replace it. onLoad fetches
 * the next page only in browse mode. A row's button posts the bind through BdzzPost and closes the
 * screen on success, with popup0 shown while requests run.
 */
package com.example.administrator.tyjc.activity.two;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.model.BdzzActivityBean;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.example.administrator.tyjc.view.LoadListView;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定终端
 */

public class BdzzActivity extends BaseActivity implements LoadListView.IloadListener {
    private TitleBar titleBar;
    private LoadListView listview1;
    private List<BdzzActivityBean> data = new ArrayList<BdzzActivityBean>();
    private MyAdapter mAdapger;
    /**
     * Page number of the last browse request. Set to 1 in onCreate and incremented by onLoad
     * before each further request.
     */
    private int numIndex;
    /**
     * "-1" is the browse-mode marker; any other value is the trimmed search term sent to the
     * server.
     */
    private String keyText="-1";
    private EditText edit_search;
    private TextView text_search;
    private ImageView image_delete;
    private RelativeLayout relativelayout_nodata;
    //初始化等待框
    private DialogPopup8 popup0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        setContentView(R.layout.bdzzactivity);
        popup0 = new DialogPopup8(this);
        // Matches the CreateData(1) call below, so the first onLoad asks for page 2.
        numIndex=1;

        initView();
        addView();

        mAdapger = new MyAdapter();
        listview1.setAdapter(mAdapger);

        // From here the list calls onLoad when the user pulls past the last row.
        listview1.setInterface(this);

        // keyText is still "-1", so this fetches the first browse page of 10.
        CreateData(1);
    }

    private void initView() {
        relativelayout_nodata = findViewById(R.id.relativelayout_nodata);
        listview1 = (LoadListView) findViewById(R.id.listview1);

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        edit_search = findViewById(R.id.edit_search);//编辑框
        image_delete = findViewById(R.id.image_delete);//删除
        text_search = findViewById(R.id.text_search);//确认搜索
    }

    private void addView() {
        // The cast requires the title bar's parent to be a LinearLayout; the top margin comes from
        // r_l_config.getVersion().
        LinearLayout.LayoutParams lp  = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www=r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("绑定终端");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);


        titleBar.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edit_search.addTextChangedListener(new BdzzActivity.EditChangedListener());

        //搜索
        text_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check uses the untrimmed text, so input of only spaces passes and
                // keyText becomes an empty string.
                if(edit_search.getText().toString().length()>0){
                    if(popup0!=null && !popup0.isShowing()){
                        popup0.showPopupWindow();
                    }

                    r_l_config.closeKeyboard(BdzzActivity.this);
                    // keyText changes before the request, so any reply still in flight under the
                    // old key fails the reqKey check in CreateData and is dropped.
                    keyText=edit_search.getText().toString().trim();
                    CreateData(1);
                }else{
                    new ToastTool(BdzzActivity.this,"请输入搜索内容");
                }

            }
        });
    }

    /**********************************请求数据********************************************************/
    private void CreateData(final int index){
        String url;
        // Example: browse page 3 gives .../ShopCart/<user>/10/3/-1/GetNoSelectTerminal, and a
        // search for "a b" gives .../10000/1/a%20b/GetNoSelectTerminal. Uri.encode keeps the term
        // a single path segment.
        if(keyText.equals("-1")){
            url= AppConfig.HTTP_URL+"/ShopCart/"+ r_l_config.getUserID()+"/10/"+index+"/"+keyText+"/GetNoSelectTerminal";
        }else{
            url= AppConfig.HTTP_URL+"/ShopCart/"+ r_l_config.getUserID()+"/10000/"+index+"/"+Uri.encode(keyText)+"/GetNoSelectTerminal";
        }
        System.out.println("终端列表地址"+url);
        // Captures the key this request was sent with, so its reply can be matched to the current
        // mode.
        final String reqKey = keyText;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if(popup0!=null && popup0.isShowing()){
                    popup0.dismiss();
                }
                listview1.loadComplete();
                new ToastTool(BdzzActivity.this,"网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String u) {
                System.out.println("绑定终端数据反馈"+u);
                // A reply for an older key only releases the footer. The popup is left for the
                // newer request's reply to dismiss.
                if(!reqKey.equals(keyText)){
                    listview1.loadComplete();
                    return;
                }
                if(popup0!=null && popup0.isShowing()){
                    popup0.dismiss();
                }
                try {
                    JSONObject jsonObject=new JSONObject(u);

                    // getString throws when code, message or total is absent. The catch then skips
                    // the rest of the handler and releases the footer itself.
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    String total=jsonObject.getString("total");

                    // Replies whose keyText no longer matches the current one are dropped above,
                    // so keyText here is the mode the request was made in.
                    if(keyText.equals("-1")){//终端列表
                        if(code.equals("1")){
                            List<BdzzActivityBean> data1 = parseJsonObject(jsonObject, BdzzActivityBean.class);

                            // Browse pages are appended in arrival order. A code other than "1"
                            // adds nothing, but the footer is still released below.
                            data.addAll(data1);
                            mAdapger.notifyDataSetChanged();
                        }
                        listview1.loadComplete();
                    }else{//搜索
                        if(code.equals("1")){
                            relativelayout_nodata.setVisibility(View.GONE);
                            List<BdzzActivityBean> data1 = parseJsonObject(jsonObject, BdzzActivityBean.class);

                            // Replaces the list rather than appending. The page size of 10000
                            // means one reply carries the whole result, and the adapter reads the
                            // field, so it sees the new list.
                            data = data1;
                            mAdapger.notifyDataSetChanged();
                            listview1.loadComplete();
                        }else{
                            // The rows from the previous result stay in the list behind the
                            // no-data panel.
                            relativelayout_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listview1.loadComplete();
                    new ToastTool(BdzzActivity.this,"数据异常，请稍后重试");
                }
            }
        });
    }

    /****************************上啦加载***********************************/
    @Override
    public void onLoad() {
        // The Handler is created on the UI thread, so the delayed request and its footer handling
        // run there after 1.5 seconds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if(keyText.equals("-1")){
                    // 加载下一页
                    numIndex++;
                    CreateData(numIndex);
                }else{
                    // Search results arrive in one page, so pulling up only releases the footer.
                    listview1.loadComplete();
                }


            }
        }, 1500);
    }

    /**
     * Every method reads the data field at call time, so reassigning it in CreateData takes effect
     * on the next notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter{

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
            // Every row reports id 0; rows are addressed by position only.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the recycled view passed in is ignored.
            View v= View.inflate(BdzzActivity.this,R.layout.bdzzactivity_item,null);

            TextView textview_name = (TextView) v.findViewById(R.id.textview_name);

            Button button_bd= (Button) v.findViewById(R.id.button_bd);
            button_bd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bind is sent only if the popup is not already up, so taps while a
                    // request is running do nothing.
                    if(popup0!=null && !popup0.isShowing()){
                        popup0.showPopupWindow();
                        // The position is captured per row, and the terminal is read from the list
                        // at tap time.
                        BdzzPost(data.get(i).getId());
                    }
                }
            });


            textview_name.setText(data.get(i).getVipName());
            return v;
        }
    }

    /**
     * 绑定终端
     */
    private void BdzzPost(String TerminalID){
        // The terminal id goes into the path as given, without encoding.
        String url=AppConfig.HTTP_URL+"/ShopCart/"+r_l_config.getUserID()+"/"+TerminalID+"/AddTerminalAuthorization";
        System.out.println("绑定地址"+url);
        // An empty parameter array, so the POST carries no form fields; all data travels in the
        // URL.
        OkHttpClientManager.Param[] Params={};
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if(popup0!=null && popup0.isShowing()){
                    popup0.dismiss();
                }
                new ToastTool(BdzzActivity.this,"网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("绑定终端反馈"+response);
                if(popup0!=null && popup0.isShowing()){
                    popup0.dismiss();
                }
                try {
                    JSONObject jsonobject=new JSONObject(response);

                    String code=jsonobject.getString("code");
                    String messag=jsonobject.getString("message");

                    if(code.equals("1")){
                        new ToastTool(BdzzActivity.this,messag);
                        // On success the server's message is shown and the screen closes, ending
                        // the flow.
                        finish();
                    }else{
                        new ToastTool(BdzzActivity.this,messag);
                    }
                } catch (JSONException e) {
                    // A reply missing code or message is only logged, and the popup has already
                    // been dismissed above.
                    e.printStackTrace();
                }
            }
        },Params);
    }

    /**
     * Toggles the search bar's look. searchStarted is true while the delete icon is hidden and
     * cleared once it is shown, so the icon and its click listener are set up once per clear
     * cycle.
     */
    class EditChangedListener implements TextWatcher {
        private boolean searchStarted = true;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // after is the number of characters about to be inserted, so deletions never change
            // the look.
            if(after>0){
                if(searchStarted){
                    searchStarted = false;
                    System.out.println("执行一次");
                    image_delete.setVisibility(View.VISIBLE);
                    text_search.setTextColor(Color.parseColor("#FFC500"));

                    image_delete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the text calls this watcher with after 0, which changes
                            // nothing, and the flag is then reset for the next typing.
                            edit_search.setText("");
                            text_search.setTextColor(Color.parseColor("#c9c9c9"));
                            image_delete.setVisibility(View.GONE);
                            searchStarted=true;
                        }
                    });
                }
            }
        }


        /**
         * Unused; all state changes happen in beforeTextChanged.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Unused; the search runs only when the search text is tapped.
         */
        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
