package com.alrizo.nortenix.component_cart.ui.fragment;

import android.view.View;

// Closure that runs the original CartFragment method body for the around advice
public class CartFragmentC0Invoker extends f.a.b.a.a_2 {

    public CartFragmentC0Invoker(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) {
        // Slot order must match the array the caller builds: fragment, view, two strings, a
        // converted value, join point.
        CartFragment._collectProduct(((CartFragment) this.a[0]), ((View) this.a[1]), ((String) this.a[2]), ((String) this.a[3]), f.a.b.a.b_2.b(this.a[4]), ((f.a.a.a_2) this.a[5]));
        return null;
    }
}
