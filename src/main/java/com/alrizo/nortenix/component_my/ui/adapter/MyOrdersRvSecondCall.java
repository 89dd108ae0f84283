package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

/**
 * Same slot layout as the first call, but runs dispatchOrderDetailAspect. It declares
 * NoSuchMethodException for callers of d.
 */
public class MyOrdersRvSecondCall extends f.a.b.a.a_2 {
    public MyOrdersRvSecondCall(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args)throws NoSuchMethodException {
        Object[] state = this.a;

        MyOrdersRvAdapter.dispatchOrderDetailAspect((MyOrdersRvAdapter)state[0],(View)state[1],(String) state[2],(f.a.a.a_2)state[3]);
        return null;
    }
}
