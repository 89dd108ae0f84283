package com.alrizo.nortenix.component_login.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that calls bindPhoneNumberAdvice with state slots 0 to 2. The args given to run are
 * ignored.
 */
public class BindPhoneLimitClickInvoker extends AroundClosure {
    public BindPhoneLimitClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] closureState = this.state;
        BindPhoneNumberActivity.bindPhoneNumberAdvice((BindPhoneNumberActivity) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
