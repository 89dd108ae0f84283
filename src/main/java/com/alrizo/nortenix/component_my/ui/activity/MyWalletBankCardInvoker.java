package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class MyWalletBankCardInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public MyWalletBankCardInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // Arguments come from the captured array in capture order; null is always returned.
        ((MyWalletActivity) state[0]).navigateToBankCard();
        return null;
    }
}
