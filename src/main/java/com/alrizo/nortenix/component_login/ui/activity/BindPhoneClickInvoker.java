/*
 * Closure that advice proceeds into: run casts its state to activity, view and join point and
 * calls bindPhoneNumberBody, always returning null.
 */
package com.alrizo.nortenix.component_login.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindPhoneClickInvoker extends AroundClosure {
    public BindPhoneClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        BindPhoneNumberActivity.bindPhoneNumberBody((BindPhoneNumberActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
