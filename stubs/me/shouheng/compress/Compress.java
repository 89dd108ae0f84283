// Stand-in for EasyCompressor's Compress (com.github.Shouheng88:compressor), the builder of one compression; not served by any registry.
package me.shouheng.compress;

import android.content.Context;

import me.shouheng.compress.listener.CompressListener;
import me.shouheng.compress.strategy.compress.Compressor;

import java.io.File;

public class Compress {
    private final Context context;
    private final File srcFile;
    private int quality = 75;
    private String targetDir;
    private CompressListener listener;

    private Compress(Context context, File srcFile) {
        this.context = context;
        this.srcFile = srcFile;
    }

    public static Compress with(Context context, File srcFile) {
        return new Compress(context, srcFile);
    }

    public Compress setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Compress setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Compress setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Hands this compression's source, settings and listener to the strategy, which launch() runs.
     */
    public Compressor strategy(Compressor compressor) {
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        compressor.setUp(srcFile, quality, dir, listener);
        return compressor;
    }
}
