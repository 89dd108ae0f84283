/*
 * Translates LoaderOptions into Glide calls. load() builds RequestOptions from the settings: error
 * and placeholder images, override size, memory and disk caching, scale type and a transform list.
 * It then picks a GIF or plain drawable request based on the source. Next it applies the options
 * and an optional cross-fade, and starts the load only when the target is an ImageView. clear,
 * pause and resume forward to Glide's request manager for the given view or context.
 */
package image.loader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import image.loader.ImageLoadStrategy;
import image.loader.LoaderOptions;
import image.loader.glide.transform.BlurTransform;
import image.loader.glide.transform.CropTransform;
import image.loader.glide.transform.RoundRectTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName GlideStrategy
 */
public final class GlideStrategy implements ImageLoadStrategy {

    /**
     * This is the only place requestOptions is applied to the builder. With null options it
     * returns early, so Glide runs with its own defaults.
     */
    private void applyCrossFade(RequestBuilder<? extends Drawable> requestBuilder,
                                LoaderOptions options, RequestOptions requestOptions) {
        if (options == null) {
            return;
        }

        // The options are applied here, after load() has finished editing requestOptions (for
        // example adding dontAnimate), so those edits are included. With crossFade on and a
        // duration of 300, the transition is a 300 ms cross-fade.
        requestBuilder.apply(requestOptions);
        if (options.isCrossFade()) {
            DrawableCrossFadeFactory.Builder factory = new DrawableCrossFadeFactory.Builder(options.getCrossFadeDuration());
            factory.setCrossFadeEnabled(true);
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade(factory.build()));
        }
    }

    /**
     * 设置各种options选项
     */
    private RequestOptions buildOptions(LoaderOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        if (options == null) {
            return requestOptions;
        }

        if (options.getErrorRes() != -1) {
            requestOptions.error(options.getErrorRes());
        }
        // When both an error id and an error drawable are set, the drawable is applied after the
        // id and is the later setting; placeholders below follow the same order.
        if (options.getError() != null) {
            requestOptions.error(options.getError());
        }
        if (options.getPlaceholderRes() != -1) {
            requestOptions.placeholder(options.getPlaceholderRes());
        }
        if (options.getPlaceholder() != null) {
            requestOptions.placeholder(options.getPlaceholder());
        }
        // Resizing happens only when both override sides are set; a -1 on either side skips it.
        if (options.getOverrideWidth() != -1 && options.getOverrideHeight() != -1) {
            requestOptions.override(options.getOverrideWidth(), options.getOverrideHeight());
        }
        // When isAnimate() is false, the request skips the memory cache.
        requestOptions.skipMemoryCache(!options.isAnimate());

        applyDiskCache(options, requestOptions);
        applyScaleType(options, requestOptions);
        applyTransforms(options, requestOptions);
        return requestOptions;
    }

    // 0-3 对应各自的磁盘缓存策略，其余值使用默认策略
    private void applyDiskCache(LoaderOptions config, RequestOptions requestOptions) {
        // For example, the default 4 reaches the default branch and gives AUTOMATIC, while 1
        // disables disk caching.
        int diskCacheStrategy = config.getDiskCacheStrategy();
        switch (diskCacheStrategy) {
            case 0:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case 1:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case 2:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case 3:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            default:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
        }
    }

    // 0-2 对应各自的缩放方式，其余值不处理
    private void applyScaleType(LoaderOptions config, RequestOptions requestOptions) {
        int scaleType = config.getScaleType();
        // The unset value -1 matches no case and leaves Glide's scaling as it was.
        switch (scaleType) {
            case 0:
                requestOptions.centerCrop();
                break;
            case 1:
                requestOptions.centerInside();
                break;
            case 2:
                requestOptions.fitCenter();
                break;
            default:
                break;
        }
    }

    private void applyTransforms(LoaderOptions config, RequestOptions requestOptions) {
        List<Transformation> glideTransforms = new ArrayList<>();
        // Transforms are collected in a fixed order: blur, then round corners, then crop. They are
        // passed together in that order.
        if (config.isBlur()) {
            BlurTransform blurTransform;
            // If either value is unset, BlurTransform's defaults are used, which are radius 25 and
            // sampling 1.
            if (config.getBlurRadius() == -1 || config.getBlurSampling() == -1) {
                blurTransform = new BlurTransform();
            } else {
                blurTransform = new BlurTransform(config.getBlurRadius(), config.getBlurSampling());
            }
            glideTransforms.add(blurTransform);
        }

        if (config.isRoundCorners()) {
            glideTransforms.add(new RoundRectTransform(config.getRoundRadius(), config.isCenterCrop()));
        }

        if (config.isCrop()) {
            CropTransform cropTransform;
            if (config.getCropWidth() == -1 || config.getCropHeight()==-1) {
                cropTransform = new CropTransform();
            } else {
                cropTransform = new CropTransform(config.getCropWidth(), config.getCropHeight());
            }
            glideTransforms.add(cropTransform);
        }

        // When the list is empty, transform() is not called at all, so only the scale type chosen
        // above shapes the image.
        if (glideTransforms.size() != 0) {
            requestOptions.transform(glideTransforms.toArray(new Transformation[glideTransforms.size()]));
        }
    }

    @Override
    public void clear(ImageView loader) {
        // This uses the application context's request manager rather than one tied to the view's
        // host.
        Glide.with(loader.getContext().getApplicationContext()).clear(loader);
    }

    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();

    }

    @Override
    public void load(Object url, View target, LoaderOptions options) {
        //正式开始使用glide加载图片
        if (url == null) {
            // A null source starts nothing, so no placeholder or error image is shown and the view
            // keeps its current content.
            return;
        }
        // Glide.with(View) ties the request to the lifecycle of the view's host.
        RequestManager requestManager = Glide.with(target);
        RequestOptions requestOptions = buildOptions(options);
        RequestBuilder<? extends Drawable> requestBuilder;

        // Any String containing ".gif" anywhere is loaded as a GIF, for example a URL with ".gif"
        // in its path or query. Every other source loads as a drawable with animation turned off.
        if (url instanceof String && ((String) url).contains(".gif")) {
            requestBuilder = requestManager.asGif();
            requestBuilder.load(url);
        } else {
            requestBuilder = requestManager.load(url);
            // This takes effect because requestOptions is applied to the builder only later, in
            // applyCrossFade.
            requestOptions.dontAnimate();
        }
        applyCrossFade(requestBuilder, options, requestOptions);
        // Only ImageView targets are loaded; for any other view the request is built but never
        // started.
        if (target instanceof ImageView) {
            requestBuilder.into((ImageView) target);
        }

    }


}
