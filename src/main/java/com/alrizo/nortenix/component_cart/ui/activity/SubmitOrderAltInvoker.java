/*
 * Closure for around advice that, when run, calls SubmitOrderActivity.submitOrderWithCheck with
 * the activity, view and join point held in its state.
 */
package com.alrizo.nortenix.component_cart.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubmitOrderAltInvoker extends AroundClosure {

    public SubmitOrderAltInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        // State is read by position, activity then view then join point, and run may pass on a
        // NoSuchMethodException.
        SubmitOrderActivity.submitOrderWithCheck((SubmitOrderActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
