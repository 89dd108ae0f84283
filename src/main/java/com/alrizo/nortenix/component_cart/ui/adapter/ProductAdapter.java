/*
 * List adapter for products that takes both its item layout and its binding logic from the frame
 * library's ProductAdapter, adding only the link from the cart button to this adapter's view-click
 * listener.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.framelibrary.entity.Product;

/**
 * <p>Summary: 商品适配器</p>
 */
public class ProductAdapter extends BaseListAdapter<Product> {

    /**
     * Fully qualified because the frame-library class has the same simple name; one instance binds
     * every row.
     */
    private com.nortenix.framelibrary.adapter.ProductAdapter productHelper = new com.nortenix.framelibrary.adapter.ProductAdapter();

    public ProductAdapter(Context context) {
        super(context, com.nortenix.framelibrary.adapter.ProductAdapter.getLayoutId());
    }

    @Override
    public void bindView(final ViewHolder holder, final int position, final Product product) {
        productHelper.bindItem(holder, product, position, new com.nortenix.framelibrary.adapter.ProductAdapter.OnCartClickListener() {
            @Override
            public void onCartClick(View view, Product product, int position) {
                // A cart tap is passed on with the clicked view, product and position; with no
                // listener set it is dropped.
                if (mOnLvViewClick != null) {
                    mOnLvViewClick.onViewClick(view, product, position);
                }
            }
        });
    }
}
