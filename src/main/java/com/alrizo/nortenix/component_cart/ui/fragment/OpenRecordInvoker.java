package com.alrizo.nortenix.component_cart.ui.fragment;

import android.view.View;

// Closure that runs QuickInquiryFragment's original click body for the around advice
public class OpenRecordInvoker extends org.aspectj.runtime.internal.AroundClosure {

    public OpenRecordInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slots must match the array built in V: fragment, view, then join point.
        QuickInquiryFragment.openRecordActivity(((QuickInquiryFragment) this.state[0]), ((View) this.state[1]), ((org.aspectj.lang.JoinPoint) this.state[2]));
        return null;
    }
}
