package com.alrizo.nortenix.component_home.ui.adapter;

import android.view.View;

// 切面放行时通过这里执行原方法体
public class BannerClickInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public BannerClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the array given to the constructor: adapter, view, url, text, join point.
        HomeCenterBannerRvAdapter.navigateByUrlInternal((HomeCenterBannerRvAdapter) state[0], (View) state[1],
                (String) state[2], (String) state[3], (org.aspectj.lang.JoinPoint) state[4]);
        return null;
    }
}
