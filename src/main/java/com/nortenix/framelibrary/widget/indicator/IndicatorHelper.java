/*
 * Collects indicator settings in a Builder and applies them to an EasyIndicator when build runs.
 * EasyIndicator reads the builder's package-private fields directly, at setup and on every restyle
 * and draw, so the builder stays in use after build. The helper that build returns can only
 * replace the titles later.
 */
package com.nortenix.framelibrary.widget.indicator;

import android.content.Context;
import android.graphics.Typeface;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置 {@link EasyIndicator}：标题、颜色、字号、字体和绑定的 ViewPager
 */
public class IndicatorHelper {

    private final EasyIndicator indicator;

    /**
     * Only build creates it, after the indicator has been set up.
     */
    private IndicatorHelper(EasyIndicator indicator) {
        this.indicator = indicator;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 替换标题，例如加上数量
     */
    public void setTitles(List<String> titles) {
        // Rebuilds the tabs at once, and the current selection is kept if it is still in range.
        indicator.setTitles(new ArrayList<>(titles));
    }

    /**
     * Defaults: a 2dp line, dark grey 16sp bold text when selected, lighter 14sp normal text, and
     * tabs that are not scrollable.
     */
    public static class Builder {
        Context context;
        EasyIndicator indicator;
        ViewPager viewPager;
        boolean scrollable;
        /**
         * Line height in dp; 0 draws no line.
         */
        float indicatorHeight = 2;
        /**
         * Null until setIndicatorColor is called, so build can tell an unset colour apart from any
         * int, including 0.
         */
        Integer indicatorColorSet;
        /**
         * Set only in build, so setters called after build do not change the line colour.
         */
        int indicatorColor;
        /**
         * Colours are ARGB ints.
         */
        int selectedTextColor = 0xFF333333;
        int normalTextColor = 0xFF666666;
        /**
         * Text sizes are in sp.
         */
        float selectedTextSize = 16;
        float normalTextSize = 14;
        Typeface selectedTypeface = Typeface.DEFAULT_BOLD;
        Typeface normalTypeface = Typeface.DEFAULT;
        /**
         * Filled in order by addTitle, so tab i shows title i and maps to pager page i.
         */
        final List<String> titles = new ArrayList<>();

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setIndicator(EasyIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        /**
         * Must be set before build, because the tab layout params are chosen only when titles are
         * set.
         */
        public Builder setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        public Builder setIndicatorHeight(float indicatorHeight) {
            this.indicatorHeight = indicatorHeight;
            return this;
        }

        /**
         * Without this the line takes the selected text colour.
         */
        public Builder setIndicatorColor(int color) {
            this.indicatorColorSet = color;
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            this.selectedTextColor = color;
            return this;
        }

        public Builder setNormalTextColor(int color) {
            this.normalTextColor = color;
            return this;
        }

        public Builder setSelectedTextSize(float size) {
            this.selectedTextSize = size;
            return this;
        }

        public Builder setNormalTextSize(float size) {
            this.normalTextSize = size;
            return this;
        }

        public Builder setSelectedTypeface(Typeface typeface) {
            this.selectedTypeface = typeface;
            return this;
        }

        public Builder setNormalTypeface(Typeface typeface) {
            this.normalTypeface = typeface;
            return this;
        }

        public Builder addTitle(String title) {
            titles.add(title);
            return this;
        }

        public IndicatorHelper build() {
            // Example: without setIndicatorColor the line uses 0xFF333333, the selected text
            // colour at the moment build runs.
            indicatorColor = indicatorColorSet != null ? indicatorColorSet : selectedTextColor;
            // setIndicator must be called first, because the tabs are built and the pager is bound
            // here.
            indicator.setup(this);
            return new IndicatorHelper(indicator);
        }
    }
}
