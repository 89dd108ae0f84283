package com.alrizo.nortenix.component_message.ui.activity;

import android.view.View;

public class AroundNavigationClosure extends f.a.b.a.a_2 {
    public AroundNavigationClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) throws NoSuchMethodException {
        // Same argument layout as AroundNavigationBodyClosure, but it forwards to
        // aroundNavigation.
        MessageActivity.aroundNavigation((MessageActivity) a[0], (View) a[1], f.a.b.a.b_2.b(a[2]), (f.a.a.a_2) a[3]);
        return null;
    }
}
