/*
 * Builds the account page shown in a tab of the main screen. It inflates the layout and hides rows
 * according to user type and role values read from MyApplication.sharedPreferences. It requests
 * order counts and draws them as badges on the order-status icons. Each row click opens another
 * activity, and the order-status rows pass a state code through the shared field state. Logout
 * goes through an AlertView whose confirm button clears the preferences. The switch label toggles
 * a static counter and calls the static qiehuan callback, which setQiehuan must register before
 * that label is tapped.
 */
package com.example.administrator.tyjc.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.MyApplication;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.activity.four.CgqxActivity;
import com.example.administrator.tyjc.activity.four.FpxxActivity;
import com.example.administrator.tyjc.activity.four.QualificationManagementActivity;
import com.example.administrator.tyjc.activity.four.ShippingAddressActivity;
import com.example.administrator.tyjc.activity.four.UserNewsActivity;
import com.example.administrator.tyjc.activity.four.WdxxActivity;
import com.example.administrator.tyjc.activity.four.WdyygsActivity;
import com.example.administrator.tyjc.activity.four.XgmmActivity;
import com.example.administrator.tyjc.activity.four.ZzxxActivity;
import com.example.administrator.tyjc.activity.reg.LoginActivity;
import com.example.administrator.tyjc.activity.two.CgddListActivity;
import com.example.administrator.tyjc.tool.BitmapUtil;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the click listener for every row here and as the listener for the logout
 * AlertView's buttons, so onClick and onItemClick share this instance's fields.
 */
public class MainFourFragment extends Fragment implements View.OnClickListener,
        OnItemClickListener {
    private View view;
    private RelativeLayout relativelayout_1, relativelayout_3, relativelayout_00,
            relativelayout_2, relativelayout_4, relativelayout_5,
            relativelayout_6, relativelayout_0, relativelayout_7,
            relativelayout_8; // relativelayout_00是个人用户的控件区 relativelayout_0是省级
    private RelativeLayout relativelayout_dfk, relativelayout_dfh,
            relativelayout_dsh, relativelayout_thh, relativelayout_dsk,
            relativelayout_dqr;

    private ImageView image1, image2, image3, image4, imagedsk;
    /**
     * Order counts kept as the raw strings from the server; createImageView compares them with "0"
     * as strings, not as numbers.
     */
    private String commited, audited, paymented, sent_out, received, paid;
    private TextView textview_qh, textview_gongsiname, textview_gs; // textview_qh
    // 切换
    private static int qiehuan_tag = 1; // 切换的标记，根据标记来改变文字的变化
    /**
     * Static callback used only by the textview_qh branch of onClick; it holds whatever setQiehuan
     * last stored, whichever instance made the call.
     */
    private static qiehuan mqiehuan;
    /**
     * Counts taps on the company name; the toast appears only when the count equals exactly 8, and
     * since num is never reset, later taps show nothing.
     */
    private int num; // 点击八次则显示服务器的地址

    private AlertView mAlertViewExt; // 退出的dialog
    private TitleBar titleBar;
    private LinearLayout linearLayout_zt; // 所用主体

    /**
     * Returns a plain instance with no arguments bundle; every value the page needs is read from
     * shared preferences at view creation.
     */
    public static Fragment newInstance() {
        MainFourFragment f = new MainFourFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.newmainfourfragment, null);
        // 设置状态栏颜色
        StatusBarCompat.setStatusBarColor(getActivity(),
                Color.parseColor("#5c646c"), true);

        // Writes a marker under the key "fragment" with commit(), which writes synchronously, so
        // the value is on disk before the rest of the view setup runs.
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putString("fragment", "已经执");
        editor.commit();

        // The order matters: initView looks up every field, addView and newView then use those
        // fields, and createImageView starts a request whose callback later writes to the image
        // fields.
        initView();
        addView();
        createImageView();
        // Empty-string defaults keep the equals calls below from failing when a key is absent; in
        // that case neither pair matches and nothing is hidden.
        String vipTypeFID = MyApplication.sharedPreferences.getString(
                "vipTypeFID", "");
        String vipTypeSID = MyApplication.sharedPreferences.getString(
                "vipTypeSID", "");

        // 屏蔽
        if (vipTypeFID.equals("2") && vipTypeSID.equals("-1")) {
            newView();
        }
        // 屏蔽
        if (vipTypeFID.equals("5") && vipTypeSID.equals("-1")) {
            newView();
        }
        return view;
    }

    /**
     * Hides the rows that onClick labels as shipping address and invoice address, plus the
     * linearLayout_zt block.
     */
    private void newView() {
        relativelayout_4.setVisibility(View.GONE);
        relativelayout_6.setVisibility(View.GONE);
        linearLayout_zt.setVisibility(View.GONE);
    }

    private void initView() {
        textview_qh = (TextView) view.findViewById(R.id.textview_qh);
        textview_qh.setOnClickListener(this);
        // The label starts hidden; addView only sets its text, and its personal-user branch hides
        // it again.
        textview_qh.setVisibility(View.GONE);

        linearLayout_zt = (LinearLayout) view
                .findViewById(R.id.linearLayout_zt);

        relativelayout_00 = (RelativeLayout) view
                .findViewById(R.id.relativelayout_00);
        relativelayout_00.setOnClickListener(this);
        image1 = (ImageView) view.findViewById(R.id.image1);
        image2 = (ImageView) view.findViewById(R.id.image2);
        imagedsk = (ImageView) view.findViewById(R.id.imagedsk);
        image3 = (ImageView) view.findViewById(R.id.image3);
        image4 = (ImageView) view.findViewById(R.id.image4);
        relativelayout_1 = (RelativeLayout) view
                .findViewById(R.id.relativelayout_1);
        relativelayout_2 = (RelativeLayout) view
                .findViewById(R.id.relativelayout_2);
        relativelayout_3 = (RelativeLayout) view
                .findViewById(R.id.relativelayout_3);
        relativelayout_4 = (RelativeLayout) view
                .findViewById(R.id.relativelayout_4);
        relativelayout_5 = (RelativeLayout) view
                .findViewById(R.id.relativelayout_5);
        relativelayout_6 = (RelativeLayout) view
                .findViewById(R.id.relativelayout_6);
        relativelayout_7 = (RelativeLayout) view
                .findViewById(R.id.relativelayout_7);
        relativelayout_8 = (RelativeLayout) view
                .findViewById(R.id.relativelayout_8);

        relativelayout_dsk = (RelativeLayout) view
                .findViewById(R.id.relativelayout_dsk);
        relativelayout_dqr = (RelativeLayout) view
                .findViewById(R.id.relativelayout_dqr);
        relativelayout_dfk = (RelativeLayout) view
                .findViewById(R.id.relativelayout_dfk);
        relativelayout_dfh = (RelativeLayout) view
                .findViewById(R.id.relativelayout_dfh);
        relativelayout_dsh = (RelativeLayout) view
                .findViewById(R.id.relativelayout_dsh);
        relativelayout_thh = (RelativeLayout) view
                .findViewById(R.id.relativelayout_thh);

        relativelayout_0 = (RelativeLayout) view
                .findViewById(R.id.relativelayout_0);
        relativelayout_0.setOnClickListener(this);
        relativelayout_1.setOnClickListener(this);
        relativelayout_2.setOnClickListener(this);
        relativelayout_3.setOnClickListener(this);
        relativelayout_4.setOnClickListener(this);
        relativelayout_5.setOnClickListener(this);
        relativelayout_6.setOnClickListener(this);
        relativelayout_7.setOnClickListener(this);
        relativelayout_8.setOnClickListener(this);
        relativelayout_dqr.setOnClickListener(this);
        relativelayout_dfk.setOnClickListener(this);
        relativelayout_dfh.setOnClickListener(this);
        relativelayout_dsh.setOnClickListener(this);
        relativelayout_thh.setOnClickListener(this);
        relativelayout_dsk.setOnClickListener(this);
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        textview_gongsiname = (TextView) view
                .findViewById(R.id.textview_gongsiname);
        textview_gs = (TextView) view.findViewById(R.id.textview_gs);
        // Uses its own anonymous listener rather than this, so taps on the company name never
        // reach the onClick switch.
        textview_gongsiname.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                num++;
                if (num == 8) {
                    new ToastTool(getActivity(), "服务器地址" + AppConfig.HTTP_URL);
                }
            }
        });
    }

    private void addView() {
        // One extra button, "确定", is passed besides the cancel text; onItemClick acts only on
        // position 0, which is that button, and this fragment is the listener.
        mAlertViewExt = new AlertView("提示", "您要退出登录？", "取消", null,
                new String[]{"确定"}, getActivity(), AlertView.Style.Alert,
                this);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("我的");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setActionTextColor(Color.WHITE);
        // Adds a text action, "消息", to the title bar; tapping it opens WdxxActivity regardless of
        // user type.
        titleBar.addAction(new TitleBar.TextAction("消息") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(getActivity(), WdxxActivity.class));
            }
        });

        // Missing keys give empty strings, so the two header text views simply show nothing rather
        // than failing.
        String loginName = MyApplication.sharedPreferences.getString(
                "loginName", "");
        String vipName = MyApplication.sharedPreferences.getString("vipName",
                "");
        String userRole = MyApplication.sharedPreferences.getString("userRole",
                "");
        textview_gongsiname.setText(vipName);
        textview_gs.setText(loginName);

        // Province, prefecture and county roles gain the "my users" row (relativelayout_0) and
        // lose the qualification row (relativelayout_1).
        if (userRole.equals("省级") || userRole.equals("地级") || userRole.equals("县级")) {
            relativelayout_0.setVisibility(View.VISIBLE);
            relativelayout_1.setVisibility(View.GONE); // 省级用户看不到资质管理
        }
        String ren = MyApplication.sharedPreferences.getString("geren", "");

        // Runs after the role check and overrides it: a personal user whose role is "省级" still
        // ends with relativelayout_0 hidden and only relativelayout_00 added.
        if (ren.equals("个人用户")) {
            relativelayout_1.setVisibility(View.GONE);
            relativelayout_4.setVisibility(View.GONE);
            relativelayout_6.setVisibility(View.GONE);
            relativelayout_0.setVisibility(View.GONE);
            relativelayout_00.setVisibility(View.VISIBLE);
            textview_qh.setVisibility(View.GONE);
        }

        // Restores the label from the static counter, so a recreated page shows the text matching
        // the last toggle; with the starting value 1 it reads "切换卖家版".
        if (qiehuan_tag % 2 == 0) {
            textview_qh.setText("切换买家版");
        } else {
            textview_qh.setText("切换卖家版");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; most branches first check getActivity() because a
        // detached fragment has no context to build an Intent from.
        switch (v.getId()) {
            case R.id.relativelayout_1:// 资质管理
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(),
                            QualificationManagementActivity.class));
                }
                break;
            case R.id.relativelayout_2: // 发票信息
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(),
                            FpxxActivity.class));
                }
                break;
            case R.id.relativelayout_4: // 收货地址
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    // Address and invoice rows open the same ShippingAddressActivity; only the
                    // "tag" extra tells it which list to show, and "dz_zhu" marks that it was
                    // opened from this page.
                    intent.putExtra("tag", "收货地址");
                    intent.putExtra("dz_zhu", "主页");
                    intent.setClass(getActivity(), ShippingAddressActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.relativelayout_5: // 采购圈子
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(),
                            CgqxActivity.class));
                }
                break;
            case R.id.relativelayout_3: // 终端信息
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(),
                            ZzxxActivity.class));
                }
                break;
            case R.id.relativelayout_6: // 发票地址
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("tag", "发票地址");
                    intent.putExtra("dz_zhu", "主页");
                    intent.setClass(getActivity(), ShippingAddressActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.relativelayout_7: // 修改密码
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), XgmmActivity.class));
                }

                break;
            case R.id.relativelayout_8: // 退出登录
                // Only shows the confirmation; the logout itself happens in onItemClick once the
                // confirm button is pressed.
                mAlertViewExt.show();
                break;
            case R.id.relativelayout_0: // 我的用户
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(),
                            WdyygsActivity.class));
                }
                break;
            case R.id.textview_qh: // 切换
                // Increments first, then tests parity. From 1 the first tap gives 2 (even): the
                // label becomes "切换买家版" and the callback gets 1. The next tap gives 3 (odd): the
                // label becomes "切换卖家版" and the callback gets 2.
                qiehuan_tag++;
                if (qiehuan_tag % 2 == 0) {
                    textview_qh.setText("切换买家版");
                    mqiehuan.qiehuanFragment(1);
                } else {
                    textview_qh.setText("切换卖家版");
                    mqiehuan.qiehuanFragment(2);
                }
                break;
            case R.id.relativelayout_thh: // 退货退款
                // Each order-status row sets state and then calls setview, which reads it, so the
                // assignment must come first. The codes are "" for returns, "0", "10", "20", "30"
                // and "40" for the others.
                state = "";
                setview();

                break;
            case R.id.relativelayout_dqr: // 待确认
                state = "0";
                setview();

                break;
            case R.id.relativelayout_dfk: // 待付款
                state = "10";
                setview();

                break;
            case R.id.relativelayout_dsk: // 待收款
                state = "20";
                setview();

                break;
            case R.id.relativelayout_dfh: // 待处理
                state = "30";
                setview();

                break;

            case R.id.relativelayout_dsh: // 待收货
                state = "40";
                setview();
                break;
            case R.id.relativelayout_00: // 个人用户资料
                startActivity(new Intent(getActivity(), UserNewsActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Written only by onClick just before setview; it holds the last tapped status code until the
     * next tap.
     */
    private String state; // 传过去订单的状态

    /**
     * Always sends empty startTime, overTime and numBh, so the list activity receives no date
     * range or number filter, only the status code.
     */
    private void setview() {
        Intent intent = new Intent();
        intent.putExtra("startTime", "");
        intent.putExtra("overTime", "");
        intent.putExtra("numBh", "");
        intent.putExtra("state", state);
        intent.setClass(getActivity(), CgddListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            if (mAlertViewExt != null) {
                // Closes the dialog at once, before this activity finishes and the login screen
                // starts.
                mAlertViewExt.dismissImmediately();
            }
            if (getActivity() != null) {
                // Removes every preference key (user id, role, vip fields and the "fragment"
                // marker), so the next login has to write them all again before this page can show
                // correct rows.
                MyApplication.sharedPreferences.edit().clear().commit();
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                intent.putExtra("no", "正确");
                startActivity(intent);
                // Finishes the host activity after LoginActivity is started, then calls
                // onTerminate on the application object directly.
                getActivity().finish();
                MyApplication myApplication = (MyApplication) getActivity()
                        .getApplication();
                myApplication.onTerminate();
            }
        }
    }

    @Override
    public void onStart() {
        // Sets the status bar colour again on every start, so it is restored when the user comes
        // back from any activity launched here.
        super.onStart();
        // 设置状态栏颜色
        StatusBarCompat.setStatusBarColor(getActivity(),
                Color.parseColor("#5c646c"), true);
    }

    private void createImageView() {
        // Posts to CheckOrderList with an empty state, page 1 and pageSize 10000, asking for
        // counts across all statuses in one page. The user id defaults to an empty string when
        // none is stored.
        String url = AppConfig.HTTP_URL + "/ShopCart/CheckOrderList";
        String userId = MyApplication.sharedPreferences.getString("userId", "");
        OkHttpClientManager.Param[] Params = {new OkHttpClientManager.Param("state", ""),
                new OkHttpClientManager.Param("page", "1"),
                new OkHttpClientManager.Param("pageSize", "10000"),
                new OkHttpClientManager.Param("userid", userId)};
        OkHttpClientManager.postAsyn(url,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(
                            Request request, Exception e) {
                        // Network failures go to r_l_config.HandlingErrors with getActivity(),
                        // which may already be null if the fragment was detached before the error
                        // arrived.
                        r_l_config.HandlingErrors(request, getActivity());
                    }

                    @Override
                    public void onResponse(String response) {

                        System.out.println("反馈" + response);

                        try {
                            // The response must be JSON with "code" equal to "1" and a non-empty
                            // "data" array, and only its first element is read. Any missing key
                            // throws a JSONException, which is printed, and the icons then stay as
                            // the layout drew them.
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if (code.equals("1")) {
                                if (jsonObject.getJSONArray("data").length() > 0) {
                                    JSONObject jsonobject1 = jsonObject
                                            .getJSONArray("data").getJSONObject(
                                                    0);
                                    // Each count is read as a string, so for example a value of 3
                                    // arrives as "3" and later passes the not-"0" test.
                                    commited = jsonobject1.getString("commited");
                                    audited = jsonobject1.getString("audited");
                                    paymented = jsonobject1
                                            .getString("paymented");
                                    sent_out = jsonobject1.getString("sent_out");
                                    received = jsonobject1.getString("received");
                                    paid = jsonobject1.getString("paid");
                                    // The response is delivered asynchronously and may arrive
                                    // after the fragment left its activity; these checks skip all
                                    // drawing in that case.
                                    if (getActivity() != null) {
                                        if (getActivity().getResources() != null) {
                                            Resources res = getActivity()
                                                    .getResources();
                                            // Five base icons are paired with counts and targets:
                                            // new1 with commited on image1, new2 with audited on
                                            // image2, u02 with paid on imagedsk, new3 with
                                            // paymented on image3, and new4 with sent_out on
                                            // image4.
                                            Bitmap bmp1 = BitmapFactory
                                                    .decodeResource(
                                                            res,
                                                            R.mipmap.new1); // 待付款
                                            Bitmap bmp2 = BitmapFactory
                                                    .decodeResource(res,
                                                            R.mipmap.new2); // 待处理
                                            Bitmap bmp3 = BitmapFactory
                                                    .decodeResource(res,
                                                            R.mipmap.u02); // 待收款
                                            Bitmap bmp4 = BitmapFactory
                                                    .decodeResource(res,
                                                            R.mipmap.new3); // 待配送
                                            Bitmap bmp5 = BitmapFactory
                                                    .decodeResource(res,
                                                            R.mipmap.new4); // 待收货
                                            // Every badge bitmap is built with the flag true and
                                            // its count string, even when the count is "0" and the
                                            // badge will not be shown.
                                            Bitmap bp1 = BitmapUtil
                                                    .generatorNumIcon2(
                                                            getActivity(),
                                                            bmp1, true,
                                                            commited);
                                            Bitmap bp2 = BitmapUtil
                                                    .generatorNumIcon2(
                                                            getActivity(),
                                                            bmp2, true, audited);
                                            Bitmap bp3 = BitmapUtil
                                                    .generatorNumIcon2(
                                                            getActivity(),
                                                            bmp3, true, paid);
                                            Bitmap bp4 = BitmapUtil
                                                    .generatorNumIcon2(
                                                            getActivity(),
                                                            bmp4, true,
                                                            paymented);
                                            Bitmap bp5 = BitmapUtil
                                                    .generatorNumIcon2(
                                                            getActivity(),
                                                            bmp5, true,
                                                            sent_out);
                                            // 未付款
                                            if (!commited.equals("0")) {
                                                // Only counts other than "0" replace an icon. The
                                                // test compares strings, so "0" keeps the layout's
                                                // icon, while "2" swaps in the badged bitmap.
                                                image1.setImageBitmap(bp1);
                                            }
                                            // 采购待处理
                                            if (!audited.equals("0")) {
                                                image2.setImageBitmap(bp2);
                                            }
                                            // 采购待收款
                                            if (!paid.equals("0")) {
                                                imagedsk.setImageBitmap(bp3);
                                            }
                                            // 采购待配送
                                            if (!paymented.equals("0")) {
                                                image3.setImageBitmap(bp4);
                                            }
                                            // 采购待收货
                                            if (!sent_out.equals("0")) {
                                                image4.setImageBitmap(bp5);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, Params);
    }

    /**
     * qiehuan接口的方法
     */
    public void setQiehuan(qiehuan mQiehuan) {
        // Prints whether the argument is null, then stores it either way. Passing null clears the
        // static callback for every instance.
        if (mQiehuan == null) {
            System.out.println("张伟为空");
        } else {
            System.out.println("张伟不为空");
        }
        mqiehuan = mQiehuan;
    }

    /**
     * 切换的接口
     */
    public interface qiehuan {
        /**
         * Receives 1 when the counter turns even and 2 when it turns odd, as decided in onClick.
         */
        void qiehuanFragment(int postion);

    }
}
