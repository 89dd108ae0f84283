package com.alrizo.nortenix.component_home.ui.activity;

import android.view.View;

// 切面放行时通过这里执行原方法体
public class SnapUpClickInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public SnapUpClickInvoker(final Object[] args) {
        super(args);
    }

    @Override
    public Object run(final Object[] args) {
        // This reads the array given to the constructor, not the parameter. The order must match
        // the Object[] built in q0: activity, view, goodsId, join point.
        final Object[] args2 = this.state;
        final SnapUpActivity snapUpActivity = (SnapUpActivity) args2[0];
        final View view = (View) args2[1];
        final String s = (String) args2[2];
        final org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint) args2[3];
        SnapUpActivity.showProductTip(snapUpActivity, view, s, joinPoint);
        return null;
    }
}
