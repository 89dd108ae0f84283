/*
 * Binds to DownloadService and, once connected, starts downloading one URL into one file path,
 * passing the caller's ProgressCallback through to the service. The constructor deletes any file
 * already at that path. bindService creates and stores the connection that unbindService later
 * releases, so unbindService has to follow bindService.
 */
package com.nortenix.framelibrary.util.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.http.callback.ProgressCallback;

import java.io.File;

/**
 * 类描述：下载任务
 */
public class DownloadTask {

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

    private final File file;

    /**
     * 下载进度监听器
     */
    private ProgressCallback listener;

    /**
     * 绑定服务连接
     */
    private ServiceConnection connection;

    /**
     * 初始化下载
     */
    public DownloadTask(Context context, String url, String filePath, ProgressCallback listener) {
        // The application context is kept so the service binding does not hold on to a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
        file = new File(this.filePath);
        // An old file at the path is removed so the download writes a fresh package.
        if (file.exists()) {
            //Delete the existing package file
            file.delete();
        }
    }

    /**
     * 解绑服务
     */
    public void unbindService() {
        // Releases the connection stored by bindService.
        context.unbindService(connection);
    }

    /**
     * 绑定服务
     */
    public void bindService() {
        if (file == null) {
            return;
        }
        connection = new ServiceConnection() {
            /**
             * 绑定成功
             */
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast works because DownloadService returns its own Binder subclass to a
                // client in the same process.
                DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                //开始下载
                binder.startDownload(url, filePath, listener);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(context, DownloadService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. Its onBind then shows the
        // notification, and onServiceConnected above starts the download.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
