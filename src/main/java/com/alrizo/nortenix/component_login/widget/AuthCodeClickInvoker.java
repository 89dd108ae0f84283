/*
 * Innermost closure of the get-code click chain. run takes the widget, view and join point from
 * state, in the order runGetAuthCodeAnnotated stores them, calls onGetAuthCodeClick, ignores its
 * args and returns null.
 */
package com.alrizo.nortenix.component_login.widget;

import android.view.View;

/**
 * 切面链最内层：执行获取验证码的点击逻辑
 */
public class AuthCodeClickInvoker extends org.aspectj.runtime.internal.AroundClosure {

    public AuthCodeClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        AuthCodeEditText text = (AuthCodeEditText) state[0];
        View view = (View) state[1];
        org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint) state[2];
        AuthCodeEditText.onGetAuthCodeClick(text, view, joinPoint);
        return null;
    }
}
