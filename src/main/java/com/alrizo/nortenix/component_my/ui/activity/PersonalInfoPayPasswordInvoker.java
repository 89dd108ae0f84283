package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class PersonalInfoPayPasswordInvoker extends f.a.b.a.a_2 {
    public PersonalInfoPayPasswordInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // Only the two captured elements are read; parameterValues is ignored and null is
        // returned.
        PersonalInfoActivity.handlePayPasswordSet((PersonalInfoActivity) a[0], (f.a.a.a_2) a[1]);
        return null;
    }
}
