/*
 * Closure that the single-click aspect proceeds into: run ignores its argument and passes the
 * saved activity, view and join point to traceExchangeClick.
 */
package com.alrizo.nortenix.component_member.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 外层切面放行后进入内层切面处理
 */
public class IntegralProductClickInvoker extends AroundClosure {

    public IntegralProductClickInvoker(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) throws Throwable {
        IntegralProductActivity.traceExchangeClick((IntegralProductActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
