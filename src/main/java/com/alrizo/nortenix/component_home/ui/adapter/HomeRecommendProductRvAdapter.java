/*
 * Lists recommended products in a two-column vlayout grid, binding each cell through the shared
 * ProductAdapter and forwarding cart taps to the selection listener. The list is built only after
 * both the home data and the product bundle have arrived, in either order. The first list always
 * goes in, and the second list follows only when the home data's recommend section exists and is
 * flagged visible.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.adapter.ProductAdapter;
import com.nortenix.framelibrary.base.AppViewModel;
import com.nortenix.framelibrary.entity.HomeInfo;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 首页推荐商品 </p>
 */
public class HomeRecommendProductRvAdapter extends BaseDelegateAdapter<Product> {

    private ProductAdapter productAdapter = new ProductAdapter();
    /**
     * A reused buffer: each rebuild clears and refills it before passing it to setItems.
     */
    private List<Product> products = new ArrayList<>();

    private int spacing = DensityUtil.dp2px(10.0F);

    private HomeInfo homeInfo;

    private AppViewModel.ProductBundle recommendData;

    @Override
    public LayoutHelper createLayoutHelper() {
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        // With auto-expand off, an odd last product stays one column wide instead of stretching
        // across the row.
        layoutHelper.setAutoExpand(false);
        layoutHelper.setGap(spacing);
        layoutHelper.setMarginRight(spacing);
        layoutHelper.setMarginLeft(spacing);
        layoutHelper.setMarginBottom(spacing);
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return ProductAdapter.getLayoutId();
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Product model, int index) {
        productAdapter.bindHomepageRvItem(holder, model, index, new ProductAdapter.OnCartClickListener() {
            @Override
            public void onCartClick(View v, Product model, int index) {
                // selectListener comes from the base adapter and may be unset, in which case cart
                // taps are dropped.
                if (selectListener != null) {
                    selectListener.onItemSelected(v, model, index);
                }
            }
        });
    }

    /**
     * 设置推荐数据
     */
    public void setRecommendData(AppViewModel.ProductBundle recommendData) {
        this.recommendData = recommendData;
        updateList();
    }

    public void setHomeInfo(HomeInfo homeInfo) {
        this.homeInfo = homeInfo;
        updateList();
    }

    /**
     * If either input is still null, the current items stay unchanged. Example: with 6 products in
     * the first list and 4 in the second, a visible recommend section gives 10 items, and a
     * missing or hidden one gives 6.
     */
    private void updateList() {
        if (homeInfo == null) {
            return;
        }
        if (recommendData == null) {
            return;
        }
        products.clear();
        products.addAll(recommendData.getFirstList());
        if (homeInfo.recommend != null) {
            if (homeInfo.recommend.recommendGoodsVisable) {
                products.addAll(recommendData.getSecondList());
            }
        }
        this.setItems(products);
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
