package com.alrizo.nortenix;

import com.nortenix.baselibrary.util.AppContext;
import com.nortenix.framelibrary.app.BaseApplicationDelegate;
import com.nortenix.framelibrary.app.delegate.AppDelegate;
import com.nortenix.framelibrary.app.delegate.AppDelegateManager;
import com.nortenix.framelibrary.app.delegate.BaseApplication;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.jpush.JPushManager;

/**
 * 框架使用的Application
 */
public class MyApplication extends BaseApplication {

    static {
        // Runs once when the class loads, before any Application callback, so all delegates are
        // registered before the framework starts dispatching to them.
        try {
            // 通过反射动态加入"我的"模块的Delegate代理类
            final AppDelegate appModuleDelegate = (AppDelegate)
                    Class.forName("com.alrizo.nortenix.component_my.MyApplicationDelegate")
                    .newInstance();
            // If the class lookup above throws, these later registrations are skipped too, because
            // they share one try block.
            AppDelegateManager.getInstance().register(appModuleDelegate);
            // 加入基础库及App的Delegate代理类
            AppDelegateManager.getInstance().register(new BaseApplicationDelegate());
            AppDelegateManager.getInstance().register(new AppApplicationDelegate());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * JPush is told to proceed only once the user is past the first launch (isFirstIn false gives
     * true).
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化基础库
        AppContext.init(this);
        // 初始化极光推送
        JPushManager.getInstance().init(this, !UserSessionManager.getInstance().isFirstIn());
    }

    /**
     * 是否为Debug模式
     */
    @Override
    public boolean debug() {
        // Fixed value, not read from the build type.
        return false;
    }
}
