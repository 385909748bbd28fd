// Stand-in for the image-selector library of this name, written from the app's calls (not the real library).
// The app only builds a configuration and never opens the selector, so this holds the settings and nothing more.
package com.yuyh.library.imgsel;

import android.content.Context;

public class ImgSelConfig {

    ImageLoader loader;
    boolean multiSelect = true, needCrop, needCamera = true;
    int maxNum = 9, btnBgColor, btnTextColor, statusBarColor, backResId, titleColor, titleBgColor;
    int aspectX = 1, aspectY = 1, outputX = 400, outputY = 400;
    String title = "图片";

    public static class Builder {
        private final ImgSelConfig c = new ImgSelConfig();

        public Builder(Context context, ImageLoader loader) {
            c.loader = loader;
        }

        public Builder multiSelect(boolean b) { c.multiSelect = b; return this; }
        public Builder btnBgColor(int v) { c.btnBgColor = v; return this; }
        public Builder btnTextColor(int v) { c.btnTextColor = v; return this; }
        public Builder statusBarColor(int v) { c.statusBarColor = v; return this; }
        public Builder backResId(int v) { c.backResId = v; return this; }
        public Builder title(String t) { c.title = t; return this; }
        public Builder titleColor(int v) { c.titleColor = v; return this; }
        public Builder titleBgColor(int v) { c.titleBgColor = v; return this; }
        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            c.aspectX = aspectX; c.aspectY = aspectY; c.outputX = outputX; c.outputY = outputY;
            return this;
        }
        public Builder needCrop(boolean b) { c.needCrop = b; return this; }
        public Builder needCamera(boolean b) { c.needCamera = b; return this; }
        public Builder maxNum(int n) { c.maxNum = n; return this; }

        public ImgSelConfig build() {
            return c;
        }
    }
}
