/*
 * Closure that the click-trace aspect proceeds into: run ignores its argument and passes the saved
 * activity, view and join point to doMemberSign.
 */
package com.alrizo.nortenix.component_member.ui.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 切面放行后执行签到
 */
public class MemberSignInvoker extends AroundClosure {

    public MemberSignInvoker(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        MemberIntegralActivity.doMemberSign((MemberIntegralActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
