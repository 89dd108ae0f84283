package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class AlterNicknameInvoker extends f.a.b.a.a_2 {
    public AlterNicknameInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object d(Object[] parameterValues) {
        // Arguments are taken in capture order: the activity, the clicked View, then the trailing
        // argument.
        AlterNicknameActivity.submitNickname((AlterNicknameActivity) a[0], (View) a[1], (f.a.a.a_2) a[2]);
        return null;
    }
}
