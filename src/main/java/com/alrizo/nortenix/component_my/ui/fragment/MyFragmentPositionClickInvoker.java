package com.alrizo.nortenix.component_my.ui.fragment;

import android.view.View;

/**
 * Closure that runs {@link MyFragment#handlePositionClick}.
 */
public class MyFragmentPositionClickInvoker extends f.a.b.a.a_2 {
    public MyFragmentPositionClickInvoker(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is unused. Element 2 is converted by b_2.b before the call, and element 3
     * is passed on. Always returns null.
     */
    @Override
    public Object d(Object[] args) {
        MyFragment.handlePositionClick((MyFragment) a[0], (View) a[1], f.a.b.a.b_2.b(a[2]), (f.a.a.a_2) a[3]);
        return null;
    }
}
