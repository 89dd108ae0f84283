/*
 * Shows one TextView per title in a horizontal row, styles the selected one from an
 * IndicatorHelper.Builder and draws a line under its text. setup stores the builder, builds the
 * tabs and, when there is a ViewPager, subscribes to page changes. After that, a tap selects a tab
 * and moves the pager, and a swipe reaches select through onPageSelected. The builder is read on
 * every restyle and every draw, so setup must set it before setTitles or select runs.
 */
package com.nortenix.framelibrary.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 标签页指示器：一排标题，选中的标题用选中样式并在下方画指示线，点击标题切换 ViewPager；
 * 由 {@link IndicatorHelper} 配置
 */
public class EasyIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorHelper.Builder config;
    private ViewPager viewPager;
    /**
     * Index of the highlighted tab. It is kept across setTitles, which clamps it to the new range.
     */
    private int selectedIndex;

    public EasyIndicator(Context context) {
        this(context, null);
    }

    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    void setup(IndicatorHelper.Builder config) {
        this.config = config;
        this.viewPager = config.viewPager;
        setTitles(config.titles);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            // Lines the highlight up with the pager's current page, which need not be the first.
            select(viewPager.getCurrentItem());
        }
    }

    /**
     * 重建标题；a scrollable indicator sizes each tab to its text, otherwise the tabs share the
     * width equally.
     */
    void setTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selected at once. The pager also reports the page change through
                    // onPageSelected, which selects the same index again.
                    select(index);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // Scrollable tabs are each as wide as their text. Otherwise each tab gets width 0 and
            // weight 1, so three tabs in 300px get 100px each.
            LayoutParams params = config.scrollable
                    ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            addView(tab, params);
        }
        // Clamp example: with index 4, three new titles give select(2). An empty list gives
        // select(0) with no children, a case dispatchDraw skips.
        select(Math.min(selectedIndex, Math.max(0, titles.size() - 1)));
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            tab.setTextColor(selected ? config.selectedTextColor : config.normalTextColor);
            // Sizes are taken as sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? config.selectedTextSize : config.normalTextSize);
            Typeface typeface = selected ? config.selectedTypeface : config.normalTypeface;
            tab.setTypeface(typeface);
        }
        // Redraws so that dispatchDraw moves the line to the new tab.
        invalidate();
    }

    /**
     * The line is as wide as the selected title's text and sits at the bottom.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the line is painted over them.
        super.dispatchDraw(canvas);
        if (config == null || selectedIndex >= getChildCount()) {
            return;
        }
        // The builder's height is in dp: 2 at density 3 gives a 6px line. Zero or a negative value
        // draws nothing.
        float height = config.indicatorHeight * getResources().getDisplayMetrics().density;
        if (height <= 0) {
            return;
        }
        TextView tab = (TextView) getChildAt(selectedIndex);
        // The line is as wide as the measured text, not the tab: 60px of text in a 100px tab
        // starting at 0 gives a line from 20 to 80.
        float textWidth = tab.getPaint().measureText(tab.getText().toString());
        float center = tab.getLeft() + tab.getWidth() / 2f;
        indicatorPaint.setColor(config.indicatorColor);
        canvas.drawRect(center - textWidth / 2f, getHeight() - height, center + textWidth / 2f, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlight in step with swipes.
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
