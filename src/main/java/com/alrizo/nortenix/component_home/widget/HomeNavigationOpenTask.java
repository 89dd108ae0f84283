package com.alrizo.nortenix.component_home.widget;

import android.view.View;

public class HomeNavigationOpenTask extends f.a.b.a.a_2 {

    public HomeNavigationOpenTask(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] arrayOfObject) {
        // The casts fix the array layout: bar, clicked View, two Strings, then an f.a.a.a_2; any
        // other order throws ClassCastException.
        HomeNavigationNewBar.navigateInternal(
                (HomeNavigationNewBar) a[0],
                (View) a[1],
                (String) a[2],
                (String) a[3],
                (f.a.a.a_2) a[4]
        );
        return null;
    }
}
