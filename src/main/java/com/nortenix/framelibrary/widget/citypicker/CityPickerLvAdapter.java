/*
 * Lists one level of CityInfo entries in the picker and marks a single row as chosen: that row's
 * name takes the highlight colour and its tick shows.
 */
package com.nortenix.framelibrary.widget.citypicker;

import android.content.Context;
import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.framelibrary.R;

public class CityPickerLvAdapter extends BaseListAdapter<CityInfo> {

    private final int DEFAULT_POSITION = -1;
    /**
     * -1 selects no row; setSelectedPosition does not notify, so the dialog refreshes the list
     * itself after calling it.
     */
    private int mSelectedPosition = DEFAULT_POSITION;

    public CityPickerLvAdapter(Context context) {
        super(context, R.layout.item_lv_city_picker);
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    public void bindView(ViewHolder viewHolder, int position, CityInfo dataBean) {
        viewHolder.getHelper().setText(R.id.item_city_picker_tv, dataBean.name);

        // Rows are recycled, so colour and tick are both set on every bind to clear state left
        // from another position.
        boolean isSelected = position == mSelectedPosition;
        ViewHolderHelper viewHolderHelper = viewHolder.getHelper();
        viewHolderHelper.setTextColor(R.id.item_city_picker_tv, ResourceUtil.getColor(isSelected ? R.color.color_ff5900 : R.color.color_1a1a1a));
        viewHolderHelper.setVisibility(R.id.item_city_picker_tick_img, isSelected ? View.VISIBLE : View.INVISIBLE);
    }

}
