package com.alrizo.nortenix.component_category.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class ZXingUtil implements LifecycleObserver, QRCodeView.e_2 {

    private ZXingView zxingView;
    private ScanResultCallback scanResultCallback;

    public ZXingUtil(Lifecycle lifecycle, ZXingView zxingView) {
        lifecycle.addObserver(this);
        this.zxingView = zxingView;
        zxingView.setDelegate(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        zxingView.j();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        zxingView.t();
        zxingView.x();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop() {
        zxingView.y();
    }

    public void setScanResultCallback(ScanResultCallback callback) {
        this.scanResultCallback = callback;
    }

    @Override
    public void a() {

    }

    public void startScanning() {
        zxingView.w();
    }

    @Override
    public void b(String result) {
        if (scanResultCallback != null) {
            scanResultCallback.onScanResult(result);
        }
    }

    @Override
    public void c(boolean isDark) {

    }

    public interface ScanResultCallback {

        void onScanResult(String result);

    }
}
