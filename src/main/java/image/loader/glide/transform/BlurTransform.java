/*
 * Glide bitmap transform that blurs an image. It draws the source scaled down by the sampling
 * factor into a pooled bitmap, then passes that bitmap and the radius to StackBlur.blur. Radius
 * and sampling also drive equality, the hash and the disk-cache key, so Glide treats differently
 * configured instances as different results.
 */
package image.loader.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.image.blur.StackBlur;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * @ClassName BlurTransform
 * @Description 高斯模糊
 */
public class BlurTransform extends BitmapTransformation {
    private static int defaultRadius = 25;// 模糊半径
    /**
     * sampling divides both bitmap sides, so it must be nonzero; 0 makes the integer division in transform
     * throw ArithmeticException.
     */
    private static int defaultSampling = 1;// 图片的缩放倍数

    private int radius;// 模糊半径
    private int sampling;// 图片的缩放倍数

    public BlurTransform() {
        this(defaultRadius, defaultSampling);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        // Radius and sampling are appended to a fixed prefix, so the cache key changes with the
        // configuration.
        digest.update(
                ("jp.wasabeef.glide.transformations.GlideBlurTransformation.1" + radius + sampling)
                        .getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                       int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();
        // Integer division drops any remainder. For example, a 1001x600 source with sampling 4
        // becomes a 250x150 bitmap.
        final int scaledWidth = width / sampling;
        final int scaledHeight = height / sampling;

        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling draws the whole source into the smaller bitmap, and
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return StackBlur.blur(bitmap, radius, true);
    }

    /**
     * Values are stored unchecked. sampling must be nonzero, and each value is used both for the
     * blur and for the cache key.
     */
    public BlurTransform(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransform) {
            BlurTransform other = (BlurTransform) o;
            return other.radius == this.radius && other.sampling == this.sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, radius 25 and sampling 1 give 1311577921 + 25000 + 10 = 1311602931.
        return 1311577921 + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "GlideBlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
