/*
 * Wraps FileDownloader. init sets the library up with the Application, and download creates a task
 * that writes url to path and reports through the shared downloadListener. The listener forwards
 * each event to the callback stored by the latest download call, so starting a second download on
 * the same instance sends the first task's later events to the new callback.
 */
package com.nortenix.framelibrary.util;

import android.app.Application;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

public class DownloadHelper {
    public static void init(Application context) {
        FileDownloader.setup(context);
    }

    public interface DownloadCallback {
        void onStart();
        void onProgress(int soFar, int total);
        void onComplete(String path);
        void onError();
    }

    private DownloadCallback callback;

    public void download(String path, String url, DownloadCallback callback) {
        // An empty path or url returns at once without calling any callback method.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(url)) {
            return;
        }

        this.callback = callback;

        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        task.setPath(path);
        task.setListener(downloadListener);
        task.start();
    }

    // 将下载事件转发给当前的回调
    public FileDownloadSampleListener downloadListener = new FileDownloadSampleListener() {
        @Override
        protected void started(BaseDownloadTask task) {
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            if (callback != null) {
                // Reports the file path that the task finished writing, taken from the task rather
                // than from the path argument.
                callback.onComplete(task.getTargetFilePath());
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            if (callback != null) {
                callback.onError();
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (callback != null) {
                callback.onProgress(soFarBytes, totalBytes);
            }
        }
    };
}
