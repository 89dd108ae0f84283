/*
 * The closure that MyOrderProductDetailLvAdapter.g passes to the aspect; run ignores its arguments
 * and calls doNavigateToApplyAfterSales with the adapter, view, bean and join point stored in
 * state, in that slot order.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

import com.alrizo.nortenix.component_my.entity.OrderInfo;

public class NavigateAfterSalesCall extends org.aspectj.runtime.internal.AroundClosure {

    public NavigateAfterSalesCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MyOrderProductDetailLvAdapter.doNavigateToApplyAfterSales((MyOrderProductDetailLvAdapter)state[0],(View)state[1],(OrderInfo.ItemsBean) state[2],(org.aspectj.lang.JoinPoint)state[3]);
        return null;
    }
}
