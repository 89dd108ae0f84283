/*
 * Draws each package in the horizontal chooser as a numbered item and leaves a single checked item
 * after each tap. convert labels the row, picks an orange or white background from isChecked, and
 * wires the tap. A tap clears every item's flag, checks the tapped one, redraws all rows and then
 * calls onItemClickListener.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.entity.CheckedItem;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.LogisticsInfo;

/**
 * 
 * @Description: 物流 包裹选择RV
 * 
 */
public class LogisticsPackageRvAdapter extends BaseRvAdapter<CheckedItem<LogisticsInfo>> {
    public LogisticsPackageRvAdapter() {
        super(R.layout.my_item_rv_logistics_package);
    }

    @Override
    public void convert(BaseRvViewHolder holder, final CheckedItem<LogisticsInfo> item, final int position) {
        ViewHolderHelper helper = holder.getHelper();
        // Labels count from 1, so position 0 shows 包裹1.
        helper.setText(R.id.tv_package_name, "包裹" + (position + 1));
        // 区分选中状态
        helper.setBackgroundRes(R.id.ll_root, item.isChecked ? R.drawable.my_bg_logistics_package_orange : R.drawable.my_bg_logistics_package_white);
        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the item that is already checked does nothing, so the listener fires
                // only when the selection changes.
                if (!item.isChecked) {
                    for (CheckedItem<LogisticsInfo> checkedItem : getData()) {
                        checkedItem.isChecked = false;
                    }
                    item.isChecked = true;
                    // A full refresh is needed because the previously checked row, wherever it is,
                    // must also change its background.
                    notifyDataSetChanged();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, item, position);
                    }
                }
            }
        });
    }
}
