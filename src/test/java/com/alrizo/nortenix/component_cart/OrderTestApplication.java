package com.alrizo.nortenix.component_cart;

import com.alrizo.nortenix.AppApplicationDelegate;
import com.nortenix.framelibrary.app.BaseApplicationDelegate;
import com.nortenix.framelibrary.app.delegate.AppDelegateManager;
import com.nortenix.framelibrary.app.delegate.BaseApplication;

/**
 * The app's start as MyApplication does it (the base library's and the app's delegates), for the
 * order tests while MyApplication itself is not in the build.
 */
public class OrderTestApplication extends BaseApplication {

    static {
        AppDelegateManager.getInstance().register(new BaseApplicationDelegate());
        AppDelegateManager.getInstance().register(new AppApplicationDelegate());
    }
}
