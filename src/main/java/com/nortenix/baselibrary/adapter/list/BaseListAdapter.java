/*
 * Base adapter for ListView and GridView that inflates one row layout. It recycles rows through
 * the ViewHolder kept in each row's tag and calls the subclass's bindView for every row shown. The
 * data list is held by reference and is never null, because a null list becomes an empty one.
 * setData only swaps the list; setDataAndNotify also redraws.
 */
package com.nortenix.baselibrary.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 通用适配器：一种条目布局，子类在 bindView 里绑定数据
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;
    protected OnLvViewClickListener<T> mOnLvViewClick;

    public BaseListAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public BaseListAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // If the constructor got a null context, the parent's context is used instead. Passing
            // false for attachToRoot leaves it to the ListView to add the row.
            convertView = LayoutInflater.from(mContext == null ? parent.getContext() : mContext).inflate(mLayoutId, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // A recycled row carries the holder that the ViewHolder constructor stored as its tag.
            holder = (ViewHolder) convertView.getTag();
        }
        // an adapter that counts its own rows (getCount) may hold no data for them
        bindView(holder, position, position < mDatas.size() ? getItem(position) : null);
        return convertView;
    }

    public abstract void bindView(ViewHolder holder, int position, T item);

    public List<T> getData() {
        return mDatas;
    }

    public void setData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public void setDataAndNotify(List<T> datas) {
        setData(datas);
        notifyDataSetChanged();
    }

    public void setOnLvViewClickListener(OnLvViewClickListener<T> listener) {
        mOnLvViewClick = listener;
    }

    /**
     * 条目里控件的点击
     */
    public interface OnLvViewClickListener<T> {
        void onViewClick(View view, T item, int position);
    }
}
