/*
 * Update screen for an AppUpdateInfo passed through CC navigation parameters. It downloads the APK
 * with ApkInstaller and drives a progress bar from its callbacks. A forced update hides the close
 * icon and ignores outside taps and the back key. On Android O and later the download starts only
 * once the app may request package installs. Otherwise the system unknown-sources settings open,
 * and onActivityResult retries when the result is OK. Enter and exit transitions are disabled.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.entity.AppUpdateInfo;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.update.ApkInstaller;
import com.nortenix.framelibrary.widget.UpdateProgressView;
import com.alrizo.nortenix.component_my.R;

/**
 * 应用更新界面
 */
public class UpdateActivity extends AppActivity {

    private LinearLayout updateLayout;//外层布局
    private SuperTextView versionTv;//版本
    private SuperTextView contentTv;//更新内容
    private SuperTextView updateButton;//更新按钮
    private UpdateProgressView progressBar;//进度条
    private ImageView closeImage;//关闭按钮

    /**
     * Tag for the install-permission request; onActivityResult only acts on this code.
     */
    private int installRequestCode = 100;//安装请求码
    private AppUpdateInfo updateInfo;//更新应用信息

    @Override
    protected void applyEnterAnimation() {
        // Zero for both animations means the screen appears with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void applyExitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_update;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read under the key "CC_NULL_KEY" with a null default. With no info the layout's default
        // texts remain, and the update button and outside taps do nothing.
        updateInfo = CCUtil.getNavigateParam(this, "CC_NULL_KEY", null);
        if (updateInfo == null) {
            return;
        }

        if(!TextUtils.isEmpty(updateInfo.version)){
            versionTv.setText("v" + updateInfo.version + "更新说明");
        }
        if(!TextUtils.isEmpty(updateInfo.content)){
            contentTv.setText(updateInfo.content);
        }
        // Forced updates remove the close icon entirely (GONE).
        closeImage.setVisibility(updateInfo.isForce ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initAfterView() {
        StatusBarUtil.setTransparentStatusBar(this);
    }

    @Override
    protected void initListener() {
        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the outer layout dismisses the screen only for a known, non-forced
                // update.
                if (updateInfo != null && !updateInfo.isForce) {
                    finish();
                }
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateInfo == null) {
                    return;
                }
                startUpdate();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        updateLayout = findViewById(R.id.update_ll);
        versionTv = findViewById(R.id.update_version_tv);
        contentTv = findViewById(R.id.update_content_tv);
        updateButton = findViewById(R.id.update_tv);
        progressBar = findViewById(R.id.progress_bar);
        closeImage = findViewById(R.id.iv_close);
    }

    /**
     * 开始更新
     */
    private void startUpdate() {
        // canRequestPackageInstalls exists only from API 26 (O); earlier versions go straight to
        // the download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                downloadApk();
            } else {
                requestInstallPermission();
            }
        } else {
            downloadApk();
        }
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        StringBuilder builder = new StringBuilder();
        // The target is inside the app's external downloads directory. Version " 2.1.0 " gives
        // "<downloads>/mall_v2.1.0.apk" after trim, and an empty version gives
        // "<downloads>/mall.apk".
        builder.append(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());
        builder.append("/mall");
        if (!TextUtils.isEmpty(updateInfo.version)) {
            builder.append("_v" + updateInfo.version.trim());
        }
        builder.append(".apk");

        ApkInstaller apkInstaller = new ApkInstaller(getApplicationContext(), updateInfo.url, builder.toString());
        apkInstaller.download(new ApkInstaller.InstallListener() {
            @Override
            public void onSuccess() {
                // Forces the bar full regardless of the last progress value reported.
                progressBar.setProgress(100);
                ToastHelper.show(getString(R.string.start_install));
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float progress) {
                // The float is truncated toward zero, so 42.9 becomes 42.
                progressBar.setProgress((int) progress);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the button returns and the bar resets, so the user can tap to retry.
                updateButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.setProgress(0);
            }

            @Override
            public void onStart() {
                // Hides the button while downloading, so it cannot be tapped again until an error
                // brings it back.
                updateButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);

                ToastHelper.show(getString(R.string.downloading));
            }
        });
    }

    /**
     * 请求安装权限
     */
    private void requestInstallPermission() {
        // The "package:" URI points the settings screen at this app's own entry.
        Uri uri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        startActivityForResult(intent, installRequestCode);
    }

    @Override
    public void onBackPressedSupport() {
        // 不为强制更新时才可以点击返回键
        if(updateInfo != null && !updateInfo.isForce){
            // A missing update info also leaves back ignored, as the condition requires non-null
            // info.
            super.onBackPressedSupport();
        }
    }

    /**
     * Empty override, so this screen skips the base class's implementation of this method.
     */
    @Override
    protected void setPortrait() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All checks must pass, and the permission is checked again. Returning from settings with
        // a result other than RESULT_OK, or still without permission, starts no download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == installRequestCode) {
                    if (getPackageManager().canRequestPackageInstalls()) {
                        downloadApk();
                    }
                }
            }
        }
    }
}
