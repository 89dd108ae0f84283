/*
 * Process-wide holder of the image strategy and the default options. It is created lazily on the
 * first getInstance() call. The constructor always installs a Glide strategy, and ImageLoader
 * reads both values from here whenever a request leaves them unset.
 */
package image.loader;

import android.widget.ImageView;

import image.loader.glide.GlideStrategy;

/**
 * @ClassName ImageLoaderManager
 */
public class ImageLoaderManager {
    private ImageLoadStrategy strategy;
    private LoaderOptions    defaultOptions;

    public static ImageLoaderManager getInstance() {
        return SingletonHolder.instance;
    }

    private ImageLoaderManager() {
        strategy = new GlideStrategy();
    }

    /**
     * The holder-class idiom defers creation until first access, and JVM class initialisation
     * makes that creation thread-safe.
     */
    private static class SingletonHolder {
        public static final ImageLoaderManager instance = new ImageLoaderManager();
    }

    public void clear(ImageView view) {
        strategy.clear(view);
    }

    /**
     * 设置默认参数
     */
    public ImageLoaderManager setDefaultOptions(LoaderOptions options) {
        // The options are stored by reference, so later changes to the passed object affect every
        // request that falls back to the defaults.
        this.defaultOptions = options;
        return this;
    }

    public LoaderOptions getDefaultOptions() {
        return defaultOptions;
    }

    /**
     * 得到加载策略
     *
     * @return loader strategy
     */
    public ImageLoadStrategy getStrategy() {
        if (strategy == null) {
            throw new RuntimeException("ImageLoaderManager must setGlobalLoaderStrategy()!!!");
        }

        return strategy;
    }
}
