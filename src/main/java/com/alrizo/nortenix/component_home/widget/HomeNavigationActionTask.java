package com.alrizo.nortenix.component_home.widget;

import android.view.View;

public class HomeNavigationActionTask extends org.aspectj.runtime.internal.AroundClosure {

    public HomeNavigationActionTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] arrayOfObject) {
        // Expects the bar, the clicked View, then an org.aspectj.lang.JoinPoint, in that order; a mismatch throws
        // ClassCastException.
        HomeNavigationNewBar.handleClick(
                (HomeNavigationNewBar) state[0],
                (View) state[1],
                (org.aspectj.lang.JoinPoint) state[2]
        );
        return null;
    }
}
