/*
 * Wraps the captured argument array so that run casts its first three elements to the activity,
 * View and JoinPoint, passes them to copyAfterSalesId and returns null.
 */
package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class AfterSalesDetailCopyIdInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public AfterSalesDetailCopyIdInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        AfterSalesDetailActivity.copyAfterSalesId((AfterSalesDetailActivity) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
