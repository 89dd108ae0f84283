/*
 * Binds each prescribed drug row to its name, a specification formatted through a string resource,
 * and a quantity with a leading asterisk.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.RecipelGoodsListItem;

/**
 * 问诊药品适配器
 */
public class InquiryDrugAdapter extends BaseListAdapter<RecipelGoodsListItem> {

    public InquiryDrugAdapter(Context context) {
        super(context, R.layout.cart_item_lv_doctor_inquiry_drug);
    }

    @Override
    public void bindView(final ViewHolder holder, final int position, RecipelGoodsListItem entity) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.tv_goods_name, entity.goodsName);
        helper.setText(R.id.tv_specification, ResourceUtil.getFormattedString(R.string.specification_description, entity.specification));
        // A quantity of 2 is shown as "*2".
        helper.setText(R.id.tv_goods_num, "*" + entity.quantity);
    }
}
