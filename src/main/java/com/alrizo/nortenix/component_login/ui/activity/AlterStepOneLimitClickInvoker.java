/*
 * Closure run when advice proceeds: it passes the activity, view and join point held in state, in
 * that order, to checkMobileAuthCodeIsMatchBody and returns null.
 */
package com.alrizo.nortenix.component_login.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlterStepOneLimitClickInvoker extends AroundClosure {
    public AlterStepOneLimitClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        AlterPhoneNumberStepOneActivity.checkMobileAuthCodeIsMatchBody((AlterPhoneNumberStepOneActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
