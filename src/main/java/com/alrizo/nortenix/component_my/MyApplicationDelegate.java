/*
 * Sets the app id and API key on the shared PayConfig instance when the application is created,
 * without calling any base onCreate.
 */
package com.alrizo.nortenix.component_my;

import android.app.Application;

import com.nortenix.framelibrary.app.delegate.NoOpAppDelegate;
import com.nortenix.mylibrary.PayConfig;

public class MyApplicationDelegate extends NoOpAppDelegate {

    /**
     * 初始化
     */
    @Override
    public void onCreate(Application app, boolean isDebug) {
        // 初始化微信配置
        PayConfig payConfig = PayConfig.getInstance();
        payConfig.setAppId("YOUR_WECHAT_APP_ID");
        payConfig.setApiKey("YOUR_WECHAT_API_KEY");
    }
}
