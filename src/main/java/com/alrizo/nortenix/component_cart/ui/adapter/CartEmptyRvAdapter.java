/*
 * Shows the empty-cart layout as a single-row section that the caller turns on or off through
 * setPlaceholder; nothing in the row is bound from data.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;

import java.util.ArrayList;
import java.util.List;

public class CartEmptyRvAdapter extends BaseDelegateAdapter<Integer> {

    /**
     * Two fixed lists, one empty and one holding a single 0, so switching state just hands one of
     * them to setItems; the 0 is never read because bindItem is empty.
     */
    private List<Integer> emptyItems = new ArrayList<>();
    private List<Integer> placeholderItems = new ArrayList<>();

    public CartEmptyRvAdapter() {
        placeholderItems.add(0);
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cart_item_rv_cart_empty;
    }

    /**
     * 状态为 0 时显示一项，其他状态不显示
     */
    public void setPlaceholder(int state) {
        if (state == 0) {
            setItems(placeholderItems);
        } else {
            setItems(emptyItems);
        }
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Integer item, int position) {
    }
}
