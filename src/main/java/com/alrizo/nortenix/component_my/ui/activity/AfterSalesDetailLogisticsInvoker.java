package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that runs {@link AfterSalesDetailActivity#navigateToLogistics} with the
 * arguments captured in x0: activity, clicked View, join point.
 */
public class AfterSalesDetailLogisticsInvoker extends AroundClosure {

    public AfterSalesDetailLogisticsInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        AfterSalesDetailActivity.navigateToLogistics((AfterSalesDetailActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
