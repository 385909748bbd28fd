/*
 * Builds a form for creating a new channel account: a level, two yes/no flags, contact and login
 * fields, and a province-city-county region. The region picker is filled once in onCreate from a
 * JSON asset, which is parsed into six index-aligned nested lists of names and IDs. The three
 * RadioGroup listeners and the picker callback write the shared fields (vipTypeSID/Name, tag,
 * tag1, the region IDs and names). The save button runs a chain of checks that stops at the first
 * failing field, then shows a waiting popup and posts every value in one asynchronous request. The
 * popup is dismissed on each response path, and the screen closes only when the server returns
 * code "1".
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
*
* 新建渠道
* */
public class QdglXjActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Level choices; addView hides some of them and checks another, depending on the stored
     * account type.
     */
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;

    private RadioGroup radiogroup3;
    private RadioGroup radiogroup2;
    private TitleBar titleBar;

    private RadioGroup radiogroup1;
    private EditText editview1;
    private EditText editview5;
    private EditText editview6;
    private EditText editview2;
    private TextView textview3;
    private EditText editview4;
    private EditText editview8;
    private EditText editview10;
    private Button button_bc;
    private EditText editview7;


    /**
     * Set only by the region picker callback; posted as the region IDs and names in PostHttp.
     */
    private String cityID;
    private String cityName;
    private String countyID;
    private String countyName;
      private String provinceID;
    private String provinceName;

    /**
     * Sent as isBindMedicineCompany ("1" or "0" from radiogroup2); tag1 is sent as
     * isViewSuperiorStock from radiogroup3. Both stay "1" until the user changes the group.
     */
    private String tag="1";
    private String tag1="1";

    /**
     * Level code and label that are posted; the initial values match what radiogroup1's listener
     * sets for radioButton1.
     */
    private String vipTypeSID= "3";
    private String vipTypeSName= "省级";




    /**
     * Waiting popup, shown just before PostHttp and dismissed in each of its callbacks.
     */
    DialogPopup8 popup0;
    /**
     * Picker data: for province i, options2Items.get(i) holds its cities and
     * options3Items.get(i).get(j) holds the counties of city j.
     */
    private List<String> options1Items=new ArrayList<>();
    private List<List<String>> options2Items=new ArrayList<>();
    private List<List<List<String>>> options3Items=new ArrayList<>();

    /**
     * IDs in the same nested shape as the name lists, so one set of picker indices gives both a
     * name and its ID.
     */
    private   List<String> options1ItemsID=new ArrayList<>();
    private  List<List<String>> options2ItemsID=new ArrayList<>();
    private  List<List<List<String>>> options3ItemsID=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qdglxjactivity);
        // The asset is parsed synchronously before any view exists, so the picker lists are
        // complete, or left empty on failure, by the time textview3 can be tapped.
        getJsonText();
        popup0=new DialogPopup8(this);
        initView();
        // Must run after initView: it uses titleBar and the radio buttons, and its setChecked
        // calls should reach radiogroup1's listener, which initView installs.
        addView();
    }
    private void addView(){
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // The value from r_l_config.getVersion() is used as the title bar's top margin in pixels.
        int www= r_l_config.getVersion();;
        lp.setMargins(0,www,0,0); //LEFT  TOP  RIGHT BUTTOM
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("新建渠道");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This vipTypeSID is a local read from preferences and shadows the field of the same name;
        // the field still holds the level that will be posted.
        String  isBindMedicineCompany =MyApplication.sharedPreferences.getString("isBindMedicineCompany", "");
        String vipTypeSID=MyApplication.sharedPreferences.getString("vipTypeSID", "");
        String vipTypeFID=MyApplication.sharedPreferences.getString("vipTypeFID", "");
          // Checking radioButton2 fires radiogroup1's listener, so the posted level becomes "4".
          // For example, stored FID "2", SID "3" and bound "1" hide the first choice and preselect
          // the second.
          if(vipTypeFID.equals("2")&&vipTypeSID.equals("3")&&isBindMedicineCompany.equals("1")){
              radioButton1.setVisibility(View.GONE);
              radioButton2.setChecked(true);
          }
        // Stored SID "4" with the same other values leaves only radioButton3, and its listener
        // sets the posted level to "5". Any other combination leaves all three choices visible.
        if(vipTypeFID.equals("2")&&vipTypeSID.equals("4")&&isBindMedicineCompany.equals("1")){
            radioButton1.setVisibility(View.GONE);
            radioButton2.setVisibility(View.GONE);
            radioButton3.setChecked(true);
        }

    }
    private void initView(){
        //渠道等级
        radioButton1= (RadioButton) findViewById(R.id.radioButton1);
        radioButton2= (RadioButton) findViewById(R.id.radioButton2);
        radioButton3= (RadioButton) findViewById(R.id.radioButton3);
        radiogroup3= (RadioGroup) findViewById(R.id.radiogroup3);
        radiogroup2= (RadioGroup) findViewById(R.id.radiogroup2);
        titleBar= (TitleBar) findViewById(R.id.titleBar);
        radiogroup1= (RadioGroup) findViewById(R.id.radiogroup1);
        editview1= (EditText) findViewById(R.id.editview1);
        editview5= (EditText) findViewById(R.id.editview5);
        editview6= (EditText) findViewById(R.id.editview6);
        editview2= (EditText) findViewById(R.id.editview2);
        textview3= (TextView) findViewById(R.id.textview3);
        textview3.setOnClickListener(this);
        editview4= (EditText) findViewById(R.id.editview4);
        editview8= (EditText) findViewById(R.id.editview8);
        editview10= (EditText) findViewById(R.id.editview10);
        titleBar= (TitleBar) findViewById(R.id.titleBar);
        button_bc= (Button) findViewById(R.id.button_bc);
        editview7= (EditText) findViewById(R.id.editview7);


        button_bc.setOnClickListener(this);
        // Maps the checked level button to a code and label pair; an unknown ID leaves the
        // previous values in place.
        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.radioButton1:
                        vipTypeSID="3";
                        vipTypeSName="省级";
                        break;
                    case R.id.radioButton2:
                        vipTypeSID="4";
                        vipTypeSName="地级";
                        break;
                    case R.id.radioButton3:
                        vipTypeSID="5";
                        vipTypeSName="县级";
                        break;
                    default:
                        break;
                }

            }

        });
        // Checked ID becomes "1" or "0" in tag; any other ID keeps the previous value.
        radiogroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.radioButton11:
                        tag="1";
                        break;
                    case R.id.radioButton22:
                        tag="0";
                        break;
                    default:
                        break;
                }

            }

        });
        // Same mapping as radiogroup2, but for tag1.
        radiogroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.radioButton111:
                        tag1="1";
                        break;
                    case R.id.radioButton222:
                        tag1="0";
                        break;
                    default:
                        break;
                }

            }

        });
    }

    @Override
    public void onClick(View view) {
        // Only textview3 and button_bc register this activity as their click listener.
        switch (view.getId()){
            case R.id.textview3://选择地区
               ToastDz();
                break;
            case R.id.button_bc://保存
                    // With find() and both anchors, this matches only when the whole trimmed login
                    // name is made of ASCII letters, digits and underscores.
                    String regEx = "^[0-9a-zA-Z_]{1,}$";
                    // find() with this class succeeds if the text has at least one character
                    // outside the CJK range U+4E00 to U+9FA5.
                    String regEx1 = "[^\u4E00-\u9FA5]";
                    if(editview1.getText().toString().trim().length()>0){
                        // Only the length is checked: any 18 characters pass, so
                        // "12345678901234567X" is accepted.
                        if(editview2.getText().toString().trim().length()==18){
                            if(textview3.getText().toString().trim().length()>0){
                                if(editview4.getText().toString().trim().length()>0){
                                    // The length must be from 4 to 12: "ab_1" (4) passes the
                                    // length check, but "ab-1" then fails the pattern check and
                                    // shows the same message.
                                    if(editview4.getText().toString().trim().length()>3&&editview4.getText().toString().trim().length()<13){
                                        Pattern pattern = Pattern.compile(regEx);
                                        Matcher matcher = pattern.matcher(editview4.getText().toString().trim());
                                        if (matcher.find()) {
                                            if(editview7.getText().toString().trim().length()>0){
                                                if(editview8.getText().toString().trim().length()>0){
                                                    // Validation of the phone number is done by
                                                    // r_l_config.isChinaPhoneLegal; an empty field gets
                                                    // the same message from the outer branch.
                                                    if(r_l_config.isChinaPhoneLegal(editview8.getText().toString().trim())){
                                                        if(editview5.getText().toString().trim().length()>0){
                                                             Pattern pattern0 = Pattern.compile(regEx1);
                                                             Matcher matcher0 = pattern0.matcher(editview5.getText().toString().trim());
                                                            // The password needs 6 to 16 characters and at least
                                                            // one character that is not in that CJK range;
                                                            // "abc123" passes, while a 6-character password made
                                                            // only of CJK characters fails.
                                                            if (matcher0.find()&&editview5.getText().toString().trim().length()<17&&editview5.getText().toString().trim().length()>5)
                                                            {
                                                                if(editview6.getText().toString().trim().length()>0){
                                                                    // Plain string equality after trimming, so passwords
                                                                    // that differ only in leading or trailing spaces
                                                                    // count as equal.
                                                                    if(editview5.getText().toString().trim().equals(editview6.getText().toString().trim())){
                                                                            if(popup0!=null){
                                                                                popup0.showPopupWindow();
                                                                            }
                                                                            // Runs only after every check has passed; PostHttp
                                                                            // returns at once, and the callbacks dismiss the
                                                                            // popup later.
                                                                            PostHttp();

                                                                    }else {
                                                                        new ToastTool(QdglXjActivity.this,"密码输入不一致");
                                                                    }

                                                                }else {
                                                                    new ToastTool(QdglXjActivity.this,"请确认密码");
                                                                }

                                                            }else {
                                                                new ToastTool(QdglXjActivity.this,"密码必须为6-16位字符!");
                                                            }

                                                        }else {
                                                            new ToastTool(QdglXjActivity.this,"请输入密码");
                                                        }
                                                    }else {
                                                        new ToastTool(QdglXjActivity.this,"请输入合法的业务联系人手机号码");
                                                    }

                                                }else {
                                                    new ToastTool(QdglXjActivity.this,"请输入合法的业务联系人手机号码");
                                                }
                                            }else {
                                                new ToastTool(QdglXjActivity.this,"请输入业务联系人姓名");
                                            }

                                        }else {
                                            new ToastTool(QdglXjActivity.this,"请输入4-12位字符，字母，数字以及'_'组合");
                                        }

                                    }else {
                                        new ToastTool(QdglXjActivity.this,"请输入4-12位字符，字母，数字以及'_'组合");
                                    }
                                }else {
                                    new ToastTool(QdglXjActivity.this,"请输入登录账号");
                                }

                            }else {
                                new ToastTool(QdglXjActivity.this,"请选择地区");
                            }

                        }else {
                            new ToastTool(QdglXjActivity.this,"请输入正确的18位身份证号");
                        }

                    }else {
                        new ToastTool(QdglXjActivity.this,"请输入渠道负责人姓名");
                    }

                break;
        }

    }
    //新建渠道数据提交
    private void PostHttp(){
        // The confirmation field editview6 supplies the password; it equals editview5 at this
        // point because the save check compared them.
        String userid= r_l_config.getUserID();
        String url= AppConfig.HTTP_URL+ "/ControlMagage/SaveChannelEdit";
        // Text fields are trimmed before sending; the level, flag and region values come from the
        // fields written by the listeners and the picker.
        OkHttpClientManager.Param[] Params=new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userid",userid),
                new OkHttpClientManager.Param("vipTypeSID",vipTypeSID),
                new OkHttpClientManager.Param("vipTypeSName",vipTypeSName),
                new OkHttpClientManager.Param("loginName",editview4.getText().toString().trim()+""),
                new OkHttpClientManager.Param("passWord",editview6.getText().toString().trim()+""),
                new OkHttpClientManager.Param("vipName",editview1.getText().toString().trim()+""),
                new OkHttpClientManager.Param("fR_IDcard",editview2.getText().toString().trim()+""),
                new OkHttpClientManager.Param("porvinceID",provinceID),
                new OkHttpClientManager.Param("provinceName",provinceName),
                new OkHttpClientManager.Param("cityID",cityID),
                new OkHttpClientManager.Param("cityName",cityName),
                new OkHttpClientManager.Param("countyID",countyID),
                new OkHttpClientManager.Param("countyName",countyName),
                new OkHttpClientManager.Param("linkPersonName",editview7.getText().toString().trim()+""),
                new OkHttpClientManager.Param("tel",editview8.getText().toString().trim()+""),
                new OkHttpClientManager.Param("remark",editview10.getText().toString().trim()+""),
                new OkHttpClientManager.Param("isBindMedicineCompany",tag),
                new OkHttpClientManager.Param("isViewSuperiorStock",tag1),
        };
        // The callbacks refer to the popup and the activity; every path dismisses a popup that is
        // showing and then closes the screen or shows a toast.
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
             @Override
             public void onError(Request request, Exception e) {
                 if(popup0!=null&&popup0.isShowing()){
                     popup0.dismiss();
                 }
                 new ToastTool(QdglXjActivity.this,"网络请求失败");
             }

             @Override
             public void onResponse(String response) {
                 System.out.println("编辑的反馈"+response);
                 try {
                     JSONObject jsonobject=new JSONObject(response);
                     // getString throws JSONException when "code" or "message" is missing, so such
                     // a reply is handled by the parse-failure branch.
                     String code=jsonobject.getString("code");
                     String message=jsonobject.getString("message");
                     // Only code "1" closes the screen; any other code shows the server's message
                     // and leaves the form as entered so it can be corrected.
                     if(code.equals("1")){
                         if(popup0!=null&&popup0.isShowing()){
                             popup0.dismiss();
                         }
                         finish();
                     }else {
                         if(popup0!=null&&popup0.isShowing()){
                             popup0.dismiss();
                         }
                         new ToastTool(QdglXjActivity.this,message);
                     }
                 } catch (JSONException e) {
                     // Also reached when the body is not JSON, for example an HTML error page.
                     e.printStackTrace();
                     if(popup0!=null&&popup0.isShowing()){
                         popup0.dismiss();
                     }
                     new ToastTool(QdglXjActivity.this,"数据解析失败");
                 }

             }
         }, Params);


    }
    /**
     * Shows a three-level picker over the lists built by getJsonText.
     */
    private void ToastDz(){
        // Empty when the asset failed to load or parse, or when its code was not "1"; tapping
        // again in that state shows only the toast.
        if(options1Items.size()>0) {
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // The three indices select entries at the same positions in the name
                            // lists and the ID lists, so each name matches its ID.
                            provinceName = options1Items.get(options1);
                            cityName = options2Items.get(options1).get(options2);
                            countyName = options3Items.get(options1).get(options2).get(options3);
                            provinceID = options1ItemsID.get(options1);
                            cityID=options2ItemsID.get(options1).get(options2);
                            countyID=options3ItemsID.get(options1).get(options2).get(options3);
                            // Displayed as "province-city-county"; this text is what the save
                            // check requires to be non-empty.
                            textview3.setText(provinceName + "-" + cityName + "-" + countyName);

                        }
                    })

                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();

            // Passing all three levels makes the picker show the cities of the chosen province and
            // the counties of the chosen city.
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvOptions.show();
        }else {
            // Shown when the lists are empty; getJsonText runs only once, so the lists stay empty
            // for the life of this screen.
            Toast.makeText(this,"数据加载中,请重新点击!",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * 读取asset目录下文件。
     *
     */
    private  void getJsonText(){
        // Expects the top level to have "code" and a "data" array of provinces, each with name, id
        // and a cityList whose entries have name, id and countyList.
        InputStream is;
        try {
            is =getAssets().open("city.txt");
            System.out.println("解析的内容+"+is.toString());
            String  re=readTextFromSDcard(is);
            try {
                JSONObject  jsonObject=new JSONObject(re);
                String code=jsonObject.getString("code");
                JSONArray jsonArray0;
                // Any code other than "1" skips the loop, so the picker lists stay empty.
                if(code.equals("1")){
                    jsonArray0=jsonObject.getJSONArray("data");
                    // Each province's cities and counties are built in local lists before anything
                    // is added to the fields.
                    for(int i=0;i<jsonArray0.length();i++){
                        String  Sheng=jsonArray0.getJSONObject(i).getString("name");
                        String  ShengID=jsonArray0.getJSONObject(i).getString("id");
                        JSONArray jsonArray1=jsonArray0.getJSONObject(i).getJSONArray("cityList");
                        List<String>list_shi=new ArrayList<>();
                        List<String>list_shiID=new ArrayList<>();
                        List<List<String>> list_xian2=new ArrayList<>();
                        List<List<String>> list_xian2ID=new ArrayList<>();

                        // The county list of city y is added at position y, the same position the
                        // city name gets in list_shi, which keeps the nesting aligned.
                        for(int y=0;y<jsonArray1.length();y++){
                            List<String>list_xian=new ArrayList<>();
                            List<String>list_xianID=new ArrayList<>();
                            JSONArray  jsonArray2=jsonArray1.getJSONObject(y).getJSONArray("countyList");
                            for(int t=0;t<jsonArray2.length();t++){
                                String  Xian=jsonArray2.getJSONObject(t).getString("name");
                                list_xian.add(Xian);
                                String  XianID=jsonArray2.getJSONObject(t).getString("id");
                                list_xianID.add(XianID);
                            }
                            list_xian2.add(list_xian);
                            list_xian2ID.add(list_xianID);
                            String  Shi=jsonArray1.getJSONObject(y).getString("name");
                            list_shi.add(Shi);
                            String  ShiID=jsonArray1.getJSONObject(y).getString("id");
                            list_shiID.add(ShiID);
                        }
                        // The six adds are grouped so that a JSONException inside a province adds
                        // nothing for it; the provinces read before it stay complete and aligned
                        // in all six lists.
                        options3Items.add(list_xian2);
                        options2Items.add(list_shi);
                        options1Items.add(Sheng);

                        options3ItemsID.add(list_xian2ID);
                        options2ItemsID.add(list_shiID);
                        options1ItemsID.add(ShengID);
                    }

                }
            } catch (JSONException e) {
                // After this, provinces already added remain available in the picker.
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Reached for asset or I/O errors, which are logged, not shown to the user.
            Log.e("解析的内容出错",e.toString());
        }

    }
    /**
     * 按UTF-8逐行读取输入流中的文本
     */
    private String readTextFromSDcard(InputStream is) throws Exception {
        // The UTF-8 decoding matters because the file holds Chinese place names.
        InputStreamReader reader=new InputStreamReader(is,"UTF-8");
        BufferedReader bufferedReader = new BufferedReader(reader);
        // Each line is appended with "\n", so the result ends with a newline, which the JSON
        // parser treats as whitespace.
        StringBuffer buffer = new StringBuffer("");
        String str;
        try {
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
                buffer.append("\n");
            }
        } finally {
            // Closing the BufferedReader also closes the InputStreamReader and the asset stream
            // passed in, even when readLine throws.
            bufferedReader.close();
        }
        return buffer.toString();
    }




}
