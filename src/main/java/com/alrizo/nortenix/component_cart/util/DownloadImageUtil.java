/*
 * Saves a remote image into the device's media store. downloadImage asks Glide for the
 * original-size file on an io thread, then on the main thread copies it into a new media store
 * entry and shows a success or failure toast. Each request's Disposable is kept in a list. Because
 * the constructor registers the object as a lifecycle observer, ON_DESTROY disposes every pending
 * request so no callback runs after the owner is destroyed.
 */
package com.alrizo.nortenix.component_cart.util;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.nortenix.baselibrary.util.ImageFileHelper;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_cart.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DownloadImageUtil implements LifecycleObserver {
    /**
     * Creates the media store entry that copyToMediaStore writes into; one helper serves every
     * download.
     */
    private ImageFileHelper mediaStoreHelper;
    /**
     * Grows by one entry per downloadImage call; the shown code only disposes the entries at
     * ON_DESTROY and never removes them.
     */
    private List<Disposable> disposables;

    public DownloadImageUtil(Lifecycle lifecycle) {
        disposables = new ArrayList<>();
        mediaStoreHelper = new ImageFileHelper();
        // Registering here ties onDestroy to this lifecycle, so callers need no teardown call of
        // their own.
        lifecycle.addObserver(this);
    }

    /**
     * Copies the file to a new media store entry from the helper, 1024 bytes at a time. All four
     * streams are closed when the copy ends, whether it succeeds or fails.
     */
    private void copyToMediaStore(Context context, File inputFile) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(inputFile);
             BufferedInputStream bis = new BufferedInputStream(inputStream)) {
            // The entry is inserted only after the source file has opened, so a missing download
            // file throws before any entry is created.
            Uri outputStreamUri = mediaStoreHelper.insertImageToMediaStore(context, "download");
            try (OutputStream outputStream = context.getContentResolver().openOutputStream(outputStreamUri);
                 BufferedOutputStream bos = new BufferedOutputStream(outputStream)) {
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                int len;
                // read returns -1 at end of file and may fill less than the buffer, so only the
                // first len bytes are written; e.g. a 2500-byte file is written as 1024, 1024 and
                // 452 bytes.
                while ((len = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                bos.flush();
            }
        }
    }

    /**
     * Skips null and already finished entries; disposing the rest stops pending downloads or
     * copies so no toast appears after destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        for (Disposable disposable : disposables) {
            if (disposable == null || disposable.isDisposed()) {
                continue;
            }
            disposable.dispose();
        }
    }

    public void downloadImage(final Context context, String url) {
        Disposable disposable = Observable.just(url)
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String s) throws Exception {
                        // get() blocks until Glide has the file, which is why this map runs on the
                        // io scheduler set just below; a failure here reaches the error consumer.
                        return Glide.with(context).download(s).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws IOException {
                        // Runs on the main thread because observeOn comes before subscribe. An
                        // IOException thrown here is routed by RxJava to the error consumer, so a
                        // failed copy shows save_fail instead of save_success.
                        copyToMediaStore(context, file);
                        ToastHelper.show(ResourceUtil.getString(R.string.save_success));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastHelper.show(ResourceUtil.getString(R.string.save_fail));
                    }
                });
        // Kept so onDestroy can cancel it; finished requests stay in the list.
        disposables.add(disposable);
    }
}
