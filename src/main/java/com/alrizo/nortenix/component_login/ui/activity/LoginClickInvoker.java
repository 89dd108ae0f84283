/*
 * Innermost closure: when CheckNet advice proceeds, run casts the stored activity, view and join
 * point and calls handleLoginClick, returning null.
 */
package com.alrizo.nortenix.component_login.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginClickInvoker extends AroundClosure {
    public LoginClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        LoginActivity.handleLoginClick((LoginActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
