/*
 * Builds text with a tag image in front. createTagDrawable inflates a tag layout, fills in the tag
 * text, renders it to a bitmap and wraps it as a drawable. SpanFactory.createSpan then joins that
 * drawable with the label and a spacing. The public methods differ only in layout and spacing.
 */
package com.nortenix.framelibrary.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.net.http.SpanFactory;

import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.baselibrary.util.DensityUtil;
import com.alrizo.nortenix.framelibrary.R;

/**
 * 标签创建工厂
 */
public class TagSpanFactory {
    /**
     * Converted from dp to pixels once, when the class loads.
     */
    private static int tagSpacing = DensityUtil.dp2px(8.0F);
    private static int tagSpacingSmall = DensityUtil.dp2px(3.0F);

    /**
     * View转Bitmap
     */
    private static Bitmap viewToBitmap(View view) {
        // UNSPECIFIED specs let the view take its natural size, and layout must follow measure
        // before draw can place its children.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A view that measures zero wide or high makes createBitmap throw, so a tag layout needs
        // some size even with empty text.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bitmap); // 使用画布把view画到位图上
        // Filled white first so that transparent parts of the tag show white rather than clear.
        c.drawColor(Color.WHITE); // 白色背景
        view.draw(c);
        return bitmap;
    }


    public static CharSequence goodsTag(String tip, String label) {
        return SpanFactory.createSpan(tagSpacing,label, createTagDrawable(R.layout.widget_goods_tag_tv, tip));
    }

    public static CharSequence usedCouponTag(String cost, String name) {
        return SpanFactory.createSpan(tagSpacing,name, createTagDrawable(R.layout.widget_use_coupon_tag_tv, cost));
    }

    public static CharSequence memberCouponTag(String tip, String label) { // 会员
        return SpanFactory.createSpan(tagSpacingSmall, label, createTagDrawable(R.layout.widget_member_center_coupon_tag_tv, tip));
    }

    private static Drawable createTagDrawable(int layoutId, String text) {
        // Inflating with no parent drops the root's layout params, which is why wrap-content
        // params are set by hand next.
        View v = LayoutInflater.from(AppContext.getContext()).inflate(layoutId, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
        Bitmap bitmap = viewToBitmap(v);
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    public static CharSequence unusedCouponTag(String cost, String name) {
        return SpanFactory.createSpan(tagSpacing,name, createTagDrawable(R.layout.widget_un_use_coupon_tag_tv, cost));
    }
}
