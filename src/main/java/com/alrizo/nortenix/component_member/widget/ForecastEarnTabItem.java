/*
 * Icon-and-label tab whose resources come from three parallel arrays indexed by the constructor
 * position. Position must be 0 to 2, or initView throws ArrayIndexOutOfBoundsException. initView
 * shows the normal icon and label. setItemSelected swaps in the selected icon and a different
 * label colour, and it needs initView to have set the views.
 */
package com.alrizo.nortenix.component_member.widget;

import android.widget.ImageView;
import android.widget.TextView;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.navigation.tab.TabItem;
import com.alrizo.nortenix.component_member.R;

public class ForecastEarnTabItem extends TabItem {
    private int position = 0;
    private int[] normalIcons = new int[]{R.drawable.ic_share_normal, R.drawable.ic_member_normal, R.drawable.ic_income_normal};
    private int[] selectedIcons = new int[]{R.drawable.ic_share_selected, R.drawable.ic_member_selected, R.drawable.ic_income_selected};
    private int[] labels = new int[]{R.string.share_promotion, R.string.my_member, R.string.detail_of_income};

    private ImageView iconView;
    private TextView labelView;

    public ForecastEarnTabItem(int position) {
        super(R.layout.member_item_tab_forecast_earn);
        this.position = position;
    }

    @Override
    public void initView() {
        iconView = (ImageView) findViewById(R.id.item_tab_forecast_earn_img);
        labelView = (TextView) findViewById(R.id.item_tab_forecast_earn_tv);

        // No text colour is set here, so until the first setItemSelected call the label keeps the
        // colour given in the layout.
        iconView.setImageResource(normalIcons[position]);
        labelView.setText(labels[position]);
    }

    @Override
    public void setItemSelected(boolean isSelected) {
        iconView.setImageResource(isSelected ? selectedIcons[position] : normalIcons[position]);
        labelView.setTextColor(ResourceUtil.getColor(isSelected ? R.color.color_333333 : R.color.color_b6b6b6));
    }
}
