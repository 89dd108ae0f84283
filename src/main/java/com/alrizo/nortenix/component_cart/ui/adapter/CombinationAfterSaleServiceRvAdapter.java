/*
 * Supplies one fixed section to a vlayout page: a single item inflated from
 * cart_widget_product_part_ten, placed by a SingleLayoutHelper with a 12dp top margin. Its content
 * never depends on data, because bindItem binds nothing.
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
 * 商品详情 备货保障与售后服务 Part
 */
public class CombinationAfterSaleServiceRvAdapter extends BaseDelegateAdapter<Object> {

    /**
     * 12dp converted to pixels once, when the adapter is constructed; used only as the section's
     * top margin.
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
        return R.layout.cart_widget_product_part_ten;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Object t, int position) {

    }

    @Override
    public int getViewType() {
        // Differs from the view types 0 to 4 returned by the other section adapters in this
        // package.
        return 5;
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever data is set, since the section shows only its static layout.
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }
}
