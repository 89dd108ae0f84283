package com.alrizo.nortenix.component_login.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls bindPhoneNumberBody with state slots activity, view and join point, in that order. run's
 * own args are unused.
 */
public class BindPhoneClickInvoker extends AroundClosure {
    public BindPhoneClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        BindPhoneNumberActivity.bindPhoneNumberBody((BindPhoneNumberActivity) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
