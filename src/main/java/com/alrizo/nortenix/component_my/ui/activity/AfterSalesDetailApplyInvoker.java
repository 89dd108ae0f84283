/*
 * Wraps the captured argument array so that run casts its first three elements to the activity,
 * View and JoinPoint, passes them to openApplyAfterSales and returns null.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class AfterSalesDetailApplyInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public AfterSalesDetailApplyInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        AfterSalesDetailActivity.openApplyAfterSales((AfterSalesDetailActivity) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
