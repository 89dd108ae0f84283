/*
 * Lists products in a RecyclerView and hands each row's layout and binding to a shared
 * ProductAdapter helper.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.view.View;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.adapter.ProductAdapter;
import com.nortenix.framelibrary.entity.Product;

/**
 * Description :产品适配器
 */
public class ProductListRvAdapter extends BaseRvAdapter<Product> {

    private ProductAdapter productHelper = new ProductAdapter();

    public ProductListRvAdapter() {
        super(ProductAdapter.getLayoutId());
    }

    @Override
    public void convert(BaseRvViewHolder holder, Product product, int position) {
        // Only the helper's cart tap is relayed, and it goes to the base class's
        // onItemClickListener with the tapped product and position; when no listener is set, the
        // tap is dropped.
        productHelper.bindRvItem(holder, product, position, new ProductAdapter.OnCartClickListener() {

            @Override
            public void onCartClick(View view, Product item, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }
}
