/*
 * Matches cart rows across updates by cartItemId. A matched row is rebound only when its whole
 * ItemsBean no longer equals the old one. oldList and newList come from the DiffCallback base
 * class.
 */
package com.alrizo.nortenix.component_cart.ui.adapter.diff;

import com.nortenix.baselibrary.adapter.rv.DiffCallback;
import com.alrizo.nortenix.component_cart.entity.CartInfo;

/**
 * Description : 购物车列表差异比对器
 */
public class CartItemDiffCallback extends DiffCallback<CartInfo.ItemsBean> {
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).cartItemId.equals(newList.get(newItemPosition).cartItemId);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
