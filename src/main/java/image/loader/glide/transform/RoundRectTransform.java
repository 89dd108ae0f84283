/*
 * Glide bitmap transform that draws the source into a rounded rectangle, optionally cropping it
 * first to a centred square. The radius is converted from dp to pixels once, at construction,
 * using the system display density. Each call first records the output size in the width and
 * height fields via updateSize. drawRoundedBitmap then reads those fields, so the two steps must
 * run in that order. The drawing uses a clamped bitmap shader, offset so the source stays centred.
 * Pixel radius and the center-crop flag define equality, the hash and the disk-cache key.
 */
package image.loader.glide.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RoundRectTransform extends BitmapTransformation {

    private static final byte[] ID_BYTES = "com.nortenix.baselibrary.image.glide.transform.GlideRoundRectTransform".getBytes(Charset.forName("UTF-8"));

    private float radius = 0;
    private boolean centerCrop = false;
    private int width, height;

    public RoundRectTransform(int roundRadius, boolean centerCrop) {
        // The radius is converted to pixels here. For example, roundRadius 8 on a density 2.0
        // screen gives 16 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * roundRadius;
        this.centerCrop = centerCrop;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return transformBitmap(pool, toTransform);
    }

    private void updateSize(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        if (centerCrop) {
            // With centerCrop, a 400x300 source gives a 300x300 output.
            width = height = Math.min(width, height);
        }
    }

    /**
     * A null bitmap is returned as null without touching the pool.
     */
    private Bitmap transformBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        updateSize(bitmap);
        return drawRoundedBitmap(pool, bitmap);
    }

    /**
     * 画出圆角bitmap
     *
     * @param pool   bitmap池
     * @param bitmap 原bitmap
     * @return 圆角bitmap
     */
    private Bitmap drawRoundedBitmap(BitmapPool pool, Bitmap bitmap) {
        Bitmap output = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // This shifts the source so its centre lines up with the output's centre. For example, a
        // 400x300 source cropped to 300x300 moves left by 50 px, and without cropping the shift is
        // 0.
        matrix.setTranslate(-(bitmap.getWidth() - width) / 2f, -(bitmap.getHeight() - height) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        RectF rectF = new RectF(0, 0, width, height);
        // The shader paints the source only inside the rounded rectangle, so the corners stay
        // transparent. With radius 0 the corners are square.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return output;
    }

    @Override
    public boolean equals(Object o) {
        // The radius compared here is the pixel value after density conversion, not the dp value
        // that was passed in.
        return o instanceof RoundRectTransform && radius == ((RoundRectTransform) o).radius
                && centerCrop == ((RoundRectTransform) o).centerCrop;
    }

    @Override
    public int hashCode() {
        // The hash nests centerCrop (as 1 or 0), then the radius, then a fixed seed, matching the
        // fields used by equals.
        return Util.hashCode(98611062, Util.hashCode(radius, Util.hashCode(centerCrop ? 1 : 0)));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the fixed id followed by radius as 4 float bytes, plus one extra byte when
        // center crop is on, so radius and center crop tell instances apart in the cache.
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
        if (centerCrop) {
            messageDigest.update((byte) 1);
        }
    }
}
