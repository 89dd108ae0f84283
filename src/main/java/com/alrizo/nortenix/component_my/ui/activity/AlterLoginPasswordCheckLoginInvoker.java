package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class AlterLoginPasswordCheckLoginInvoker extends f.a.b.a.a_2 {
    public AlterLoginPasswordCheckLoginInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) throws NoSuchMethodException {
        // The throws clause on d lets a NoSuchMethodException from this call reach the caller
        // unwrapped.
        AlterLoginPasswordActivity.checkLoginBeforeAlterPassword((AlterLoginPasswordActivity) a[0], (View) a[1], (f.a.a.a_2) a[2]);
        return null;
    }
}
