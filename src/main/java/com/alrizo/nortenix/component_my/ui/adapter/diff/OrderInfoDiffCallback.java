/*
 * Diff checks for OrderInfo rows over the base class's old and new lists: a matching id identifies
 * the same order, and equals on the whole object decides whether it changed.
 */
package com.alrizo.nortenix.component_my.ui.adapter.diff;

import com.nortenix.baselibrary.adapter.rv.DiffCallback;
import com.alrizo.nortenix.component_my.entity.OrderInfo;

/**
 * 订单DiffUtils 回调接口
 */
public class OrderInfoDiffCallback extends DiffCallback<OrderInfo> {

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The old order's id must be non-null.
        return oldList.get(oldItemPosition).id.equals(newList.get(newItemPosition).id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
