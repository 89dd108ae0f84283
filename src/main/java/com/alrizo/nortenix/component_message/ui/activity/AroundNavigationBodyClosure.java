package com.alrizo.nortenix.component_message.ui.activity;

import android.view.View;

public class AroundNavigationBodyClosure extends f.a.b.a.a_2 {
    public AroundNavigationBodyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) {
        // Arguments must stay in this order: activity, view, converted third value, fourth object.
        MessageActivity._aroundNavigation((MessageActivity) a[0], (View) a[1], f.a.b.a.b_2.b(a[2]), (f.a.a.a_2) a[3]);
        return null;
    }
}
