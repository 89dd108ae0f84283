package com.alrizo.nortenix.component_login.widget;

import android.view.View;

/**
 * 切面链最内层：执行获取验证码的点击逻辑
 */
public class AuthCodeClickInvoker extends f.a.b.a.a_2 {

    public AuthCodeClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) {
        // The indexes must match the array built in runGetAuthCodeAnnotated: text, view,
        // joinPoint.
        Object[] state = a;
        AuthCodeEditText text = (AuthCodeEditText) state[0];
        View view = (View) state[1];
        f.a.a.a_2 joinPoint = (f.a.a.a_2) state[2];
        AuthCodeEditText.onGetAuthCodeClick(text, view, joinPoint);
        // Null is returned because the click handler is void.
        return null;
    }
}
