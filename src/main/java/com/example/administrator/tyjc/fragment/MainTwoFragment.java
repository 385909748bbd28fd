/*
 * Builds a purchasing-menu screen whose behaviour depends on whether SharedPreferences holds a
 * login key. When logged out, wdl() wires nearly every menu row to dl(), which wipes the stored
 * preferences and opens LoginActivity. When logged in, initView() binds the rows to this
 * fragment's onClick(), which maps each view id to one screen, and addView() then shows or hides
 * rows from stored account flags. addView() reads fields that only initView() assigns, so the two
 * must run in that order. All state comes from MyApplication.sharedPreferences, read once when the
 * view is created.
 */
package com.example.administrator.tyjc.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.four.CgqxListActivity;
import com.example.administrator.tyjc.activity.kxgl.KxglMainActivity;
import com.example.administrator.tyjc.activity.reg.LoginActivity;
import com.example.administrator.tyjc.activity.two.CgddActivity;
import com.example.administrator.tyjc.activity.two.CghkglActivity;
import com.example.administrator.tyjc.activity.two.CgsqglActivity;
import com.example.administrator.tyjc.activity.two.CgyfcxActivity;
import com.example.administrator.tyjc.activity.two.DxdActivity;
import com.example.administrator.tyjc.activity.two.FpglActivity;
import com.example.administrator.tyjc.activity.two.NewReceiptActivity;
import com.example.administrator.tyjc.activity.two.SpkcActivity;
import com.example.administrator.tyjc.activity.two.ThhglActivity;
import com.example.administrator.tyjc.activity.two.ZfpzcxActivity;
import com.example.administrator.tyjc.tool.TitleBar;
import com.githang.statusbar.StatusBarCompat;

public class MainTwoFragment extends Fragment implements View.OnClickListener {

  private View view;
  /**
   * Apart from relativelayout_kxgl, these fields are assigned only by initView(), so on the
   * logged-out path they stay null.
   */
  private RelativeLayout relativelayout_jd,relativelayout_00,relativelayout_cgsqgl,relativelayout_kxgl,rl5_1,rl3,rl4,rl5,rl88,rl2,rl1,relativelayout_1,relativelayout_0,rl7,rl8;
  private TitleBar titleBar;
  private TextView text5_111;

  /**
   * Takes no arguments; all configuration comes from shared preferences when the view is created.
   */
  public static Fragment newInstance() {
    MainTwoFragment f = new MainTwoFragment();
    return f;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.newmaintwofragment, null);
    relativelayout_jd = (RelativeLayout) view.findViewById(R.id.relativelayout_jd);

    // An empty string counts as logged out, and that is also what a missing key returns here.
    String loginKey = MyApplication.sharedPreferences.getString("loginKey","");
    if(loginKey.length()==0){
      wdl();
      // relativelayout_jd is hidden on both branches, so it is never visible once the view is
      // built.
      relativelayout_jd.setVisibility(View.GONE);
    }else{
      initView();
      addView();

      // commit() writes synchronously and returns only after the "fragment" key is stored.
      SharedPreferences.Editor editor =MyApplication.sharedPreferences.edit();
      editor.putString("fragment","已经执");
      editor.commit();
      relativelayout_jd.setVisibility(View.GONE);
    }
    return view;
  }

  /**
   * Wiring for the logged-out path. relativelayout_kxgl keeps this fragment as its listener, so it
   * still opens KxglMainActivity through onClick(); every other row found here routes to dl().
   */
  private void wdl() {
    relativelayout_kxgl = (RelativeLayout) view.findViewById(R.id.relativelayout_kxgl);
    relativelayout_kxgl.setOnClickListener(this);
    text5_111 = (TextView)view.findViewById(R.id.text5_111);
    titleBar = (TitleBar) view.findViewById(R.id.titleBar);
    titleBar.setTitle("采购管理");
    titleBar.setTitleColor(Color.WHITE);
    text5_111.setVisibility(View.VISIBLE);
    // These are locals that shadow the fields of the same names, so the fields stay unset on this
    // path. relativelayout_00 and relativelayout_cgsqgl get no listener here at all.
    TextView text5_111 = (TextView)view.findViewById(R.id.text5_111);
    text5_111.setVisibility(View.VISIBLE);
    RelativeLayout rl5_1 = (RelativeLayout) view.findViewById(R.id.rl5_1);
    RelativeLayout rl88 = (RelativeLayout) view.findViewById(R.id.rl88);
    RelativeLayout rl7 = (RelativeLayout) view.findViewById(R.id.rl7);
    RelativeLayout rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
    RelativeLayout rl3 = (RelativeLayout) view.findViewById(R.id.rl3);
    RelativeLayout rl4 = (RelativeLayout) view.findViewById(R.id.rl4);
    RelativeLayout rl5 = (RelativeLayout) view.findViewById(R.id.rl5);
    RelativeLayout relativelayout_1 = (RelativeLayout) view.findViewById(R.id.relativelayout_1);
    RelativeLayout relativelayout_0 = (RelativeLayout) view.findViewById(R.id.relativelayout_0);
    // All nine anonymous listeners below do the same thing and ignore which row was tapped.
    rl5_1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dl();
      }
    });
    rl88.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dl();
      }
    });
    rl7.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dl();
      }
    });
    rl2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dl();
      }
    });
    rl3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dl();
      }
    });
    rl4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dl();
      }
    });
    rl5.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dl();
      }
    });
    relativelayout_1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dl();
      }
    });
    relativelayout_0.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dl();
      }
    });
  }

  /**
   * Does nothing when the fragment is detached, since getActivity() is then null and the Intent
   * needs a context. Clearing the preferences removes loginKey along with every other stored
   * value, so the next view creation takes the logged-out path. The two string extras are handed
   * to LoginActivity for it to read.
   */
  private void dl() {
    if(getActivity()!=null){
      Intent intent = new Intent();
      MyApplication.sharedPreferences.edit().clear().commit();
      intent.setClass(getActivity(), LoginActivity.class);
      intent.putExtra("no","正确");
      intent.putExtra("xz","选中第四个");
      startActivity(intent);
    }
  }

  @Override
  public void onClick(View v) {
    // Dispatches by view id. Only views that have this fragment as their listener reach here, and
    // an id with no case is ignored.
    switch (v.getId()){
      case R.id.relativelayout_1:
        // This is the only destination that receives an extra: pd set to "1".
        Intent intent = new Intent();
        intent.putExtra("pd", "1");
        intent.setClass(getActivity(), CgddActivity.class);
        startActivity(intent);
        break;
      case R.id.rl2:
        startActivity(new Intent(getActivity(), FpglActivity.class));
        break;
      case R.id.rl3:
        startActivity(new Intent(getActivity(), ZfpzcxActivity.class));
        break;
      case R.id.rl4:
        startActivity(new Intent(getActivity(), CgyfcxActivity.class));
        break;
      case R.id.relativelayout_0:
        startActivity(new Intent(getActivity(), NewReceiptActivity.class));
        break;
      case R.id.relativelayout_00:
        startActivity(new Intent(getActivity(), DxdActivity.class));
        break;
      case R.id.relativelayout_cgsqgl:
        startActivity(new Intent(getActivity(), CgsqglActivity.class));
        break;
      case R.id.rl5_1:
        startActivity(new Intent(getActivity(), ThhglActivity.class));
        break;
      case R.id.rl5:
        startActivity(new Intent(getActivity(), CghkglActivity.class));
        break;
      case R.id.rl7:
        startActivity(new Intent(getActivity(), CgqxListActivity.class));
        break;
      case R.id.rl88:
        startActivity(new Intent(getActivity(), SpkcActivity.class));
        break;
      case R.id.relativelayout_kxgl:
        startActivity(new Intent(getActivity(), KxglMainActivity.class));
        break;
    }
  }

  /**
   * Looks up every row and registers this fragment as listener on twelve of them. rl8 and rl1 are
   * looked up but get no listener. titleBar is also assigned here, and addView() needs it.
   */
  private void initView() {
    relativelayout_00 = (RelativeLayout) view.findViewById(R.id.relativelayout_00);
    relativelayout_00.setOnClickListener(this);
    relativelayout_cgsqgl = (RelativeLayout) view.findViewById(R.id.relativelayout_cgsqgl);
    relativelayout_cgsqgl.setOnClickListener(this);
    relativelayout_kxgl = (RelativeLayout) view.findViewById(R.id.relativelayout_kxgl);
    relativelayout_kxgl.setOnClickListener(this);
    rl5_1 = (RelativeLayout) view.findViewById(R.id.rl5_1);
    rl5_1.setOnClickListener(this);
    rl3 = (RelativeLayout) view.findViewById(R.id.rl3);
    rl4 = (RelativeLayout) view.findViewById(R.id.rl4);
    rl5 = (RelativeLayout) view.findViewById(R.id.rl5);
    rl5.setOnClickListener(this);
    rl3.setOnClickListener(this);
    rl4.setOnClickListener(this);
    rl88 = (RelativeLayout) view.findViewById(R.id.rl88);
    rl8 = (RelativeLayout) view.findViewById(R.id.rl8);
    rl88.setOnClickListener(this);
    rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
    rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
    titleBar = (TitleBar) view.findViewById(R.id.titleBar);
    relativelayout_1 = (RelativeLayout) view.findViewById(R.id.relativelayout_1);
    relativelayout_0 = (RelativeLayout) view.findViewById(R.id.relativelayout_0);
    rl7 = (RelativeLayout) view.findViewById(R.id.rl7);
    rl2.setOnClickListener(this);
    rl7.setOnClickListener(this);
    relativelayout_0.setOnClickListener(this);
    relativelayout_1.setOnClickListener(this);
  }

  /**
   * Each rule only changes visibility when its values match; unmatched values leave the layout
   * defaults. For example, vipTypeFID "3" hides relativelayout_kxgl and shows
   * relativelayout_cgsqgl. With vipTypeFID "2", vipTypeSID "5" and isBindMedicineCompany "1", only
   * relativelayout_kxgl is hidden.
   */
  private void addView() {
    titleBar.setTitle("采购管理");
    titleBar.setTitleColor(Color.WHITE);

    String vipTypeFID = MyApplication.sharedPreferences.getString("vipTypeFID","");
    String vipTypeSID = MyApplication.sharedPreferences.getString("vipTypeSID","");
    String isExistsChild = MyApplication.sharedPreferences.getString("isExistsChild","");
    String isBindMedicineCompany = MyApplication.sharedPreferences.getString("isBindMedicineCompany","");
    if(vipTypeFID.equals("3")||vipTypeFID.equals("4")){
      relativelayout_kxgl.setVisibility(View.GONE);
      relativelayout_cgsqgl.setVisibility(View.VISIBLE);
    }
    if(vipTypeFID.equals("2")&&vipTypeSID.equals("5")&&isBindMedicineCompany.equals("1")){
      relativelayout_kxgl.setVisibility(View.GONE);
    }
    // Together with the next block, this shows text5_111 for vipTypeFID "2" with vipTypeSID "3"
    // when isBindMedicineCompany is "0" or "1". Any other value leaves it as the layout sets it.
    if(vipTypeFID.equals("2")&&vipTypeSID.equals("3")&&isBindMedicineCompany.equals("1")){
      TextView text5_111 = (TextView)view.findViewById(R.id.text5_111);
      text5_111.setVisibility(View.VISIBLE);
    }
    if(vipTypeFID.equals("2")&&vipTypeSID.equals("3")&&isBindMedicineCompany.equals("0")){
      TextView text5_111 = (TextView)view.findViewById(R.id.text5_111);
      text5_111.setVisibility(View.VISIBLE);
    }
    String geren = MyApplication.sharedPreferences.getString("geren","");
    System.out.println("geren等于"+geren);
    // For this user type, relativelayout_0 and rl1 to rl4 are hidden. This is the only place rl1
    // is used after lookup.
    if(geren.equals("个人用户")){
      relativelayout_0.setVisibility(View.GONE);
      rl1.setVisibility(View.GONE);
      rl2.setVisibility(View.GONE);
      rl3.setVisibility(View.GONE);
      rl4.setVisibility(View.GONE);
    }
    System.out.println("测试待下单"+isExistsChild+"fid==="+vipTypeFID);
    // relativelayout_00 is shown only for vipTypeFID "2" with isExistsChild "0"; otherwise it
    // keeps its layout visibility.
    if(isExistsChild.equals("0")&&vipTypeFID.equals("2")){
      relativelayout_00.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onStart(){
    super.onStart();
    // Runs on every start, so the status bar colour is reapplied each time the fragment is started
    // again, for example after returning from one of the launched screens.
    StatusBarCompat.setStatusBarColor(getActivity(),Color.parseColor("#5c646c"),true);
  }
}
