/*
 * Bound service that runs a download with DownloadHelper and mirrors its progress in a foreground
 * notification. Binding calls onBind, which builds the notification and puts the service in the
 * foreground before it returns the DownloadBinder. The client then calls startDownload, whose
 * callback turns counts into a percentage, updates the notification and passes events to the
 * caller's ProgressCallback. Completion is passed on as onCancel and failure as onError with a
 * null throwable. The shared notification builder exists only after onBind, so progress updates
 * depend on that order.
 */
package com.nortenix.framelibrary.util.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.http.callback.ProgressCallback;
import com.nortenix.framelibrary.util.DownloadHelper;
import com.alrizo.nortenix.framelibrary.R;

/**
 * 类描述：下载服务
 */
public class DownloadService extends Service {

    /**
     * 下载Binder
     */
    private DownloadBinder binder = new DownloadBinder();
    /**
     * 通知管理器
     */
    private NotificationManager notificationManager;
    /**
     * 前台安装通知
     */
    private NotificationCompat.Builder notificationBuilder;
    /**
     * 下载辅助类
     */
    private DownloadHelper downloader = new DownloadHelper();

    /**
     * 更新安装进度，当进度达到{@code 100%}时，通知安装
     *
     * @param progress 进度{范围: 0-100}
     */
    private void updateNotification(int progress) {
        // A maximum of 100 means progress is a percentage; for example 25 shows a quarter-full bar
        // with the text 25%.
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setContentText(progress + "%");
        // At exactly 100 the title and text switch to the install messages, replacing the
        // percentage text set just above.
        if (progress == 100) {
            notificationBuilder.setContentTitle(getString(R.string.start_install));
            notificationBuilder.setContentText(getString(R.string.installing));
        }
        // Reusing id 1, the id given to startForeground, updates the foreground notification in
        // place instead of adding a second one.
        NotificationManagerCompat.from(this).notify(1, notificationBuilder.build());
    }

    /**
     * 显示下载进度通知，并将服务设置为前台服务
     */
    private void showForegroundNotification() {
        //适配8.0系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O every notification needs a channel. This one turns vibration off and
            // sets a zero pattern so repeated progress updates stay silent.
            String id = "DOWNLOAD";
            String name = "下载";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            //禁止震动
            channel.enableVibration(false);
            long[] vibrate = new long[]{0};
            channel.setVibrationPattern(vibrate);
            notificationManager.createNotificationChannel(channel);
            //创建通知
            notificationBuilder = new NotificationCompat.Builder(this, id);
        } else {
            // Below O there are no channels, so the builder is created without one.
            notificationBuilder = new NotificationCompat.Builder(this);
        }
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(getString(R.string.downloading));
        // The bar starts empty and only updateNotification moves it.
        notificationBuilder.setProgress(100, 0, false);
        //显示通知
        NotificationManagerCompat.from(this).notify(1, notificationBuilder.build());
        //将服务设置为前台服务
        startForeground(1, notificationBuilder.build());
    }

    /**
     * 下载服务Binder
     */
    public class DownloadBinder extends Binder {

        /**
         * 开始下载安装包
         *
         * @param url      下载路径
         * @param filePath 安装包路径
         * @param listener 进度监听
         */
        public void startDownload(String url, final String filePath, final ProgressCallback listener) {
            // DownloadHelper.download takes the file path first and the URL second.
            downloader.download(filePath, url, new DownloadHelper.DownloadCallback() {
                @Override
                public void onStart() {
                    listener.onStart();
                }

                @Override
                public void onProgress(int progress, int total) {
                    // The float cast keeps the fraction before scaling. For example, 512 of 2048
                    // gives 0.25 * 100 = 25, where integer division would give 0.
                    int calculate = (int) ((float) progress / total * 100);
                    updateNotification(calculate);
                    // The integer percentage is handed on as the rate argument.
                    listener.onProgress(progress, total, calculate);
                }

                @Override
                public void onComplete(String path) {
                    // Completion reaches the caller as onCancel, and ApkInstaller treats that call
                    // as success.
                    listener.onCancel();
                }

                @Override
                public void onError() {
                    // DownloadHelper's onError carries no cause, so null is passed on.
                    listener.onError(null);
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched once at creation; showForegroundNotification uses it to register the channel.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        //显示前台服务通知
        showForegroundNotification();
        // The notification is shown first, so the service is already in the foreground when the
        // client starts the download.
        return binder;
    }
}
