package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class PersonalInfoPayPasswordInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public PersonalInfoPayPasswordInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // Only the two captured elements are read; parameterValues is ignored and null is
        // returned.
        ((PersonalInfoActivity) state[0]).isSetPayPassword();
        return null;
    }
}
