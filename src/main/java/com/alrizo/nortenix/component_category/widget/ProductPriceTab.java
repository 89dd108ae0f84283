/*
 * A tab that shows a title with a down arrow on its right, using the shared product list tab
 * layout. initView must run before setItemSelected or setTitle, because both use the TextView it
 * finds.
 */
package com.alrizo.nortenix.component_category.widget;

import android.graphics.Color;
import android.widget.TextView;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.navigation.tab.TabItem;
import com.alrizo.nortenix.component_category.R;

/**
 * <strong>
 * 描述：产品列表下拉栏
 * </strong>
 */
public class ProductPriceTab extends TabItem {

    private TextView tabView;

    public ProductPriceTab() {
        super(R.layout.category_widget_product_list_tab_view);
    }

    @Override
    public void initView() {
        tabView = (TextView) findViewById(R.id.product_list_tab_tv);
    }

    @Override
    public void setItemSelected(boolean selected) {
        tabView.setTextColor(selected ? ResourceUtil.getColor(R.color.color_ff5900) : Color.BLACK);
        // Text color and arrow drawable change together. setCompoundDrawables draws with the
        // drawable's existing bounds, so the drawable from ResourceUtil.getDrawable must already
        // have bounds to be visible.
        tabView.setCompoundDrawables(null, null, ResourceUtil.getDrawable(selected ? R.drawable.ic_orange_down : R.drawable.ic_black_down), null);
    }

    public void setTitle(CharSequence title) {
        tabView.setText(title);
    }
}
