/*
 * Downloads an installer package through a bound DownloadService, then opens the system package
 * installer on the saved file. download builds a DownloadTask whose ProgressCallback passes events
 * on to an optional InstallListener, and binding the service is what starts the transfer.
 * DownloadService reports a finished download through onCancel. On that call the listener gets
 * onSuccess, the installer is launched and the service is unbound. On error the listener is told
 * and the service is unbound.
 */
package com.nortenix.framelibrary.util.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.http.callback.ProgressCallback;

import java.io.File;

/**
 * 类描述：安装包安装
 */
public class ApkInstaller {

    /**
     * 应用上下文
     */
    private Context context;

    /**
     * 安装包下载路径
     */
    private String url;

    /**
     * 安装包路径
     */
    private String filePath;

    /**
     * Set by download and read inside its own callbacks, so the service can be unbound once the
     * transfer ends.
     */
    private DownloadTask downloadTask;

    public ApkInstaller(Context context, String url, String filePath) {
        this.context = context;
        this.url = url;
        this.filePath = filePath;
    }

    /**
     * 安装应用
     */
    private void launchInstaller() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because startActivity may be called with a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(filePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure is only printed and the listener has already received onSuccess.
            // Examples are a file outside the provider's configured paths or no app handling the
            // intent.
            e.printStackTrace();
        }
    }

    /**
     * 下载
     */
    public void download(InstallListener listener) {
        downloadTask = new DownloadTask(context, url, filePath, new ProgressCallback() {

            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onProgress(long current, long total, float rate) {
                if (listener != null) {
                    listener.onProgress(current, total, rate);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onSuccess();
                }
                launchInstaller();
                downloadTask.unbindService();
            }

            @Override
            public void onError(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable);
                }
                downloadTask.unbindService();
            }
        });
        // Binding starts the download, because DownloadTask calls startDownload as soon as the
        // service connects.
        downloadTask.bindService();
    }

    public interface InstallListener {

        void onStart();

        void onProgress(long current, long total, float rate);

        void onSuccess();

        void onError(Throwable throwable);
    }
}
