package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class AfterSalesDetailFillOutLogisticsInvoker extends f.a.b.a.a_2 {
    public AfterSalesDetailFillOutLogisticsInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // Expects three captured elements: the activity, the clicked View, then the trailing
        // argument. d always returns null.
        AfterSalesDetailActivity.openFillOutReturnLogistics((AfterSalesDetailActivity) a[0], (View) a[1], (f.a.a.a_2) a[2]);
        return null;
    }
}
