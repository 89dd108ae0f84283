package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class AlterLoginPasswordSubmitInvoker extends f.a.b.a.a_2 {
    public AlterLoginPasswordSubmitInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // Index 0 must be the activity and index 1 the View, or the casts throw.
        AlterLoginPasswordActivity.submitPasswordChange((AlterLoginPasswordActivity) a[0], (View) a[1], (f.a.a.a_2) a[2]);
        return null;
    }
}
