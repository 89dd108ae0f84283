/*
 * Keeps StatusViewAdapter's loading and error views but inflates status_empty_coupons for the
 * empty state, ignoring clickAction.
 */
package com.nortenix.framelibrary.adapter;

import android.content.Context;
import android.view.View;

import com.alrizo.nortenix.framelibrary.R;

/**
 * 优惠券空页面适配器
 *
 */
public class CouponEmptyStatusAdapter extends StatusViewAdapter {

    @Override
    public View createEmptyView(Context context, Runnable clickAction) {
        return this.inflateView(context, R.layout.status_empty_coupons);
    }

}
