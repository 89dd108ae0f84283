package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class FeedbackInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public FeedbackInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // Only the two captured elements are used; parameterValues is ignored and null is
        // returned.
        ((FeedbackActivity) state[0]).commitFeedback();
        return null;
    }
}
