package com.example.administrator.tyjc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.example.administrator.tyjc.activity.MainActivity;
import com.example.administrator.tyjc.activity.four.XgmmActivity;
import com.example.administrator.tyjc.activity.one.JylxActivity;
import com.example.administrator.tyjc.activity.reg.LoginActivity;
import com.example.administrator.tyjc.activity.reg.RegistrationActivity;
import com.example.administrator.tyjc.activity.reg.WelcomeActivity;
import com.example.administrator.tyjc.fragment.MainFourFragment;
import com.example.administrator.tyjc.fragment.MainOneFragment;
import com.example.administrator.tyjc.fragment.MainThreeFragment;
import com.example.administrator.tyjc.fragment.three.NewThreeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, sign-in, registration, the tab shell, 采购管理 and 我的 (log out, change password). */
public class StartTest extends ScreenTest {

    /**
     * Missing keys read as "", which is why the signed-out checks compare with "" rather than
     * null.
     */
    private static String pref(String key) {
        return MyApplication.sharedPreferences.getString(key, "");
    }

    /**
     * Idling after the click runs whatever the click posted (toasts, dialogs, started screens);
     * answers from the server still arrive on other threads and need waitUntil.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * waits until the screen starts another one and takes that Intent off the (app-wide) list of started screens;
     * its short class name is returned, the Intent kept for {@link #next()}
     */
    private static String waitStarted(Activity a) {
        // peek leaves the Intent in place while polling; the get below removes it, so a later
        // waitStarted on the same screen sees only what was started after this one.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Overwritten by every call, so next() always opens the screen from the latest
        // waitStarted.
        last = shadowOf(a).getNextStartedActivity();
        return last.getComponent().getShortClassName();
    }

    /**
     * Null until the first waitStarted; it stays set between tests because it is static.
     */
    private static Intent last;

    /** the screen started last (see waitStarted), opened with its Intent */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next() {
        try {
            // The unchecked cast is resolved at the caller's assignment, so the caller's type must
            // match the started class or the test fails with a ClassCastException.
            return open((Class<T>) Class.forName(last.getComponent().getClassName()), last);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the splash after its 1.3 s wait, once it has moved on */
    private static WelcomeActivity welcome() {
        WelcomeActivity w = open(WelcomeActivity.class);
        // 1400 ms runs past the splash's 1.3 s delay; when credentials are stored it then asks the
        // server, so waitStarted polls for the answer instead of idling once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        waitStarted(w);
        return w;
    }

    private static LoginActivity login(String name, String password) {
        // Same extra the splash passes when it sends a user to sign-in (see
        // wrongStoredPasswordLeadsToSignIn).
        LoginActivity l = open(LoginActivity.class, new Intent().putExtra("no", "正确"));
        type(l, R.id.edit_username, name);
        type(l, R.id.edit_password, password);
        click(l, R.id.but_login);
        return l;
    }

    /** signs in through the sign-in screen and opens the tab shell it leads to */
    private static MainActivity mainAfterLogin(String name, String password) {
        LoginActivity l = login(name, password);
        // Fails at once if the sign-in leads anywhere else, such as a registration step, instead
        // of opening the wrong screen.
        assertEquals(".activity.MainActivity", waitStarted(l));
        return next();
    }

    private static void confirm() {
        // Presses the positive button of the latest dialog; used both for the region picker and
        // for the log-out confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(FragmentActivity a) {
        // Idling first lets a pending fragment transaction from a tab click commit before
        // main_fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** an account registered through the three stand-in steps (a 零售药店), password abc123 */
    private static void account(String name) {
        // Each step must answer code 1; step two with vipTypeFID "3" and step three with is_active
        // "0" give a finished 零售药店 that can sign in straight away.
        assertEquals(1, call("/user/PostFirstRegister", "loginName", name, "passWord", "abc123", "passWordToo", "abc123",
                "tel", "13912345678", "firstState", "1").getIntValue("code"));
        assertEquals(1, call("/user/PostSecondRegister", "loginName", name, "vipTypeFID", "3", "vipName", name + "药房",
                "yyzhh", "9141", "porvinceID", "41", "cityID", "4101", "countyID", "410102", "linkPersonName", "王五",
                "linkPersonFixedTel", "0371-1", "vipAddress", "a@b.cn", "jyfw", "[\"J1\"]").getIntValue("code"));
        String[] form = {"loginName", name, "is_active", "0", "fR_Name", "王五", "zcdz", "郑州", "ckAddress", "郑州",
                "fplxr", "王五", "fplxrdh", "13912345678", "fpdz", "郑州", "hfp", "0"};
        assertEquals(1, call("/user/SavePostThreeRegister", form).getIntValue("code"));
    }

    /** the accounts these tests create leave the stand-in (other test classes share it) */
    @After
    public void removeAccounts() {
        // Lists every loginName the tests below create; fixture accounts such as lsyd or yygs are
        // read but never added here, so they stay.
        for (String name : new String[]{"xinyaofang1", "yiyao_step3", "gaimima1", "gaimima2"}) {
            JSONObject u = store().first("users", "loginName", name);
            // Not every test creates every account, so absent names are skipped.
            if (u != null) {
                store().delete("users", u);
            }
        }
    }

    @Test
    public void startSignedOutLandsOnHome() {
        WelcomeActivity w = welcome();
        // With no stored sign-in, the splash goes straight to the tab shell, not to sign-in.
        assertEquals(".activity.MainActivity", last.getComponent().getShortClassName());
        assertTrue(w.isFinishing());
        // Opened with an empty Intent, so the first tab and MainOneFragment are what a plain start
        // shows.
        MainActivity m = open(MainActivity.class);
        assertTrue(shown(m) instanceof MainOneFragment);
        assertTrue(((RadioButton) m.findViewById(R.id.tab_one)).isChecked());
    }

    @Test
    public void startWithStoredCredentialsLandsSignedIn() {
        signIn("yygs2");
        // Only the stored name and password remain, so the splash has to sign in against the
        // server; the next two checks show it wrote loginKey and yygs2's userId back.
        MyApplication.sharedPreferences.edit().remove("loginKey").remove("userId").commit();
        WelcomeActivity w = welcome();
        assertEquals("已登录", pref("loginKey"));
        assertEquals("U9", pref("userId"));
        MainActivity m = next();
        click(m, R.id.tab_four);
        assertTrue(shown(m) instanceof MainFourFragment);
        assertEquals("国药控股河南有限公司", text(m, R.id.textview_gongsiname));
    }

    @Test
    public void wrongStoredPasswordLeadsToSignIn() {
        signIn("djqd");
        // The splash's silent sign-in now fails, which is what sends it to LoginActivity.
        MyApplication.sharedPreferences.edit().putString("passWord", "wrong1").commit();
        WelcomeActivity w = welcome();
        assertEquals(".activity.reg.LoginActivity", last.getComponent().getShortClassName());
        assertEquals("正确", last.getStringExtra("no"));
        assertTrue(w.isFinishing()); // Back from sign-in does not return to the splash
    }

    @Test
    public void signInAsRetailPharmacy() {
        MainActivity m = mainAfterLogin("lsyd", "123456");
        assertEquals("已登录", pref("loginKey"));
        assertEquals("零售企业", pref("userRole"));
        // The typed password is stored under "password" as well as "passWord".
        assertEquals("123456", pref("password"));
        click(m, R.id.tab_three);
        assertTrue(shown(m) instanceof NewThreeFragment);
    }

    @Test
    public void signInAsProvinceChannel() {
        // A 省级 channel gets MainThreeFragment on tab three, while the retail pharmacy above gets
        // NewThreeFragment.
        MainActivity m = mainAfterLogin("sjqd", "123456");
        assertEquals("省级", pref("userRole"));
        click(m, R.id.tab_three);
        assertTrue(shown(m) instanceof MainThreeFragment);
        assertEquals(View.VISIBLE, m.findViewById(R.id.relativelayout_ghdw).getVisibility()); // 购货单位: channel buying for its members
    }

    @Test
    public void signInAsPersonalUserHidesTabThree() {
        MainActivity m = mainAfterLogin("geren", "123456");
        // geren is a channel account with no bound medicine company, which signIn's rule also maps
        // to 个人用户.
        assertEquals("个人用户", pref("geren"));
        assertEquals(View.GONE, m.findViewById(R.id.tab_three).getVisibility());
    }

    @Test
    public void registerInThreeStepsThenSignIn() {
        RegistrationActivity r = open(RegistrationActivity.class);
        type(r, R.id.edit_username, "xinyaofang1");
        type(r, R.id.edit_password, "abc123");
        type(r, R.id.edit_ok_password, "abc123");
        type(r, R.id.edit_phone, "13912345678");
        click(r, R.id.button_zc);
        assertEquals(".activity.reg.RegistrationActivity1", waitStarted(r));
        Activity r1 = next();
        ((Spinner) r1.findViewById(R.id.spinner_qylx)).setSelection(2); // 零售药店: one business scope
        shadowOf(Looper.getMainLooper()).idle();
        click(r1, R.id.textview_jylx);
        // Takes the for-result Intent; the next line also drains the plain started list, otherwise
        // waitStarted(r1) below would pick up the JylxActivity Intent instead of TjzzActivity.
        ShadowActivity.IntentForResult asked = shadowOf(r1).getNextStartedActivityForResult();
        shadowOf(r1).getNextStartedActivity();
        assertEquals("单选", asked.intent.getStringExtra("dd"));
        // Built from the asked Intent so its extras, such as dd = 单选, reach the picker.
        Activity jylx = Robolectric.buildActivity(JylxActivity.class, asked.intent)
                .setup().get();
        ((ListView) jylx.findViewById(R.id.listview1)).getChildAt(1).performClick(); // 中药饮片
        click(jylx, R.id.button_qr);
        // Hands the picker's result code and Intent back to r1 as onActivityResult would.
        shadowOf(r1).receiveResult(asked.intent, shadowOf(jylx).getResultCode(), shadowOf(jylx).getResultIntent());
        // The picker's choice comes back with a trailing comma.
        assertEquals("中药饮片,", text(r1, R.id.textview_jylx));
        click(r1, R.id.textview_dq);
        // Confirming the picker's default gives 河南省郑州市中原区, which is posted as countyID 410102
        // (checked below).
        confirm();
        assertEquals("河南省郑州市中原区", text(r1, R.id.textview_dq));
        type(r1, R.id.edit_qymc, "新药房");
        type(r1, R.id.edit_yyzzh, "91410099");
        type(r1, R.id.edit_lxrxm, "王五");
        type(r1, R.id.edit_gddh, "0371-6000");
        // An address without a domain is refused locally with a toast and no screen starts; the
        // valid one then goes through.
        type(r1, R.id.edit_dzyx, "wangwu@");
        click(r1, R.id.button_xyb);
        assertEquals("请输入正确的电子邮箱", toast());
        type(r1, R.id.edit_dzyx, "wangwu@example.cn");
        click(r1, R.id.button_xyb);
        assertEquals(".activity.reg.TjzzActivity", waitStarted(r1));
        Activity t = next();
        assertEquals("负责人", text(t, R.id.textview1));
        // Every field of the qualification form gets the same value; only the fields and the
        // checkbox below are set before submitting.
        int[] edits = {R.id.edit_1, R.id.edit_2, R.id.edit_3, R.id.edit_4, R.id.edit_5, R.id.edit_6, R.id.edit_7,
                R.id.edit_8, R.id.edit_9, R.id.edit_10, R.id.edit_12};
        for (int id : edits) {
            type(t, id, "10000");
        }
        ((CheckBox) t.findViewById(R.id.checkBox1)).setChecked(true);
        // The submit answer comes from the server, so the Login screen is awaited rather than
        // checked right after the click.
        click(t, R.id.button_tj);
        assertEquals(".activity.reg.LoginActivity", waitStarted(t));
        assertEquals("资质提交成功，请登录", toast());
        JSONObject u = store().first("users", "loginName", "xinyaofang1");
        assertEquals("1", u.getString("is_active")); // the form shows 有开户 and posts it
        // The 中药饮片 row is posted as J4.
        assertEquals("[\"J4\"]", u.getString("jyfw"));
        assertEquals("410102", u.getString("countyID"));
        // The fresh account signs in through the sign-in screen and reaches the tab shell.
        mainAfterLogin("xinyaofang1", "abc123");
        assertEquals("零售企业", pref("userRole"));
    }

    @Test
    public void unfinishedRegistrationLandsOnItsStep() {
        // xinyonghu has not finished registration, so sign-in routes it to step one instead of the
        // tab shell.
        LoginActivity l = login("xinyonghu", "123456");
        assertEquals(".activity.reg.RegistrationActivity1", waitStarted(l));
        Activity r1 = next();
        // Four company types are offered on step one.
        assertEquals(4, ((Spinner) r1.findViewById(R.id.spinner_qylx)).getAdapter().getCount());

        // Only steps one and two are done, so the account stops before step three.
        call("/user/PostFirstRegister", "loginName", "yiyao_step3", "passWord", "abc123", "passWordToo", "abc123",
                "tel", "13912345678", "firstState", "1");
        assertEquals("1", call("/user/PostSecondRegister", "loginName", "yiyao_step3", "vipTypeFID", "1", "vipName", "某医药",
                "yyzhh", "9141", "porvinceID", "42", "cityID", "4201", "countyID", "420106", "linkPersonName", "赵六",
                "linkPersonFixedTel", "027-1", "vipAddress", "z@b.cn", "jyfw", "[\"J1\",\"J3\"]")
                .getJSONObject("data").getString("vipTypeFID"));
        l = login("yiyao_step3", "abc123");
        // An account past step two is sent to step three, TjzzActivity.
        assertEquals(".activity.reg.TjzzActivity", waitStarted(l));
        Activity t = next();
        // For this company type the first field reads 法人姓名, where the 零售药店 form above showed 负责人.
        assertEquals("法人姓名", text(t, R.id.textview1));
        assertFalse(t.findViewById(R.id.radioButton2).isEnabled()); // 医药公司 must have a bank account
    }

    @Test
    public void changePasswordThenSignInWithTheNewOne() {
        account("gaimima1");
        // signIn reads the account just registered, so it must come after account().
        signIn("gaimima1");
        XgmmActivity x = open(XgmmActivity.class);
        type(x, R.id.edit_ymm, "abc123");
        type(x, R.id.edit_xmm, "xin456");
        type(x, R.id.edit_qrxmm, "xin456");
        click(x, R.id.button_xx);
        assertEquals(".activity.reg.LoginActivity", waitStarted(x));
        assertEquals("密码修改成功", toast());
        // A successful change signs the user out, so the new password is needed on the next
        // sign-in.
        assertEquals("", pref("loginKey"));
        mainAfterLogin("gaimima1", "xin456");
    }

    @Test
    public void logOut() {
        signIn("yygs");
        MainActivity m = open(MainActivity.class);
        click(m, R.id.tab_four);
        // relativelayout_8 on 我的 asks for confirmation before signing out.
        click(m, R.id.relativelayout_8);
        confirm();
        assertEquals(".activity.reg.LoginActivity", started(m));
        assertTrue(m.isFinishing());
        // Log-out clears the stored sign-in, including userId.
        assertEquals("", pref("loginKey"));
        assertEquals("", pref("userId"));
    }

    @Test
    public void eachPurchaseRowOpensItsScreen() {
        signIn("djqd2"); // 地级, no child channel: every row but 采购申请管理
        Map<Integer, String> rows = new LinkedHashMap<>();
        rows.put(R.id.relativelayout_1, "CgddActivity");
        rows.put(R.id.relativelayout_0, "NewReceiptActivity");
        rows.put(R.id.relativelayout_00, "DxdActivity");
        rows.put(R.id.rl2, "FpglActivity");
        rows.put(R.id.rl3, "ZfpzcxActivity");
        rows.put(R.id.rl4, "CgyfcxActivity");
        rows.put(R.id.rl5_1, "ThhglActivity");
        rows.put(R.id.rl5, "CghkglActivity");
        rows.put(R.id.rl7, "CgqxListActivity");
        rows.put(R.id.rl88, "SpkcActivity");
        rows.put(R.id.relativelayout_kxgl, "KxglMainActivity");
        MainActivity m = open(MainActivity.class);
        click(m, R.id.tab_two);
        // Each click's started Intent is taken off by started(m), so every assertion sees only the
        // screen that row opened; LinkedHashMap keeps the rows in order.
        for (Map.Entry<Integer, String> e : rows.entrySet()) {
            assertEquals(View.VISIBLE, m.findViewById(e.getKey()).getVisibility());
            click(m, e.getKey());
            assertTrue(e.getValue(), started(m).endsWith("." + e.getValue()));
        }
        assertEquals(View.GONE, m.findViewById(R.id.relativelayout_cgsqgl).getVisibility());

        // signIn overwrites the preferences, and the fresh MainActivity reads the new role.
        signIn("lsyd"); // 零售药店: 采购申请管理 instead of 控销管理
        MainActivity m2 = open(MainActivity.class);
        click(m2, R.id.tab_two);
        assertEquals(View.GONE, m2.findViewById(R.id.relativelayout_kxgl).getVisibility());
        click(m2, R.id.relativelayout_cgsqgl);
        assertEquals(".activity.two.CgsqglActivity", started(m2));
    }

    @Test
    public void registrationFieldChecks() {
        RegistrationActivity r = open(RegistrationActivity.class);
        // Each case breaks one rule only, so the toast shows the check for that rule.
        String[][] cases = {
                {"ab", "abc123", "abc123", "13912345678", "请输入4-12位字符，字母，数字以及'_'组合！"},
                {"名字abcd", "abc123", "abc123", "13912345678", "请输入4-12位字符，字母，数字以及'_'组合！"},
                {"abcd", "abc12", "abc12", "13912345678", "密码必须为6-16位字符!"},
                {"abcd", "abc123", "abc124", "13912345678", "两次输入的密码不一致！"},
                {"abcd", "abc123", "abc123", "1391234", "请输入正确手机号码"},
        };
        for (String[] c : cases) {
            type(r, R.id.edit_username, c[0]);
            type(r, R.id.edit_password, c[1]);
            type(r, R.id.edit_ok_password, c[2]);
            type(r, R.id.edit_phone, c[3]);
            click(r, R.id.button_zc);
            assertEquals(c[4], toast());
        }
        // The last case left both passwords as abc123, so only the name and phone need setting for
        // the server to be asked.
        type(r, R.id.edit_username, "lsyd"); // taken: refused by the server
        type(r, R.id.edit_phone, "13912345678");
        click(r, R.id.button_zc);
        // The refusal comes from the server on another thread, so it is polled for; no screen
        // starts.
        waitUntil(() -> "该用户名已被注册".equals(toast()));
        assertNull(started(r));
    }

    @Test
    public void signInFieldsAndWrongPasswordRefused() {
        // With both fields empty, the account is checked first.
        LoginActivity l = login("", "");
        assertEquals("请输入您的账号", toast());
        type(l, R.id.edit_username, "lsyd");
        click(l, R.id.but_login);
        assertEquals("请输入您的密码", toast());
        type(l, R.id.edit_password, "654321");
        click(l, R.id.but_login);
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        // After the refusal the button is enabled again, so the user can retry.
        assertTrue(l.findViewById(R.id.but_login).isEnabled());
        assertNull(started(l));
    }

    @Test
    public void wrongOldPasswordRefusedByTheServer() {
        account("gaimima2");
        signIn("gaimima2");
        // Changes the password on the server behind the app, so the old password typed below no
        // longer matches.
        call("/user/PostPassWord", "loginName", "gaimima2", "passWord", "abc123", "newPassword", "qita789",
                "userId", store().first("users", "loginName", "gaimima2").getString("userId"));
        XgmmActivity x = open(XgmmActivity.class);
        type(x, R.id.edit_ymm, "abc123");
        type(x, R.id.edit_xmm, "xin456");
        type(x, R.id.edit_qrxmm, "xin456");
        click(x, R.id.button_xx);
        waitUntil(() -> "原密码错误".equals(toast()));
        // A refused change leaves the user signed in.
        assertEquals("已登录", pref("loginKey"));
    }
}
