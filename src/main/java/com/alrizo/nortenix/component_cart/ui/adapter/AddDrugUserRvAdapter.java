/*
 * Supplies one fixed row, inflated from cart_item_rv_add_drug_user_info, as a vlayout section laid
 * out linearly with a 12dp top margin; nothing in the row is bound from data.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;

public class AddDrugUserRvAdapter extends BaseDelegateAdapter<Object> {
    /**
     * The empty string only gives the section an item to render; bindItem ignores it, so its value
     * never matters.
     */
    public AddDrugUserRvAdapter() {
        setItem("");
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        com.alibaba.android.vlayout.layout.LinearLayoutHelper helper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        helper.setMarginTop(DensityUtil.dp2px(12.0F));
        return helper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_rv_add_drug_user_info;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Object o, int position) {
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
