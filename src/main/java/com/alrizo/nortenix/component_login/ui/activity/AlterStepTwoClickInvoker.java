/*
 * Closure that advice proceeds into: run ignores its args, casts state to activity, view and join
 * point, and calls alterPhoneNumberBody, returning null.
 */
package com.alrizo.nortenix.component_login.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlterStepTwoClickInvoker extends AroundClosure {
    public AlterStepTwoClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        AlterPhoneNumberStepTwoActivity.alterPhoneNumberBody((AlterPhoneNumberStepTwoActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
