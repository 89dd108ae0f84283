package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class AlterLoginPasswordSubmitInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public AlterLoginPasswordSubmitInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // Index 0 must be the activity and index 1 the View, or the casts throw.
        ((AlterLoginPasswordActivity) state[0]).alterPassword((View) state[1]);
        return null;
    }
}
