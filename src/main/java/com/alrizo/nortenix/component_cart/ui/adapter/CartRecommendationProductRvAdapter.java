/*
 * Lays out recommended products in a two-column grid section and delegates each cell's binding to
 * one shared ProductAdapter, forwarding its cart-button clicks to the inherited selectListener
 * with the product and position.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.View;

import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.adapter.ProductAdapter;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;

/**
 * 商品推荐
 */
public class CartRecommendationProductRvAdapter extends BaseDelegateAdapter<Product> {
    private ProductAdapter productAdapter = new ProductAdapter();

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        com.alibaba.android.vlayout.layout.GridLayoutHelper helper = new com.alibaba.android.vlayout.layout.GridLayoutHelper(2);
        // Cells do not stretch to fill a short last row, so an odd last product keeps one column's
        // width; columns are 10dp apart and the section has 15dp margins left, right and bottom
        // but none on top.
        helper.setAutoExpand(false);
        helper.setGap(DensityUtil.dp2px(10.0F));
        int padding = DensityUtil.dp2px(15.0F);
        helper.setMargin(padding, 0, padding, padding);
        return helper;
    }

    @Override
    public int getLayoutId() {
        return ProductAdapter.getLayoutId();
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Product product, int position) {
        productAdapter.bindRvItem(holder, product, position, new ProductAdapter.OnCartClickListener() {
            @Override
            public void onCartClick(View v, Product product, int position) {
                if (selectListener != null) {
                    selectListener.onItemSelected(v, product, position);
                }
            }
        });
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public int getMaxRecycledViews() {
        return 4 * 2;
    }
}
