/*
 * Wraps a CartFragment collect call as an AspectJ around-closure. Its run method casts the six
 * values held in its state array and passes them to CartFragment.collectProductBody, ignoring
 * run's own arguments.
 */
package com.alrizo.nortenix.component_cart.ui.fragment;

import android.view.View;

// Closure that runs the original CartFragment method body for the around advice
public class CartFragmentCollectBodyInvoker extends org.aspectj.runtime.internal.AroundClosure {

    public CartFragmentCollectBodyInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        CartFragment.collectProductBody(((CartFragment) this.state[0]), ((View) this.state[1]), ((String) this.state[2]), ((String) this.state[3]), org.aspectj.runtime.internal.Conversions.intValue(this.state[4]), ((org.aspectj.lang.JoinPoint) this.state[5]));
        return null;
    }
}
