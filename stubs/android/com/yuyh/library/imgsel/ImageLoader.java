// Stand-in for the image-selector library of this name, written from the app's calls (not the real library).
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

/** Loads one image path into an ImageView for the selector. */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
