/*
 * Runs a WeChat login through ShareManager on a transparent screen and reports the outcome to the
 * CC call that navigated here, identified by the call id read in onCreate. The three auth
 * callbacks and onDestroy share the mResultSent flag, so onDestroy sends a cancel only when no
 * callback has answered yet. When the WeChat client is not valid, an error is answered at once and
 * the screen closes before any login starts.
 */
package com.alrizo.nortenix.component_social.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.framework.Platform;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.nortenix.baselibrary.util.StatusBarUtil;
import com.nortenix.framelibrary.entity.SocialUserInfo;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_social.R;
import com.alrizo.nortenix.component_social.share.ShareManager;
import com.alrizo.nortenix.component_social.share.SocialAuthListener;

/**
 * 第三方登录透明界面(微信)
 */
public class SocialLoginTranslucentActivity extends AppCompatActivity {
    /**
     * Holds the platform returned by loginByWechat. It stays null when the client check fails, and
     * that is how onDestroy knows no listener was registered and no result is pending.
     */
    private Platform mPlatform;
    private String callbackName;
    /**
     * Set before every finish() that follows a callback, because finish() leads to onDestroy,
     * which would otherwise send a second, cancel result.
     */
    private boolean mResultSent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏透明
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtil.setLightStatusBar(this);

        // Read before login(), because every result, including the early error, is sent to this
        // id.
        callbackName = CCUtil.getNavigateCallId(this);
        login();
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener keeps a callback that arrives after destruction from reaching this
        // activity; a login still pending is reported to the caller as cancelled, unless the
        // screen is only recreated (a new login then answers).
        if (mPlatform != null) {
            if (!mResultSent && !isChangingConfigurations()) {
                mResultSent = true;
                CC.sendCCResult(callbackName, CCResult.error("onCancel"));
            }
            mPlatform.setPlatformActionListener(null);
        }
        super.onDestroy();
    }

    /**
     * 微信登录
     */
    private void login() {
        if (!ShareManager.getInstance(this).isWechatClientValid()) {
            ToastHelper.show(getString(R.string.social_app_not_installed));
            // This error carries a null message, unlike the "onCancel" message of the cancel
            // paths, and mPlatform stays null so onDestroy adds nothing.
            CC.sendCCResult(callbackName, CCResult.error(null));
            finish();
            return;
        }

        mPlatform = ShareManager.getInstance(this).loginByWechat(new SocialAuthListener() {
            @Override
            public void onUserInfo(SocialUserInfo userInfo) {
                // The user info goes back under the "KEY_USER_INFO" key of a success result.
                mResultSent = true;
                CC.sendCCResult(callbackName, CCResult.success("KEY_USER_INFO", userInfo));
                finish();
            }

            @Override
            public void onCancelled() {
                mResultSent = true;
                CC.sendCCResult(callbackName, CCResult.error("onCancel"));
                finish();
            }

            @Override
            public void onFailed(String errorMessage) {
                mResultSent = true;
                CC.sendCCResult(callbackName, CCResult.error(errorMessage));
                finish();
            }
        });
    }
}
