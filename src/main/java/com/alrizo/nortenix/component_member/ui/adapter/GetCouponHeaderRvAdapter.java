/*
 * Provides a single header row for a vlayout list, with its count fixed at 1. bindItem treats the
 * bound string as an image address: null or empty shows the bundled header drawable, and anything
 * else is loaded into the same ImageView through ImageLoader.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;

import image.loader.ImageLoader;

/**
 * 领券中心Header适配器
 *
 */
public class GetCouponHeaderRvAdapter extends BaseDelegateAdapter<String> {

    @Override
    public LayoutHelper createLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_get_coupon_header;
    }

    @Override
    public int getViewType() {
        // View type 0 differs from the 1 and 2 returned by the exchange-coupon and empty delegates
        // in this package.
        return 0;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, String info, int position) {
        ImageView iv = (ImageView) holder.getHelper().getView(R.id.item_get_coupon_header_img);
        // TextUtils.isEmpty covers both null and the empty string, so either one falls back to the
        // bundled drawable.
        if (TextUtils.isEmpty(info)) {
            iv.setImageResource(R.drawable.ic_get_coupon_header);
        } else {
            ImageLoader builder = ImageLoader.create();
            builder.load(info);
            builder.into(iv);
        }
    }
}
