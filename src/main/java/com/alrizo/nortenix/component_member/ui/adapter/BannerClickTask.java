/*
 * Lets AspectJ around advice run MemberCenterBannerRvAdapter.clickAroundBody later, using
 * arguments captured when the closure is built.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** 环绕通知闭包：执行轮播图适配器中被拦截的原始方法体 */
public class BannerClickTask extends AroundClosure {

    public BannerClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored; state slots 0 to 3 must hold these exact types, or the
        // casts throw.
        MemberCenterBannerRvAdapter.clickAroundBody((MemberCenterBannerRvAdapter) state[0], (View) state[1],
                (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
