package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class FillOutReturnLogisticsInvoker extends f.a.b.a.a_2 {
    public FillOutReturnLogisticsInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // Casts follow capture order, so a wrong element count or type fails here at run time.
        FillOutReturnLogisticsActivity.jumpToLogisticsCompany((FillOutReturnLogisticsActivity) a[0], (View) a[1], (f.a.a.a_2) a[2]);
        return null;
    }
}
