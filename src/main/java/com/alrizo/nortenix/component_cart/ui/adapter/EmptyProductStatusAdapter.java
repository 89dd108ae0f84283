/*
 * Supplies a status container's empty view by inflating the empty-product layout; the retry task
 * passed in is ignored, so no retry is wired.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.framelibrary.adapter.StatusViewAdapter;
import com.alrizo.nortenix.component_cart.R;

public class EmptyProductStatusAdapter extends StatusViewAdapter {

    @Override
    public View createEmptyView(Context context, Runnable retryTask) {
        return inflateView(context, R.layout.cart_status_empty_product);
    }
}
