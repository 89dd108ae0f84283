/*
 * Closure that AspectJ advice runs on proceeding: run ignores its args and casts the stored
 * activity, view and join point, in that order, into checkMobileAuthCodeIsMatchAdvice, returning
 * null.
 */
package com.alrizo.nortenix.component_login.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlterStepOneLimitClickAspectInvoker extends AroundClosure {
    public AlterStepOneLimitClickAspectInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        AlterPhoneNumberStepOneActivity.checkMobileAuthCodeIsMatchAdvice((AlterPhoneNumberStepOneActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
