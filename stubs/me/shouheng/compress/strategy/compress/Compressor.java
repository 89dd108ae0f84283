// Stand-in for EasyCompressor's Compressor strategy (com.github.Shouheng88:compressor); not served by any registry.
package me.shouheng.compress.strategy.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import me.shouheng.compress.listener.CompressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decodes the source image and writes it again as a JPEG of the set quality into the target
 * directory, then tells the listener: onStart, then onSuccess with the new file or onError. It
 * runs at once on the calling thread.
 */
public class Compressor {
    private File srcFile;
    private int quality;
    private File targetDir;
    private CompressListener listener;

    public void setUp(File srcFile, int quality, File targetDir, CompressListener listener) {
        this.srcFile = srcFile;
        this.quality = quality;
        this.targetDir = targetDir;
        this.listener = listener;
    }

    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        File result;
        try {
            result = compress();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e);
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    private File compress() throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcFile);
        }
        if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
            throw new IOException("cannot create " + targetDir);
        }
        File result = File.createTempFile("compressed_", ".jpg", targetDir);
        try (OutputStream out = new FileOutputStream(result)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("cannot write " + result);
            }
        } finally {
            bitmap.recycle();
        }
        return result;
    }
}
