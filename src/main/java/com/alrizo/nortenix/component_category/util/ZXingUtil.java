package com.alrizo.nortenix.component_category.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class ZXingUtil implements LifecycleObserver, QRCodeView.Delegate {

    private ZXingView zxingView;
    private ScanResultCallback scanResultCallback;

    public ZXingUtil(Lifecycle lifecycle, ZXingView zxingView) {
        lifecycle.addObserver(this);
        this.zxingView = zxingView;
        zxingView.setDelegate(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        zxingView.onDestroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        zxingView.startCamera();
        zxingView.startSpotAndShowRect();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop() {
        zxingView.stopCamera();
    }

    public void setScanResultCallback(ScanResultCallback callback) {
        this.scanResultCallback = callback;
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    public void startScanning() {
        zxingView.startSpot();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (scanResultCallback != null) {
            scanResultCallback.onScanResult(result);
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    public interface ScanResultCallback {

        void onScanResult(String result);

    }
}
