package com.alrizo.nortenix.component_cart.ui.fragment;

import android.view.View;

// Closure that runs the original CartFragment method body for the around advice
public class CartFragmentDeleteBodyInvoker extends org.aspectj.runtime.internal.AroundClosure {

    public CartFragmentDeleteBodyInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slot order must match the caller's array: fragment, view, converted value, string, join
        // point.
        CartFragment.deleteProductBody(((CartFragment) this.state[0]), ((View) this.state[1]), org.aspectj.runtime.internal.Conversions.intValue(this.state[2]), ((String) this.state[3]), ((org.aspectj.lang.JoinPoint) this.state[4]));
        return null;
    }
}
