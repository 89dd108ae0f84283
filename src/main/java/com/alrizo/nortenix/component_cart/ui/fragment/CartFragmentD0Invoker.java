package com.alrizo.nortenix.component_cart.ui.fragment;

import android.view.View;

// Closure that runs the CartFragment advice wrapper
public class CartFragmentD0Invoker extends f.a.b.a.a_2 {

    public CartFragmentD0Invoker(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) throws NoSuchMethodException {
        // Same slot layout as the collect body, but calls the wrapper, which may throw
        // NoSuchMethodException.
        CartFragment._collectProductWrapper(((CartFragment) this.a[0]), ((View) this.a[1]), ((String) this.a[2]), ((String) this.a[3]), f.a.b.a.b_2.b(this.a[4]), ((f.a.a.a_2) this.a[5]));
        return null;
    }
}
