/*
 * Closure holding a four-slot state array (adapter, clicked view, string, join point) and
 * forwarding those values to TodaySnapUpRvAdapter.navigateToProductAdvice when run, always
 * returning null.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TodaySnapUpCallSite extends AroundClosure {
    public TodaySnapUpCallSite(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        TodaySnapUpRvAdapter.navigateToProductAdvice((TodaySnapUpRvAdapter)state[0], (View)state[1], (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
