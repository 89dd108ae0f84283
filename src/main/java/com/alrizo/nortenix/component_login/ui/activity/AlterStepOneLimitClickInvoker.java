package com.alrizo.nortenix.component_login.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that calls checkMobileAuthCodeIsMatchBody with the activity, view and join point held in
 * state, in that order.
 */
public class AlterStepOneLimitClickInvoker extends AroundClosure {
    public AlterStepOneLimitClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        AlterPhoneNumberStepOneActivity.checkMobileAuthCodeIsMatchBody((AlterPhoneNumberStepOneActivity) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
