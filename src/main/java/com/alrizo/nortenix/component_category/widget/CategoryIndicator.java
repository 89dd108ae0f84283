/*
 * Builds a two-title tab strip bound to the given ViewPager and centers it inside this
 * FrameLayout. The IndicatorHelper builder is configured and built first, and only then is
 * largest-child measuring switched on for the indicator it filled. Selected and normal titles
 * share one color, so the tabs differ only by weight and size.
 */
package com.alrizo.nortenix.component_category.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.indicator.EasyIndicator;
import com.nortenix.framelibrary.widget.indicator.IndicatorHelper;
import com.alrizo.nortenix.component_category.R;

/**
 * 分类页头部导航指示条<br/>
 */
public class CategoryIndicator extends FrameLayout {
    /**
     * Kept as a field because it must still be adjusted after builder.build() has set it up.
     */
    private EasyIndicator indicator;

    /**
     * Setup runs in the constructor, so the strip is complete and bound to viewPager as soon as
     * the view exists.
     */
    public CategoryIndicator(@NonNull Context context, ViewPager viewPager) {
        super(context);
        setupIndicator(viewPager);
    }

    private void setupIndicator(ViewPager viewPager) {
        indicator = new EasyIndicator(getContext());
        IndicatorHelper.Builder builder = IndicatorHelper.builder();
        builder.setContext(getContext());
        builder.setIndicator(indicator);
        // The strip does not scroll, since it holds just two titles.
        builder.setScrollable(false);
        builder.setViewPager(viewPager);
        builder.setIndicatorHeight(0);

        // Selected and normal colors are the same resource, so selection shows only through the
        // bold 18 versus normal 15 text set below.
        builder.setSelectedTextColor(ResourceUtil.getColor(R.color.color_333333));
        builder.setNormalTextColor(ResourceUtil.getColor(R.color.color_333333));
        builder.setSelectedTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        builder.setNormalTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        builder.setSelectedTextSize(18.0f);
        builder.setNormalTextSize(15.0f);

        //dataProvider
        builder.addTitle(ResourceUtil.getString(R.string.by_body));
        builder.addTitle(ResourceUtil.getString(R.string.by_department));

        //build
        builder.build();
        // The tabs share the width equally: each as wide as the widest (bold) title, so none wraps
        indicator.setMeasureWithLargestChildEnabled(true);

        //addToRootView
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The strip wraps its content and is centered in this layout, with empty space left on
        // either side.
        params.gravity = Gravity.CENTER;
        addView(indicator, params);

    }

}
