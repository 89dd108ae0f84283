/*
 * Closure whose run ignores its args and calls CartProductRvAdapter.openProductPage with the
 * captured state, which must hold the adapter, a View, a String and a JoinPoint in that order.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CartProductAdapterInvoker extends AroundClosure {

    public CartProductAdapterInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        CartProductRvAdapter.openProductPage((CartProductRvAdapter) state[0],
                    (View) state[1],
                    (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
