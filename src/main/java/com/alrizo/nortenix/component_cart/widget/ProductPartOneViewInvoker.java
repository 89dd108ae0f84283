package com.alrizo.nortenix.component_cart.widget;

import android.view.View;

/**
 * <p>@Description: 切面闭包，转调 ProductPartOneView 被织入的方法</p>
 */
public class ProductPartOneViewInvoker extends org.aspectj.runtime.internal.AroundClosure {
    public ProductPartOneViewInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // There are four slots here. Slot 2 is converted through Conversions.intValue rather than cast before the
        // call.
        ProductPartOneView.onNavigationAdvice((ProductPartOneView) state[0],//实例，私有方法的宿主
                (View) state[1],//参数1
                org.aspectj.runtime.internal.Conversions.intValue(state[2]),//参数2
                (org.aspectj.lang.JoinPoint) state[3]//参数3
        );
        return null;
    }
}
