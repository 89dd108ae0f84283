/*
 * Renders a vertical list of body parts in which the selected row is bold dark text on white, and
 * the rows just before and after it get top- and bottom-rounded backgrounds. selectPosition moves
 * the single selection by clearing the flag at the old selectedPosition and setting the new one.
 * For that reason selectedPosition and the requested position must both be valid indexes into
 * mDatas, so an empty list breaks it.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.BodyPart;

public class BodyRvAdapter extends BaseRvAdapter<BodyPart> {
    // 记录前一次选中的位置
    private int selectedPosition = 0;

    public BodyRvAdapter() {
        super(R.layout.category_item_rv_body);
    }

    @Override
    public void convert(BaseRvViewHolder holder, BodyPart data, int position) {
        ViewHolderHelper helper = holder.getHelper();

        helper.setText(R.id.tv_body, data.name);
        helper.setTypeface(R.id.tv_body, data.isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        helper.setTextColor(R.id.tv_body, ResourceUtil.getColor(data.isSelected ? R.color.color_333333 : R.color.color_666666));
        if (data.isSelected) {
            // The next-item check runs first, so a row that sits between two selected rows takes
            // the top-rounded background.
            holder.getHelper().setBackgroundColor(R.id.tv_body, Color.WHITE);
        } else if (position != mDatas.size() - 1 && mDatas.get(position + 1).isSelected) {
            // 后一项为选中变色
            holder.getHelper().setBackgroundResource(R.id.tv_body, R.drawable.category_bg_single_round_rect_top);
        } else if (position != 0 && mDatas.get(position - 1).isSelected) {
            // 前一项为选中变色
            holder.getHelper().setBackgroundResource(R.id.tv_body, R.drawable.category_bg_single_round_rect_bottom);
        } else {
            holder.getHelper().setBackgroundColor(R.id.tv_body, Color.TRANSPARENT);
        }
    }

    /**
     * 获取选中的项
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 选中某项
     */
    public void selectPosition(int position) {
        // 取消之前的选中
        mDatas.get(selectedPosition).isSelected = false;

        // 设置选中的项
        mDatas.get(position).isSelected = true;

        // 记录当前的选中项
        this.selectedPosition = position;
        // A full redraw is needed because the backgrounds of the neighbours of both the old and
        // the new selection change, not just the two rows whose flags changed.
        notifyDataSetChanged();
    }
}
