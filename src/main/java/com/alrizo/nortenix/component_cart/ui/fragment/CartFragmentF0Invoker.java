package com.alrizo.nortenix.component_cart.ui.fragment;

import android.view.View;

// Closure that runs the original CartFragment method body for the around advice
public class CartFragmentF0Invoker extends f.a.b.a.a_2 {

    public CartFragmentF0Invoker(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) {
        // Slot order must match the caller's array: fragment, view, converted value, string, join
        // point.
        CartFragment._deleteProduct(((CartFragment) this.a[0]), ((View) this.a[1]), f.a.b.a.b_2.b(this.a[2]), ((String) this.a[3]), ((f.a.a.a_2) this.a[4]));
        return null;
    }
}
