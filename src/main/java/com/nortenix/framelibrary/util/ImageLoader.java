package com.nortenix.framelibrary.util;

import android.widget.ImageView;

import com.alrizo.nortenix.framelibrary.R;

/**
 * <p>
 *     加载图片util
 * </p>
 */
public class ImageLoader {

    public static void loadImage(ImageView img, String url) {
        // Each call builds a fresh request. The builder calls stay in this order and end with into,
        // which receives the target view.
        image.loader.ImageLoader builder = image.loader.ImageLoader.create();
        builder.load(url);
        builder.setDiskCacheStrategy(4);
        builder.setScaleType(0);
        builder.into(img);
    }

    /**
     * 加载商品图片，使用默认商品图
     *
     * @param imageView 显示图片的{@link ImageView}
     * @param url       图片地址
     */
    public static void loadProductImage(ImageView imageView, String url) {
        image.loader.ImageLoader requestBuilder = image.loader.ImageLoader.create();
        requestBuilder.load(url);
        requestBuilder.setDiskCacheStrategy(4);
        requestBuilder.setScaleType(0);
        // This is the same request as loadImage, plus the default product drawable set through
        // both setPlaceholderRes and setErrorRes.
        requestBuilder.setPlaceholderRes(R.drawable.ic_default_product);
        requestBuilder.setErrorRes(R.drawable.ic_default_product);
        requestBuilder.into(imageView);
    }
}
