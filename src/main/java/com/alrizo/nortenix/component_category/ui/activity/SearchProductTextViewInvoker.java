/*
 * AspectJ around-closure that replays SearchProductActivity.trackSearch from its captured state;
 * the argument array handed to run is ignored, so only the state passed at construction counts.
 */
package com.alrizo.nortenix.component_category.ui.activity;

import android.view.View;

public class SearchProductTextViewInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public SearchProductTextViewInvoker(Object[] allParameters) {
        super(allParameters);
    }

    @Override
    public Object run(Object[] parametersOfJoinPoint) {
        SearchProductActivity.trackSearch((SearchProductActivity) state[0],(View) state[1],(java.lang.String) state[2],(org.aspectj.lang.JoinPoint) state[3]);
        return null;
    }
}
