package com.nortenix.framelibrary.widget.flowLayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * {@link TagFlowLayout} 的适配器：提供标签视图、选中样式和初始选中项
 */
public abstract class TagAdapter<T> {

    private final List<T> tagList = new ArrayList<>();
    private final Set<Integer> selectedSet = new HashSet<>();
    private Runnable onDataChanged;

    /**
     * 设置标签数据；a null list leaves no tags. Call notifyDataChanged to redraw a shown layout.
     */
    public void setTagList(List<T> list) {
        tagList.clear();
        if (list != null) {
            tagList.addAll(list);
        }
    }

    /**
     * 设置选中项，替换之前的选中；applied when the adapter is (re)bound to the layout.
     */
    public void setSelectedList(int... positions) {
        selectedSet.clear();
        for (int position : positions) {
            selectedSet.add(position);
        }
        notifyDataChanged();
    }

    public void setSelectedList(Set<Integer> positions) {
        selectedSet.clear();
        if (positions != null) {
            selectedSet.addAll(positions);
        }
        notifyDataChanged();
    }

    /**
     * 清除选中
     */
    public void clearSelected() {
        setSelectedList(new HashSet<Integer>());
    }

    Set<Integer> getPreCheckedList() {
        return selectedSet;
    }

    public int getCount() {
        return tagList.size();
    }

    /**
     * Null past the data, for extra tags an adapter adds through getCount.
     */
    public T getItem(int position) {
        return position < tagList.size() ? tagList.get(position) : null;
    }

    /**
     * 数据变化后重建标签
     */
    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 选中时的样式
     */
    public void onSelected(int position, View view) {
    }

    /**
     * 取消选中时的样式
     */
    public void unSelected(int position, View view) {
    }

    /**
     * true：该标签不可选中
     */
    public boolean isDisabled(int position, T t) {
        return false;
    }

    /**
     * 初始选中：返回 position 时该标签初始选中，-1 不选中
     */
    public int getPreSelectedPosition(int position, T t) {
        return -1;
    }
}
