/*
 * Diff checks for UserProduct rows over the base class's old and new lists: a matching id
 * identifies the same product, and equals on the whole object decides whether it changed.
 */
package com.alrizo.nortenix.component_my.ui.adapter.diff;

import com.nortenix.baselibrary.adapter.rv.DiffCallback;
import com.nortenix.framelibrary.entity.UserProduct;

/**
 * 商品DiffUtils 回调接口
 */
public class UserProductDiffCallback extends DiffCallback<UserProduct> {

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The old product's id must be non-null.
        return oldList.get(oldItemPosition).id.equals(newList.get(newItemPosition).id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
