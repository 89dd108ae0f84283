/*
 * Renders category names in a side list: the selected item is bold dark text on white, the item
 * just above it gets the top-rounded background, the one just below gets the bottom-rounded
 * background, and all others are transparent.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.CategoryInfo;

public class CategoryRvAdapter extends BaseRvAdapter<CategoryInfo> {
    public CategoryRvAdapter() {
        super(R.layout.category_item_rv_category);
    }

    @Override
    public void convert(BaseRvViewHolder holder, CategoryInfo data, int position) {
        ViewHolderHelper helper = holder.getHelper();

        helper.setText(R.id.item_category_name_tv, data.name);
        helper.setTextColor(R.id.item_category_name_tv, ResourceUtil.getColor(data.isSelected ? R.color.color_333333 : R.color.color_666666));
        helper.setTypeface(R.id.item_category_name_tv, data.isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Each row's look depends on its neighbours' isSelected flags, so changing the selection
        // needs the whole list redrawn, not one item. The bounds checks keep position+1 and
        // position-1 inside mDatas. For example, with the selection at index 2, row 1 gets the top
        // background and row 3 the bottom one.
        if (data.isSelected) {
            holder.getHelper().setBackgroundColor(R.id.item_category_name_tv, Color.WHITE);
        } else if (position != mDatas.size() - 1 && mDatas.get(position + 1).isSelected) {
            // 后一项为选中变色
            holder.getHelper().setBackgroundResource(R.id.item_category_name_tv, R.drawable.category_bg_single_round_rect_top);
        } else if (position != 0 && mDatas.get(position - 1).isSelected) {
            // 前一项为选中变色
            holder.getHelper().setBackgroundResource(R.id.item_category_name_tv, R.drawable.category_bg_single_round_rect_bottom);
        } else {
            holder.getHelper().setBackgroundColor(R.id.item_category_name_tv, Color.TRANSPARENT);
        }
    }
}
