/*
 * Lists the goods inside a package, showing each item's name and its quantity formatted through
 * the quantity_str resource. SubmitOrderProductAdapter uses it as the nested list adapter for
 * package rows.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.OrderPretreatmentInfo;

/**
 * @describe 包装商品
 */
public class PackageProductAdapter extends BaseListAdapter<OrderPretreatmentInfo.GoodsBean> {

    public PackageProductAdapter(Context context) {
        super(context, R.layout.cart_item_rv_cart_package_product);
    }

    @Override
    public void bindView(ViewHolder holder, int position, OrderPretreatmentInfo.GoodsBean entity) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_cart_package_product_name_tv, entity.name);
        // The quantity is passed as the format argument of quantity_str.
        helper.setText(R.id.item_cart_package_product_num_tv, ResourceUtil.getFormattedString(R.string.quantity_str, entity.quantity));
    }
}
