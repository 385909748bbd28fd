package com.example.administrator.tyjc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the screen tests: the app runs against the stand-in server (see TestApp). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public abstract class ScreenTest {

    protected static Store store() {
        return TestApp.server().store;
    }

    /** Writes the login preferences as LoginActivity does after a successful sign-in of that account. */
    protected static void signIn(String loginName) {
        JSONObject u = store().first("users", "loginName", loginName);
        String fid = u.getString("vipTypeFID"), sid = u.getString("vipTypeSID");
        boolean channel = "2".equals(fid) && ("3".equals(sid) || "4".equals(sid) || "5".equals(sid));
        String role = "3".equals(fid) ? "零售企业" : !channel ? "零售企业"
                : "3".equals(sid) ? "省级" : "4".equals(sid) ? "地级" : "县级";
        MyApplication.sharedPreferences.edit()
                .putString("loginKey", "已登录")
                .putString("id", u.getString("id"))
                .putString("userId", u.getString("userId"))
                .putString("loginName", loginName)
                .putString("vipName", u.getString("vipName"))
                .putString("vipTypeFID", fid)
                .putString("vipTypeSID", sid)
                .putString("address", u.getString("address"))
                .putString("passWord", u.getString("passWord"))
                .putString("password", u.getString("passWord"))
                .putString("isBindMedicineCompany", u.getString("isBindMedicineCompany"))
                .putString("isExistsChild", u.getString("isExistsChild"))
                .putString("geren", channel && "0".equals(u.getString("isBindMedicineCompany")) ? "个人用户" : "非个人用户")
                .putString("userRole", role)
                .commit();
    }

    /** A channel account created under a user the way QdglXjActivity does (returns its userId). */
    protected static String newChannel(String parent, String loginName, String sid) {
        call("/ControlMagage/SaveChannelEdit", "userid", parent, "vipTypeSID", sid, "loginName", loginName,
                "passWord", "abc123", "vipName", "渠道" + loginName, "porvinceID", "41", "cityID", "4101",
                "countyID", "410102");
        return store().first("users", "loginName", loginName).getString("userId");
    }

    protected static <T extends Activity> T open(Class<T> c, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), c);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent());
    }

    /** Runs the main looper until the condition holds (OkHttp answers arrive on other threads), 10 s at most. */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets pending frames and delayed posts run for that long (load-more waits 1.3 s). */
    protected static void settle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The view in v (v itself included) that shows that text, or null. */
    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Whether the screen's loading overlay (relativelayout_jd) is gone. */
    protected static boolean loaded(Activity a) {
        return a.findViewById(R.id.relativelayout_jd).getVisibility() == View.GONE;
    }

    /** The rows of the ListView id, 0 while it has no adapter. */
    protected static int count(Activity a, int id) {
        ListView lv = a.findViewById(id);
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    /** The items of the screen's RecyclerView (recyclerview), 0 while it has no adapter. */
    protected static int rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The Activity class that a screen started last, or null. */
    protected static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getShortClassName();
    }

    /** The screen a screen started last, opened as the app would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            return open((Class<T>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen a screen started last, opened as c. */
    protected static <T extends Activity> T next(Activity from, Class<T> c) {
        return open(c, shadowOf(from).getNextStartedActivity());
    }

    /** Calls the stand-in directly (test setup): a GET without form, else a form POST of key, value pairs. */
    protected static JSONObject call(String path, String... form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestApp.server().url() + path).openConnection();
            if (form.length > 0) {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < form.length; i += 2) {
                    b.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                            .append(URLEncoder.encode(form[i + 1], "UTF-8"));
                }
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(b.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
