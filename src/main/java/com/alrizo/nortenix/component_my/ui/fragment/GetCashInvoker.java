/*
 * Calls walletWithdraw on the GetCashFragment in state[0]. Only that first element of the
 * constructor's array is read, and run always returns null.
 */
package com.alrizo.nortenix.component_my.ui.fragment;

/**
 * Closure that runs {@link GetCashFragment#submitWithdraw}.
 */
public class GetCashInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public GetCashInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ((GetCashFragment) state[0]).walletWithdraw();
        return null;
    }
}
