package com.alrizo.nortenix.component_my.ui.activity;

import android.view.View;

// Closure that runs the advised body with the captured arguments.
public class AlterNicknameInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public AlterNicknameInvoker(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] parameterValues) {
        // Arguments are taken in capture order: the activity, the clicked View, then the trailing
        // argument.
        ((AlterNicknameActivity) state[0]).alterNickname((View) state[1]);
        return null;
    }
}
