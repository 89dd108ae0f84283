/*
 * Lays out recommended products as a two-column grid section in a vlayout page, handing each
 * cell's binding to a shared ProductAdapter helper. A cart tap reported by that helper is passed
 * on to selectListener with the product and its position. The side margins come from the spacing
 * value given to the constructor, which defaults to 0.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.adapter.ProductAdapter;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;

public class RecommendationProductRvAdapter extends BaseDelegateAdapter<Product> {
    private ProductAdapter itemHelper = new ProductAdapter();
    private int spacing = 0;

    public RecommendationProductRvAdapter() {
    }

    public RecommendationProductRvAdapter(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        // Both the gap between cells and the bottom margin are 10 dp in pixels.
        int margin = DensityUtil.dp2px(10.0F);
        // The constructor's spacing is converted to pixels, stored back in the field, and used for
        // both the left and right margins.
        spacing = DensityUtil.dp2px(spacing);
        com.alibaba.android.vlayout.layout.GridLayoutHelper helper = new com.alibaba.android.vlayout.layout.GridLayoutHelper(2);
        // With auto-expand off, a short last row is not stretched across both columns.
        helper.setAutoExpand(false);
        helper.setGap(margin);
        helper.setMarginBottom(margin);
        helper.setMarginRight(spacing);
        helper.setMarginLeft(spacing);
        return helper;
    }

    @Override
    public int getLayoutId() {
        return ProductAdapter.getLayoutId();
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Product item, int position) {
        itemHelper.bindRvItem(holder, item, position, new ProductAdapter.OnCartClickListener() {
            @Override
            public void onCartClick(View view, Product item, int position) {
                if (selectListener != null) {
                    selectListener.onItemSelected(view, item, position);
                }
            }
        });
    }

    @Override
    public int getMaxRecycledViews() {
        return 8;
    }
}
