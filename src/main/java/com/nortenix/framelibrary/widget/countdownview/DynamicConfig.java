/*
 * A set of display settings that CountdownView reads: colours, sizes and style for the digits and
 * suffixes, the day suffix, an optional digit background and which time parts to show. The Builder
 * writes into one instance, and build returns that same instance. Calls made on the builder after
 * build therefore still change the returned config.
 */
package com.nortenix.framelibrary.widget.countdownview;

import android.graphics.Typeface;

/**
 * 倒计时的显示配置，通过 {@link CountdownView#dynamicShow(DynamicConfig)} 应用
 */
public class DynamicConfig {

    int timeTextColor = 0xFF000000;
    /**
     * Text sizes are in sp.
     */
    float timeTextSize = 12;
    int suffixTextColor = 0xFF000000;
    float suffixTextSize = 12;
    int suffixTextStyle = Typeface.NORMAL;
    int suffixGravity;
    String suffixDay = "天";
    /**
     * Null, the default, means the time digits get no background span.
     */
    BackgroundInfo backgroundInfo;
    /**
     * Off by default, so the hour part then counts every whole hour left.
     */
    boolean showDay;
    boolean showHour = true;
    boolean showMinute = true;
    boolean showSecond = true;
    /**
     * Off by default; turning it on also makes a newly started countdown tick every 100 ms.
     */
    boolean showMillisecond;

    /**
     * 时间数字的背景
     */
    public static class BackgroundInfo {
        int color;
        /**
         * Corner radius in dp.
         */
        float radius;
        boolean showTimeBgDivisionLine;

        public BackgroundInfo setColor(int color) {
            this.color = color;
            return this;
        }

        public BackgroundInfo setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public BackgroundInfo setShowTimeBgDivisionLine(boolean showTimeBgDivisionLine) {
            this.showTimeBgDivisionLine = showTimeBgDivisionLine;
            return this;
        }
    }

    public static class Builder {
        /**
         * Each setter writes straight into this object, with no copy or check.
         */
        private final DynamicConfig config = new DynamicConfig();

        public Builder setTimeTextColor(int color) {
            config.timeTextColor = color;
            return this;
        }

        public Builder setTimeTextSize(float size) {
            config.timeTextSize = size;
            return this;
        }

        public Builder setSuffixTextColor(int color) {
            config.suffixTextColor = color;
            return this;
        }

        public Builder setSuffixTextSize(float size) {
            config.suffixTextSize = size;
            return this;
        }

        /**
         * Kept as given; the suffix is drawn on the time digits' baseline whatever the gravity.
         */
        public Builder setSuffixGravity(int gravity) {
            config.suffixGravity = gravity;
            return this;
        }

        public Builder setSuffixDay(String suffixDay) {
            config.suffixDay = suffixDay;
            return this;
        }

        public Builder setBackgroundInfo(BackgroundInfo backgroundInfo) {
            // Only the reference is stored, so later changes to the BackgroundInfo also change
            // this config.
            config.backgroundInfo = backgroundInfo;
            return this;
        }

        public Builder setShowDay(boolean show) {
            config.showDay = show;
            return this;
        }

        public Builder setShowHour(boolean show) {
            config.showHour = show;
            return this;
        }

        public Builder setShowMinute(boolean show) {
            config.showMinute = show;
            return this;
        }

        public Builder setShowSecond(boolean show) {
            config.showSecond = show;
            return this;
        }

        public Builder setShowMillisecond(boolean show) {
            config.showMillisecond = show;
            return this;
        }

        public DynamicConfig build() {
            // Returns the builder's own instance rather than a copy, so two build calls give the
            // same object.
            return config;
        }
    }
}
