package com.alrizo.nortenix.component_category.ui.activity;

import android.view.View;

public class SearchProductTextViewInvoker extends f.a.b.a.a_2 {
    public SearchProductTextViewInvoker(Object[] allParameters) {
        super(allParameters);
    }

    @Override
    public Object d(Object[] parametersOfJoinPoint) {
        // Forwards stored arguments by position, and the casts must match trackSearch's
        // parameters. Always returns null.
        SearchProductActivity.trackSearch((SearchProductActivity) a[0],(View) a[1],(java.lang.String) a[2],(f.a.a.a_2) a[3]);
        return null;
    }
}
