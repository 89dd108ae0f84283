// Stand-in for EasyCompressor's CompressListener (com.github.Shouheng88:compressor); not served by any registry.
package me.shouheng.compress.listener;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File result);

    void onError(Throwable throwable);
}
