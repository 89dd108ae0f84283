/*
 * Lays out recommended products as a two-column grid, binding each card through a shared
 * ProductAdapter and forwarding cart taps to the inherited selectListener. setMemberInfo and
 * setProducts each store their value and rerun refreshProducts. The grid therefore fills only once
 * member info and a non-empty product list are both present, in whatever order they arrive.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.view.View;

import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.adapter.ProductAdapter;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.entity.MemberCenterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心 猜你喜欢 item
 */
public class MemberCenterRecommendProductRvAdapter extends BaseDelegateAdapter<Product> {
    private int spacing = DensityUtil.dp2px(10.0F);
    private ProductAdapter productAdapter = new ProductAdapter();
    private MemberCenterInfo memberInfo;
    private List<Product> products;

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        // Two columns with a 10dp gap between cells and 10dp margins on the left, right and
        // bottom.
        com.alibaba.android.vlayout.layout.GridLayoutHelper _gridLayoutHelper = new com.alibaba.android.vlayout.layout.GridLayoutHelper(2);
        _gridLayoutHelper.setAutoExpand(false);
        _gridLayoutHelper.setGap(spacing);
        _gridLayoutHelper.setMarginRight(spacing);
        _gridLayoutHelper.setMarginLeft(spacing);
        _gridLayoutHelper.setMarginBottom(spacing);
        return _gridLayoutHelper;
    }

    @Override
    public int getLayoutId() {
        // Taken from ProductAdapter so the inflated card matches the views bindRvItem fills.
        return ProductAdapter.getLayoutId();
    }

    @Override
    public void bindItem(BaseRvViewHolder viewHolder, Product bean, int position) {
        // 绑定商品数据
        productAdapter.bindRvItem(viewHolder, bean, position, new ProductAdapter.OnCartClickListener() {
            @Override
            public void onCartClick(View view, Product bean, int position) {
                if (selectListener != null) {
                    selectListener.onItemSelected(view, bean, position);
                }
            }
        });
    }

    /**
     * 刷新 items
     */
    private void refreshProducts() {
        // Items are set only with member info and a non-empty product list. Otherwise the items
        // are cleared.
        if (memberInfo == null || products == null || products.size() == 0) {
            // A fresh empty list clears the grid rather than passing null.
            setItems(new ArrayList<Product>());
            return;
        }
        setItems(products);
    }

    public void setMemberInfo(MemberCenterInfo memberCenterInfo) {
        this.memberInfo = memberCenterInfo;
        refreshProducts();
    }

    public void setProducts(List<Product> products) {
        this.products = products;
        refreshProducts();
    }

    @Override
    public int getViewType() {
        return 11;
    }

    @Override
    public int getMaxRecycledViews() {
        return 8;
    }

}
