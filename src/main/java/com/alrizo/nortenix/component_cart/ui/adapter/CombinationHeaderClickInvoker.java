/*
 * Closure whose run ignores its args and calls CombinationHeardRvAdapter.onHeaderClick with its
 * captured state: the adapter, a View, a boxed int unboxed through Conversions.intValue, and a
 * JoinPoint, in that order.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CombinationHeaderClickInvoker extends AroundClosure {

    public CombinationHeaderClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        CombinationHeardRvAdapter.onHeaderClick((CombinationHeardRvAdapter) state[0],
                    (View) state[1],
                    Conversions.intValue(state[2]),
                    (JoinPoint) state[3]);
        return null;
    }
}
