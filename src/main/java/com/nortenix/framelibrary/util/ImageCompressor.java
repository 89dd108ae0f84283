/*
 * Singleton that compresses an image file at quality 60. The result is written into the
 * app-specific external Pictures directory, and progress is reported through a compression
 * listener.
 */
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

    /**
     * The first caller's context and the directory derived from it are kept for the life of the
     * singleton; contexts passed to later getInstance calls are ignored.
     */
    private ImageCompressor(Context context) {
        this.context = context;
        this.picturesPath = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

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
        me.shouheng.compress.Compress b = me.shouheng.compress.Compress.with(context, imageFile);
        b.setQuality(60);
        b.setTargetDir(picturesPath);
        b.setCompressListener(listener);
        me.shouheng.compress.strategy.compress.Compressor engine = me.shouheng.compress.strategy.Strategies.compressor();
        // 调用压缩器压缩
        b.strategy(engine);
        // The builder is fully configured and given the engine before launch is called, so the
        // quality, target directory and listener above apply to this run.
        engine.launch();
    }

    /**
     * Gives onStart and onError empty bodies, so callers only implement the remaining
     * CompressListener callbacks.
     */
    public static abstract class SimpleCompressListener implements me.shouheng.compress.listener.CompressListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onError(Throwable e) {
        }
    }
}
