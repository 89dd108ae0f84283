package com.alrizo.nortenix.component_login.widget;

import android.view.View;

/**
 * 切面链外层：转入内层切面
 */
public class AuthCodeAnnotatedInvoker extends f.a.b.a.a_2 {

    public AuthCodeAnnotatedInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) throws NoSuchMethodException {
        // The indexes must match the array built in g: this, v, joinPoint.
        Object[] state = this.a;
        AuthCodeEditText text = (AuthCodeEditText) state[0];
        View view = (View) state[1];
        f.a.a.a_2 joinPoint = (f.a.a.a_2) state[2];
        // Moves on to the inner aspect stage, not straight to the click logic.
        AuthCodeEditText.runGetAuthCodeAnnotated(text, view, joinPoint);
        return null;
    }
}
