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
        // Each call builds a fresh request. The builder calls stay in this order and end with f,
        // which receives the target view.
        b.c.a.b.b_2 builder = b.c.a.b.b_2.d();
        builder.g(url);
        builder.l(4);
        builder.n(0);
        builder.f(img);
    }

    /**
     * 加载商品图片，使用默认商品图
     *
     * @param imageView 显示图片的{@link ImageView}
     * @param url       图片地址
     */
    public static void loadProductImage(ImageView imageView, String url) {
        b.c.a.b.b_2 requestBuilder = b.c.a.b.b_2.d();
        requestBuilder.g(url);
        requestBuilder.l(4);
        requestBuilder.n(0);
        // This is the same request as loadImage, plus the default product drawable set through
        // both h and b.
        requestBuilder.h(R.drawable.ic_default_product);
        requestBuilder.b(R.drawable.ic_default_product);
        requestBuilder.f(imageView);
    }
}
