/*
 * Binds each promotion to a row showing its title and its intro text.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

/**
 * @describe 活动信息适配器
 */
public class PromotionAdapter extends BaseListAdapter<ProductInfo.PromotionsBean> {

    public PromotionAdapter(Context context) {
        super(context, R.layout.cart_item_lv_goods_activity);
    }

    @Override
    public void bindView(ViewHolder holder, int position, ProductInfo.PromotionsBean entity) {
        ViewHolderHelper helper = holder.getHelper();

        // Both fields are set on every bind, so a reused row never keeps another promotion's text.
        helper.setText(R.id.tv_title, entity.title);
        helper.setText(R.id.tv_content, entity.intro);
    }
}
