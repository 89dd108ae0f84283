package com.alrizo.nortenix.component_my.widget.picture;

import android.content.Context;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;

/**
 * 选择图片 适配器
 */
public abstract class PictureAdapter extends BaseListAdapter<String> {
    public PictureAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * 获取实际的 Item
     *
     * @param i 数据源集合 i
     * @return i 处数据
     */
    @Override
    public String getItem(int i) {
        if (mDatas != null) {
            // Position mDatas.size() is the add cell and has no item, so null is returned there.
            // Item binding must accept null.
            if (i == mDatas.size()) {
                return null;
            }
            return mDatas.get(i);
        }
        return null;
    }


    /**
     * 获取实际数据源集合大小
     *
     * @return 数据源集合大小
     */
    public int getDataSize() {
        return (mDatas != null) ? mDatas.size() : 0;
    }

    /**
     * 数据源大小
     *
     * @return 数据源size，未达到最大数量时额外 +1
     */
    @Override
    public int getCount() {
        // With no data, only the add cell is shown. Otherwise one add cell is appended until the
        // maximum is reached: with max 3, two images give 3 cells and three images also give 3.
        int count = 1;
        if (mDatas != null) {
            count = mDatas.size() == getMaxCount() ? mDatas.size() : mDatas.size() + 1;
        }
        return count;
    }

    /**
     * 获取允许添加图片最大数量
     *
     * @return 允许添加图片最大数量
     */
    public abstract int getMaxCount();
}
