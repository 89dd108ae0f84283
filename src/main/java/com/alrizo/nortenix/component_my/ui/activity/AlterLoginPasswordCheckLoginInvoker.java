package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class AlterLoginPasswordCheckLoginInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public AlterLoginPasswordCheckLoginInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) throws NoSuchMethodException {
        // The throws clause on d lets a NoSuchMethodException from this call reach the caller
        // unwrapped.
        ((AlterLoginPasswordActivity) state[0]).alterPassword((View) state[1]);
        return null;
    }
}
