package com.alrizo.nortenix.component_home.widget;

import android.view.View;

public class HomeNavigationOpenTask extends org.aspectj.runtime.internal.AroundClosure {

    public HomeNavigationOpenTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] arrayOfObject) {
        // The casts fix the array layout: bar, clicked View, two Strings, then an org.aspectj.lang.JoinPoint; any
        // other order throws ClassCastException.
        HomeNavigationNewBar.navigateInternal(
                (HomeNavigationNewBar) state[0],
                (View) state[1],
                (String) state[2],
                (String) state[3],
                (org.aspectj.lang.JoinPoint) state[4]
        );
        return null;
    }
}
