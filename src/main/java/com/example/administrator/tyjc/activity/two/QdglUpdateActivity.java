/*
 * Lets the user edit an existing channel account. The form is prefilled from Intent extras, a
 * three-level province/city/county picker built from a bundled asset lets the region be changed,
 * and the save button posts the edited values to the server. onCreate first parses the region
 * asset into six parallel lists, then reads the extras into fields, binds the views, and only then
 * copies the extras into those views. Region IDs and names sent on save come from fields that the
 * picker overwrites, while the text fields are read from the views at save time. A reply code of
 * "1" closes the screen; any other outcome dismisses the popup and shows a toast.
 */
package com.example.administrator.tyjc.activity.two;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.squareup.okhttp.Request;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道维护管理账号---编辑
 */
public class QdglUpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as isBindMedicineCompany. It starts at "1" and only the radio group listener changes
     * it, to "1" or "0", so a user who never touches the group sends "1".
     */
    private String tag = "1";
    private RadioGroup radiogroup1;
    private TitleBar titleBar;
    private EditText editview1; // 渠道名称
    private EditText editview2; // 身份证号码
    private TextView textview3; // 选择地区
    private EditText editview4; // 登录账号
    private EditText editview5; // 输入密码
    private EditText editview6; // 再次输入密码
    private EditText editview7; // 业务联系人姓名
    private EditText editview8; // 渠道负责人手机
    private EditText editview10; // 备注信息
    private Button button_bc;

    //传递过来的参数
    private String id;
    private String provinceName;    // 省
    private String cityName;        // 市
    private String countyName;      // 县
    private String loginName;       // 登录账号
    private String vipName;
    private String cardNumber;
    private String tel;
    private String registerTime;
    private String updateTime;
    private String linkPersonName;
    private String provinceID;      // 省
    private String cityID;          // 市
    private String countyID;        // 县
    private String vipTypeSID;      // vip的类型
    private String vipTypeSName;    // vip的类型名称
    /**
     * Shown just before the save request is posted, and dismissed on every outcome of that
     * request: network error, success, server rejection or unparsable reply.
     */
    DialogPopup8 popup0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because every findViewById there looks up views from this
        // layout.
        setContentView(R.layout.qdglupdateactivity);
        //联动地区数据
        getJsonText();
        popup0 = new DialogPopup8(this);
        // Must run before addView, which copies these fields into the views.
        getIntentData();
        // Must run before addView, which dereferences every view bound here.
        initView();
        addView();
    }
    private void initView(){
        radiogroup1 = (RadioGroup) findViewById(R.id.radiogroup1); // 双向选择
        editview1 = (EditText) findViewById(R.id.editview1); // 渠道名称
        editview5 = (EditText) findViewById(R.id.editview5); // 输入密码
        editview6 = (EditText) findViewById(R.id.editview6); // 再次输入密码
        editview2 = (EditText) findViewById(R.id.editview2); // 身份证号码
        textview3 = (TextView) findViewById(R.id.textview3);
        textview3.setOnClickListener(this);
        editview4 = (EditText) findViewById(R.id.editview4); // 登录账号
        editview8 = (EditText) findViewById(R.id.editview8); // 渠道负责人手机
        editview10 = (EditText) findViewById(R.id.editview10);//备注信息
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        button_bc = (Button) findViewById(R.id.button_bc);
        editview7 = (EditText) findViewById(R.id.editview7); // 业务联系人姓名
        button_bc.setOnClickListener(this);
    }

    private void addView(){
        //标题
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)titleBar.getLayoutParams();
        // The value returned here becomes the title bar's top margin in pixels.
        int www  = r_l_config.getVersion();
        lp.setMargins(0,www,0,0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("编辑");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The two password boxes and the remark box are not prefilled. The match check on save
        // therefore passes when both password boxes are left empty, and an empty passWord is then
        // posted.
        editview1.setText(vipName);
        editview2.setText(cardNumber);
        // String concatenation turns a missing extra into the text "null", giving for example
        // "null-null-null". The region text is therefore never empty, and the region check on save
        // cannot fail for prefilled data.
        textview3.setText(provinceName + "-" +cityName + "-" + countyName);
        editview4.setText(loginName);
        editview8.setText(tel);
        editview7.setText(linkPersonName);
        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only the two known buttons change tag; any other id leaves the previous value in
                // place.
                switch (checkedId) {
                    case R.id.radioButton1: // 选择相关
                        tag = "1";
                        break;
                    case R.id.radioButton2: // 选择不相关
                        tag = "0";
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * getStringExtra returns null for any key the launching Intent did not supply, so each of
     * these fields may be null.
     */
    private void getIntentData(){
        //对传递过来的参数进行赋值
        id = getIntent().getStringExtra("id");                                            // 唯一值
        provinceName = getIntent().getStringExtra("provinceName");                        // 省
        cityName = getIntent().getStringExtra("cityName");                                // 市
        countyName = getIntent().getStringExtra("countyName");                            // 县
        loginName = getIntent().getStringExtra("loginName");                              // 登录账号
        vipName =  getIntent().getStringExtra("vipName");                                 // 渠道名称
        cardNumber = getIntent().getStringExtra("cardNumber");                            // 身份证号
        tel = getIntent().getStringExtra("tel");                                          // 手机号
        registerTime = getIntent().getStringExtra("registerTime");                        // 注册时间
        updateTime = getIntent().getStringExtra("updateTime");                            // 更改时间
        linkPersonName = getIntent().getStringExtra("linkPersonName");                    // 业务联系人姓名
        provinceID = getIntent().getStringExtra("provinceID");                            // 省的id
        cityID = getIntent().getStringExtra("cityID");                                    // 市的id
        countyID = getIntent().getStringExtra("countyID");                                // 县的id
        vipTypeSID=getIntent().getStringExtra("vipTypeSID");                              // vip类型id
        vipTypeSName=getIntent().getStringExtra("vipTypeSName");                               // vip类型名称
    }

    @Override
    public void onClick(View view) {
        // Only the region text and the save button are registered with this listener in initView,
        // so these are the only two cases.
        switch (view.getId()){
            case  R.id.textview3:
                ToastDz(); // 弹出地址选择
                break;
            case R.id.button_bc: // 保存
                // The checks run in screen order, and the first empty field shows its own toast
                // and stops the save. Each value is trimmed first, so a field holding only spaces
                // counts as empty.
                if(editview1.getText().toString().trim().length() > 0){
                    if(editview2.getText().toString().trim().length() > 0){
                        if(textview3.getText().toString().trim().length() > 0){
                            if(editview4.getText().toString().trim().length() > 0){
                                if(editview7.getText().toString().trim().length() > 0){
                                    if(editview8.getText().toString().trim().length() > 0){
                                        //判断密码是否一致
                                        if(editview5.getText().toString().equals(editview6.getText().toString())){
                                            // The popup is shown only after every check passes, so
                                            // a rejected form never leaves it on screen.
                                            if (popup0 != null) {
                                                //显示PopupWindow
                                                popup0.showPopupWindow();// 加载动画
                                            }
                                            PostHttp();
                                        }else {
                                            new ToastTool(QdglUpdateActivity.this,"密码两次输入不一致");
                                        }
                                    }else {
                                        new ToastTool(QdglUpdateActivity.this,"请输入登录手机");
                                    }
                                }else {
                                    new ToastTool(QdglUpdateActivity.this,"请输入业务联系人姓名");
                                }
                            }else {
                                new ToastTool(QdglUpdateActivity.this,"请输入登录账号");
                            }
                        }else {
                            new ToastTool(QdglUpdateActivity.this,"请选择地区");
                        }
                    }else {
                        new ToastTool(QdglUpdateActivity.this,"请输入身份证号");
                    }
                }else {
                    new ToastTool(QdglUpdateActivity.this,"请输入渠道负责人姓名");
                }
                break;
        }

    }
    // 接口
    private void PostHttp() {
        // The ID of the current user comes from r_l_config and is sent alongside the edited
        // record's own id.
        String userid = r_l_config.getUserID();      // 用户ID
        String url = AppConfig.HTTP_URL + "/ControlMagage/SaveChannelEdit";
        // These lines print the values to standard output only; they do not affect the request.
        System.out.println("参数"+id);
        System.out.println("参数"+vipTypeSID);
        System.out.println("参数"+vipTypeSName);
        System.out.println("参数"+loginName);
        System.out.println("参数"+vipName);
        System.out.println("参数"+editview2.getText().toString().trim());
        System.out.println("参数"+provinceID);
        System.out.println("参数"+provinceName);
        System.out.println("参数"+cityID);
        System.out.println("参数"+cityName);
        System.out.println("参数"+countyID);
        System.out.println("参数"+countyName);
        System.out.println("参数"+editview7.getText().toString().trim());
        System.out.println("参数"+editview8.getText().toString().trim());
        System.out.println("参数"+editview10.getText().toString().trim());
        System.out.println("参数"+tag);
        // The id, vipType, province, city and county values come from fields set by getIntentData
        // or by the picker. Name, ID card, account, password, contact, phone and remark are read
        // from the views at this moment. The province ID goes out under the key "porvinceID".
        OkHttpClientManager.Param[] Params = {
                new OkHttpClientManager.Param("userid", userid),
                new OkHttpClientManager.Param("id", id),
                new OkHttpClientManager.Param("vipTypeSID", vipTypeSID),
                new OkHttpClientManager.Param("vipTypeSName", vipTypeSName),
                new OkHttpClientManager.Param("loginName", editview4.getText().toString().trim() + ""), // 登录账号
                new OkHttpClientManager.Param("passWord", editview6.getText().toString().trim() + ""), // 密码
                new OkHttpClientManager.Param("vipName", editview1.getText().toString().trim() + ""), // 渠道名称
                new OkHttpClientManager.Param("fR_IDcard", editview2.getText().toString().trim() + ""),   // 身份证号
                new OkHttpClientManager.Param("porvinceID", provinceID),   // 省id
                new OkHttpClientManager.Param("provinceName", provinceName),
                new OkHttpClientManager.Param("cityID", cityID),   // 市id
                new OkHttpClientManager.Param("cityName", cityName),// 市名称
                new OkHttpClientManager.Param("countyID", countyID), // 县id
                new OkHttpClientManager.Param("countyName", countyName), // 县名称
                new OkHttpClientManager.Param("linkPersonName", editview7.getText().toString().trim() + ""), // 业务联系人
                new OkHttpClientManager.Param("tel", editview8.getText().toString().trim() + ""),           // 手机号码
                new OkHttpClientManager.Param("remark", editview10.getText().toString().trim() + ""),       // 备注
                new OkHttpClientManager.Param("isBindMedicineCompany", tag),                           // 双向选择，1--相关，0--无关
        };
        // The post is asynchronous, so this method returns at once; the popup stays up until one
        // of the callbacks below dismisses it.
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (popup0 != null && popup0.isShowing()) {
                    popup0.dismiss();
                }
                new ToastTool(QdglUpdateActivity.this,"保存失败,请检查网络");
            }
            @Override
            public void onResponse(String response) {
                System.out.println("编辑的反馈"+response);
                try {
                    // The reply must be a JSON object with both "code" and "message". getString
                    // throws if either is absent, and the catch below then reports "保存失败". This
                    // also happens on a successful code, in which case the screen stays open.
                    JSONObject jsonobject = new JSONObject(response);
                    String code = jsonobject.getString("code");
                    String message = jsonobject.getString("message");
                    // Only the exact string "1" counts as success. The screen closes without a
                    // toast, and every other code shows the server's message.
                    if (code.equals("1")) {
                        if (popup0 != null && popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        finish();
                    }else {
                        if (popup0 != null && popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(QdglUpdateActivity.this,message);
                    }
                } catch (JSONException e) {
                    // The stack trace is printed for debugging; the user still gets a toast and
                    // the popup is dismissed.
                    e.printStackTrace();
                    if (popup0 != null && popup0.isShowing()) {
                        popup0.dismiss();
                    }
                    new ToastTool(QdglUpdateActivity.this,"保存失败");
                }
            }
        }, Params);
    }

    //联动地区
    private List<String> options1Items = new ArrayList<>();   //省
    /**
     * The six lists stay aligned by index. Entry p of options2Items holds the cities of province
     * p, and entry [p][c] of options3Items holds that city's counties. The ID lists have the same
     * shape, so the same indices give a name and its ID.
     */
    private List<List<String>> options2Items = new ArrayList<>(); //市
    private List<List<List<String>>> options3Items = new ArrayList<>(); // 县
    private List<String> options1ItemsID = new ArrayList<>();   //省
    private List<List<String>> options2ItemsID = new ArrayList<>(); //市
    private List<List<List<String>>> options3ItemsID = new ArrayList<>(); // 县
    //选择地址菜单
    private void ToastDz() {
        // The lists are empty when the asset failed to load or its code was not "1". In that case
        // the picker is not built and the user is asked to tap again.
        if (options1Items.size() > 0) {
            //条件选择器
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    provinceName = options1Items.get(options1);//省
                    // The picker returns one index per level. For example, 2, 0, 3 means the third
                    // province, its first city and that city's fourth county. The same indices are
                    // applied to the ID lists, so each stored ID matches its name.
                    cityName = options2Items.get(options1).get(option2);// 二级
                    countyName = options3Items.get(options1).get(option2).get(options3);//三级
                    provinceID = options1ItemsID.get(options1);//省
                    cityID = options2ItemsID.get(options1).get(option2);// 二级
                    countyID = options3ItemsID.get(options1).get(option2).get(options3);//三级
                    // Updates the visible region so it reflects the new selection that PostHttp
                    // will send.
                    textview3.setText(provinceName + "-" + cityName + "-" + countyName);
                }
            })
                    .setTitleText("城市选择")//标题
                    .setDividerColor(Color.BLACK)//设置分割线的颜色
                    .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                    .setContentTextSize(20)//设置滚轮文字大小
                    .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                    .build();
            // Only the name lists are given to the picker; the callback above looks up the IDs
            // using the same indices.
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptions.show();
        } else {
            Toast.makeText(QdglUpdateActivity.this, "数据加载中,请重新点击!", Toast.LENGTH_SHORT).show();
        }
    }
    //读取本地json(地区)
    private void getJsonText() {
        // Reads the bundled region file, a JSON object whose "data" array holds provinces, each
        // with a "cityList" and each city with a "countyList", and fills the six option lists from
        // it.
        String jsonstr = null;
        InputStream is = null;
        try {
            is = getAssets().open("city.txt");
            System.out.println("解析的内容+"+is.toString());
            // Reads the whole file into one string; a read failure lands in the outer catch and
            // leaves the lists empty.
            jsonstr = readTextFromSDcard(is);
            try {
                JSONObject jsonObject = new JSONObject(jsonstr);// 这句是这个方法的核心，创建一个JsonObject对象，到android自带的解释json数据的包
                String code = jsonObject.getString("code");
                // Any code other than "1" skips parsing entirely, so the lists stay empty and the
                // picker refuses to open.
                if (code.equals("1")) {
                    JSONArray jsonArray0 = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray0.length(); i++) {
                        String Sheng = jsonArray0.getJSONObject(i).getString("name");// 省
                        String ShengID = jsonArray0.getJSONObject(i).getString("id");
                        JSONArray jsonArray1 = jsonArray0.getJSONObject(i).getJSONArray("cityList");
                        List<String> list_shi = new ArrayList<String>();
                        List<String> list_shiID = new ArrayList<String>();
                        List<List<String>> list_xian2 = new ArrayList<List<String>>(); // 处理完成的list
                        List<List<String>> list_xian2ID = new ArrayList<List<String>>(); // 处理完成的list
                        // For each city, its counties are collected into fresh name and ID lists,
                        // which are then appended at the city's index so that county lists line up
                        // with city names.
                        for (int y = 0; y < jsonArray1.length(); y++) {
                            List<String> list_xian = new ArrayList<String>();
                            List<String> list_xianID = new ArrayList<String>();
                            JSONArray jsonArray2 = jsonArray1.getJSONObject(y).getJSONArray("countyList");
                            for (int t = 0; t < jsonArray2.length(); t++) {
                                String Xian = jsonArray2.getJSONObject(t).getString("name");
                                list_xian.add(Xian);    // 第二步 添加endlist
                                String XianID = jsonArray2.getJSONObject(t).getString("id");
                                list_xianID.add(XianID);    // 第二步 添加endlist
                            }
                            list_xian2.add(list_xian);
                            list_xian2ID.add(list_xianID);
                            String Shi = jsonArray1.getJSONObject(y).getString("name");
                            list_shi.add(Shi); // 第一步 添加list_shi
                            String ShiID = jsonArray1.getJSONObject(y).getString("id");
                            list_shiID.add(ShiID); // 第一步 添加list_shi
                        }
                        // All six lists are appended together, only after a province is fully
                        // parsed. A JSONException inside a province therefore drops that province
                        // and everything after it, but the provinces already added stay aligned.
                        options3Items.add(list_xian2);
                        options2Items.add(list_shi);
                        options1Items.add(Sheng);
                        options3ItemsID.add(list_xian2ID);
                        options2ItemsID.add(list_shiID);
                        options1ItemsID.add(ShengID);
                    }
                }
            } catch (JSONException e) {
                // A parse error ends parsing here. Provinces added before the error remain
                // available to the picker.
                e.printStackTrace();  // 这里就是读取异常，会进来。
            }
        } catch (Exception e) {
            // Catches failures to open or read the asset, logging them and leaving the lists as
            // they are.
            Log.e("解析的内容出错", e.toString());
        } finally {
            // The stream is closed whether parsing succeeded or not. A close failure is only
            // logged.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Log.e("解析的内容出错", e.toString());
                }
            }
        }
    }
    /**
     * Decodes the stream as UTF-8 line by line and appends a newline after each line. It does not
     * close the stream; getJsonText's finally block does.
     */
    private String readTextFromSDcard(InputStream is) throws Exception {
        InputStreamReader reader = new InputStreamReader(is, "UTF-8");
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }
}
