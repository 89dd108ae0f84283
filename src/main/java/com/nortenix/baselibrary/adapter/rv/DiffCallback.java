/*
 * Holds the two lists that BaseRvAdapter.setDiffData passes in before calculateDiff; subclasses
 * compare items through oldList and newList. A list left null counts as size 0.
 */
package com.nortenix.baselibrary.adapter.rv;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * DiffUtil 回调：setLists 放入新旧两份数据，子类比较 oldList 和 newList 里的条目
 */
public abstract class DiffCallback<T> extends DiffUtil.Callback {
    protected List<T> oldList;
    protected List<T> newList;

    public void setLists(List<T> oldList, List<T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }
}
