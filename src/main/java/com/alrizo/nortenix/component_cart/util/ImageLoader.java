/*
 * Loads product images into ImageViews through the image.loader builder. loadImage remembers the
 * last URL in the view's index_tag tag and skips the request when the same URL comes again, while
 * loadImageSimple always loads, with no placeholder, error image or cross fade.
 */
package com.alrizo.nortenix.component_cart.util;

import android.widget.ImageView;

import com.alrizo.nortenix.component_cart.R;

public class ImageLoader {
    /**
     * 显示商品图片
     */
    public void loadImage(ImageView imageView, String url) {
        Object originalImg = imageView.getTag(R.id.index_tag);
        if (!url.equals(originalImg)) {
            image.loader.ImageLoader builder = image.loader.ImageLoader.create();
            builder.load(url);
            builder.enableCrossFade();
            builder.setErrorRes(R.drawable.ic_default_product);
            builder.setPlaceholderRes(R.drawable.ic_default_product);
            builder.setDiskCacheStrategy(0);
            builder.into(imageView);

            // The tag is set right after the load starts, so a repeat call with the same URL is
            // skipped even while the first load is still running.
            imageView.setTag(R.id.index_tag, url);
        }
    }

    /**
     * 简单的加载图片
     */
    public void loadImageSimple(ImageView imageView, String url) {
        image.loader.ImageLoader builder = image.loader.ImageLoader.create();
        builder.load(url);
        builder.into(imageView);
    }
}
