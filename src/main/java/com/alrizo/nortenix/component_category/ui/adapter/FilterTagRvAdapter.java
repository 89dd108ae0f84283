/*
 * Renders each filter tag as one text cell whose look follows the tag's isSelected flag: selected
 * tags get black bold text on white, and the others get grey regular text on a transparent
 * background.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.graphics.Typeface;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.TagInfo;

/** 筛选标签适配器
 */
public class FilterTagRvAdapter extends BaseRvAdapter<TagInfo> {

    public FilterTagRvAdapter() {
        super(R.layout.category_item_filter_tag);
    }

    @Override
    public void convert(BaseRvViewHolder holder, TagInfo tagInfo, int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_filter_tag_tv, tagInfo.name);
        helper.setTextColor(R.id.item_filter_tag_tv, ResourceUtil.getColor(tagInfo.isSelected ? R.color.black : R.color.color_6f6f6f));
        helper.setTypeface(R.id.item_filter_tag_tv, tagInfo.isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // -1 is the int form of opaque white and 0 is fully transparent, so an unselected tag
        // shows whatever lies behind it.
        helper.setBackgroundColor(R.id.item_filter_tag_tv, tagInfo.isSelected ? -1 : 0);
    }

}
