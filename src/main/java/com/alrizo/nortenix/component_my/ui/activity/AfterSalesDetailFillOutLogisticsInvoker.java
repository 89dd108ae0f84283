package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class AfterSalesDetailFillOutLogisticsInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public AfterSalesDetailFillOutLogisticsInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // Expects three captured elements: the activity, the clicked View, then the trailing
        // argument. run always returns null.
        AfterSalesDetailActivity.fillOutReturnLogistics((AfterSalesDetailActivity) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
