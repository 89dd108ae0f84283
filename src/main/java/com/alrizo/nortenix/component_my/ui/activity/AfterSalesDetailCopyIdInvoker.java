package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class AfterSalesDetailCopyIdInvoker extends f.a.b.a.a_2 {
    public AfterSalesDetailCopyIdInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // parameterValues goes unused; the clicked View at index 1 is passed to copyAfterSalesId
        // unchanged.
        AfterSalesDetailActivity.copyAfterSalesId((AfterSalesDetailActivity) a[0], (View) a[1], (f.a.a.a_2) a[2]);
        return null;
    }
}
