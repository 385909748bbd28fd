/*
 * Second registration step: collects company details, a business-scope choice and a
 * province/city/county choice, checks them, and posts them to the server. onCreate first loads the
 * region tree from the asset city.txt into six parallel nested lists, then takes the
 * enterprise-type beans from the launching intent and fills the spinner with them. The spinner
 * position (xzNum) decides which scope list JylxActivity receives and whether it runs single or
 * multi choice; its result fills jyfw and the label. The next button runs a chain of checks, shows
 * a popup and calls PostHttp, which on code "1" opens TjzzActivity with IDs from the response and
 * closes this screen.
 */
package com.example.administrator.tyjc.activity.reg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.one.JylxActivity;
import com.example.administrator.tyjc.model.RegistrationActivityBean;
import com.example.administrator.tyjc.model.Viptypejyfw;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity1 extends BaseActivity implements View.OnClickListener{
    private EditText edit_dzyx,edit_gddh,edit_lxrxm,edit_yyzzh,edit_qymc;
    private Button button_xyb;
    private TextView textview_jylx,textview_dq;
    private TitleBar titleBar;
    private Spinner spinner_qylx;
    // 省市区三级选择
    private List<String> options1Items = new ArrayList<String>();
    /**
     * The six option lists share one shape: options1Items.get(i) is a province,
     * options2Items.get(i).get(j) one of its cities, and options3Items.get(i).get(j).get(k) one of
     * that city's counties. The ID lists mirror the same indices, so one picker index triple reads
     * both a name and its ID.
     */
    private List<List<String>> options2Items = new ArrayList<List<String>>();
    private List<List<List<String>>> options3Items = new ArrayList<List<List<String>>>();
    private List<String> options1ItemsID = new ArrayList<String>();
    private List<List<String>> options2ItemsID = new ArrayList<List<String>>();
    private List<List<List<String>>> options3ItemsID = new ArrayList<List<List<String>>>();
    /**
     * Filled only by the picker callback; they stay empty strings until a region is picked and are
     * sent as they are by PostHttp.
     */
    private String ShengName="",ShigName="",XianName="",ShengID="",ShiID="",XianID="";
    private DialogPopup8 popup0;
    // 企业类型
    private String[]obj,objId;
    /**
     * Replaced in onCreate by the list from the intent; its indices match the spinner rows and the
     * obj/objId arrays.
     */
    private List<RegistrationActivityBean>data=new ArrayList<RegistrationActivityBean>();
    private String vipTypeFID,vipName,loginName;
    /**
     * Index of the selected spinner row, 0 until a selection arrives; the business-type click
     * reads data.get(xzNum).
     */
    private int xzNum;
    // 经营范围
    private String[]jyfw;
    /**
     * Last non-empty selection returned by JylxActivity; jyfw holds the IDs of these entries in
     * the same order.
     */
    private List<Viptypejyfw>Childdata=new ArrayList<Viptypejyfw>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registrationactivity1);
        popup0=new DialogPopup8(this);
        loginName=getIntent().getStringExtra("loginName");
        // Region parsing runs synchronously here, so the picker lists are already built by the
        // time the user can tap the region label.
        getJsonText();
        // data must be assigned before addView, which sizes the spinner arrays from it.
        data=(List<RegistrationActivityBean>)getIntent().getSerializableExtra("bean");
        initView();
        addView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code 10001, not on the request code 1 used when launching
        // JylxActivity.
        switch (resultCode) {
            case 10001:
                Childdata=(List<Viptypejyfw>)data.getSerializableExtra("data");
                // An empty result changes nothing, so the label and jyfw keep the previous choice.
                if (Childdata.size()>0){
                    System.out.println("Childdata等于"+Childdata.toString());
                    String jylx="";
                    jyfw=new String[Childdata.size()];
                    for (int sd=0;sd<Childdata.size();sd++){
                        // Builds the label with a trailing comma, e.g. names "A" and "B" give
                        // "A,B," while jyfw becomes the two matching IDs.
                        jylx+=Childdata.get(sd).getVipjyfwname()+",";
                        jyfw[sd]=Childdata.get(sd).getVipjyfwid();
                    }
                    // Any text other than the placeholder lets the business-type check in onClick
                    // pass.
                    textview_jylx.setText(jylx);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.textview_dq:
                // 所在地区
                ToastDz();
                break;
            case R.id.button_xyb:
                // 下一步
                if (edit_qymc.getText().toString().trim().length()>0){
                    if (edit_yyzzh.getText().toString().trim().length()>0){
                        if (!textview_jylx.getText().toString().equals("选择经营类型>")){
                            if (!textview_dq.getText().toString().equals("选择地区>")){
                                if (edit_lxrxm.getText().toString().trim().length()>0){
                                    if (edit_gddh.getText().toString().trim().length()>0){
                                        if (edit_dzyx.getText().toString().trim().length()>0){
                                            if (r_l_config.checkEmail(edit_dzyx.getText().toString().trim())) {
                                                // The popup is shown before the request, and each
                                                // callback path in PostHttp dismisses it.
                                                popup0.showPopupWindow();
                                                // 下一步
                                                PostHttp();
                                            }else {
                                                new ToastTool(RegistrationActivity1.this,"请输入正确的电子邮箱");
                                            }
                                        }else {
                                            new ToastTool(RegistrationActivity1.this,"请输入电子邮箱");
                                        }
                                    }else {
                                        new ToastTool(RegistrationActivity1.this,"请输入固定电话");
                                    }
                                }else {
                                    new ToastTool(RegistrationActivity1.this,"请输入联系人姓名");
                                }
                            }else {
                                new ToastTool(RegistrationActivity1.this,"请选择地区");
                            }
                        }else {
                            new ToastTool(RegistrationActivity1.this,"请选择经营类型");
                        }
                    }else {
                        new ToastTool(RegistrationActivity1.this,"请输入营业执照号");
                    }
                }else {
                    new ToastTool(RegistrationActivity1.this,"请输入企业名称");
                }
                break;
            case R.id.textview_jylx:
                // 经营类型
                String dd;
                // Types with vipTypeFID "3" or "4" open the scope list in single-choice mode;
                // every other type opens it in multi-choice mode.
                if (data.get(xzNum).getVipTypeFID().equals("3")||data.get(xzNum).getVipTypeFID().equals("4")){
                    // 单选
                    dd="单选";
                }else {
                    dd="多选";
                }
                Intent intent=new Intent();
                // Passes only the scope list of the currently selected type, so a scope picked
                // here always belongs to that type.
                intent.putExtra("bean", (Serializable) data.get(xzNum).getViptypejyfw());
                intent.putExtra("dd", dd);
                intent.setClass(this,JylxActivity.class);
                startActivityForResult(intent,1);
                break;
        }
    }

    private void initView() {
        edit_dzyx=(EditText)findViewById(R.id.edit_dzyx);
        edit_gddh=(EditText)findViewById(R.id.edit_gddh);
        edit_lxrxm=(EditText)findViewById(R.id.edit_lxrxm);
        edit_yyzzh=(EditText)findViewById(R.id.edit_yyzzh);
        edit_qymc=(EditText)findViewById(R.id.edit_qymc);
        button_xyb=(Button)findViewById(R.id.button_xyb);
        button_xyb.setOnClickListener(this);
        textview_jylx=(TextView)findViewById(R.id.textview_jylx);
        textview_jylx.setOnClickListener(this);
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        spinner_qylx=(Spinner)findViewById(R.id.spinner_qylx);
        textview_dq=(TextView)findViewById(R.id.textview_dq);
        textview_dq.setOnClickListener(this);
    }

    private void addView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The top margin from r_l_config.getVersion() pushes the title bar down.
        int www=r_l_config.getVersion();
        lp.setMargins(0,www, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("填写账户信息");
        titleBar.setTitleColor(Color.WHITE);
        // With an empty type list the spinner gets no adapter, obj and objId stay null, and
        // vipTypeFID is never set.
        if (data.size()>0){
            obj=new String[data.size()];
            objId=new String[data.size()];
            for (int dd=0;dd<data.size();dd++){
                obj[dd]=data.get(dd).getVipTypeFName();
                objId[dd]=data.get(dd).getVipTypeFID();
            }
            // obj supplies the visible names; objId holds the IDs at the same positions.
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, obj);
            adapter2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spinner_qylx.setAdapter(adapter2);
            spinner_qylx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // 经营类型
                    textview_jylx.setText("选择经营类型>");
                    xzNum=arg2;
                    vipTypeFID=data.get(arg2).getVipTypeFID();
                    vipName=data.get(arg2).getVipTypeFName();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }
    }

    // 地址选择
    private void ToastDz() {
        // The lists are empty when city.txt could not be read or parsed or its code was not "1";
        // the user then gets a toast instead of a picker.
        if (options1Items.size()>0) {
            //条件选择器
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(RegistrationActivity1.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The picker returns one index per level, e.g. (2, 0, 5) is the third
                    // province, its first city and that city's sixth county; the same triple reads
                    // the matching IDs below.
                    ShengName = options1Items.get(options1);
                    ShigName = options2Items.get(options1).get(option2);
                    XianName = options3Items.get(options1).get(option2).get(options3);
                    ShengID = options1ItemsID.get(options1);
                    ShiID = options2ItemsID.get(options1).get(option2);
                    XianID = options3ItemsID.get(options1).get(option2).get(options3);
                    // Names are joined with no separator; any non-placeholder text satisfies the
                    // region check.
                    textview_dq.setText(ShengName+ShigName+XianName);
                }
            }).setTitleText("城市选择")
                    .setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20).setOutSideCancelable(false)
                    .build();
            // The three name lists are linked, so the picker shows the cities and counties
            // belonging to the current upper selection.
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptions.show();
        }else {
            Toast.makeText(RegistrationActivity1.this,"数据加载中,请重新点击!",Toast.LENGTH_SHORT).show();
        }
    }
    // 注册第二次填写请求
    private void PostHttp() {
        String url = AppConfig.HTTP_URL + "/user/PostSecondRegister";
        System.out.println("数组等于"+new Gson().toJson(jyfw).toString());
        System.out.println("loginName等于"+loginName);
        System.out.println("vipTypeFID等于"+vipTypeFID);
        System.out.println("vipName等于"+vipName);
        System.out.println("yyzhh等于"+edit_yyzzh.getText().toString().trim());
        System.out.println("ShengID等于"+ShengID);
        System.out.println("ShengName等于"+ShengName);
        System.out.println(" ShiID等于"+ShiID);
        System.out.println(" ShigName等于"+ShigName);
        System.out.println(" XianID等于"+XianID);
        System.out.println(" XianName等于"+XianName);
        System.out.println(" linkPersonName等于"+edit_lxrxm.getText().toString().trim());
        System.out.println(" linkPersonFixedTel等于"+edit_gddh.getText().toString().trim());
        System.out.println(" 邮箱等于"+edit_dzyx.getText().toString().trim());
        // Keys are the server's form field names; vipName carries the company-name field,
        // vipAddress carries the email field, and jyfw carries the scope IDs as a JSON array
        // string such as ["12","15"].
        OkHttpClientManager.Param[] Params = {
                new OkHttpClientManager.Param("loginName",loginName),
                new OkHttpClientManager.Param("vipTypeFID",vipTypeFID),
                new OkHttpClientManager.Param("vipName",edit_qymc.getText().toString().trim()),
                new OkHttpClientManager.Param("yyzhh",edit_yyzzh.getText().toString().trim()),
                new OkHttpClientManager.Param("porvinceID",ShengID),
                new OkHttpClientManager.Param("provinceName",ShengName),
                new OkHttpClientManager.Param("cityID",ShiID),
                new OkHttpClientManager.Param("cityName",ShigName),
                new OkHttpClientManager.Param("countyID",XianID),
                new OkHttpClientManager.Param("countyName",XianName),
                new OkHttpClientManager.Param("linkPersonName",edit_lxrxm.getText().toString().trim()),
                new OkHttpClientManager.Param("linkPersonFixedTel",edit_gddh.getText().toString().trim()),
                new OkHttpClientManager.Param("vipAddress",""+edit_dzyx.getText().toString().trim()),
                new OkHttpClientManager.Param("jyfw", new Gson().toJson(jyfw).toString()),
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Failure only dismisses the popup and shows a toast; the user stays on the form
                // and can press the next button again.
                if (popup0.isShowing()){
                    popup0.dismiss();
                }
                new ToastTool(RegistrationActivity1.this,"网络请求失败,请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("下一步反馈"+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // getString throws JSONException when code or message is missing, which sends
                    // control to the parse-failure branch below.
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    // Only code "1" counts as success; any other code shows the server's message
                    // and keeps the form.
                    if (code.equals("1")){
                        if (popup0.isShowing()){
                            popup0.dismiss();
                        }
                        // This local data shadows the type list field; the response's vipTypeFID
                        // and vipTypeSID, not the values chosen here, are handed to the next step.
                        JSONObject data=jsonObject.getJSONObject("data");
                        String vipTypeFID=data.getString("vipTypeFID");
                        String vipTypeSID=data.getString("vipTypeSID");
                        Intent intent=new Intent();
                        intent.putExtra("loginName",loginName);
                        intent.putExtra("vipTypeFID",vipTypeFID);
                        intent.putExtra("vipTypeSID",vipTypeSID);
                        intent.setClass(RegistrationActivity1.this,TjzzActivity.class);
                        startActivity(intent);
                        // Closing this screen means going back from TjzzActivity skips the filled
                        // form.
                        finish();
                    }else {
                        if (popup0.isShowing()){
                            popup0.dismiss();
                        }
                        new ToastTool(RegistrationActivity1.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (popup0.isShowing()){
                        popup0.dismiss();
                    }
                    // Reached when the response is not JSON or lacks a required key; the popup is
                    // closed first so the form stays usable.
                    new ToastTool(RegistrationActivity1.this,"数据解析失败,请稍后重试");
                }
            }
        }, Params);
    }

    // 解析城市地址
    private void getJsonText(){
        try {
            InputStream is=getAssets().open("city.txt");
            System.out.println("解析的内容+"+is.toString());
            String text;
            // The finally block closes the asset stream even when reading throws.
            try {
                text = readTextFromSDcard(is);
            } finally {
                is.close();
            }
            try {
                JSONObject jsonObject=new JSONObject(text);
                String code=jsonObject.getString("code");
                // A code other than "1" leaves every option list empty.
                if (code.equals("1")) {
                    JSONArray jsonArray0 = jsonObject.getJSONArray("data");                // 省
                    for (int i = 0; i < jsonArray0.length(); i++) {
                        String Sheng = jsonArray0.getJSONObject(i).getString("name");
                        String ShengID = jsonArray0.getJSONObject(i).getString("id");
                        JSONArray jsonArray1 = jsonArray0.getJSONObject(i).getJSONArray("cityList");         // 市
                        List<String> list_shi=new ArrayList<String>();
                        List<String> list_shiID=new ArrayList<String>();
                        List<List<String>> list_xian2=new ArrayList<List<String>>();
                        List<List<String>> list_xian2ID=new ArrayList<List<String>>();
                        // Each city builds its own county name and ID lists, so county index k
                        // lines up across both.
                        for (int y = 0; y < jsonArray1.length(); y++) {
                            List<String> list_xian=new ArrayList<String>();
                            List<String> list_xianID=new ArrayList<String>();
                            JSONArray jsonArray2 = jsonArray1.getJSONObject(y).getJSONArray("countyList");   // 县
                            for (int t = 0; t < jsonArray2.length(); t++) {
                                String Xian = jsonArray2.getJSONObject(t).getString("name");
                                list_xian.add(Xian);
                                String XianID = jsonArray2.getJSONObject(t).getString("id");
                                list_xianID.add(XianID);
                            }
                            // County lists are appended per city in the same order as the city
                            // names, keeping index j aligned between list_shi and list_xian2.
                            list_xian2.add(list_xian);
                            list_xian2ID.add(list_xianID);
                            String Shi = jsonArray1.getJSONObject(y).getString("name");
                            list_shi.add(Shi);
                            String ShiID = jsonArray1.getJSONObject(y).getString("id");
                            list_shiID.add(ShiID);
                        }
                        // All six lists are appended in the same pass, so province index i stays
                        // aligned across names and IDs.
                        options3Items.add(list_xian2);
                        options2Items.add(list_shi);
                        options1Items.add(Sheng);
                        options3ItemsID.add(list_xian2ID);
                        options2ItemsID.add(list_shiID);
                        options1ItemsID.add(ShengID);
                    }
                }
            } catch (JSONException e) {
                // A JSONException partway through keeps the provinces already added, so the picker
                // can show a partial tree.
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Catches asset I/O and other failures from the outer block; the screen stays open
            // with whatever region data was built.
            Log.e("解析的内容出错",e.toString());
        }
    }
    /**
     * Decodes the stream as UTF-8 and reads it line by line, adding "\n" after each line, so the
     * result always ends with a newline when the input is not empty.
     */
    private String readTextFromSDcard(InputStream is) throws Exception{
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
