/*
 * A chained builder that fills a DynamicConfig.Builder and wraps the result, so applying a theme
 * is the same as calling dynamicShow with that config. The suffix style is held separately and
 * written onto the built config. The digit background comes from a TimeTextTheme.
 */
package com.nortenix.framelibrary.widget.countdownview;

/**
 * 倒计时主题，通过 {@link CountdownView#applyTheme(CountdownViewTheme)} 应用；
 * 与 {@link DynamicConfig} 是同一份配置的链式写法
 */
public class CountdownViewTheme {

    /**
     * applyTheme hands this object straight to the view, so the view then uses this same config.
     */
    final DynamicConfig config;

    private CountdownViewTheme(DynamicConfig config) {
        this.config = config;
    }

    /**
     * 时间数字的背景
     */
    public static class TimeTextTheme {
        /**
         * Passed by reference into the built config, so later setter calls on the same
         * TimeTextTheme still change that config. Its radius is never set here and stays 0, giving
         * square corners; a colour left unset stays 0, which is fully transparent.
         */
        final DynamicConfig.BackgroundInfo backgroundInfo = new DynamicConfig.BackgroundInfo();

        public TimeTextTheme setBackgroundColor(int color) {
            backgroundInfo.setColor(color);
            return this;
        }

        public TimeTextTheme setShowDivider(boolean show) {
            backgroundInfo.setShowTimeBgDivisionLine(show);
            return this;
        }
    }

    public static class Builder {
        private final DynamicConfig.Builder builder = new DynamicConfig.Builder();
        /**
         * DynamicConfig.Builder has no setter for this, so it is kept here and written in build;
         * it defaults to 0, the normal style.
         */
        private int suffixTextStyle;

        public Builder setTimeTextColor(int color) {
            builder.setTimeTextColor(color);
            return this;
        }

        public Builder setTimeTextSize(float size) {
            builder.setTimeTextSize(size);
            return this;
        }

        public Builder setSuffixTextColor(int color) {
            builder.setSuffixTextColor(color);
            return this;
        }

        public Builder setSuffixTextSize(float size) {
            builder.setSuffixTextSize(size);
            return this;
        }

        /**
         * A {@link android.graphics.Typeface} style such as Typeface.BOLD.
         */
        public Builder setSuffixTextStyle(int style) {
            suffixTextStyle = style;
            return this;
        }

        public Builder setTimeTextTheme(TimeTextTheme theme) {
            builder.setBackgroundInfo(theme.backgroundInfo);
            return this;
        }

        public Builder setShowDay(boolean show) {
            builder.setShowDay(show);
            return this;
        }

        public Builder setShowHour(boolean show) {
            builder.setShowHour(show);
            return this;
        }

        public Builder setShowMinute(boolean show) {
            builder.setShowMinute(show);
            return this;
        }

        public Builder setShowSecond(boolean show) {
            builder.setShowSecond(show);
            return this;
        }

        public Builder setShowMillisecond(boolean show) {
            builder.setShowMillisecond(show);
            return this;
        }

        public CountdownViewTheme build() {
            DynamicConfig config = builder.build();
            config.suffixTextStyle = suffixTextStyle;
            return new CountdownViewTheme(config);
        }
    }
}
