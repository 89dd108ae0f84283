package com.alrizo.nortenix.component_cart.ui.fragment;

import android.view.View;

// Closure that runs the CartFragment advice wrapper
public class CartFragmentG0Invoker extends f.a.b.a.a_2 {
    public CartFragmentG0Invoker (Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) throws NoSuchMethodException {
        // Same slots as the delete body, but runs the wrapper, which can throw
        // NoSuchMethodException.
        CartFragment._deleteProductWrapper(((CartFragment) this.a[0]), ((View) this.a[1]), f.a.b.a.b_2.b(this.a[2]), ((String) this.a[3]), ((f.a.a.a_2) this.a[4]));
        return null;
    }
}
