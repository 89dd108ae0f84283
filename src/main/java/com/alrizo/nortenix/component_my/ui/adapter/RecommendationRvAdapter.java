/*
 * Provides the single "recommended for you" item of a vlayout page, which has nothing to bind.
 * setProducts controls whether it appears. A non-empty product list sets one item holding the
 * product count, while a null or empty list sets an empty list, so the section has no items.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_my.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 为你推荐
 */
public class RecommendationRvAdapter extends BaseDelegateAdapter<Integer> {
    private List<Integer> items3 = new ArrayList<>();

    @Override
    public LayoutHelper createLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_item_rv_recommendation;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Integer item, int position) {

    }

    @Override
    public int getViewType() {
        return 3;
    }

    public void setProducts(List<Product> products) {
        if (products != null && products.size() > 0) {
            // For 12 products, the adapter holds the single value 12.
            setItem(products.size());
        } else {
            items3.clear();
            setItems(items3);
        }
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
