package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class MyWalletBankCardInvoker extends f.a.b.a.a_2 {
    public MyWalletBankCardInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // Arguments come from the captured array in capture order; null is always returned.
        MyWalletActivity.routeToBankCard((MyWalletActivity) a[0], (f.a.a.a_2) a[1]);
        return null;
    }
}
