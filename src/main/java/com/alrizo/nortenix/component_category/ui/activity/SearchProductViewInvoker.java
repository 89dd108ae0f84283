/*
 * AspectJ around-closure that, when run, replays SearchProductActivity.launchScanCc with the
 * activity, view and join point in state slots 0 to 2, returning null.
 */
package com.alrizo.nortenix.component_category.ui.activity;

import android.view.View;

public class SearchProductViewInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public SearchProductViewInvoker(Object[] allParameters) {
        super(allParameters);
    }

    @Override
    public Object run(Object[] parametersOfJoinPoint) {
        SearchProductActivity.launchScanCc((SearchProductActivity) state[0],(View) state[1],(org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
