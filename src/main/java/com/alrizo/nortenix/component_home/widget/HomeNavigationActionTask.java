package com.alrizo.nortenix.component_home.widget;

import android.view.View;

public class HomeNavigationActionTask extends f.a.b.a.a_2 {

    public HomeNavigationActionTask(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] arrayOfObject) {
        // Expects the bar, the clicked View, then an f.a.a.a_2, in that order; a mismatch throws
        // ClassCastException.
        HomeNavigationNewBar.handleClick(
                (HomeNavigationNewBar) a[0],
                (View) a[1],
                (f.a.a.a_2) a[2]
        );
        return null;
    }
}
