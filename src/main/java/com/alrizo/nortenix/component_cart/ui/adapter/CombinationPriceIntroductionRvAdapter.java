/*
 * Supplies one fixed price-explanation section to a vlayout page: a single item inflated from
 * cart_widget_product_part_nine, placed by a SingleLayoutHelper with a 12dp top margin. Nothing in
 * it is bound from data.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;

/**
 * 价格说明
 */
public class CombinationPriceIntroductionRvAdapter extends BaseDelegateAdapter<Object> {

    /**
     * 12dp converted to pixels when the adapter is constructed; used as the section's top margin.
     */
    private int padding = DensityUtil.dp2px(12);

    @Override
    public LayoutHelper createLayoutHelper() {
        BaseLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginTop(padding);
        return singleLayoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_widget_product_part_nine;
    }

    /**
     * Empty: the section reads nothing from data, so data may be null.
     */
    @Override
    public void bindItem(BaseRvViewHolder holder, Object data, int position) {
    }

    @Override
    public int getViewType() {
        // Differs from the view types returned by the other section adapters in this package.
        return 4;
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever data is set.
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
