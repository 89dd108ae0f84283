/*
 * Lists the goods inside one package of an order, each row showing the product name and its
 * quantity. The quantity is placed into the quantity_str format resource rather than shown as a
 * bare number.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.Context;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.OrderInfo;

public class OrderPackageProductAdapter extends BaseListAdapter<OrderInfo.ItemsBean.GoodsesBean> {

    public OrderPackageProductAdapter(Context mContext) {
        super(mContext, R.layout.my_item_lv_my_order_package_product);
    }

    @Override
    public void bindView(ViewHolder holder, int position, OrderInfo.ItemsBean.GoodsesBean item) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_my_order_package_product_name_tv, item.name);
        // The quantity is passed as a format argument, so its type must match the placeholder in
        // quantity_str.
        helper.setText(R.id.item_my_order_package_product_num_tv, ResourceUtil.getFormattedString(R.string.quantity_str, item.quantity));
    }
}
