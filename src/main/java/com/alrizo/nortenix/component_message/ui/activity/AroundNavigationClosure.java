/*
 * Keeps the four values it is built with in the closure's state and, when run, passes them in
 * order to MessageActivity.aroundNavigation, unboxing the third to an int; run ignores its own
 * arguments and returns null.
 */
package com.alrizo.nortenix.component_message.ui.activity;

import android.view.View;

public class AroundNavigationClosure extends org.aspectj.runtime.internal.AroundClosure {
    public AroundNavigationClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        MessageActivity.aroundNavigation((MessageActivity) state[0], (View) state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (org.aspectj.lang.JoinPoint) state[3]);
        return null;
    }
}
