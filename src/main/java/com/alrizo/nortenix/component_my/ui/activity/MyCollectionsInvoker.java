package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class MyCollectionsInvoker extends f.a.b.a.a_2 {
    public MyCollectionsInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // Two captured elements are expected: the activity first, then the trailing argument.
        MyCollectionsActivity.performAdvisedAction((MyCollectionsActivity) a[0], (f.a.a.a_2) a[1]);
        return null;
    }
}
