/*
 * Runs a QR scanner behind a camera permission flow. initView finds the scan views and builds the
 * coupon dialog and the retry-permission dialog. initData then wraps the scan view in ZXingUtil
 * and either starts scanning or shows an explanation dialog that leads to the permission request.
 * Non-empty decoded strings go to SearchViewModel, whose events either restart scanning or show
 * the coupon dialog. initData depends on scanView and scanContainer already being set by initView.
 */
package com.alrizo.nortenix.component_category.ui.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.PermissionRequest;
import com.nortenix.framelibrary.widget.dialog.HintDialog;
import com.nortenix.framelibrary.widget.navbar.NavigationBar;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.util.ZXingUtil;
import com.alrizo.nortenix.component_category.vm.SearchViewModel;

import java.util.List;

/**
 * 扫码界面
 */

public class ScanActivity extends AppActivity<SearchViewModel> {

    private FrameLayout scanContainer;
    private ZXingView scanView;
    private ZXingUtil scanUtil;
    private HintDialog permissionDialog;
    private HintDialog couponDialog;

    // 相机权限
    private String[] cameraPermissions = {Manifest.permission.CAMERA};

    @Override
    protected int getLayoutId() {
        return R.layout.category_activity_scan;
    }

    @Override
    protected void initData(Bundle extras) {
        // The activity lifecycle is handed over together with the view, so scanView must already
        // have been found at this point.
        scanUtil = new ZXingUtil(getLifecycle(), scanView);
        scanUtil.setScanResultCallback(new ZXingUtil.ScanResultCallback() {
            @Override
            public void onScanResult(String codeStr) {
                // Empty or null decode results are ignored and never reach the view model.
                if (TextUtils.isEmpty(codeStr)) {
                    return;
                }
                viewModel.handleScanResult(codeStr);
            }
        });

        // This explanation dialog is local and cannot be cancelled. The ban button finishes the
        // activity, and the allow button starts the permission request.
        HintDialog.Builder builder = new HintDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(ResourceUtil.getString(R.string.hwj_request_camera_permission));
        builder.setMessage(ResourceUtil.getString(R.string.hwj_request_camera_permission_reason));
        builder.setLeftButton(ResourceUtil.getString(R.string.ban), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(ResourceUtil.getString(R.string.allow), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        });
        HintDialog dialog = builder.build();

        // When the permission is already held, scanning starts at once and the explanation dialog
        // is never shown.
        if (PermissionRequest.hasPermissions(this, cameraPermissions)) {
            startScan();
        } else {
            dialog.show();
        }
    }

    @Override
    protected void initListener() {
        viewModel.getMessageEvent().observe(this, new Observer<ResultEvent>() {
            @Override
            public void onChanged(@Nullable ResultEvent event) {
                // The event must be non-null. An ordinary scan success restarts scanning so the
                // next code can be read. A coupon result shows the dialog built in initView.
                switch (event.getStatus()) {
                    case "RESULT_CODE_SCAN_CODE_SUCCESS":
                        scanUtil.startScanning();
                        break;

                    case "RESULT_CODE_SCAN_COUPON_CODE_SUCCESS":
                        couponDialog.show();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initAfterView() {
        // The bar and the status bar are both transparent, so the camera preview stays visible
        // underneath them.
        NavigationBar.NavigationBarBuilder builder = NavigationBar.createForViewAt(this, (ViewGroup) findViewById(android.R.id.content), 1);
        builder.addLeftIcon(R.drawable.ic_white_left_arrow);
        builder.setOnLeftItemClickListener(new NavigationBar.OnLeftItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                finish();
            }
        });
        builder.setBarBackgroundColor(Color.TRANSPARENT);
        builder.setStatusBarColor(Color.TRANSPARENT);
        builder.setLightStatusBar();
        builder.build();
    }

    @Override
    protected void initView() {
        scanContainer = findViewById(R.id.scan_fl);
        scanView = findViewById(R.id.scan_zv);

        HintDialog.Builder builder = new HintDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(ResourceUtil.getString(R.string.hint));
        builder.setMessage(ResourceUtil.getFormattedString(R.string.get_success, ResourceUtil.getString(R.string.camera_permission)));
        builder.setLeftButton(ResourceUtil.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // scanUtil is checked for null because it is assigned in initData, not in this
                // method.
                if (scanUtil != null) {
                    scanUtil.startScanning();
                }
            }
        });
        builder.setRightButton(ResourceUtil.getString(R.string.use_right_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes asynchronously to the NAVIGATE_MY_COUPONS action of the MY component,
                // then closes the scanner.
                com.billy.cc.core.component.CC.Builder ccBuilder = com.billy.cc.core.component.CC.obtainBuilder("MY");
                ccBuilder.setActionName("NAVIGATE_MY_COUPONS");
                ccBuilder.build().callAsync();
                finish();
            }
        });
        couponDialog = builder.build();

        // Shown after a plain denial, this dialog offers another request, and its cancel button
        // finishes the activity.
        permissionDialog = createPermissionDialog(R.string.function_need_permission, R.string.allow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        });
    }

    /**
     * 请求权限
     */
    private void requestCameraPermission() {
        // Nothing happens when the permission is already held.
        if (PermissionRequest.hasPermissions(this, cameraPermissions)) {
            return;
        }
        PermissionRequest.PermissionRequestBuilder builder = PermissionRequest.builder();
        builder.setContext(this);
        builder.setPermissions(cameraPermissions);
        builder.setGrantedCallback(new PermissionRequest.PermissionCallback() {
            @Override
            public void onResult(List<String> permission) {
                // A grant starts scanning. A plain denial shows permissionDialog to ask again. A
                // permanent denial runs an empty callback, so no dialog appears.
                startScan();
            }
        });
        builder.setDeniedCallback(new PermissionRequest.PermissionCallback() {
            @Override
            public void onResult(List<String> permission) {
                permissionDialog.show();
            }
        });
        builder.setForeverDeniedCallback(new PermissionRequest.PermissionCallback() {
            @Override
            public void onResult(List<String> permission) {
            }
        });
        builder.request();
    }

    /**
     * 创建权限对话框
     */
    private HintDialog createPermissionDialog(int messageId, int positiveButtonTextId, View.OnClickListener positiveClick) {

        // The message resource is formatted with the camera permission name, and the cancel button
        // always finishes the activity.
        HintDialog.Builder builder = new HintDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(ResourceUtil.getString(R.string.request_permission));
        builder.setMessage(ResourceUtil.getFormattedString(messageId, ResourceUtil.getString(R.string.camera_permission)));
        builder.setLeftButton(ResourceUtil.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(ResourceUtil.getString(positiveButtonTextId), positiveClick);
        return builder.build();
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // Because scanView sits inside scanContainer, it is removed first so that addView does not
        // throw for a view that already has a parent.
        scanContainer.removeView(scanView);
        scanContainer.addView(scanView);
        scanUtil.startScanning();
    }
}
