package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class PersonalInfoItemClickInvoker extends f.a.b.a.a_2 {
    public PersonalInfoItemClickInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) throws NoSuchMethodException {
        // The throws clause lets a NoSuchMethodException from handleItemClick propagate past d to
        // its caller.
        PersonalInfoActivity.handleItemClick((PersonalInfoActivity) a[0], (View) a[1], (f.a.a.a_2) a[2]);
        return null;
    }
}
