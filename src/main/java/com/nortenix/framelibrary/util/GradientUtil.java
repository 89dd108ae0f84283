package com.nortenix.framelibrary.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

/**
 * <p>
 *     渐变背景绘制util
 * </p>
 */
public class GradientUtil {
    public static void applyGradient(View view, int colorLeft, int colorRight, float corner) {
        // Nothing is drawn below API 16, where View.setBackground does not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return;
        if (view == null) return;

        // Colors run from left to right, with the same radius on every corner.
        GradientDrawable drawabale = new GradientDrawable();
        int colors[] = {colorLeft, colorRight};
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

        drawabale.setColors(colors);
        drawabale.setOrientation(orientation);
        drawabale.setCornerRadius(corner);
        view.setBackground(drawabale);
    }

    /**
     * 设置渐变色
     *
     * @param view                GradientUtil将应用于的 {@link View}.
     * @param backgroundColorLeft 起始渐变色
     * @param backgroundColorRight 结束渐变色
     */
    public static void applyGradientHex(View view, final String backgroundColorLeft,
                                         final String backgroundColorRight) {
        applyGradientHexWithRadius(view, backgroundColorLeft, backgroundColorRight, 0f);
    }

    /**
     * Applies a gradient bg on the view
     *
     * @param view                GradientUtil be applied on.
     * @param backgroundColorLeft left color hex in the gradient.
     * @param backgroundColorRight right color hex in the gradient.
     * @param radius corner radius
     */
    public static void applyGradientHexWithRadius(View view, String backgroundColorLeft,
                                              String backgroundColorRight, float radius) {
        // If both colors are empty, the view is left unchanged. If one is empty, the result is a
        // solid color: ("", "#FF0000") paints both ends red.
        if (TextUtils.isEmpty(backgroundColorLeft) && TextUtils.isEmpty(backgroundColorRight)) return;

        if (TextUtils.isEmpty(backgroundColorLeft) && !TextUtils.isEmpty(backgroundColorRight)) {
            backgroundColorLeft = backgroundColorRight;
        }
        if (!TextUtils.isEmpty(backgroundColorLeft) && TextUtils.isEmpty(backgroundColorRight)) {
            backgroundColorRight = backgroundColorLeft;
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        int colorLeft = Color.parseColor(backgroundColorLeft);
        int colorRight = Color.parseColor(backgroundColorRight);
        applyGradient(view, colorLeft, colorRight, radius);
    }


}
