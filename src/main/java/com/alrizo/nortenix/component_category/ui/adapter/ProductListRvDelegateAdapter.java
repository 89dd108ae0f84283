/*
 * Lays products out as a two-column vlayout grid, hands each cell's layout and binding to a shared
 * ProductAdapter helper, and relays its cart taps to the base class's selectListener.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.view.View;

import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.adapter.ProductAdapter;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;

/**
 * Description :产品适配器
 */
public class ProductListRvDelegateAdapter extends BaseDelegateAdapter<Product> {

    private ProductAdapter productHelper = new ProductAdapter();
    /**
     * This 10dp value is used both as the gap between cells and as the margin on every side of the
     * grid.
     */
    private int spacing = DensityUtil.dp2px(10.0F);

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        com.alibaba.android.vlayout.layout.GridLayoutHelper gridLayoutHelper = new com.alibaba.android.vlayout.layout.GridLayoutHelper(2);
        // With auto-expand off, a lone item in the last row keeps single-column width instead of
        // stretching across both columns.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setGap(spacing);
        gridLayoutHelper.setMargin(spacing, spacing, spacing, spacing);
        return gridLayoutHelper;
    }

    @Override
    public int getLayoutId() {
        return ProductAdapter.getLayoutId();
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Product product, int position) {
        productHelper.bindRvItem(holder, product, position, new ProductAdapter.OnCartClickListener() {

            @Override
            public void onCartClick(View view, Product item, int position) {
                // Cart taps are dropped when no selectListener has been set.
                if (selectListener != null) {
                    selectListener.onItemSelected(view, item, position);
                }
            }
        });
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        // Allows ten recycled views of this type, against one for each single-item section.
        return 10;
    }

}
