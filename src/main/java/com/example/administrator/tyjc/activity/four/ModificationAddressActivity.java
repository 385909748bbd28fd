/*
 * Screen for adding or editing a delivery address or an invoice address, chosen by the mode text
 * "pd" and the "fpaddsh" flag from the launching Intent. A province/city/county tree is read from
 * an asset file into parallel name and ID lists, which feed a three-level picker. The picker, or
 * in edit mode a details request, fills the shared region fields (ShengID, ShengName and the
 * rest). On save the form is validated, a loading popup is shown, and the fields are posted to an
 * add or update endpoint. On success the screen finishes; after an add it also sets result code 2.
 */
package com.example.administrator.tyjc.activity.four;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.squareup.okhttp.Request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//修改地址
public class ModificationAddressActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Caption labels; they are relabelled as invoice captions in invoice mode.
     */
    private TextView textview_shr,textview_shr2,textview_shr4;
    private TitleBar titleBar;//标题自定义控件
    private TextView textview_toast;//地址
    /**
     * Name lists are parallel: options1Items[i] is province i, options2Items[i][j] is city j of
     * that province, and options3Items[i][j][k] is county k of that city. Appending in the same
     * order keeps every index valid across all three levels.
     */
    private List<String> options1Items = new ArrayList<String>();//收货地址省
    private List<List<String>> options2Items = new ArrayList<List<String>>();//收货地址市
    private List<List<List<String>>> options3Items = new ArrayList<List<List<String>>>();//收货地址县

    /**
     * Same shape as the name lists, so the indices a picker returns for names also find the
     * matching IDs.
     */
    private List<String> options1ItemsID = new ArrayList<String>();//收货地址省ID
    private List<List<String>> options2ItemsID = new ArrayList<List<String>>();//收货地址市ID
    private List<List<List<String>>> options3ItemsID = new ArrayList<List<List<String>>>();//收货地址县ID

    private EditText edit_name;//收货人姓名
    private EditText edit_xxdz;//详细地址
    private EditText edit_phone;//手机号
    private EditText edit_tel;//电话号
    private EditText edit_email;//电子邮箱
    private EditText edit_dzbm;//地址编码
    private Button button_bx;//保存按钮

    /**
     * The landline row and the region row are hidden in invoice mode.
     */
    private RelativeLayout relativelayout_gddh,relativelayout_dzbm;
    private RelativeLayout relativelayout_szdq;
    /**
     * Mode text: "添加地址", "添加发票地址" or "修改地址". It is also used as the title. It is static, so it is
     * shared by every instance, and each onCreate overwrites it.
     */
    private static String pd="";

    /**
     * Snapshots of the inputs, taken when save is pressed and passed to the post methods.
     */
    private String name_Text="";
    private String xxdz_Text="";
    private String phone_Text="";
    private String tel_Text="";
    private String email_Text="";
    private String dzbm_Text="";
    /**
     * "发票地址" marks an invoice address; any other value, or null, marks a delivery address. In edit
     * mode addView calls equals on it, so the launcher must supply it there.
     */
    private String fpaddsh="";

    /**
     * Selected region names. They are set by the picker callback or by the details response, and
     * they are sent as form fields by both posts. They stay empty until one of those runs.
     */
    private String ShengName="";
    private String ShigName="";
    private String XianName="";

    /**
     * Region IDs that match the names above. ButtonPost1 checks whether ShengID is empty to decide
     * if the details request must be retried.
     */
    private String ShengID="";
    private String ShiID="";
    private String XianID="";
    /**
     * Address id from the Intent. It is used in the details URL and sent as "id" on update.
     */
    private String id="";
    /**
     * Values from the Intent that prefill the form in edit mode.
     */
    private String name="";
    private String szdq="";
    private String xxdz="";
    private String phone="";
    private String tel="";
    private String email="";
    private String dzbm="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modificationaddressactivity);
        // The popup is created first so any later save can show it.
        popup0 = new DialogPopup8(this);
        initView();//初始化控件
        Intent intent = getIntent();
        // pd must be present, because the equals calls that follow run on it without a null check.
        pd = intent.getStringExtra("pd");//接收Intent传递过来的key值，取得收货地址的详细信息
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        szdq = intent.getStringExtra("szdq");
        xxdz  = intent.getStringExtra("xxdz");
        phone = intent.getStringExtra("phone");
        tel = intent.getStringExtra("tel");
        email = intent.getStringExtra("email");
        fpaddsh = getIntent().getStringExtra("fpaddsh");
        // The address code arrives under the "title" key, the same key the posts use for it.
        dzbm = getIntent().getStringExtra("title");
        // When adding an invoice address, the captions are relabelled and the landline and region
        // rows are hidden. Edit mode does the same in addView, based on fpaddsh.
        if(pd.equals("添加发票地址")){
            textview_shr.setText("发票收件人");
            textview_shr2.setText("发票收件地址");
            textview_shr4.setText("发票收件手机");
            relativelayout_gddh.setVisibility(View.GONE);
            relativelayout_szdq.setVisibility(View.GONE);
        }
        // The region tree is loaded synchronously from assets before addView runs, so the picker
        // can open at once if parsing succeeded.
        getJsonText();//获取地址数据
        addView();
    }

    //初始化控件
    private void initView() {
        relativelayout_dzbm = (RelativeLayout) findViewById(R.id.relativelayout_dzbm);
        textview_shr = (TextView) findViewById(R.id.textview_shr);
        textview_shr2 = (TextView) findViewById(R.id.textview_shr2);
        textview_shr4 = (TextView) findViewById(R.id.textview_shr4);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        textview_toast = (TextView) findViewById(R.id.textview_toast);
        textview_toast.setOnClickListener(this);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_tel = (EditText) findViewById(R.id.edit_tel);
        edit_email = (EditText) findViewById(R.id.edit_email);
        edit_dzbm = (EditText) findViewById(R.id.edit_dzbm);
        button_bx = (Button) findViewById(R.id.button_bx);
        edit_xxdz = (EditText) findViewById(R.id.edit_xxdz);
        button_bx.setOnClickListener(this);
        relativelayout_gddh = (RelativeLayout) findViewById(R.id.relativelayout_gddh);
        relativelayout_szdq = (RelativeLayout) findViewById(R.id.relativelayout_szdq);
    }
    //为控件添加内容
    private void addView() {
        // The Intent only carries the combined region text (szdq), so the details request is
        // needed to fill the region IDs and names that the update post sends.
        if(pd.equals("修改地址")) {
            if(fpaddsh.equals("发票地址")){
                textview_shr.setText("发票收件人");
                textview_shr2.setText("发票收件地址");
                textview_shr4.setText("发票收件手机");
                relativelayout_gddh.setVisibility(View.GONE);
                relativelayout_szdq.setVisibility(View.GONE);
            }
            // The region text shown here is what the delivery-address validation checks for
            // length.
            textview_toast.setText(szdq);
            edit_name.setText(name);
            edit_xxdz.setText(xxdz);
            edit_phone.setText(phone);
            edit_tel.setText(tel);
            edit_email.setText(email);
            edit_dzbm.setText(dzbm);
            get_Addres_Details(id);
        }
        // This cast requires the title bar's parent to be a LinearLayout. The top margin is
        // whatever r_l_config.getVersion returns.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int www = r_l_config.getVersion();
        lp.setMargins(0,www,0,0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle(pd);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //当点击控件的时候执行事件
    @Override
    public void onClick(View v) {
        // Only the save button and the region text are registered with this listener.
        switch (v.getId()){
            case R.id.button_bx:
                // Invoice branch, which null fpaddsh also takes. It checks name, then address,
                // then phone (non-empty and accepted by isChinaPhoneLegal), and shows a toast for
                // the first one that fails. Region is not checked here because its row can be
                // hidden.
                if(fpaddsh==null||fpaddsh.equals("发票地址")){
                    name_Text = edit_name.getText().toString();
                    xxdz_Text = edit_xxdz.getText().toString();
                    phone_Text = edit_phone.getText().toString();
                    if(name_Text.length()>0) {
                        if(xxdz_Text.length()>0) {
                            if(phone_Text.length()>0&&r_l_config.isChinaPhoneLegal(phone_Text)) {
                                tel_Text = edit_tel.getText().toString();
                                email_Text = edit_email.getText().toString();
                                dzbm_Text = edit_dzbm.getText().toString();
                                // Add modes use ButtonPost and edit mode uses ButtonPost1. Any
                                // other pd value passes validation but sends nothing and shows no
                                // popup.
                                if (pd.equals("添加发票地址")||pd.equals("添加地址")) {
                                    if(popup0!=null){
                                        popup0.showPopupWindow();
                                    }
                                    ButtonPost(name_Text, xxdz_Text, phone_Text, tel_Text, email_Text, dzbm_Text);
                                } else if (pd.equals("修改地址")) {
                                    if(popup0!=null){
                                        popup0.showPopupWindow();
                                    }
                                    ButtonPost1(name_Text, xxdz_Text, phone_Text, tel_Text, email_Text, dzbm_Text);
                                }
                            }else{
                                new ToastTool(ModificationAddressActivity.this,"请填写合法的发票收件手机");
                            }
                        }else{
                            new ToastTool(ModificationAddressActivity.this,"请填写发票收件地址");
                        }
                    }else{
                        new ToastTool(ModificationAddressActivity.this,"请填写发票收件人");
                    }
                }else {
                    if (edit_name.getText().toString().length() > 0) {
                        if (textview_toast.getText().toString().length() > 0) {
                            if (edit_xxdz.getText().toString().length() > 0) {
                                if (edit_phone.getText().toString().length() > 0&&r_l_config.isChinaPhoneLegal(edit_phone.getText().toString())) {
                                    name_Text = edit_name.getText().toString();
                                    xxdz_Text = edit_xxdz.getText().toString();
                                    phone_Text = edit_phone.getText().toString();
                                    tel_Text = edit_tel.getText().toString();
                                    email_Text = edit_email.getText().toString();
                                    dzbm_Text = edit_dzbm.getText().toString();
                                    if (textview_toast.getText().toString().length() > 0) {
                                        // Only "添加地址" adds here; "添加发票地址" is handled only in the
                                        // invoice branch.
                                        if (pd.equals("添加地址")) {
                                            if(popup0!=null){
                                                popup0.showPopupWindow();
                                            }
                                            ButtonPost(name_Text, xxdz_Text, phone_Text, tel_Text, email_Text, dzbm_Text);
                                        } else if (pd.equals("修改地址")) {
                                            if(popup0!=null){
                                                popup0.showPopupWindow();
                                            }
                                            ButtonPost1(name_Text, xxdz_Text, phone_Text, tel_Text, email_Text, dzbm_Text);
                                        }
                                    } else {
                                        new ToastTool(ModificationAddressActivity.this, "请点击选择所在地区");
                                    }
                                }else{
                                    new ToastTool(ModificationAddressActivity.this, "请输入合法的手机号码");
                                }
                            } else {
                                new ToastTool(ModificationAddressActivity.this, "请输入详细地址");
                            }
                        } else {
                            new ToastTool(ModificationAddressActivity.this, "请选择所在地区");
                        }
                    } else {
                        new ToastTool(ModificationAddressActivity.this, "请输入收货人姓名");
                    }
                }
                break;
            case R.id.textview_toast:
                // Tapping the region text opens the three-level picker.
                ToastDz();//开启地址选择器
                break;
        }
    }
    //选择所在地区
    private void ToastDz() {
        // An empty province list means the asset produced no data, so a retry toast is shown
        // instead of the picker.
        if(options1Items.size()>0) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(ModificationAddressActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The three indices are applied to both the name lists and the ID lists. For
                    // example, a selection of (2, 0, 3) picks province 2, city 0 of that province,
                    // and county 3 of that city, along with their IDs at the same positions.
                    ShengName = options1Items.get(options1);
                    ShigName = options2Items.get(options1).get(options2);
                    XianName = options3Items.get(options1).get(options2).get(options3);
                    ShengID = options1ItemsID.get(options1);
                    ShiID = options2ItemsID.get(options1).get(options2);
                    XianID = options3ItemsID.get(options1).get(options2).get(options3);
                    // The names are joined with no separator, which gives the text that validation
                    // and the user see.
                    textview_toast.setText(ShengName + ShigName + XianName);
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();
            // Only the names are given to the picker; IDs are found again by index in the
            // callback.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.show();
        }else{
            Toast.makeText(ModificationAddressActivity.this,"数据加载中,请重新点击!",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fetches the same province/city/county tree from the server and appends it to the option
     * lists. Existing entries are not cleared.
     */
    private  void getShHTTP(){
        String url = AppConfig.HTTP_URL + "/user/GetUserAreasList";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // Request failures go to the shared handler, and the lists are left unchanged.
                r_l_config.HandlingErrors(request,ModificationAddressActivity.this);
            }

            @Override
            public void onResponse(String u) {
                System.out.println("收货地址的反馈"+u);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(u);
                    String code = jsonObject.getString("code");
                    // Only code "1" is parsed; any other code is ignored silently.
                    if("1".equals(code)){
                        JSONArray jsonArray0 = jsonObject.getJSONArray("data");
                        for (int i=0;i<jsonArray0.length();i++){
                            String Sheng=jsonArray0.getJSONObject(i).getString("name");
                            String ShengID=jsonArray0.getJSONObject(i).getString("id");

                            JSONArray jsonArray1= jsonArray0.getJSONObject(i).getJSONArray("cityList");
                            List<String> list_shi = new ArrayList<String>();
                            List<String> list_shiID = new ArrayList<String>();
                            List<List<String>> list_xian2 = new ArrayList<List<String>>();
                            List<List<String>> list_xian2ID = new ArrayList<List<String>>();
                            for (int y=0;y<jsonArray1.length();y++){

                                List<String> list_xian = new ArrayList<String>();
                                List<String> list_xianID= new ArrayList<String>();
                                JSONArray jsonArray2= jsonArray1.getJSONObject(y).getJSONArray("countyList");
                                for (int t=0;t<jsonArray2.length();t++){
                                    String Xian=jsonArray2.getJSONObject(t).getString("name");
                                    list_xian.add(Xian);
                                    String XianID=jsonArray2.getJSONObject(t).getString("id");
                                    list_xianID.add(XianID);
                                }
                                // The county list and the city name are each appended once per
                                // city, so list_xian2[y] belongs to list_shi[y].
                                list_xian2.add(list_xian);
                                list_xian2ID.add(list_xianID);
                                String Shi=jsonArray1.getJSONObject(y).getString("name");
                                list_shi.add(Shi);
                                String ShiID=jsonArray1.getJSONObject(y).getString("id");
                                list_shiID.add(ShiID);
                            }
                            // Six appends per province keep the name and ID lists at equal length
                            // and in the same order.
                            options3Items.add(list_xian2);
                            options2Items.add(list_shi);
                            options1Items.add(Sheng);
                            options3ItemsID.add(list_xian2ID);
                            options2ItemsID.add(list_shiID);
                            options1ItemsID.add(ShengID);
                        }
                        System.out.println("options1Items数据"+options1ItemsID.toString());
                        System.out.println("options2Items数据"+options2ItemsID.toString());
                        System.out.println("options3Items数据"+options3ItemsID.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }
    /**
     * Loading popup shown before each post. The post callbacks dismiss it on error and after a
     * response whose code and message parse.
     */
    DialogPopup8 popup0;
    /**
     * Fetches one saved address so the region IDs and names can be sent again on update. The user
     * id comes from shared preferences, with an empty string as the default.
     */
    private  void get_Addres_Details(String id){
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        String url="";
        // The path is /user/{userId}/{id}/GetUserReceipt, or GetUserInvoiceReceipt for an invoice address.
        url = AppConfig.HTTP_URL+"/user/"+userId+"/"+id+("发票地址".equals(fpaddsh) ? "/GetUserInvoiceReceipt" : "/GetUserReceipt");
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                r_l_config.HandlingErrors(request,ModificationAddressActivity.this);
            }

            @Override
            public void onResponse(String u) {
                System.out.println("收货地址详情"+u);
                try {
                    JSONObject jsonObject = new JSONObject(u);
                    String code = jsonObject.getString("code");
                    // On any code other than "1", the region fields stay as they were, so ShengID
                    // may stay empty and ButtonPost1 will retry this request.
                    if(code.equals("1")){
                        JSONObject  obj  =jsonObject.getJSONObject("data");
                        // These keys are spelled the same way as the form fields the posts send,
                        // including "porvinceID".
                        ShengID=obj.getString("porvinceID");
                        ShengName = obj.getString("porvinceName");
                        ShiID= obj.getString("cityID");
                        ShigName= obj.getString("cityName");
                        XianID= obj.getString("areaID");
                        XianName= obj.getString("areaName");
                        dzbm_Text= obj.getString("title");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    // 提交地址数据
    private void ButtonPost(String name_Text, String xxdz_Text, String phone_Text, String tel_Text, String email_Text, String dzbm_Text) {
        // Adds an address. pd chooses the invoice endpoint or the delivery endpoint, and the
        // region fields are sent as they stand, so they are empty strings when no region was
        // picked.
        String url = "";
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        if(pd.equals("添加发票地址")){
            url = AppConfig.HTTP_URL + "/user/AddInvoiceReceiptAddress";
        }else{
            url = AppConfig.HTTP_URL + "/user/AddReceiptAddress";
        }
        System.out.println("添加地址是"+url);
        // The "title" field is taken from the address-code input at send time and stored in dzbm.
        dzbm = edit_dzbm.getText().toString();
        System.out.println("121"+dzbm_Text);
        System.out.println("121"+name_Text);
        System.out.println("121"+ShengID);
        System.out.println("121"+ShengName);
        System.out.println("121"+ShiID);
        System.out.println("121"+ShigName);
        System.out.println("121"+XianID);
        System.out.println("121"+XianName);

        // Form fields for the add endpoint; the region values come from the shared fields rather
        // than from the arguments.
        OkHttpClientManager.Param[] Params = {
                new OkHttpClientManager.Param("userId",userId ),
                new OkHttpClientManager.Param("title", dzbm),
                new OkHttpClientManager.Param("name", name_Text),
                new OkHttpClientManager.Param("porvinceID", ShengID),
                new OkHttpClientManager.Param("porvinceName", ShengName),
                new OkHttpClientManager.Param("cityID", ShiID),
                new OkHttpClientManager.Param("cityName", ShigName),
                new OkHttpClientManager.Param("areaID", XianID),
                new OkHttpClientManager.Param("areaName", XianName),
                new OkHttpClientManager.Param("address",xxdz_Text ),
                new OkHttpClientManager.Param("mobile", phone_Text),
                new OkHttpClientManager.Param("phone", tel_Text),
                new OkHttpClientManager.Param("email", email_Text)
        };
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                System.out.println("登录的反馈1"+request);
                // The popup is dismissed before the shared error handler runs, so the screen is
                // not left blocked.
                if(popup0!=null&&popup0.isShowing()){
                    popup0.dismiss();
                }
                r_l_config.HandlingErrors(request,ModificationAddressActivity.this);
            }

            @Override
            public void onResponse(String u) {
                System.out.println("添加地址反馈"+u);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(u);
                    String code=jsonObject.getString("code");
                    String message=jsonObject.getString("message");
                    // Code "1" means the address was saved; any other code shows the server's
                    // message and keeps the screen open for corrections.
                    if(code.equals("1")){
                        if(popup0!=null&&popup0.isShowing()){
                            popup0.dismiss();
                        }
                        // Result code 2 tells the caller that an address was added.
                        ModificationAddressActivity.this.setResult(2);
                        finish();
                    }else{
                        if(popup0!=null&&popup0.isShowing()){
                            popup0.dismiss();
                        }
                        new ToastTool(ModificationAddressActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },Params);

    }
    // 提交地址数据
    private void ButtonPost1(final String name_Text,final String xxdz_Text,final String phone_Text,final String tel_Text,final String email_Text,final String dzbm_Text) {
        String url = "";
        // ShengID is filled only by get_Addres_Details or the picker; invoice addresses have no region.
        // While it is empty, the details request is sent again and the user is asked to save again.
        if(ShengID.length()>0 || "发票地址".equals(fpaddsh)) {
            System.out.println("pd等于" + pd);
            String userId = MyApplication.sharedPreferences.getString("userId", "");
            // Either flag selects the invoice update endpoint; otherwise the delivery update
            // endpoint is used.
            if (fpaddsh.equals("发票地址") || pd.equals("添加发票地址")) {
                url = AppConfig.HTTP_URL + "/user/UpdateInvoiceReceiptAddress";
            } else {
                url = AppConfig.HTTP_URL + "/user/UpdateReceiptAddress";
            }
            System.out.println("发票收货地址的地址" + url);
            // As in ButtonPost, the title is read from the input at send time.
            dzbm = edit_dzbm.getText().toString();
            // Same fields as the add request plus "id", which tells the server which address to
            // update.
            OkHttpClientManager.Param[] Params = {
                    new OkHttpClientManager.Param("userId", userId),
                    new OkHttpClientManager.Param("id", id),
                    new OkHttpClientManager.Param("title", dzbm),
                    new OkHttpClientManager.Param("name", name_Text),
                    new OkHttpClientManager.Param("porvinceID", ShengID),
                    new OkHttpClientManager.Param("porvinceName", ShengName),
                    new OkHttpClientManager.Param("cityID", ShiID),
                    new OkHttpClientManager.Param("cityName", ShigName),
                    new OkHttpClientManager.Param("areaID", XianID),
                    new OkHttpClientManager.Param("areaName", XianName),
                    new OkHttpClientManager.Param("address", xxdz_Text),
                    new OkHttpClientManager.Param("mobile", phone_Text),
                    new OkHttpClientManager.Param("phone", tel_Text),
                    new OkHttpClientManager.Param("email", email_Text)
            };
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    System.out.println("登录的反馈1" + request);
                    if (popup0 != null && popup0.isShowing()) {
                        popup0.dismiss();
                    }
                    r_l_config.HandlingErrors(request, ModificationAddressActivity.this);
                }

                @Override
                public void onResponse(String u) {
                    System.out.println("登录的反馈2" + u);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(u);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if (code.equals("1")) {
                            if (popup0 != null && popup0.isShowing()) {
                                popup0.dismiss();
                            }
                            // Unlike ButtonPost, no result code is set before finishing, so the
                            // caller gets the activity's default result.
                            finish();
                        } else {
                            if (popup0 != null && popup0.isShowing()) {
                                popup0.dismiss();
                            }
                            new ToastTool(ModificationAddressActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, Params);
        }else{
            get_Addres_Details(id);
            new ToastTool(ModificationAddressActivity.this,"网络连接情况不佳,请重试!");
        }

    }
    //读取Assets目录下的城市信息
    private void getJsonText() {
        // Parses assets/city.txt, which must be JSON with code "1" and data as a list of
        // provinces, each with name, id and a cityList of cities, each with name, id and a
        // countyList of {name, id}. A province is appended only after all its cities are parsed,
        // so a JSON error partway through leaves the earlier provinces complete and the parallel
        // lists aligned.
        InputStream is = null;
        try {
            is = getAssets().open("city.txt");
            System.out.println("解析的内容+"+is.toString());
            String text = readTextFromSDcard(is);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(text);
                String code = jsonObject.getString("code");
                // Any other code leaves the lists empty, so the picker shows the loading toast.
                if ("1".equals(code)) {
                    JSONArray jsonArray0 = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray0.length(); i++) {
                        String Sheng = jsonArray0.getJSONObject(i).getString("name");
                        String ShengID = jsonArray0.getJSONObject(i).getString("id");

                        JSONArray jsonArray1 = jsonArray0.getJSONObject(i).getJSONArray("cityList");
                        List<String> list_shi = new ArrayList<String>();
                        List<String> list_shiID = new ArrayList<String>();
                        List<List<String>> list_xian2 = new ArrayList<List<String>>();
                        List<List<String>> list_xian2ID = new ArrayList<List<String>>();
                        for (int y = 0; y < jsonArray1.length(); y++) {

                            List<String> list_xian = new ArrayList<String>();
                            List<String> list_xianID = new ArrayList<String>();
                            JSONArray jsonArray2 = jsonArray1.getJSONObject(y).getJSONArray("countyList");
                            for (int t = 0; t < jsonArray2.length(); t++) {
                                String Xian = jsonArray2.getJSONObject(t).getString("name");
                                list_xian.add(Xian);
                                String XianID = jsonArray2.getJSONObject(t).getString("id");
                                list_xianID.add(XianID);
                            }
                            list_xian2.add(list_xian);
                            list_xian2ID.add(list_xianID);
                            String Shi = jsonArray1.getJSONObject(y).getString("name");
                            list_shi.add(Shi);
                            String ShiID = jsonArray1.getJSONObject(y).getString("id");
                            list_shiID.add(ShiID);
                        }
                        options3Items.add(list_xian2);
                        options2Items.add(list_shi);
                        options1Items.add(Sheng);
                        options3ItemsID.add(list_xian2ID);
                        options2ItemsID.add(list_shiID);
                        options1ItemsID.add(ShengID);
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // A missing or unreadable asset is only logged, and the lists stay empty.
            Log.e("解析的内容出错", e.toString());
        } finally {
            // The stream is closed whether or not reading and parsing succeeded.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole stream as UTF-8 text, line by line, and appends "\n" after each line,
     * including the last; the extra newlines do not affect JSON parsing. The stream is not closed
     * here, so the caller must close it.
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
