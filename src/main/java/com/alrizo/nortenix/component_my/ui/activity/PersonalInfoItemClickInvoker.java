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
        ((PersonalInfoActivity) state[0]).onClick((View) state[1]);
        return null;
    }
}
