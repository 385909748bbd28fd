/*
 * Displays an image URL in an ImageView through the Universal Image Loader singleton.
 */
package com.example.administrator.tyjc.tool;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal-Image-Loader 显示图片
 */
public class ImageLoaderUtil {

    public static void displayImage(Context context, String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        //正常情况下 MyApplication 已初始化
        if (!imageLoader.isInited() && context != null) {
            // Sets up the loader with library defaults, using the application context so no
            // activity is held; with a null context and no earlier setup, the display call below
            // goes ahead without it.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        imageLoader.displayImage(url, imageView, options);
    }
}
