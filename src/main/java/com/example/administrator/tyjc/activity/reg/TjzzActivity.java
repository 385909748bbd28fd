/*
 * Collects a registrant's qualification details, validates them and posts them to the server's
 * SavePostThreeRegister endpoint. onCreate reads the membership type and login name from the
 * launching Intent, binds views in initView, and then lets addView set up the title bar, the
 * default account mode and the listeners. The radio group sets the shared is_active flag and shows
 * or hides five rows, while two check boxes fill the two-slot hfp list. A submit click goes to ykh
 * or wkh depending on the checked radio button, and each validates its fields in order before
 * calling PostHttp, which on success sends the user to LoginActivity.
 */
package com.example.administrator.tyjc.activity.reg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.tyjc.AppConfig;
import com.example.administrator.tyjc.BaseActivity;
import com.example.administrator.tyjc.R;
import com.example.administrator.tyjc.tool.OkHttpClientManager;
import com.example.administrator.tyjc.tool.TitleBar;
import com.example.administrator.tyjc.tool.ToastTool;
import com.example.administrator.tyjc.tool.r_l_config;
import com.example.administrator.tyjc.view.DialogPopup8;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TjzzActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows shown in the with-account mode and hidden in the no-account mode; only their visibility
     * changes, so the fields inside them keep any text already typed.
     */
    private RelativeLayout relativelayout_1, relativelayout_2, relativelayout_3, relativelayout_4, relativelayout_5;
    private RadioButton radioButton1, radioButton2;
    private TextView textview1;
    private RadioGroup radiogroup1;
    private Button button_tj;//提交
    private TitleBar titleBar;
    private EditText edit_1, edit_2, edit_3, edit_4, edit_5, edit_6, edit_7, edit_8, edit_9, edit_10, edit_12;
    /**
     * Membership type pair from the launching Intent; addView calls equals on both, so a launch
     * without these extras throws a NullPointerException there.
     */
    private String vipTypeFID;//等级
    private String vipTypeSID;//等级
    private String loginName;
    private DialogPopup8 popup0;//加载动画
    /**
     * Sent as the is_active parameter: "1" while radioButton1 is selected, "0" while radioButton2
     * is.
     */
    private String is_active;//得用户开户状态
    private CheckBox checkBox1, checkBox2;
    //可开发票类型的选择
    private List<String> hfp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tjzzactivity);
        vipTypeFID = getIntent().getStringExtra("vipTypeFID");
        vipTypeSID = getIntent().getStringExtra("vipTypeSID");
        popup0 = new DialogPopup8(this);
        loginName = getIntent().getStringExtra("loginName");
        // hfp must hold exactly two entries before any check box fires, because the listeners use
        // set(0) and set(1), which would throw on an empty list; both start as "", meaning no
        // invoice type chosen.
        for (int i = 0; i < 2; i++) {
            hfp.add("");
        }
        // initView has to run first, because addView dereferences the title bar, radio buttons,
        // text view and check boxes that it binds.
        initView();
        addView();
    }

    private void addView() {
        //给titlebar来个margintop的距离
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        // Pushes the title bar down by the offset r_l_config.getVersion returns, applied as a top
        // margin; the cast throws ClassCastException unless the title bar's parent is a
        // LinearLayout.
        int www = r_l_config.getVersion();
        lp.setMargins(0, www, 0, 0);
        titleBar.setLayoutParams(lp);

        titleBar.setTitle("提交首营资质");
        titleBar.setTitleColor(Color.WHITE);

        // Types 1/0 and 2/0 lock the form into the with-account mode by disabling radioButton2,
        // and label the first field as the legal representative; every other type keeps both
        // options and labels it as the person in charge. Both branches set is_active to "1"
        // directly, because the radio group listener is registered below, after setChecked, so it
        // does not fire for this initial selection.
        if ((vipTypeFID.equals("1") && vipTypeSID.equals("0")) || (vipTypeFID.equals("2") && vipTypeSID.equals("0"))) {
            is_active = "1";
            radioButton1.setChecked(true);
            radioButton2.setEnabled(false);
            textview1.setText("法人姓名");
            edit_1.setHint("请输入法人姓名");
        } else {
            is_active = "1";
            radioButton1.setChecked(true);
            textview1.setText("负责人");
            edit_1.setHint("请输入负责人姓名");
        }

        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Slot 0 holds "0" while checkBox1 is ticked and "" otherwise; PostHttp and the
                // validators only test whether a slot is non-empty.
                if (b) {
                    hfp.set(0, "0");
                } else {
                    hfp.set(0, "");
                }
            }
        });
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Slot 1 follows checkBox2 the same way, holding "1" when ticked.
                if (b) {
                    hfp.set(1, "1");
                } else {
                    hfp.set(1, "");
                }
            }
        });

        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Switching to no-account hides all five rows and sets is_active to "0", and
                // switching back restores them; this mode is reachable only when radioButton2 was
                // left enabled by the branch above.
                switch (i) {
                    case R.id.radioButton1://有开户
                        is_active = "1";
                        relativelayout_1.setVisibility(View.VISIBLE);
                        relativelayout_2.setVisibility(View.VISIBLE);
                        relativelayout_3.setVisibility(View.VISIBLE);
                        relativelayout_4.setVisibility(View.VISIBLE);
                        relativelayout_5.setVisibility(View.VISIBLE);

                        break;
                    case R.id.radioButton2://无开户
                        is_active = "0";
                        relativelayout_1.setVisibility(View.GONE);
                        relativelayout_2.setVisibility(View.GONE);
                        relativelayout_3.setVisibility(View.GONE);
                        relativelayout_4.setVisibility(View.GONE);
                        relativelayout_5.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_tj:
                // A RadioGroup keeps at most one button checked, so at most one of ykh and wkh
                // runs per click.
                if (radioButton1.isChecked()) {//【有开户】
                    ykh();
                }
                if (radioButton2.isChecked()) {//【无开户】
                    wkh();
                }

                break;
        }
    }

    private void initView() {
        relativelayout_1 = (RelativeLayout) findViewById(R.id.relativelayout_1);
        relativelayout_2 = (RelativeLayout) findViewById(R.id.relativelayout_2);
        relativelayout_3 = (RelativeLayout) findViewById(R.id.relativelayout_3);
        relativelayout_4 = (RelativeLayout) findViewById(R.id.relativelayout_4);
        relativelayout_5 = (RelativeLayout) findViewById(R.id.relativelayout_5);
        radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        textview1 = (TextView) findViewById(R.id.textview1);
        radiogroup1 = (RadioGroup) findViewById(R.id.radiogroup1);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
        checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
        edit_1 = (EditText) findViewById(R.id.edit_1);//法人姓名
        edit_2 = (EditText) findViewById(R.id.edit_2);//注册地址
        edit_3 = (EditText) findViewById(R.id.edit_3);//仓库地址
        edit_4 = (EditText) findViewById(R.id.edit_4);//开户银行
        edit_5 = (EditText) findViewById(R.id.edit_5);//开户账号
        edit_6 = (EditText) findViewById(R.id.edit_6);//纳税人编号
        edit_7 = (EditText) findViewById(R.id.edit_7);//普通发票额
        edit_8 = (EditText) findViewById(R.id.edit_8);//专用发票额
        edit_9 = (EditText) findViewById(R.id.edit_9);//联系人
        edit_10 = (EditText) findViewById(R.id.edit_10);//电话
        edit_12 = (EditText) findViewById(R.id.edit_12);//地址
        button_tj = (Button) findViewById(R.id.button_tj);
        // Only the submit button is routed to this listener, which matches the single case onClick
        // handles.
        button_tj.setOnClickListener(this);

    }

    //【提交资质】POST
    private void PostHttp() {

        System.out.println("字符中等与" + hfp.toString());
        String ftpText = null;
        // Turns the two hfp slots into the comma list sent as hfp: both boxes ticked gives "0,1",
        // only checkBox1 gives "0", and only checkBox2, e.g. hfp = ["", "1"], gives "1". Both
        // slots empty would also fall through to "1", but ykh and wkh call this method only after
        // checking that one slot is set.
        if (hfp.get(0).length() > 0 && hfp.get(1).length() > 0) {
            ftpText = "0,1";
        } else if (hfp.get(0).length() > 0) {
            ftpText = "0";
        } else {
            ftpText = "1";
        }
        System.out.println("is_active等于" + is_active);
        System.out.println("loginName等于" + loginName);
        System.out.println("ftpText等于" + ftpText);
        String url = AppConfig.HTTP_URL + "/user/SavePostThreeRegister";
        // All eleven text fields are sent whatever is_active is, so in no-account mode the fields
        // in hidden rows send whatever text they still hold, often empty.
        OkHttpClientManager.Param params[] = {
                new OkHttpClientManager.Param("is_active", is_active),
                new OkHttpClientManager.Param("loginName", loginName),
                new OkHttpClientManager.Param("fR_Name", edit_1.getText().toString().trim() + ""),
                new OkHttpClientManager.Param("zcdz", edit_2.getText().toString().trim() + ""),
                new OkHttpClientManager.Param("ckAddress", edit_3.getText().toString().trim() + ""),
                new OkHttpClientManager.Param("khyhName", edit_4.getText().toString().trim() + ""),
                new OkHttpClientManager.Param("khyhCardNumber", edit_5.getText().toString().trim() + ""),
                new OkHttpClientManager.Param("nsrsbh", edit_6.getText().toString().trim() + ""),
                new OkHttpClientManager.Param("fpxe", edit_7.getText().toString().trim() + ""),
                new OkHttpClientManager.Param("zyfpxe", edit_8.getText().toString().trim() + ""),
                new OkHttpClientManager.Param("fplxr", edit_9.getText().toString().trim() + ""),
                new OkHttpClientManager.Param("fplxrdh", edit_10.getText().toString().trim() + ""),
                new OkHttpClientManager.Param("fpdz", edit_12.getText().toString().trim() + ""),
                new OkHttpClientManager.Param("hfp", ftpText)

        };
        // Callers show popup0 before calling here, so every outcome below dismisses it if it is
        // still showing, then shows a toast.
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (popup0.isShowing()) {
                    popup0.dismiss();
                }
                new ToastTool(TjzzActivity.this, "提交失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response) {
                System.out.println("资质的反馈" + response);
                try {
                    // A code of "1" counts as success: the server's message is shown,
                    // LoginActivity opens and this screen finishes. Any other code keeps the form
                    // open and shows the server message, so the user can correct it and resubmit.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if (code.equals("1")) {
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(TjzzActivity.this, message);
                        startActivity(new Intent(TjzzActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        if (popup0.isShowing()) {
                            popup0.dismiss();
                        }
                        new ToastTool(TjzzActivity.this, message);
                    }

                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks code or message, since getString
                    // throws for a missing key; the user then sees a generic retry message.
                    e.printStackTrace();
                    if (popup0.isShowing()) {
                        popup0.dismiss();
                    }
                    new ToastTool(TjzzActivity.this, "提交失败，请稍后重试");
                }
            }
        }, params);
    }

    //【有开户】
    private void ykh() {
        // Checks the eleven fields in on-screen order and toasts only the first empty one, judged
        // after trimming, so spaces alone count as empty; for example, a filled name with a blank
        // registered address stops at the second check. Once the text fields pass, at least one
        // invoice type must be ticked before the loading popup appears and the request goes out.
        if (edit_1.getText().toString().trim().length() > 0) {
            if (edit_2.getText().toString().trim().length() > 0) {
                if (edit_3.getText().toString().trim().length() > 0) {
                    if (edit_4.getText().toString().trim().length() > 0) {
                        if (edit_5.getText().toString().trim().length() > 0) {
                            if (edit_6.getText().toString().trim().length() > 0) {
                                if (edit_7.getText().toString().trim().length() > 0) {
                                    if (edit_8.getText().toString().trim().length() > 0) {
                                        if (edit_9.getText().toString().trim().length() > 0) {
                                            if (edit_10.getText().toString().trim().length() > 0) {
                                                if (edit_12.getText().toString().trim().length() > 0) {

                                                    if (hfp.get(0).length() > 0 || hfp.get(1).length() > 0) {
                                                        popup0.showPopupWindow();
                                                        PostHttp();
                                                    } else {
                                                        new ToastTool(this, "请选择可开发票类型");
                                                    }
                                                } else {
                                                    new ToastTool(this, "请输入税票地址");
                                                }
                                            } else {
                                                new ToastTool(this, "请输入税票电话");
                                            }
                                        } else {
                                            new ToastTool(this, "请输入税票联系人");
                                        }
                                    } else {
                                        new ToastTool(this, "请输入增值税专用发票限额");
                                    }
                                } else {
                                    new ToastTool(this, "请输入增值税普通发票限额");
                                }
                            } else {
                                new ToastTool(this, "请输入纳税人识别号");
                            }
                        } else {
                            new ToastTool(this, "请输入银行账号");
                        }
                    } else {
                        new ToastTool(this, "请输入开户银行");
                    }
                } else {
                    new ToastTool(this, "请输入仓库地址");
                }
            } else {
                new ToastTool(this, "请输入注册地址");
            }
        } else {
            new ToastTool(this, "请输入法人姓名");
        }
    }

    //【无开户】
    private void wkh() {
        // Same chain as ykh, but it skips edit_4 through edit_8, so the bank, account number,
        // taxpayer number and invoice limit inputs may stay blank in this mode.
        if (edit_1.getText().toString().trim().length() > 0) {
            if (edit_2.getText().toString().trim().length() > 0) {
                if (edit_3.getText().toString().trim().length() > 0) {

                    if (edit_9.getText().toString().trim().length() > 0) {
                        if (edit_10.getText().toString().trim().length() > 0) {
                            if (edit_12.getText().toString().trim().length() > 0) {

                                if (hfp.get(0).length() > 0 || hfp.get(1).length() > 0) {
                                    popup0.showPopupWindow();
                                    PostHttp();
                                } else {
                                    new ToastTool(this, "请选择可开发票类型");
                                }
                            } else {
                                new ToastTool(this, "请输入税票地址");
                            }
                        } else {
                            new ToastTool(this, "请输入税票电话");
                        }
                    } else {
                        new ToastTool(this, "请输入税票联系人");
                    }
                } else {
                    new ToastTool(this, "请输入仓库地址");
                }
            } else {
                new ToastTool(this, "请输入注册地址");
            }
        } else {
            new ToastTool(this, "请输入法人姓名");
        }
    }
}
