/*
 * Shows the registration details of an account. onCreateView looks up the views, addView() sets
 * one label from the stored account type, and addHttp() issues one asynchronous GET whose JSON
 * reply fills eleven text views. The static tag and ydID, set through setTag(), pick the URL: the
 * default tag asks for the current user's own information, and any other tag asks for the account
 * identified by ydID. Being static, both values are shared across instances and must be set before
 * the view is created. relativelayout_jd is hidden once onResponse has handled a reply.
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

public class SyxxFragment extends Fragment {
  private View view;
  /**
   * Static, so every instance shares it, and it keeps its last value until setTag() runs again.
   */
  private static String tag = "首营资质管理";
  private static String ydID = "";

  private RelativeLayout relativelayout_jd;

  private TextView textview_frxm,textview1,textview2,textview3,textview4,textview5,textview6,textview7,textview8,textview9,textview10,textview11;

  public static Fragment newInstance() {
    SyxxFragment f = new SyxxFragment();
    return f;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.syxxfragment, null);
    initView();
    addView();

    addHttp();
    return view;
  }

  /**
   * Takes effect only for views created after this call.
   */
  public void setTag(String tag,String ydID){
    SyxxFragment.tag = tag;
    SyxxFragment.ydID = ydID;
  }

  private void initView() {
    textview_frxm = (TextView)view.findViewById(R.id.textview_frxm);
    textview1 = (TextView)view.findViewById(R.id.textview1);
    textview2 = (TextView)view.findViewById(R.id.textview2);
    textview3 = (TextView)view.findViewById(R.id.textview3);
    textview4 = (TextView)view.findViewById(R.id.textview4);
    textview5 = (TextView)view.findViewById(R.id.textview5);
    textview6 = (TextView)view.findViewById(R.id.textview6);
    textview7 = (TextView)view.findViewById(R.id.textview7);
    textview8 = (TextView)view.findViewById(R.id.textview8);
    textview9 = (TextView)view.findViewById(R.id.textview9);
    textview10 = (TextView)view.findViewById(R.id.textview10);
    textview11 = (TextView)view.findViewById(R.id.textview11);
    relativelayout_jd = (RelativeLayout)view.findViewById(R.id.relativelayout_jd);
  }

  /**
   * Example: vipTypeFID "4" gives the label "负责人". "2", or any other value including the
   * missing-key default, gives "法人姓名".
   */
  private void addView() {
    String vipTypeFID = MyApplication.sharedPreferences.getString("vipTypeFID","");
    String vipTypeSID = MyApplication.sharedPreferences.getString("vipTypeSID","");
    System.out.println("vipTypeFID等于"+vipTypeFID);
    System.out.println("vipTypeSID等于"+vipTypeSID);
    if(vipTypeFID.equals("3")||vipTypeFID.equals("4")){
      textview_frxm.setText("负责人");
    }else {
      textview_frxm.setText("法人姓名");
    }
  }

  private void addHttp() {
    String userId = MyApplication.sharedPreferences.getString("userId", "");
    String httpTag;
    // Same selection as the invoice fragment: the default tag gives /user/{userId}/UserInfo,
    // otherwise /user/{userId}/{ydID}/GetVipUserInfo.
    if(tag.equals("首营资质管理")){
      httpTag = AppConfig.HTTP_URL + "/user/" + userId + "/UserInfo";
    }else{
      httpTag =  AppConfig.HTTP_URL + "/user/" + userId + "/" + ydID + "/GetVipUserInfo";
    }
    OkHttpClientManager.getAsyn(httpTag, new OkHttpClientManager.ResultCallback<String>() {

      @Override
      public void onError(Request request, Exception e) {
        // relativelayout_jd stays visible on this path.
        r_l_config.HandlingErrors(request, getActivity());
      }

      @Override
      public void onResponse(String u) {
        System.out.println("首营信息反馈Fragment" + u);
        try {
          JSONObject jsonObject = new JSONObject(u);
          String code = jsonObject.getString("code");
          // Any code other than "1" leaves the fields blank and only hides the overlay.
          if (code.equals("1")) {
            // All eleven keys are read before any view is updated. One absent key throws, the
            // catch below hides relativelayout_jd, and every field keeps its layout text.
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            String vipName = jsonObject1.getString("vipName");
            String yyzhh = jsonObject1.getString("yyzhh");
            String porvince = jsonObject1.getString("porvince");
            String zcdz = jsonObject1.getString("zcdz");
            String ckAddress = jsonObject1.getString("ckAddress");
            String linkPersonName = jsonObject1.getString("linkPersonName");
            String linkPersonFixedTel = jsonObject1.getString("linkPersonFixedTel");
            String fR_Name = jsonObject1.getString("fR_Name");
            String vipTypeFName = jsonObject1.getString("vipTypeFName");
            String corpBusinessScope = jsonObject1.getString("corpBusinessScope");
            String tel = jsonObject1.getString("tel");

            textview1.setText( vipName);//企业名
            textview2.setText(yyzhh);//营业执照号
            textview3.setText(porvince);//所在地地区
            // Only these three fields are guarded. A value whose text is exactly "null" is skipped
            // so the layout text stays, while the other fields show whatever text arrives.
            if(!zcdz.equals("null")) {
              textview4.setText(zcdz);//注册地址
            }
            if(!ckAddress.equals("null")){
              textview5.setText(ckAddress);//仓库地址
            }
            if(!linkPersonFixedTel.equals("null")){
              textview6.setText(linkPersonFixedTel);//单位联系电话
            }
            // The label beside this field was set in addView() from vipTypeFID.
            textview7.setText(fR_Name);//负责人
            textview8.setText(linkPersonName);//联系人
            textview9.setText(tel);//联系方式
            textview10.setText(vipTypeFName);//注册类型
            textview11.setText(corpBusinessScope);//经营类型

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
