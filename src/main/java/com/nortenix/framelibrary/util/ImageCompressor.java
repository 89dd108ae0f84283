package com.nortenix.framelibrary.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * <p>
 * 图片压缩器
 * </p>
 */
public class ImageCompressor {

    private static ImageCompressor instance;
    private String picturesPath;
    private Context context;

    private ImageCompressor(Context context) {
        this.context = context;
        // Resolved once, through the application context, when the single instance is created.
        this.picturesPath = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    /**
     * The Context passed on the first call is kept for good. Contexts passed by later callers are
     * ignored.
     */
    public static ImageCompressor getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageCompressor.class) {
                if (instance == null) {
                    instance = new ImageCompressor(context);
                }
            }
        }
        return instance;
    }

    /**
     * 压缩图片质量
     * @param imageFile 图片文件
     * @param listener  压缩结束监听
     */
    public void compress(File imageFile,SimpleCompressListener listener) {
        me.shouheng.compress.b_2 b = me.shouheng.compress.b_2.f(context, imageFile);
        b.c(60);
        b.d(picturesPath);
        b.b(listener);
        me.shouheng.compress.f.d.a_2 engine = me.shouheng.compress.f.b_2.a();
        // 调用压缩器压缩
        b.e(engine);
        engine.u();
    }

    /**
     * onStart and onError do nothing, so an error reaching onError is dropped unless a subclass
     * overrides it.
     */
    public static class SimpleCompressListener implements me.shouheng.compress.d.a_2 {
        @Override
        public void onStart() {
        }

        @Override
        public void onError(Throwable e) {
        }
    }
}
