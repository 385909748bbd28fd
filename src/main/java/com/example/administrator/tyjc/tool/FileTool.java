/*
 * Turns a Bitmap into single-line Base64 text of its JPEG encoding.
 */
package com.example.administrator.tyjc.tool;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 文件/图片转换
 */
public class FileTool {

    /** 图片压缩成JPEG后转Base64（不换行），null返回"" */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 80 trades size for detail, and any transparency is lost because JPEG has no
        // alpha.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
