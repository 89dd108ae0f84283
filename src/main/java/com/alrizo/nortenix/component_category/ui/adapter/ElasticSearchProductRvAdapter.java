/*
 * Lists suggested products by fullname, reusing the keyword row layout, whose root view is cast
 * straight to a TextView, so that layout's root must stay a TextView.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.widget.TextView;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.ElasticSearchInfo;

/**
 * <p>描述：关键词联想的商品信息列表</p>
 */
public class ElasticSearchProductRvAdapter extends BaseRvAdapter<ElasticSearchInfo> {
    public ElasticSearchProductRvAdapter() {
        super(R.layout.category_item_rv_elastic_search);
    }

    @Override
    public void convert(BaseRvViewHolder holder, ElasticSearchInfo data, int position) {
        ((TextView) holder.getConvertView()).setText(data.fullname);
    }
}
