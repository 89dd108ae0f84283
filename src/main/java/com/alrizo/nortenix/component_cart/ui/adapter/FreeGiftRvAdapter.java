/*
 * Binds each FreeGift to a row inflated from the free-gift layout, showing its goodsName and its
 * quantity formatted through the quantity_str string resource.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.FreeGift;

/**
 * <p>
 * 赠品适配器
 */

public class FreeGiftRvAdapter extends BaseListAdapter<FreeGift> {
    public FreeGiftRvAdapter(Context context) {
        super(context, R.layout.cart_item_rv_cart_free_gift);
    }

    @Override
    public void bindView(ViewHolder viewHolder, int position, FreeGift productBean) {
        // 绑定内容
        ViewHolderHelper holderHelper = viewHolder.getHelper();
        holderHelper.setText(R.id.item_cart_package_product_name_tv, productBean.goodsName);
        // The quantity is passed as a format argument, so the resource's pattern decides how it
        // reads; this row writes into the package-product view ids.
        holderHelper.setText(R.id.item_cart_package_product_num_tv, ResourceUtil.getFormattedString(R.string.quantity_str, productBean.quantity));
    }
}
