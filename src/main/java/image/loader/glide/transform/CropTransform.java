/*
 * Glide bitmap transformation that crops an image to a circle and can paint a coloured ring along
 * its edge. Glide calls transform with the target size. The border values also go into the disk
 * cache key, equals and hashCode, so images with different borders are cached apart.
 */
package image.loader.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * @ClassName CropTransform
 * @Description 圆形裁剪，可带描边
 * The callers pass the border as LoaderOptions' crop size: setCropSize(borderColor, borderWidth),
 * e.g. setCropSize(color, dp2px(2)) draws a 2dp ring of that colour around the circle.
 */
public class CropTransform extends BitmapTransformation {
    /**
     * Prefix of every cache key and hash code. Changing it makes earlier cached results miss.
     */
    private static final String ID = "jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation.1";

    private int borderColor;
    /**
     * 0 means a plain circle with no border.
     */
    private int borderWidth;

    public CropTransform() {
        this(0, 0);
    }

    public CropTransform(int borderColor, int borderWidth) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        // Glide does the circle crop using the bitmap pool, and the ring is then drawn onto this
        // result in place.
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (borderWidth > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            float center = circle.getWidth() / 2f;
            // The stroke is centred on the radius minus half the border width, so the ring stays
            // inside the circle: at 100px wide with border 4, the radius is 48 and the ring covers
            // 46 to 50.
            new Canvas(circle).drawCircle(center, center, center - borderWidth / 2f, paint);
        }
        return circle;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        // Both values go into the key, so a change to either one gives a separate cache entry.
        digest.update((ID + borderWidth + borderColor).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when both border values match, which agrees with hashCode and the cache key.
        return o instanceof CropTransform
                && ((CropTransform) o).borderColor == borderColor && ((CropTransform) o).borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        return (ID + borderWidth + borderColor).hashCode();
    }
}
