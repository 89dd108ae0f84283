/*
 * String list adapter that adds one trailing row whose item is null, unless the data size equals
 * the subclass's getFooterCount(). getCount and getItem agree on that extra index, and getDataSize
 * reports only the real strings.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;

import java.util.List;

/**
 * 数据为String类型的Adapter。
 * 数据个数不等于getFooterCount()时，在末尾多出一项，该项数据为null
 */

public abstract class LoadMoreStringAdapter extends BaseListAdapter<String> {

    public LoadMoreStringAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public String getItem(int position) {
        List<String> data = this.mDatas;
        if (data != null) {
            // 总是在最后一项索引会超出集合的大小
            if (position == data.size()) {
                return null;
            }
            return this.mDatas.get(position);
        }
        return null;
    }

    public int getDataSize() {
        List<String> data = this.mDatas;
        return data != null ? data.size() : 0;
    }

    @Override
    public int getCount() {
        List<String> data = this.mDatas;
        if (data != null) {
            // Example: 3 strings with a getFooterCount() of 5 give a count of 4, and getItem(3)
            // returns null; with a getFooterCount() of 3 the count stays 3.
            if (data.size() == getFooterCount()) {
                return this.mDatas.size();
            }
            return this.mDatas.size() + 1;
        }
        // 没有数据时只显示额外的一项
        return 1;
    }

    public abstract int getFooterCount();
}
