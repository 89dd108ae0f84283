package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class AfterSalesDetailApplyInvoker extends f.a.b.a.a_2 {
    public AfterSalesDetailApplyInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // Uses the same three-element order as the other detail invokers; a wrong order fails at
        // the cast.
        AfterSalesDetailActivity.openApplyAfterSales((AfterSalesDetailActivity) a[0], (View) a[1], (f.a.a.a_2) a[2]);
        return null;
    }
}
