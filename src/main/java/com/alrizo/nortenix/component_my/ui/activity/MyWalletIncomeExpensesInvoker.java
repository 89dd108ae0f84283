package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class MyWalletIncomeExpensesInvoker extends f.a.b.a.a_2 {
    public MyWalletIncomeExpensesInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // parameterValues is ignored. Index 0 must hold the MyWalletActivity, or the cast throws.
        MyWalletActivity.routeToIncomeExpenses((MyWalletActivity) a[0], (f.a.a.a_2) a[1]);
        return null;
    }
}
