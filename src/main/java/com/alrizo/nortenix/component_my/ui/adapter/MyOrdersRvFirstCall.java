package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

/**
 * Runs MyOrdersRvAdapter.dispatchOrderDetail. Slots must stay adapter, View, String, join point in
 * that order.
 */
public class MyOrdersRvFirstCall extends f.a.b.a.a_2 {
    public MyOrdersRvFirstCall(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) {
        Object[] state = this.a;

        MyOrdersRvAdapter.dispatchOrderDetail((MyOrdersRvAdapter)state[0],(View)state[1],(String) state[2],(f.a.a.a_2)state[3]);
        return null;
    }
}
