/*
 * Application subclass that builds the delegate chain and the component registry. A static block
 * runs once when the class loads: it creates the "my" module delegate by reflection, then
 * registers the base and app delegates. onCreate initialises the context helper and CC, then
 * registers each class named in COMPONENTS by reflective instantiation. Finally it starts push
 * with a flag that is true unless the session reports a first launch.
 */
package com.alrizo.nortenix;

import android.util.Log;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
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
    /**
     * 九个组件（原构建生成它们的注册代码），按类名注册：尚未编进来的组件跳过
     */
    private static final String[] COMPONENTS = {"AppComponent", "component_cart.CartComponent",
            "component_category.CategoryComponent", "component_home.HomeComponent",
            "component_login.LoginComponent", "component_member.MemberComponent",
            "component_message.MessageComponent", "component_my.MyComponent",
            "component_social.SocialComponent"};

    static {
        // One try covers all three registrations, so a failed lookup of the "my" module delegate
        // also skips the base and app delegates. The exception is only printed.
        try {
            // 通过反射动态加入"我的"模块的Delegate代理类
            final AppDelegate appModuleDelegate = (AppDelegate)
                    Class.forName("com.alrizo.nortenix.component_my.MyApplicationDelegate")
                    .newInstance();
            AppDelegateManager.getInstance().register(appModuleDelegate);
            // 加入基础库及App的Delegate代理类
            AppDelegateManager.getInstance().register(new BaseApplicationDelegate());
            AppDelegateManager.getInstance().register(new AppApplicationDelegate());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化基础库
        AppContext.init(this);
        // 注册组件
        CC.init(this);
        for (String name : COMPONENTS) {
            try {
                // Names are relative to this package, so "component_cart.CartComponent" loads
                // com.alrizo.nortenix.component_cart.CartComponent. Each class needs an accessible
                // no-argument constructor.
                CC.registerComponent((IComponent) Class.forName("com.alrizo.nortenix." + name).newInstance());
            } catch (ReflectiveOperationException ex) {
                // A class that cannot be found or instantiated is logged and skipped, so the
                // remaining components still register. A ClassCastException is not caught here.
                Log.w("MyApplication", "component not in the build: " + name);
            }
        }
        // 初始化极光推送
        JPushManager.getInstance().init(this, !UserSessionManager.getInstance().isFirstIn());
    }

    /**
     * 是否为Debug模式
     */
    @Override
    public boolean debug() {
        // Non-debug mode is reported to the base application in every build.
        return false;
    }
}
