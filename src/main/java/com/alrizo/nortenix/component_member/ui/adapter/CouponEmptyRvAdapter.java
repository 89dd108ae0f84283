/*
 * Supplies a placeholder delegate for a vlayout list that shows one static empty-coupon row per
 * entry in emptyItems, inside a single-item layout with 16dp margins on every side. Callers toggle
 * it with clearItems and addEmptyItem, each of which edits the shared list and then passes that
 * same list to setItems. bindItem fills nothing, so the layout resource alone decides what
 * appears.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券Empty适配器
 *
 */
public class CouponEmptyRvAdapter extends BaseDelegateAdapter<String> {
    private int spacing = DensityUtil.dp2px(16f);

    private List<String> emptyItems = new ArrayList<>();

    @Override
    public LayoutHelper createLayoutHelper() {
        BaseLayoutHelper linearLayoutHelper = new SingleLayoutHelper();
        linearLayoutHelper.setMargin(spacing, spacing, spacing, spacing);
        return linearLayoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_coupon_empty;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, String info, int position) {
    }

    public void clearItems() {
        emptyItems.clear();
        setItems(emptyItems);
    }

    /**
     * Each call appends one more empty string, so calling it twice without clearItems yields two
     * placeholder rows.
     */
    public void addEmptyItem() {
        emptyItems.add("");
        setItems(emptyItems);
    }
}
