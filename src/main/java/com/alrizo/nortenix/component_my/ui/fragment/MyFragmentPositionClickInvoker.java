package com.alrizo.nortenix.component_my.ui.fragment;

import android.view.View;

/**
 * Closure that runs {@link MyFragment#handlePositionClick}.
 */
public class MyFragmentPositionClickInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public MyFragmentPositionClickInvoker(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is unused. Element 2 is unboxed by Conversions.intValue before the call, and element 3
     * is passed on. Always returns null.
     */
    @Override
    public Object run(Object[] args) {
        MyFragment.handlePositionClick((MyFragment) state[0], (View) state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (org.aspectj.lang.JoinPoint) state[3]);
        return null;
    }
}
