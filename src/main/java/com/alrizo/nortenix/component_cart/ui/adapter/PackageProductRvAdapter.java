/*
 * Binds each CartInfo.GoodsBean of a package to a row from the package-product layout, showing the
 * goods name and its quantity through the quantity_str format resource.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.CartInfo;

/**
 * <p>
 * 套餐商品适配器
 */

public class PackageProductRvAdapter extends BaseListAdapter<CartInfo.GoodsBean> {
    public PackageProductRvAdapter(Context context) {
        super(context, R.layout.cart_item_rv_cart_package_product);
    }

    @Override
    public void bindView(ViewHolder viewHolder, int position, CartInfo.GoodsBean productBean) {
        // 绑定内容
        ViewHolderHelper holderHelper = viewHolder.getHelper();
        holderHelper.setText(R.id.item_cart_package_product_name_tv, productBean.name);
        // Same view ids and quantity formatting as FreeGiftRvAdapter; only the name field differs,
        // name here and goodsName there.
        holderHelper.setText(R.id.item_cart_package_product_num_tv, ResourceUtil.getFormattedString(R.string.quantity_str, productBean.quantity));
    }
}
