/*
 * Styles a pager indicator title for the product page with 4dp side padding, separate normal and
 * selected text colours, size 14 text and a selector background. Selection changes also switch
 * between bold and normal typeface and set the view's selected state, which the selector
 * background can respond to.
 */
package com.alrizo.nortenix.component_cart.widget;

import android.content.Context;
import android.graphics.Typeface;

import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_cart.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * describe：指示器标题 View
 */

public class ProductTitleView extends SimplePagerTitleView {

    public ProductTitleView(Context context) {
        super(context);

        // The 4dp value is converted to pixels, and the padding is applied only on the left and
        // right.
        int padding = DensityUtil.dp2px(4.0F);
        setPadding(padding, 0, padding, 0);

        setNormalColor(ResourceUtil.getColor(R.color.color_cecece));
        setSelectedColor(ResourceUtil.getColor(R.color.color_ff5900));

        // The single-argument TextView setTextSize takes the value in sp.
        setTextSize(14);
        setBackgroundResource(R.drawable.cart_selector_bg_product_title_view);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Resets to the normal typeface so only the current title is bold.
        setTypeface(Typeface.DEFAULT);
        // Clearing the selected state lets the selector background show its unselected look.
        setSelected(false);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Bold text marks the current tab alongside the selected colour set by the superclass.
        setTypeface(Typeface.DEFAULT_BOLD);
        setSelected(true);
    }
}
