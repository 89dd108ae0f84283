package com.alrizo.nortenix.component_cart.util;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Placeholder HtmlImageGetter hands to Html for an image tag: it draws nothing until the image has
 * loaded, then draws the drawable set with {@link #setDrawable}.
 */
public class HtmlDrawable extends BitmapDrawable {

    private Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
