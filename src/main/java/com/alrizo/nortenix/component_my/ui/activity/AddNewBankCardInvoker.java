package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class AddNewBankCardInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public AddNewBankCardInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // Arguments come from the captured array, not parameterValues, and their order must match
        // submitBankCard's parameters.
        ((AddNewBankCardActivity) state[0]).addBankCard();
        return null;
    }
}
