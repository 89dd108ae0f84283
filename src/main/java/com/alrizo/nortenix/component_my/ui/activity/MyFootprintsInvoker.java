package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class MyFootprintsInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public MyFootprintsInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // Two captured elements are expected: the activity first, then the trailing argument.
        ((MyFootprintsActivity) state[0]).deleteAllMyFootprints();
        return null;
    }
}
