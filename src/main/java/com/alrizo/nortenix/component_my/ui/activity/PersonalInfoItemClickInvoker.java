package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class PersonalInfoItemClickInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public PersonalInfoItemClickInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) throws NoSuchMethodException {
        // The throws clause lets a NoSuchMethodException from handleItemClick propagate past d to
        // its caller.
        PersonalInfoActivity.handleItemClick((PersonalInfoActivity) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
