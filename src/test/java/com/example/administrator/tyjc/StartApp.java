package com.example.administrator.tyjc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.administrator.tyjc.activity.reg.WelcomeActivity;

import org.junit.Test;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not part of the test suite: its name matches no test pattern):
 * {@code mvn -q test -Dtest=StartApp [-Dlogin=lsyd -Dpassword=123456]} launches WelcomeActivity in Robolectric
 * against the stand-in (through the HTTP_URL setting, see TestApp), with the given stored credentials if any,
 * and prints where it lands.
 */
public class StartApp extends ScreenTest {

    @Test
    public void start() {
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            MyApplication.sharedPreferences.edit().putString("loginName", login)
                    .putString("passWord", System.getProperty("password", "123456")).commit();
        }
        Activity w = open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        waitUntil(() -> shadowOf(w).peekNextStartedActivity() != null);
        Intent next = shadowOf(w).getNextStartedActivity();
        System.out.println("WelcomeActivity (" + AppConfig.HTTP_URL + ") -> " + next.getComponent().getShortClassName()
                + ", signed in: " + !MyApplication.sharedPreferences.getString("loginKey", "").isEmpty());
    }
}
