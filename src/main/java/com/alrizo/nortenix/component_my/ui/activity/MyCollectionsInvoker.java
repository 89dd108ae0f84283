package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class MyCollectionsInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public MyCollectionsInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // Two captured elements are expected: the activity first, then the trailing argument.
        ((MyCollectionsActivity) state[0]).deleteAllCollections();
        return null;
    }
}
