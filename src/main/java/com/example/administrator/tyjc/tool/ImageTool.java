/*
 * Passes image sampling, decoding from a Uri, reading a picture's rotation degree and rotating a
 * bitmap on to the static methods of PublicPayActivity, adding no logic of its own.
 */
package com.example.administrator.tyjc.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.example.administrator.tyjc.activity.two.PublicPayActivity;

import java.io.IOException;

/**
 * 图片处理：采样、按Uri压缩读取、读取与修正旋转角度。
 * 这些方法已经写在 PublicPayActivity 里，这里只转给那一份实现。
 */
public class ImageTool {

    public static BitmapFactory.Options getOptions(String path) {
        return PublicPayActivity.getOptions(path);
    }

    /**
     * An IOException from the decode goes straight to the caller.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        return PublicPayActivity.getBitmapFormUri(ac, uri);
    }

    public static int readPictureDegree(String path) {
        return PublicPayActivity.readPictureDegree(path);
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        return PublicPayActivity.rotaingImageView(angle, bitmap);
    }
}
