package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

import com.alrizo.nortenix.component_my.entity.OrderInfo;

/**
 * Runs doNavigateToApplyAfterSales from the state array built in g. Slots 0–3 must stay adapter,
 * View, bean, join point.
 */
public class NavigateAfterSalesCall extends f.a.b.a.a_2 {

    public NavigateAfterSalesCall(Object[] args) {
        super(args);
    }

    @Override
    public Object d(Object[] args) {
        // Values come from the stored state array. The args parameter is not read.
        Object[] state = this.a;
        MyOrderProductDetailLvAdapter.doNavigateToApplyAfterSales((MyOrderProductDetailLvAdapter)state[0],(View)state[1],(OrderInfo.ItemsBean) state[2],(f.a.a.a_2)state[3]);
        return null;
    }
}
