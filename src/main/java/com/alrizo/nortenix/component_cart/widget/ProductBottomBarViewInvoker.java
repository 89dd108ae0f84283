/*
 * AspectJ around-closure whose run calls ProductBottomBarView.navigateToCart with the instance,
 * View and JoinPoint stored in state slots 0 to 2 by the constructor. It ignores run's own args
 * and returns null.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.view.View;

/**
 * <p>@Description: 切面闭包，转调 ProductBottomBarView 被织入的方法</p>
 */
public class ProductBottomBarViewInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public ProductBottomBarViewInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ProductBottomBarView.navigateToCart((ProductBottomBarView) state[0],//实例，私有方法的宿主
                (View) state[1],
                (org.aspectj.lang.JoinPoint) state[2]//参数2
        );
        return null;
    }
}
