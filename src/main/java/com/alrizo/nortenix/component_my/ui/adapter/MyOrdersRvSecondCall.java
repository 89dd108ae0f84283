package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

/**
 * Same slot layout as the first call, but runs dispatchOrderDetailAspect. It declares
 * NoSuchMethodException for callers of run.
 */
public class MyOrdersRvSecondCall extends org.aspectj.runtime.internal.AroundClosure {
    public MyOrdersRvSecondCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args)throws NoSuchMethodException {
        MyOrdersRvAdapter.dispatchOrderDetailAspect((MyOrdersRvAdapter)state[0],(View)state[1],(String) state[2],(org.aspectj.lang.JoinPoint)state[3]);
        return null;
    }
}
