/*
 * Supplies the empty-state view for the order list: createEmptyView inflates the
 * my_status_empty_my_orders layout through StatusViewAdapter's inflateView.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.framelibrary.adapter.StatusViewAdapter;
import com.alrizo.nortenix.component_my.R;

/**
 * 描述: 我的订单列表空视图适配器
 */


public class MyOrdersEmptyStatusAdapter extends StatusViewAdapter {

    @Override
    public View createEmptyView(Context context, Runnable reloadRunnable) {
        return inflateView(context, R.layout.my_status_empty_my_orders);
    }
}
