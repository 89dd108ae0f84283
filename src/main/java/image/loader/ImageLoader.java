/*
 * Fluent builder for a single image request. create() returns a fresh instance, each setter writes
 * into a lazily created LoaderOptions, load() records the source, and into() hands everything to a
 * strategy and returns that strategy. into() takes the strategy from the ImageLoaderManager
 * singleton. If no setter was called, it also uses the manager's default options, which are null
 * until someone sets them. Calling any setter creates private options, so the defaults are then
 * ignored rather than merged.
 */
package image.loader;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * @ClassName ImageLoader
 */
public final class ImageLoader implements LoaderConfig {
    private ImageLoadStrategy strategy;
    private Object url;
    private View target;
    private LoaderOptions options;

    public static ImageLoader create() {
        return new ImageLoader();
    }

    private ImageLoader() {
    }

    /**
     * Options are created on first use so that every setter writes to the same object. Once they
     * exist, into() no longer falls back to the manager defaults.
     */
    private LoaderOptions ensureOptions() {
        if (options == null) {
            options = new LoaderOptions();
        }
        return options;
    }

    public ImageLoader enableCrossFade() {
        ensureOptions().enableCrossFade();
        return this;
    }

    public ImageLoader setPlaceholderRes(int placeholderRes) {
        ensureOptions().setPlaceholderRes(placeholderRes);
        return this;
    }

    public ImageLoader setPlaceholder(Drawable placeholder) {
        ensureOptions().setPlaceholder(placeholder);
        return this;
    }

    public ImageLoadStrategy into(View target) {
        this.target = target;
        // A null target is rejected before any strategy lookup or load begins.
        if (target == null) {
            throw new RuntimeException("ImageLoader's view can not be null!!!");
        }
        // The strategy is resolved lazily from the manager, so a second into() on the same loader
        // reuses the strategy found the first time.
        if (strategy == null) {// 使用 manager 里面的 strategy
            strategy = ImageLoaderManager.getInstance().getStrategy();
        }
        if (options == null) {
            options = ImageLoaderManager.getInstance().getDefaultOptions();
        }
        // url is still null if load() was never called, and the strategy receives it as is; the
        // Glide strategy then returns without loading.
        strategy.load(url, this.target, options);
        return strategy;
    }

    /**
     * Only String sources can be set through this builder, although the strategy accepts any
     * Object.
     */
    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader setErrorRes(int errorRes) {
        ensureOptions().setErrorRes(errorRes);
        return this;
    }

    public ImageLoader setError(Drawable drawable) {
        ensureOptions().setError(drawable);
        return this;
    }

    public ImageLoader enableCrop() {
        ensureOptions().enableCrop();
        return this;
    }

    public ImageLoader setCropSize(int cropWidth, int cropHeight) {
        ensureOptions().setCropSize(cropWidth, cropHeight);
        return this;
    }

    public ImageLoader setDiskCacheStrategy(int strategy) {
        ensureOptions().setDiskCacheStrategy(strategy);
        return this;
    }

    public ImageLoader setRoundCorners(int roundRadius, boolean centerCrop) {
        ensureOptions().setRoundCorners(roundRadius, centerCrop);
        return this;
    }

    public ImageLoader setScaleType(int scaleType) {
        ensureOptions().setScaleType(scaleType);
        return this;
    }
}
