/*
 * Closure run when outer advice proceeds: it hands the stored activity, view and join point, in
 * that order, to alterPhoneNumberAdvice and returns null.
 */
package com.alrizo.nortenix.component_login.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlterStepTwoLimitClickInvoker extends AroundClosure {
    public AlterStepTwoLimitClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        AlterPhoneNumberStepTwoActivity.alterPhoneNumberAdvice((AlterPhoneNumberStepTwoActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
