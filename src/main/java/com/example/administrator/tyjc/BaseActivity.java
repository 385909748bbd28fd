/*
 * Base for the app's activities: on creation it colours the status bar and registers itself
 * through MyApplication.addActivity, and it offers a helper that turns a response's data array
 * into typed objects.
 */
package com.example.administrator.tyjc;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {
    private List<Activity> list_activity = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //更改状态栏的颜色
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#5c646c"), true);
        //调用数组 增加其中Activity子类
        MyApplication.addActivity(this);
    }

    /**
     * Returns null unless the object is non-null and its code reads as the integer 1. In that case
     * the data array is re-serialised and parsed by fastjson into a list of cl. A missing or
     * non-numeric code, or a missing data array, throws JSONException.
     */
    public <T> List<T> parseJsonObject(JSONObject jsonobject,Class<T> cl) throws JSONException{
        List<T> datas= null;
        if ( jsonobject != null && jsonobject.getInt("code")==1){
            JSONArray jsonArray = jsonobject.getJSONArray("data");
            datas =  JSON.parseArray(jsonArray.toString(),cl);
        }
        return datas;
    }

}
