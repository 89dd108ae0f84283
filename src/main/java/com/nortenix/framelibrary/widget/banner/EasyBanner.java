/*
 * A ViewPager that shows a list through EasyPagerAdapter, either once or as an endless loop, with
 * optional timed auto-advance. setViewHolder must come before setData: it installs the adapter,
 * and without it setData throws. Auto-advance is a Handler message that reposts itself after each
 * step. It runs only when looping and auto scroll are both on. Touch, pause and detach stop it,
 * and release, resume and attach restart it. A page listener keeps the loop away from either end
 * by jumping back to the matching middle page.
 */
package com.nortenix.framelibrary.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.ViewPager;

import com.alrizo.nortenix.framelibrary.R;

import java.lang.reflect.Field;
import java.util.List;

public class EasyBanner<T> extends ViewPager implements LifecycleObserver {

    private BannerScroller scroller;
    private Handler handler;
    private EasyPagerAdapter adapter;
    private boolean canLoop = false;
    private boolean canAutoScroll = false;

    //恢复状态时的当前位置
    private int currentItem;

    //无限轮播时，数据来回切换时的位置下标
    private int loopStartPosition;
    private int loopEndPosition;

    private int scrollDelayMillis = 2 * 1000;
    /**
     * Reflected handle to ViewPager's private mScroller, which is replaced by a BannerScroller. If
     * this fails, scroller stays null and the pager keeps its default scrolling.
     */
    private Field scrollerField;

    public EasyBanner(@NonNull Context context) {
        this(context, null);
    }

    public EasyBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EasyBanner);
        canLoop = typedArray.getBoolean(R.styleable.EasyBanner_easy_banner_can_loop, canLoop);
        canAutoScroll = typedArray.getBoolean(R.styleable.EasyBanner_easy_banner_can_auto_scroll, canAutoScroll);
        typedArray.recycle();

        initComponents();
        initPageListener();
    }

    private void initComponents() {
        try {
            scrollerField = Class.forName("androidx.viewpager.widget.ViewPager").getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scroller = new BannerScroller(getContext());
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 自动播放
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // With one page or none there is nothing to move to, and the chain ends because
                // startAutoScroll is not called again.
                if (getAdapter() != null && getAdapter().getCount() > 1) {
                    setCurrentItem(getCurrentItem() + 1);
                    startAutoScroll();
                }
                return true;
            }
        });

        // 数据适配器
        adapter = new EasyPagerAdapter();
        // canLoop is copied into the adapter only here, at construction, and it decides whether
        // getCount returns the virtual size or the real size.
        adapter.setCanLoop(canLoop);
    }

    /**
     * 无限轮播时，滑到首尾位置后跳回中间对应的位置
     */
    private void initPageListener() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!canLoop) {
                    return;
                }

                // Example with 3 items: the loop pages are 1500 to 1502. Reaching page 0 (item 0)
                // jumps without animation to 1500, and reaching 2999 (item 2) jumps to 1502.
                if (position == 0) {
                    setCurrentItem(loopStartPosition, false);
                } else if (position == (adapter.getCount() - 1)) {
                    setCurrentItem(loopEndPosition, false);
                }
            }
        });
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        stopAutoScroll();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        startAutoScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger going down cancels the pending step so the page does not move under it. Up or
        // cancel schedules the step again.
        switch (ev.getAction()) {
            //按下的时候停止自动滚动
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void stopAutoScroll() {
        if (canLoop && canAutoScroll) {
            handler.removeMessages(1);
        }
    }

    public void startAutoScroll() {
        if (canLoop && canAutoScroll) {
            // Removing first keeps at most one step queued when start is called more than once,
            // for example on both resume and attach.
            handler.removeMessages(1);
            // getDuration is Scroller's length of its last started scroll, which startScroll here
            // takes from the BannerScroller field. It stays 0 if the scroller was not installed.
            int duration = 0;
            if (scroller != null) {
                duration = scroller.getDuration();
            }
            // Each step waits for the scroll plus the pause, for example 900 + 2000 = 2900 ms with
            // the defaults.
            handler.sendEmptyMessageDelayed(1, duration + scrollDelayMillis);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            //通过反射将mFirstLayout设为false
            Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
            // This clears ViewPager's private first-layout flag, then refreshes the adapter and
            // reselects the current page. If there is no adapter yet, the exception is caught and
            // only auto scroll restarts.
            mFirstLayout.setAccessible(true);
            mFirstLayout.set(this, false);
            getAdapter().notifyDataSetChanged();
            setCurrentItem(getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable parcelable = bundle.getParcelable("BUNDLE_SUPPER_STATE");
            currentItem = bundle.getInt("BUNDLE_CURRENT_ITEM");
            canLoop = bundle.getBoolean("BUNDLE_CAN_LOOP");
            canAutoScroll = bundle.getBoolean("BUNDLE_CAN_AUTO_SCROLL");
            state = parcelable;
        }
        super.onRestoreInstanceState(state);
        // The saved page and flags are applied after ViewPager restores its own state.
        setCurrentItem(currentItem);
        if (canLoop && canAutoScroll) {
            startAutoScroll();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_SUPPER_STATE", super.onSaveInstanceState());
        bundle.putInt("BUNDLE_CURRENT_ITEM", getCurrentItem());
        bundle.putBoolean("BUNDLE_CAN_LOOP", canLoop);
        bundle.putBoolean("BUNDLE_CAN_AUTO_SCROLL", canAutoScroll);
        return bundle;
    }

    public void setData(List<T> data) {
        if (data == null) {
            return;
        }
        // Without a factory this throws instead of quietly showing nothing.
        if (adapter.getViewHolder() == null) {
            throw new RuntimeException("EasyBanner must setViewHolder()！！！");
        }
        adapter.setData(data);
        if (!canLoop) {
            setCurrentItem(0);
            return;
        }
        if (data.size() > 1) {
            // count / 2 is 500 copies of the data, a multiple of its size, so the start page maps
            // to item 0. With 4 items: 2000 - 2000 % 4 = 2000, and the end is 2003.
            loopStartPosition = adapter.getCount() / 2 - adapter.getCount() / 2 % adapter.getDataSize();
            loopEndPosition = loopStartPosition + adapter.getDataSize() - 1;
            setCurrentItem(loopStartPosition);
        }
    }

    public void setLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    /**
     * 设置滚动延迟，默认2000ms
     */
    public void setScrollDelayMillis(int scrollDelayMillis) {
        this.scrollDelayMillis = scrollDelayMillis;
    }

    /**
     * 设置滚动时长，默认900ms
     */
    public void setScrollerDuration(int duration) {
        // This does nothing when the scroller could not be installed.
        if (scroller != null) {
            this.scroller.setDuration(duration);
        }
    }

    public void setViewHolder(BannerViewFactory<T> viewHolder) {
        if (viewHolder == null) {
            return;
        }
        adapter.setViewHolder(viewHolder);
        setAdapter(adapter);
    }
}
