package com.alrizo.nortenix.component_my.ui.activity;

// Closure that runs the advised body with the captured arguments.
public class AlterAddressInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public AlterAddressInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // Reads two captured elements. run always returns null because the call yields no result.
        AlterAddressActivity.submitAlteredAddress((AlterAddressActivity) state[0], (org.aspectj.lang.JoinPoint) state[1]);
        return null;
    }
}
