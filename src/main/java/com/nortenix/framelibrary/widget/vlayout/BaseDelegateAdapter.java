/*
 * Adapts a list of items to one vlayout section, while the subclass supplies the layout helper,
 * item layout, view type, recycle limit and the binding of one item to a holder. Item views are
 * inflated with the adapter itself as click and long-click listener. At bind time the position
 * goes into the view tag and is read back on click to find the item. Items are replaced either
 * with a full refresh or through updateWithDiff, which snapshots the old contents and lets
 * DiffUtil dispatch fine-grained notifications.
 */
package com.nortenix.framelibrary.widget.vlayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.adapter.rv.DiffCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的DelegateAdapter
 *
 */
public abstract class BaseDelegateAdapter<T> extends DelegateAdapter.Adapter<BaseRvViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Held by reference: setItems keeps the caller's list, and setItem and applyDiff later clear
     * and refill that same list in place.
     */
    protected List<T> items;

    protected T currentItem;

    /**
     * Snapshot of the contents before a diff update, reused across updateWithDiff calls.
     */
    private List<T> previousItems;

    protected OnItemClickListener<T> clickListener;

    protected OnItemLongClickListener<T> longClickListener;

    protected OnItemSelectListener<T> selectListener;

    /**
     * Replaces dest's contents with src's; dest and src must be different lists, since clearing
     * first would otherwise empty both.
     */
    private void copyInto(List<T> dest, List<T> src) {
        dest.clear();
        for (T item : src) {
            dest.add(item);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return createLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(BaseRvViewHolder holder, int position) {
        // DO NOT NEED IMPLEMENT
    }

    @Override
    protected void onBindViewHolderWithOffset(BaseRvViewHolder viewHolder, int position, int offsetTotal) {
        if (items != null && position < items.size()) {
            // 防止越界
            currentItem = items.get(position);
        }
        // The position tag is what onClick and onLongClick cast back to int to find the item.
        viewHolder.itemView.setTag(position);
        bindItem(viewHolder, currentItem, position);
    }


    @Override
    public BaseRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseRvViewHolder(view);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItem(T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        if (item != null) {
            items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so one adapter maps to one view type, which
        // VLayoutHelper also uses as the recycled-pool key.
        return getViewType();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            int position = (int) v.getTag();
            clickListener.onItemClick(v, items.get(position), position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            int position = (int) v.getTag();
            longClickListener.onItemLongClick(v, items.get(position), position);
        }
        // Returns true even with no listener, so every long press is consumed by the item view.
        return true;
    }

    public void updateWithDiff(List<T> items, DiffCallback callback) {
        if (previousItems == null) {
            previousItems = new ArrayList<>();
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        copyInto(previousItems, this.items);
        // When the caller passes the adapter's own list, a copy is diffed instead, because
        // applyDiff clears this.items before refilling it and would otherwise empty the new list
        // too.
        applyDiff(previousItems, items == this.items ? new ArrayList<>(items) : items, callback);
    }

    /**
     * Requires this.items to be non-null when called directly, as copyInto clears it.
     */
    public void applyDiff(List<T> previousItems, List<T> items, DiffCallback callback) {
        copyInto(this.items, items);
        callback.setLists(previousItems, items);
        // The second argument turns on move detection, so reordered items are reported as moves
        // rather than remove-plus-insert pairs.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, true);
        result.dispatchUpdatesTo(this);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        clickListener = listener;
    }

    public void setSelectListener(OnItemSelectListener<T> listener) {
        selectListener = listener;
    }

    public abstract int getMaxRecycledViews();

    public abstract int getLayoutId();

    public abstract LayoutHelper createLayoutHelper();

    public abstract void bindItem(BaseRvViewHolder holder, T item, int position);

    public abstract int getViewType();

    public interface OnItemClickListener<T> {
        void onItemClick(View targetView, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View targetView, T item, int position);
    }

    public interface OnItemSelectListener<T> {
        void onItemSelected(View view, T item, int position);
    }
}
