package com.example.administrator.tyjc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.example.administrator.tyjc.activity.MainActivity;
import com.example.administrator.tyjc.activity.reg.LoginActivity;
import com.example.administrator.tyjc.activity.reg.WelcomeActivity;

import org.junit.Test;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not part of the test suite: its name matches no test pattern):
 * {@code mvn -q test -Dtest=StartApp [-Dlogin=lsyd -Dpassword=123456]} launches WelcomeActivity in Robolectric
 * against the stand-in (through the HTTP_URL setting, see TestApp) and prints where it lands. With a login, an
 * earlier session signs in through LoginActivity first, so the app starts with what that sign-in stored, and the
 * company that 我的 shows is printed too.
 */
public class StartApp extends ScreenTest {

    @Test
    public void start() {
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            LoginActivity l = open(LoginActivity.class);
            type(l, R.id.edit_username, login);
            type(l, R.id.edit_password, System.getProperty("password", "123456"));
            l.findViewById(R.id.but_login).performClick();
            waitUntil(() -> shadowOf(l).peekNextStartedActivity() != null || toast() != null);
            System.out.println("LoginActivity (" + login + ") -> "
                    + (toast() != null ? toast() : started(l)));
        }
        Activity w = open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        waitUntil(() -> shadowOf(w).peekNextStartedActivity() != null);
        Intent next = shadowOf(w).getNextStartedActivity();
        boolean signedIn = !MyApplication.sharedPreferences.getString("loginKey", "").isEmpty();
        System.out.println("WelcomeActivity (" + AppConfig.HTTP_URL + ") -> " + next.getComponent().getShortClassName()
                + ", signed in: " + signedIn);
        if (signedIn && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            FragmentActivity m = open(MainActivity.class, next);
            m.findViewById(R.id.tab_four).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("我的: " + text(m, R.id.textview_gongsiname) + " ("
                    + MyApplication.sharedPreferences.getString("userRole", "") + ")");
        }
    }
}
