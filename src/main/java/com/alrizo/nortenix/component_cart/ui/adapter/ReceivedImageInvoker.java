/*
 * Closure that runs when the aspect proceeds with a received-image tap: run ignores its arguments,
 * unpacks the state array built in the binder's k (binder, view, url, join point) and calls
 * displayImage, returning null.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Summary: JoinPoint Invoker
 */
public class ReceivedImageInvoker extends AroundClosure {
    public ReceivedImageInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        QuickInquiryChatReceivedImageViewBinder.displayImage(
                (QuickInquiryChatReceivedImageViewBinder) this.state[0],
                (View) this.state[1],
                (String) this.state[2],
                (JoinPoint) this.state[3]);
        return null;
    }
}
