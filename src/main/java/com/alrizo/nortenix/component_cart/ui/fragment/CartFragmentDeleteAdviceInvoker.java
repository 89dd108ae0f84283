/*
 * Holds the five arguments of a CartFragment delete call as an AspectJ around-closure. Its run
 * method casts them back from the state array, unboxing slot 2 to int, and calls
 * CartFragment.deleteProductAdvice.
 */
package com.alrizo.nortenix.component_cart.ui.fragment;

import android.view.View;

// Closure that runs the CartFragment advice wrapper
public class CartFragmentDeleteAdviceInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public CartFragmentDeleteAdviceInvoker (Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        CartFragment.deleteProductAdvice(((CartFragment) this.state[0]), ((View) this.state[1]), org.aspectj.runtime.internal.Conversions.intValue(this.state[2]), ((String) this.state[3]), ((org.aspectj.lang.JoinPoint) this.state[4]));
        return null;
    }
}
