/*
 * Closure for around advice that, when run, calls SubmitOrderActivity.submitOrderImpl with the
 * activity, view and join point held in its state.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubmitOrderViewInvoker extends AroundClosure {

    public SubmitOrderViewInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // args is ignored and the stored state is read by position, activity then view then join
        // point; null is the result of proceeding.
        SubmitOrderActivity.submitOrderImpl((SubmitOrderActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
