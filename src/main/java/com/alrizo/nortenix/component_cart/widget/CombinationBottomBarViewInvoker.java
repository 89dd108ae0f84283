/*
 * AspectJ around-closure whose run calls CombinationBottomBarView.navigateToCart with the
 * instance, View and JoinPoint stored in state slots 0 to 2 by the constructor. It ignores the
 * args passed to run and returns null.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.view.View;

/**
 * <p>@Description: 切面闭包，转调 CombinationBottomBarView 被织入的方法</p>
 */
public class CombinationBottomBarViewInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public CombinationBottomBarViewInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        CombinationBottomBarView.navigateToCart((CombinationBottomBarView) state[0],//实例，私有方法的宿主
                (View) state[1],//参数1
                (org.aspectj.lang.JoinPoint) state[2]//参数2
        );
        return null;
    }
}
