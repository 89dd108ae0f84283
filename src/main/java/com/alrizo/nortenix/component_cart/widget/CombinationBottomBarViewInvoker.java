package com.alrizo.nortenix.component_cart.widget;

import android.view.View;

/**
 * <p>@Description: 切面闭包，转调 CombinationBottomBarView 被织入的方法</p>
 */
public class CombinationBottomBarViewInvoker extends f.a.b.a.a_2 {
    public CombinationBottomBarViewInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) {
        // This reads the array held by the superclass, not the args parameter. Slot order 0..2
        // must match the order the array was filled.
        CombinationBottomBarView.navigateToCart((CombinationBottomBarView) a[0],//实例，私有方法的宿主
                (View) a[1],//参数1
                (f.a.a.a_2) a[2]//参数2
        );
        return null;
    }
}
