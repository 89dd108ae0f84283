package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class AddNewBankCardInvoker extends f.a.b.a.a_2 {
    public AddNewBankCardInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // Arguments come from the captured array, not parameterValues, and their order must match
        // submitBankCard's parameters.
        AddNewBankCardActivity.submitBankCard((AddNewBankCardActivity) a[0], (f.a.a.a_2) a[1]);
        return null;
    }
}
