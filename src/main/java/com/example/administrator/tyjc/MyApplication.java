/*
 * Sets up process-wide state when the app starts. It opens two SharedPreferences stores into
 * static fields, replaces the AppConfig endpoint addresses with any saved and trimmed values, and
 * initialises the ImageLoader singleton with default settings. addActivity collects activities
 * into a static list guarded by its own lock, and onTerminate empties that list and finishes each
 * activity in it that is not already finishing. Other classes reach the preferences through the
 * static fields without holding an Application instance, but both fields stay null until onCreate
 * has run.
 */
package com.example.administrator.tyjc;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application：登录信息、接口地址配置、打开的Activity列表
 */
public class MyApplication extends Application {

    /** 登录信息的配置文件名（退出登录时整个清空） */
    public static final String PREFS_USER = "tyjc_user";
    /** 接口地址的配置文件名（键 HTTP_URL / HTTP_IMAGE_URL），与登录信息分开保存 */
    public static final String PREFS_API = "tyjc_api";

    public static SharedPreferences sharedPreferences;
    public static SharedPreferences apiPreferences;

    //所有打开过的Activity
    private static final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences(PREFS_USER, MODE_PRIVATE);
        apiPreferences = getSharedPreferences(PREFS_API, MODE_PRIVATE);
        //保存过的接口地址优先，否则用AppConfig里的默认值
        String httpUrl = trimUrl(apiPreferences.getString("HTTP_URL", null));
        if (httpUrl.length() > 0) {
            AppConfig.HTTP_URL = httpUrl;
        }
        String imageUrl = trimUrl(apiPreferences.getString("HTTP_IMAGE_URL", null));
        if (imageUrl.length() > 0) {
            AppConfig.HTTP_IMAGE_URL = imageUrl;
        }
        //初始化图片加载
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Destroying an already initialised loader first means the default configuration built on
        // the next line takes effect, even if the singleton was set up earlier in the same
        // process.
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }

    //去掉首尾空格和末尾的"/"（调用处都写成 HTTP_URL + "/..."）
    private static String trimUrl(String url) {
        // A null input maps to "" so callers can test length instead of null.
        if (url == null) {
            return "";
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static void addActivity(Activity activity) {
        // The list lock serialises this add against the copy-and-clear in onTerminate. The
        // contains check keeps each activity in the list only once, and a null activity is
        // ignored.
        synchronized (activityList) {
            if (activity != null && !activityList.contains(activity)) {
                activityList.add(activity);
            }
        }
    }

    /**
     * 关闭所有打开过的Activity。只用静态数据，所以 new MyApplication() 出来的对象也能调用；
     * 不结束进程，调用前刚启动的Activity（还没执行onCreate）不受影响。
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        List<Activity> list;
        // The snapshot is taken and the list emptied while the lock is held, so the finish() calls
        // below run on the copy without holding the lock. Activities added after this point stay
        // in the list.
        synchronized (activityList) {
            list = new ArrayList<>(activityList);
            activityList.clear();
        }
        for (Activity activity : list) {
            // Activities that are already finishing are skipped, so finish() is not called on them
            // again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
