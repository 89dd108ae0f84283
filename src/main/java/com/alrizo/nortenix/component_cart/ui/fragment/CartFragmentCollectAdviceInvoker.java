/*
 * Packages the arguments of a CartFragment collect call as an AspectJ around-closure, and run
 * forwards them to CartFragment.collectProductAdvice.
 */
package com.alrizo.nortenix.component_cart.ui.fragment;

import android.view.View;

// Closure that runs the CartFragment advice wrapper
public class CartFragmentCollectAdviceInvoker extends org.aspectj.runtime.internal.AroundClosure {

    public CartFragmentCollectAdviceInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        // Values come from the state array captured at construction rather than from run's own
        // arguments, and slot 4 is a boxed int that Conversions.intValue unboxes.
        CartFragment.collectProductAdvice(((CartFragment) this.state[0]), ((View) this.state[1]), ((String) this.state[2]), ((String) this.state[3]), org.aspectj.runtime.internal.Conversions.intValue(this.state[4]), ((org.aspectj.lang.JoinPoint) this.state[5]));
        return null;
    }
}
