/*
 * Chainable image-loading settings shared by ImageLoader and LoaderOptions. Each setter returns
 * the config so calls can be linked, and the disk cache strategy and scale type are passed as int
 * codes.
 */
package image.loader;

import android.graphics.drawable.Drawable;

/**
 * @ClassName LoaderConfig
 * @Description 图片加载的配置项，ImageLoader 与 LoaderOptions 共有
 */
public interface LoaderConfig {

    LoaderConfig enableCrossFade();

    LoaderConfig setPlaceholderRes(int placeholderRes);

    LoaderConfig setPlaceholder(Drawable placeholder);

    LoaderConfig setErrorRes(int errorRes);

    LoaderConfig setError(Drawable drawable);

    LoaderConfig enableCrop();

    LoaderConfig setCropSize(int cropWidth, int cropHeight);

    LoaderConfig setDiskCacheStrategy(int strategy);

    LoaderConfig setRoundCorners(int roundRadius, boolean centerCrop);

    LoaderConfig setScaleType(int scaleType);
}
