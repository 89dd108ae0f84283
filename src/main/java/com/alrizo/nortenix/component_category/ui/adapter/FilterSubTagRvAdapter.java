/*
 * Renders filter sub-tags as text rows styled by isSelected: a selected tag is bold in
 * color_ff5900 with a tick drawable at its end, and others are plain color_2f2f2f with no
 * drawable.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.TagInfo;

public class FilterSubTagRvAdapter extends BaseRvAdapter<TagInfo> {

    public FilterSubTagRvAdapter() {
        super(R.layout.category_item_filter_sub_tag);
    }

    @Override
    public void convert(BaseRvViewHolder holder, TagInfo data, int position) {
        ViewHolderHelper helper = holder.getHelper();

        helper.setText(R.id.item_filter_sub_tag_tv, data.name);
        helper.setTextColor(R.id.item_filter_sub_tag_tv, ResourceUtil.getColor(data.isSelected ? R.color.color_ff5900 : R.color.color_2f2f2f));
        helper.setTypeface(R.id.item_filter_sub_tag_tv, data.isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        TextView textView = (TextView) holder.getHelper().getView(R.id.item_filter_sub_tag_tv);
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the drawable's
        // existing bounds and places it in the right-hand slot. Passing null on unselected rows
        // removes any tick left over from a recycled view.
        textView.setCompoundDrawables(null, null, data.isSelected ? ResourceUtil.getDrawable(R.drawable.ic_tick) : null, null);
    }
}
