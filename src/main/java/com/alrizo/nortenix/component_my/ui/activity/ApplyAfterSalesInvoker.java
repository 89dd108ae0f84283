package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class ApplyAfterSalesInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public ApplyAfterSalesInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // Four captured elements are used; index 2 passes through Conversions.intValue before the call, and the
        // others are only cast.
        ApplyAfterSalesActivity.navigateToAfterSalesReason((ApplyAfterSalesActivity) state[0], (View) state[1], org.aspectj.runtime.internal.Conversions.intValue(state[2]), (org.aspectj.lang.JoinPoint) state[3]);
        return null;
    }
}
