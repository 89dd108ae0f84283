package com.alrizo.nortenix.component_login.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that calls alterPhoneNumberAdvice using the activity, view and join point captured in
 * state. Its run always returns null.
 */
public class AlterStepTwoLimitClickInvoker extends AroundClosure {
    public AlterStepTwoLimitClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] closureState = this.state;
        AlterPhoneNumberStepTwoActivity.alterPhoneNumberAdvice((AlterPhoneNumberStepTwoActivity) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
