package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class MyOrdersInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public MyOrdersInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // Index 2 passes through Conversions.intValue before the call; element order must match the call's
        // argument order.
        MyOrdersActivity.performAdvisedItemClick((MyOrdersActivity) state[0], (View) state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (org.aspectj.lang.JoinPoint) state[3]);
        return null;
    }
}
