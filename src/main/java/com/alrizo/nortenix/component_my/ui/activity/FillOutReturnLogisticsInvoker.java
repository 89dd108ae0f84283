/*
 * Wraps the captured argument array so that run casts its first three elements to the activity,
 * View and JoinPoint, passes them to jumpToLogisticsCompany and returns null.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class FillOutReturnLogisticsInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public FillOutReturnLogisticsInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        FillOutReturnLogisticsActivity.jumpToLogisticsCompany((FillOutReturnLogisticsActivity) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
