package com.alrizo.nortenix.component_cart.widget;

import android.view.View;

/**
 * <p>@Description: 切面闭包，转调 ProductPartOneView 被织入的方法</p>
 */
public class ProductPartOneViewInvoker extends f.a.b.a.a_2 {
    public ProductPartOneViewInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) {
        // There are four slots here. Slot 2 is converted through b_2.b rather than cast before the
        // call.
        ProductPartOneView.onNavigationAdvice((ProductPartOneView) a[0],//实例，私有方法的宿主
                (View) a[1],//参数1
                f.a.b.a.b_2.b(a[2]),//参数2
                (f.a.a.a_2) a[3]//参数3
        );
        return null;
    }
}
