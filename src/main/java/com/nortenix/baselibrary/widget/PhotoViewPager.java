/*
 * Wraps ViewPager's intercept step in a try block and otherwise behaves as a plain ViewPager.
 */
package com.nortenix.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放图片缩放页的 ViewPager：多指缩放时 ViewPager 拦截触摸会抛 IllegalArgumentException，这里吞掉
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the gesture with the child page, such as a zoomable image,
            // instead of starting a page swipe.
            return false;
        }
    }
}
