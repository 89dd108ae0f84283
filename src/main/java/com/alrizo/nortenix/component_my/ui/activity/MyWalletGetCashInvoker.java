package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class MyWalletGetCashInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public MyWalletGetCashInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // parameterValues is ignored. Index 0 must hold the MyWalletActivity, or the cast throws.
        ((MyWalletActivity) state[0]).navigateToGetCash();
        return null;
    }
}
