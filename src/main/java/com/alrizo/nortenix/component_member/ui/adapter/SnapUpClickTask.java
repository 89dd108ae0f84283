/*
 * Lets AspectJ around advice run MemberCenterSnapUpRvAdapter.viewClickAroundBody later, using
 * arguments captured when the closure is built.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** 环绕通知闭包：执行抢购适配器中被拦截的原始方法体（无链接参数） */
public class SnapUpClickTask extends AroundClosure {

    public SnapUpClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored; state slots 0 to 2 must hold these exact types, or the
        // casts throw.
        MemberCenterSnapUpRvAdapter.viewClickAroundBody((MemberCenterSnapUpRvAdapter) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
