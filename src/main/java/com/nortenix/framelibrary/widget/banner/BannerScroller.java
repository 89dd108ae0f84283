/*
 * Scroller put into the ViewPager so that each page scroll begun through startScroll takes a
 * fixed, settable time, 900 ms by default.
 */
package com.nortenix.framelibrary.widget.banner;

import android.content.Context;
import android.widget.Scroller;

/**
 * ViewPager的切换时间控制器
 */
public class BannerScroller extends Scroller {

    private int duration = 900;

    public BannerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in is dropped and the field is used, so the times ViewPager works
        // out are overridden.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
