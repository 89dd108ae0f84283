/*
 * Outer closure: when SingleClick advice proceeds, run passes the stored activity, view and join
 * point to dispatchOnLimitClick, which applies the CheckNet layer next.
 */
package com.alrizo.nortenix.component_login.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginLimitClickInvoker extends AroundClosure {
    public LoginLimitClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        LoginActivity.dispatchOnLimitClick((LoginActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
