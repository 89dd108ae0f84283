package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class MyWalletIncomeExpensesInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public MyWalletIncomeExpensesInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // parameterValues is ignored. Index 0 must hold the MyWalletActivity, or the cast throws.
        ((MyWalletActivity) state[0]).navigateToIncomeExpenses();
        return null;
    }
}
