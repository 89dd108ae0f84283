package image.loader.glide.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * @ClassName CropTransform
 * @Description 居中裁剪为 width x height；不指定大小时裁剪为目标控件的大小
 */
public class CropTransform extends BitmapTransformation {
    private static final String ID = "image.loader.glide.transform.CropTransform";

    /**
     * 0 表示使用目标控件的宽或高
     */
    private int width;
    private int height;

    public CropTransform() {
        this(0, 0);
    }

    public CropTransform(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform,
                width > 0 ? width : outWidth, height > 0 ? height : outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        digest.update((ID + width + "x" + height).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropTransform
                && ((CropTransform) o).width == width && ((CropTransform) o).height == height;
    }

    @Override
    public int hashCode() {
        return (ID + width + "x" + height).hashCode();
    }
}
