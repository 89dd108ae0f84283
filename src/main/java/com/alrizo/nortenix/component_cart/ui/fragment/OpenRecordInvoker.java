package com.alrizo.nortenix.component_cart.ui.fragment;

import android.view.View;

// Closure that runs QuickInquiryFragment's original click body for the around advice
public class OpenRecordInvoker extends f.a.b.a.a_2 {

    public OpenRecordInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) {
        // Slots must match the array built in V: fragment, view, then join point.
        QuickInquiryFragment.openRecordActivity(((QuickInquiryFragment) this.a[0]), ((View) this.a[1]), ((f.a.a.a_2) this.a[2]));
        return null;
    }
}
