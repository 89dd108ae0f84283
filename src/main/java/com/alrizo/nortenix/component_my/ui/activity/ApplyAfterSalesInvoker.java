package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class ApplyAfterSalesInvoker extends f.a.b.a.a_2 {
    public ApplyAfterSalesInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // Four captured elements are used; index 2 passes through b_2.b before the call, and the
        // others are only cast.
        ApplyAfterSalesActivity.navigateToAfterSalesReason((ApplyAfterSalesActivity) a[0], (View) a[1], f.a.b.a.b_2.b(a[2]), (f.a.a.a_2) a[3]);
        return null;
    }
}
