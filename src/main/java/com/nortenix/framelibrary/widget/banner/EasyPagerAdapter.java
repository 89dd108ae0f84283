/*
 * PagerAdapter that makes each page through a BannerViewFactory. When looping, it reports the data
 * repeated 1000 times and maps each virtual position back to the real item with a modulo. New data
 * is ignored until a factory is set.
 */
package com.nortenix.framelibrary.widget.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EasyPagerAdapter<T> extends PagerAdapter {
    private List<T> data;
    private BannerViewFactory viewHolder;
    private boolean canLoop = false;

    /**
     * 将轮播中的位置转换为数据中的真实位置
     *
     * @param position
     * @return
     */
    private int toRealPosition(int position) {
        if (!canLoop) {
            return position;
        }
        if (data == null) {
            return 0;
        }
        // For example, with 3 items page 1502 shows item 1502 % 3 = 2.
        return position % data.size();
    }

    public BannerViewFactory getViewHolder() {
        return viewHolder;
    }

    public int getVirtualCount() {
        if (data == null) {
            return 0;
        }
        if (data.size() <= 1) {
            return data.size();
        }
        // 1000 copies let the user swipe far in either direction before EasyBanner's jump back to
        // the middle is needed.
        return 1000 * getDataSize();
    }

    public int getDataSize() {
        return data != null ? data.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return canLoop ? getVirtualCount() : getDataSize();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged, so
        // new data shows at once.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        View view = viewHolder.createView(container.getContext(), realPosition, data.get(realPosition));
        // A factory that returns a view already in the container has it removed first, so addView
        // does not fail on a view that still has a parent.
        if (view.getParent() == container) {
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setData(List<T> data) {
        if (viewHolder == null) {
            //未设置viewHolder时忽略数据
            return;
        }
        this.data = data;
        notifyDataSetChanged();
    }

    public void setViewHolder(BannerViewFactory viewHolder) {
        this.viewHolder = viewHolder;
    }
}
