/*
 * Keeps an adapter, a view, a string and a join point in AroundClosure's state array; run ignores
 * its arguments and passes those four slots to MyOrdersRvAdapter.dispatchOrderDetail.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

public class MyOrdersRvFirstCall extends org.aspectj.runtime.internal.AroundClosure {
    public MyOrdersRvFirstCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MyOrdersRvAdapter.dispatchOrderDetail((MyOrdersRvAdapter)state[0],(View)state[1],(String) state[2],(org.aspectj.lang.JoinPoint)state[3]);
        return null;
    }
}
