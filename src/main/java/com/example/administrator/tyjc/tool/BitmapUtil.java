/*
 * Draws a red circular badge with a white count into the top-right corner of a mutable copy of an
 * icon.
 */
package com.example.administrator.tyjc.tool;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * 图标加数字角标
 */
public class BitmapUtil {

    /**
     * 在图标右上角画红色圆形角标和数字，返回新图；showNum为false或数字为空时返回原图的副本
     */
    public static Bitmap generatorNumIcon2(Context context, Bitmap icon, boolean showNum, String num) {
        if (icon == null) {
            return null;
        }
        Bitmap bitmap = icon.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null || !showNum || num == null || num.trim().length() == 0) {
            // If the copy fails the original icon is returned; otherwise the untouched copy is
            // returned.
            return bitmap == null ? icon : bitmap;
        }
        String text = num.trim();
        // Any text longer than two characters becomes "99+", e.g. "150"; "7" and "42" are drawn as
        // given.
        if (text.length() > 2) {
            text = "99+";
        }
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        float density = res.getDisplayMetrics().density;
        int width = bitmap.getWidth();
        // The radius is a fifth of the shorter side, so a 100 by 80 icon gets a 16 px circle
        // centred at (84, 16), touching the top and right edges.
        float radius = Math.min(width, bitmap.getHeight()) / 5f;
        float cx = width - radius;
        float cy = radius;
        Canvas canvas = new Canvas(bitmap);
        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius, circle);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text is smaller for two or more characters and never larger than 12 dp, e.g. radius 16
        // at density 2 gives min(17.6, 24) = 17.6 for "42".
        textPaint.setTextSize(Math.min(radius * (text.length() > 1 ? 1.1f : 1.4f), 12 * density));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moving the baseline down by half of ascent plus descent centres the glyphs vertically on
        // cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        return bitmap;
    }
}
