/*
 * Shows invoice details for an account. onCreateView looks up the text and row views, then
 * addHttp() issues one asynchronous GET and fills the views from the JSON reply. The static tag
 * and ydID, set through setTag(), choose the URL: the default tag fetches the current user's own
 * record, and any other tag fetches the record identified by ydID. Because both values are static,
 * all instances share them, and they must be set before the view is created. relativelayout_jd is
 * hidden once onResponse has handled a reply, whatever its content.
 */
package com.example.administrator.tyjc.fragment.four;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.r_l_config;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FpxxFragment extends Fragment {
  private View view;
  /**
   * Static, so a value set through one instance stays for every later instance until setTag() runs
   * again.
   */
  private static String tag = "首营资质管理";
  private static String ydID = "";
  private RelativeLayout relativelayout_jd,relativelayout_2,relativelayout_3,relativelayout_4,relativelayout_5,relativelayout_6,relativelayout_7,relativelayout_8;

  private TextView textview1,textview2,textview3,textview4,textview5,textview6,textview7,textview8,textview9;

  public static Fragment newInstance() {
    FpxxFragment f = new FpxxFragment();
    return f;
  }


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fpxxfragment, null);
    initView();
    addView();

    addHttp();

    return view;
  }

  /**
   * Affects only requests made after this call; a view already created keeps the data it fetched.
   */
  public void setTag(String tag,String ydID){
    FpxxFragment.tag = tag;
    FpxxFragment.ydID = ydID;
  }

  private void initView() {
    textview1 = (TextView) view.findViewById(R.id.textview1);
    textview2 = (TextView) view.findViewById(R.id.textview2);
    textview3 = (TextView) view.findViewById(R.id.textview3);
    textview4 = (TextView) view.findViewById(R.id.textview4);
    textview5 = (TextView) view.findViewById(R.id.textview5);
    textview6 = (TextView) view.findViewById(R.id.textview6);
    textview7 = (TextView) view.findViewById(R.id.textview7);
    textview8 = (TextView) view.findViewById(R.id.textview8);
    textview9 = (TextView) view.findViewById(R.id.textview9);
    relativelayout_jd = (RelativeLayout) view.findViewById(R.id.relativelayout_jd);
    relativelayout_2 = (RelativeLayout) view.findViewById(R.id.relativelayout_2);
    relativelayout_3 = (RelativeLayout) view.findViewById(R.id.relativelayout_3);
    relativelayout_4 = (RelativeLayout) view.findViewById(R.id.relativelayout_4);
    relativelayout_5 = (RelativeLayout) view.findViewById(R.id.relativelayout_5);
    relativelayout_6 = (RelativeLayout) view.findViewById(R.id.relativelayout_6);
    relativelayout_7 = (RelativeLayout) view.findViewById(R.id.relativelayout_7);
    relativelayout_8 = (RelativeLayout) view.findViewById(R.id.relativelayout_8);
  }

  private void addView() {

  }

  private void addHttp() {
    String userId = MyApplication.sharedPreferences.getString("userId", "");
    String httpTag;
    // With tag left at its default the path is /user/{userId}/fapiaoInfo. After setTag with any
    // other tag and ydID "7", it becomes /user/{userId}/7/GetVipInfofapiao.
    if(tag.equals("首营资质管理")){
      httpTag = AppConfig.HTTP_URL + "/user/" + userId + "/fapiaoInfo";
    }else{
      httpTag =  AppConfig.HTTP_URL + "/user/" + userId + "/" + ydID + "/GetVipInfofapiao";
    }
    OkHttpClientManager.getAsyn(httpTag, new OkHttpClientManager.ResultCallback<String>() {

      @Override
      public void onError(Request request, Exception e) {
        // relativelayout_jd is not hidden on this path, unlike every path through onResponse.
        r_l_config.HandlingErrors(request, getActivity());
      }

      @Override
      public void onResponse(String u) {
        System.out.println("发票信息反馈" + u);
        try {
          JSONObject jsonObject = new JSONObject(u);
          String code = jsonObject.getString("code");
          // Any code other than "1" leaves the fields blank and only hides the overlay.
          if (code.equals("1")) {
            // Every key is read before any view is set. A missing key therefore throws before the
            // views change, and the catch only hides relativelayout_jd.
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            String vipName = jsonObject1.getString("vipName");
            String khyhName = jsonObject1.getString("khyhName");
            String khyhUserName = jsonObject1.getString("khyhUserName");
            String khyhCardNumber = jsonObject1.getString("khyhCardNumber");
            String nsrsbh = jsonObject1.getString("nsrsbh");
            String is_active = jsonObject1.getString("is_active");
            // These two values are read and discarded, but getString still throws when either key
            // is absent, so the reply must carry them.
            jsonObject1.getString("fpxe");
            jsonObject1.getString("zyfpxe");
            String fplxr = jsonObject1.getString("fplxr");
            String fplxrdh = jsonObject1.getString("fplxrdh");
            String fpdz = jsonObject1.getString("fpdz");
            textview1.setText(vipName);//企业名
            // Starts as "否" and is overwritten with "是" below only when is_active is "1".
            textview2.setText("否");//是否为一般纳税人
            textview3.setText(khyhName);//开户银行
            textview4.setText(khyhUserName);//开户户名
            textview5.setText(khyhCardNumber);//开户账号
            textview6.setText(nsrsbh);//纳税人识别号
            textview7.setText(fplxr);//发票联系人
            textview8.setText(fplxrdh);//发票联系电
            textview9.setText(fpdz);//发票地址
            // Any other value, such as "0", keeps "否" and hides relativelayout_2 to
            // relativelayout_5.
            if (is_active.equals("1")) {
              textview2.setText("是");
            }else{
              relativelayout_2.setVisibility(View.GONE);
              relativelayout_3.setVisibility(View.GONE);
              relativelayout_4.setVisibility(View.GONE);
              relativelayout_5.setVisibility(View.GONE);
            }

              relativelayout_jd.setVisibility(View.GONE);
          }else{
            relativelayout_jd.setVisibility(View.GONE);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          relativelayout_jd.setVisibility(View.GONE);
        }
      }
    });
  }
}
