/*
 * Shows a drug's instruction-sheet entries as a list, with each entry's name as the title and its
 * value as the content.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

/**
 * 说明书Adapter
 */
public class DrugIntroduceRvAdapter extends BaseRvAdapter<ProductInfo.ParameterValuesBean.EntriesBean> {

    /**
     * The base adapter gets the row layout here, and convert only fills text into it.
     */
    public DrugIntroduceRvAdapter() {
        super(R.layout.cart_item_rv_drug_introduce);
    }

    @Override
    public void convert(BaseRvViewHolder holder, ProductInfo.ParameterValuesBean.EntriesBean item, int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.tv_title, item.name);
        helper.setText(R.id.tv_content, item.value);
    }
}
