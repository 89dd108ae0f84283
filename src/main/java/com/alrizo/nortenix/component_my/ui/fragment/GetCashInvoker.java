package com.alrizo.nortenix.component_my.ui.fragment;

/**
 * Closure that runs {@link GetCashFragment#submitWithdraw}.
 */
public class GetCashInvoker extends f.a.b.a.a_2 {
    public GetCashInvoker(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is unused. Only two elements are read: the fragment at 0, then the
     * element at 1. Always returns null.
     */
    @Override
    public Object d(Object[] args) {
        GetCashFragment.submitWithdraw((GetCashFragment) a[0], (f.a.a.a_2) a[1]);
        return null;
    }
}
