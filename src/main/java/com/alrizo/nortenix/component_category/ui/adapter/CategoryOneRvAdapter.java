/*
 * Shows type-one categories as text chips, each painted with a two-colour gradient from the item's
 * color1 and color2 hex values and rounded corners.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.widget.TextView;

import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.util.GradientUtil;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.FindDrugData;

public class CategoryOneRvAdapter extends BaseRvAdapter<FindDrugData.CategoriesTypeOne> {

    /**
     * The 4dp corner radius is converted to pixels once for each adapter rather than on every
     * bind.
     */
    private float cornerRadius = DensityUtil.dp2px(4.0F);

    public CategoryOneRvAdapter() {
        super(R.layout.category_item_rv_category_one);
    }

    @Override
    public void convert(BaseRvViewHolder holder, FindDrugData.CategoriesTypeOne data, int position) {
        TextView textView = (TextView) holder.getHelper().getView(R.id.tv_category_one);
        textView.setText(data.text);

        GradientUtil.applyGradientHexWithRadius(textView, data.color1, data.color2, cornerRadius);
    }
}
