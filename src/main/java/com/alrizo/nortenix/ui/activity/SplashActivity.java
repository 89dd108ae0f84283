/*
 * Entry screen that picks where the app goes next. A copy that is not the task root and was
 * brought to front closes at once. Otherwise the first-in flag decides: when it is true, the
 * privacy dialog is shown. Agreeing enables push auth and opens the guide, while disagreeing
 * finishes the screen. When the flag is false, the home tab opens right away. Each path ends with
 * finish().
 */
package com.alrizo.nortenix.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nortenix.framelibrary.base.AppActivity;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.AppNavigator;
import com.alrizo.nortenix.R;
import com.alrizo.nortenix.privacy.PrivacyDialog;
import com.alrizo.nortenix.jpush.JPushManager;

/**
 * 欢迎界面
 */
public class SplashActivity extends AppActivity {
    /** 隐私协议弹出框帮助类 */
    private PrivacyDialog privacyPolicyHelper;
    /** 是否首次进入应用 */
    private boolean privacyAgreed = UserSessionManager.getInstance().isFirstIn();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // For example, tapping the launcher icon while the app's task already exists brings that
        // task forward, and this extra splash copy closes.
        if (!isTaskRoot()) {
            // 不是 Task 的根 Activity 且是被带到前台启动时，关闭当前界面
            Intent intent = getIntent();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }
        }

        if (privacyAgreed) {
            // 显示隐私协议说明
            showPrivacyDialog();
        } else {
            // 直接进入主页
            enterMainPage();
        }
    }

    @Override
    protected void initListener() {
    }

    /**
     * 显示隐私协议说明
     */
    private void showPrivacyDialog() {
        privacyPolicyHelper = new PrivacyDialog(this);
        privacyPolicyHelper.setListener(new PrivacyDialog.Listener() {
            @Override
            public void onDisagree() {
                finish();
            }

            @Override
            public void onAgree() {
                // 用户同意隐私政策后，授权极光推送
                JPushManager.getInstance().enableAuth(SplashActivity.this);
                enterMainPage();
            }
        });

        privacyPolicyHelper.show();
    }

    /**
     * 首次进入时打开引导页，否则进入主页
     */
    private void enterMainPage() {
        // Reached through onAgree only when the flag is true, so that path always opens the guide;
        // the direct path from initData always opens the home tab.
        if (privacyAgreed) {
            AppNavigator.openGuide();
        } else {
            AppNavigator.openHomeTab();
        }
        // Finishing here keeps the splash screen out of the back stack.
        finish();
    }
}
