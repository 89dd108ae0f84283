/*
 * Renders department names in a side list whose styling follows isSelected. The selected row is
 * bold, uses the darker colour and sits on white, its upper neighbour takes the top-rounded
 * background and its lower neighbour the bottom-rounded one.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.Department;

public class DepartmentRvAdapter extends BaseRvAdapter<Department> {
    public DepartmentRvAdapter() {
        super(R.layout.category_item_rv_department);
    }

    @Override
    public void convert(BaseRvViewHolder holder, Department data, int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_department_name_tv, data.name);
        helper.setTextColor(R.id.item_department_name_tv, ResourceUtil.getColor(data.isSelected ? R.color.color_333333 : R.color.color_666666));
        helper.setTypeface(R.id.item_department_name_tv, data.isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Because a row's background is worked out from mDatas neighbours at bind time, a
        // selection change must rebind the rows next to both the old and the new selection. The
        // first and last rows skip the missing neighbour check.
        if (data.isSelected) {
            holder.getHelper().setBackgroundColor(R.id.item_department_name_tv, Color.WHITE);
        } else if (position != mDatas.size() - 1 && mDatas.get(position + 1).isSelected) {
            // 下项选中高亮
            holder.getHelper().setBackgroundResource(R.id.item_department_name_tv, R.drawable.category_bg_single_round_rect_top);
        } else if (position != 0 && mDatas.get(position - 1).isSelected) {
            // 前一项选中高亮
            holder.getHelper().setBackgroundResource(R.id.item_department_name_tv, R.drawable.category_bg_single_round_rect_bottom);
        } else {
            holder.getHelper().setBackgroundColor(R.id.item_department_name_tv, Color.TRANSPARENT);
        }
    }
}
