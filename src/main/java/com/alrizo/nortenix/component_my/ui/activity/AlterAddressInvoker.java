package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class AlterAddressInvoker extends f.a.b.a.a_2 {
    public AlterAddressInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // Reads two captured elements. d always returns null because the call yields no result.
        AlterAddressActivity.submitAlteredAddress((AlterAddressActivity) a[0], (f.a.a.a_2) a[1]);
        return null;
    }
}
