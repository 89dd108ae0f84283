/*
 * Tab view for the exchange screen. Its text comes from a two-entry titles array picked by the
 * constructor position, so position must be 0 or 1. initView finds the text and indicator views
 * and sets 14sp text. setItemSelected then switches size, text colour, background and the
 * indicator between the selected and plain states, and it needs initView to have run first.
 */
package com.alrizo.nortenix.component_member.widget;

import android.graphics.Color;
import android.view.View;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.widget.navigation.tab.TabItem;
import com.alrizo.nortenix.component_member.R;

public class ExchangeTabItem extends TabItem {

    private int position = 0;
    private int[] titles = new int[]{R.string.current_exchange, R.string.exchange_history};

    private SuperTextView textView;
    private View indicatorView;

    public ExchangeTabItem(int position) {
        super(R.layout.member_item_tab_exchange);
        this.position = position;
    }

    @Override
    public void initView() {
        textView = (SuperTextView) findViewById(R.id.item_tab_exchange_tv);
        indicatorView = findViewById(R.id.item_tab_exchange_v);

        textView.setTextSize(14);
        textView.setText(titles[position]);
    }

    @Override
    public void setItemSelected(boolean isSelected) {
        textView.setTextSize(isSelected ? 15 : 14);
        textView.setBackgroundColor(isSelected ? 15 : 14);
        textView.setTextColor(ResourceUtil.getColor(isSelected ? R.color.color_c1975e : R.color.color_848484));
        // Unselected tabs get a transparent background and indicator, so only the selected tab
        // shows a fill and an indicator colour.
        textView.setBackgroundColor(isSelected ? ResourceUtil.getColor(R.color.color_f6f6f6): Color.TRANSPARENT);
        indicatorView.setBackgroundColor(isSelected ? ResourceUtil.getColor(R.color.color_c1975e) : Color.TRANSPARENT);
    }
}
