package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class AddNewAddressInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public AddNewAddressInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // parameterValues is ignored; element order must match the casts, or a ClassCastException
        // follows.
        ((AddNewAddressActivity) state[0]).addNewAddress();
        return null;
    }
}
