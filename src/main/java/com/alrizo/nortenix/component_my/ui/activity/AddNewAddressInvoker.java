package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class AddNewAddressInvoker extends f.a.b.a.a_2 {
    public AddNewAddressInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // parameterValues is ignored; element order must match the casts, or a ClassCastException
        // follows.
        AddNewAddressActivity.submitAddress((AddNewAddressActivity) a[0], (f.a.a.a_2) a[1]);
        return null;
    }
}
