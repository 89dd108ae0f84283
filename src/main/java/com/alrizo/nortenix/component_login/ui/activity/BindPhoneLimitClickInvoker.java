/*
 * Closure run when advice proceeds: it passes the stored activity, view and join point, in that
 * order, to bindPhoneNumberAdvice and returns null.
 */
package com.alrizo.nortenix.component_login.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindPhoneLimitClickInvoker extends AroundClosure {
    public BindPhoneLimitClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        BindPhoneNumberActivity.bindPhoneNumberAdvice((BindPhoneNumberActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
