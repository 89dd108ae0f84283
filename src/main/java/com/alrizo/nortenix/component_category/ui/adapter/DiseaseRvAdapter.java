/*
 * Binds each BodyPart's name to a single text view in a plain list, with no selection styling; the
 * row layout is fixed in the constructor.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.BodyPart;

/**
 * <p>描述：疾病信息适配器</p>
 */
public class DiseaseRvAdapter extends BaseRvAdapter<BodyPart> {
    public DiseaseRvAdapter() {
        super(R.layout.category_item_rv_disease);
    }

    @Override
    public void convert(BaseRvViewHolder holder, BodyPart data, int position) {
        holder.getHelper().setText(R.id.tv_disease, data.name);
    }
}
