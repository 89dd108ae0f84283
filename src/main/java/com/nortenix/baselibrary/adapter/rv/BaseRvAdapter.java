/*
 * Base RecyclerView adapter with one item layout. Each holder is inflated from mLayoutId, given a
 * whole-item click listener, and bound by the subclass's convert with the item at its position.
 * The data list is never null. setData swaps it silently, setDataAndNotify redraws everything, and
 * setDiffData diffs the shown list against the new one and sends only the changes.
 */
package com.nortenix.baselibrary.adapter.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：一种条目布局，子类在 convert 里绑定数据；整个条目的点击交给 OnItemClickListener
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseRvViewHolder> {
    /**
     * Null until the first onCreateViewHolder, which takes it from the parent.
     */
    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;
    protected OnItemClickListener<T> onItemClickListener;

    public BaseRvAdapter(int layoutId) {
        this(new ArrayList<T>(), layoutId);
    }

    public BaseRvAdapter(List<T> datas, int layoutId) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final BaseRvViewHolder holder = new BaseRvViewHolder(itemView);
        // The listener is attached once per holder, so it reads the position at click time. A
        // holder being removed reports NO_POSITION, and its click is dropped.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, mDatas.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(BaseRvViewHolder holder, T item, int position);

    public List<T> getData() {
        return mDatas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void setData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public void setDataAndNotify(List<T> datas) {
        setData(datas);
        notifyDataSetChanged();
    }

    /**
     * 换成新数据，只刷新 DiffCallback 比出有变化的条目
     */
    public void setDiffData(List<T> datas, DiffCallback<T> callback) {
        // A copy: callers post the same list again after changing it, and the diff must still see
        // the shown rows as they were.
        List<T> newDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        // The old side of the diff is the list now shown. The callback must hold both lists before
        // calculateDiff runs.
        callback.setLists(mDatas, newDatas);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        // A copy: a caller that changes its own list and hands it in again still gets a diff
        mDatas = new ArrayList<T>(newDatas);
        // This runs after mDatas is replaced, because the notifications it sends make RecyclerView
        // bind rows, and those binds read mDatas.
        result.dispatchUpdatesTo(this);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }
}
