/*
 * Closure that SnapUpActivity.q0 passes to SingleClickAspect. run ignores its args parameter and
 * forwards the four stored state entries to SnapUpActivity.showProductTip, then returns null.
 */
package com.alrizo.nortenix.component_home.ui.activity;

import android.view.View;

// 切面放行时通过这里执行原方法体
public class SnapUpClickInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public SnapUpClickInvoker(final Object[] args) {
        super(args);
    }

    @Override
    public Object run(final Object[] args) {
        SnapUpActivity.showProductTip((SnapUpActivity) state[0], (View) state[1], (String) state[2], (org.aspectj.lang.JoinPoint) state[3]);
        return null;
    }
}
