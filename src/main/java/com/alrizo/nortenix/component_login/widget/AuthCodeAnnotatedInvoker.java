/*
 * Outer closure of the get-code click chain. run reads the widget, the clicked view and the join
 * point from state in that order, ignores its args, and passes them to runGetAuthCodeAnnotated for
 * the next check.
 */
package com.alrizo.nortenix.component_login.widget;

import android.view.View;

/**
 * 切面链外层：转入内层切面
 */
public class AuthCodeAnnotatedInvoker extends org.aspectj.runtime.internal.AroundClosure {

    public AuthCodeAnnotatedInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        AuthCodeEditText text = (AuthCodeEditText) state[0];
        View view = (View) state[1];
        org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint) state[2];
        AuthCodeEditText.runGetAuthCodeAnnotated(text, view, joinPoint);
        return null;
    }
}
