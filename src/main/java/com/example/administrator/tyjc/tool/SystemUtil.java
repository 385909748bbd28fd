/*
 * Reads the device brand, returning an empty string when Build.BRAND is null.
 */
package com.example.administrator.tyjc.tool;

import android.os.Build;

/**
 * 手机系统信息
 */
public class SystemUtil {

    /** 手机厂商，如 samsung */
    public static String getDeviceBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }
}
