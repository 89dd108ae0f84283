package com.alrizo.nortenix.component_category.ui.activity;

import android.view.View;

public class SearchActivityViewInvoker extends f.a.b.a.a_2 {
    public SearchActivityViewInvoker(Object[] allParameters) {
        super(allParameters);
    }

    @Override
    public Object d(Object[] parametersOfJoinPoint) {
        // Forwards stored arguments by position, and the casts must match launchScanCc's
        // parameters. Always returns null.
        SearchActivity.launchScanCc((SearchActivity) a[0],(View) a[1],(f.a.a.a_2) a[2]);
        return null;
    }
}
