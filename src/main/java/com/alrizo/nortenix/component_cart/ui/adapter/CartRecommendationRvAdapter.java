/*
 * Shows a single recommendation header row when there are recommended products and hides it
 * otherwise.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;

import java.util.Collections;
import java.util.List;

/**
 * 购物车推荐 适配器
 */
public class CartRecommendationRvAdapter extends BaseDelegateAdapter<Integer> {
    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_rv_cart_recommendation;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Integer integer, int position) {
    }

    @Override
    public int getViewType() {
        return 3;
    }

    /**
     * Only the product count becomes the one item, and bindItem ignores it; e.g. 6 products give
     * one item with value 6, while null or an empty list leaves the section with no items, so the
     * row disappears.
     */
    public void setRecommendations(List<Product> products) {
        if (products != null && products.size() > 0) {
            setItem(products.size());
        } else {
            setItems(Collections.<Integer>emptyList());
        }
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
