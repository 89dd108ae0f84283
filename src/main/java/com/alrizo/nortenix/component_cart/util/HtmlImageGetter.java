/*
 * Supplies images for Html-parsed text: each img source gets an empty holder drawable at once, and
 * Glide fills it later. When the bitmap arrives, ImageTarget scales it to the screen width kept in
 * maxWidth, keeping its aspect ratio, puts it into the holder and sets the TextView's text again
 * so the image is laid out with its new size.
 */
package com.alrizo.nortenix.component_cart.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nortenix.baselibrary.util.ScreenUtil;

public class HtmlImageGetter implements Html.ImageGetter {

    private Context context;
    private TextView textView;
    private int maxWidth;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        maxWidth = ScreenUtil.getScreenWidth();
    }

    @Override
    public Drawable getDrawable(String source) {
        HtmlDrawable drawable = new HtmlDrawable();
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(source);
        builder.into(new ImageTarget(drawable));
        return drawable;
    }

    private class ImageTarget extends SimpleTarget<Bitmap> {
        private HtmlDrawable drawableHolder;

        public ImageTarget(HtmlDrawable drawable) {
            drawableHolder = drawable;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            // Scale factor that fits the bitmap to the screen width; e.g. maxWidth 1080 and a
            // 540x300 bitmap give ratio 2.0, width 1080 and height 600. Smaller images are
            // enlarged as well.
            double ratio = maxWidth * 1.0 / resource.getWidth();
            int width = maxWidth;
            int height = (int) (ratio * resource.getHeight());

            Drawable d = new BitmapDrawable(context.getResources(), resource);
            d.setBounds(0, 0, width, height);
            drawableHolder.setDrawable(d);
            // Both the inner drawable and the holder get bounds, since an image span takes its
            // size from the bounds of the drawable it was given.
            drawableHolder.setBounds(0, 0, width, height);

            textView.invalidate();
            // Setting the same text again makes the TextView rebuild its layout, which invalidate
            // alone does not, so the new height is used.
            textView.setText(textView.getText());
        }
    }
}
