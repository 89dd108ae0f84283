/*
 * Mutable set of per-request image settings that the loading strategy reads through the getters.
 * Int fields use -1 to mean "not set", and the Glide strategy checks for -1 before applying a
 * value. Boolean fields mark whether a transform or effect is wanted. Setters return this for
 * chaining. Override size, blur and animate have no setter in this class, so they keep their
 * initial values.
 */
package image.loader;

import android.graphics.drawable.Drawable;

/**
 * @ClassName LoaderOptions
 */
public class LoaderOptions implements LoaderConfig{

    /**
     * A value of -1 means no placeholder resource, and the strategy skips the resource call.
     */
    private int placeholderRes = -1;
    private Drawable placeholder;
    private int errorRes = -1;
    private Drawable error;
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    /**
     * The strategy reads this as the inverse of skipping the memory cache, so false turns memory
     * caching off.
     */
    private boolean animate = true;
    /**
     * The value 4 is outside 0-3 in the Glide strategy's switch, so it maps to AUTOMATIC.
     */
    private int diskCacheStrategy = 4;// 默认磁盘缓存策略
    /**
     * A value of -1 means no scale call; the strategy maps 0, 1 and 2 to centerCrop, centerInside
     * and fitCenter.
     */
    private int scaleType = -1;
    private boolean blur = false;
    /**
     * If either the blur radius or the sampling is -1, the strategy falls back to BlurTransform's
     * default constructor; both must be set to use custom values.
     */
    private int blurRadius = -1;
    private int blurSampling = -1;
    private boolean roundCorners = false;
    private int roundRadius = -1;
    /**
     * When true, the round-corner transform first crops to a square whose side is the shorter
     * image side.
     */
    private boolean centerCrop = false;
    private boolean crop = false;
    private int cropWidth = -1;
    private int cropHeight = -1;
    private boolean crossFade = true;
    /**
     * This duration, in milliseconds, is passed to Glide's cross-fade factory when crossFade is
     * on.
     */
    private int crossFadeDuration = 300;

    /**
     * This also turns crop on, so enableCrop() is not needed. For example, setCropSize(200, 100)
     * makes the strategy build CropTransform(200, 100).
     */
    public LoaderOptions setCropSize(int cropWidth, int cropHeight) {
        this.crop = true;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        return this;
    }

    public LoaderOptions setDiskCacheStrategy(int strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    /**
     * This turns rounding on. roundRadius is in dp, because RoundRectTransform multiplies it by
     * the screen density.
     */
    public LoaderOptions setRoundCorners(int roundRadius, boolean centerCrop) {
        this.roundCorners = true;
        this.roundRadius = roundRadius;
        this.centerCrop = centerCrop;
        return this;
    }

    public LoaderOptions setScaleType(int scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public LoaderOptions enableCrossFade() {
        crossFade = true;
        return this;
    }

    public LoaderConfig setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public LoaderOptions setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public int getBlurSampling() {
        return blurSampling;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getCrossFadeDuration() {
        return crossFadeDuration;
    }

    public int getDiskCacheStrategy() {
        return diskCacheStrategy;
    }


    public Drawable getPlaceholder() {
        return placeholder;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public Drawable getError() {
        return error;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    public int getScaleType() {
        return scaleType;
    }

    public boolean isBlur() {
        return blur;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isAnimate() {
        return animate;
    }

    public boolean isRoundCorners() {
        return roundCorners;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }


    public LoaderConfig setError(Drawable error) {
        this.error = error;
        return this;
    }

    public LoaderOptions setErrorRes(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    /**
     * This turns crop on without a size; while width or height is still -1, the strategy uses
     * CropTransform's no-arg constructor.
     */
    public LoaderOptions enableCrop() {
        crop = true;
        return this;
    }
}
