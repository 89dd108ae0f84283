/*
 * Holds a ViewHolderHelper for one ListView or GridView row and stores itself as the row's tag,
 * which is how BaseListAdapter finds it again when the row is recycled. getConvertView and
 * getItemView return the same view.
 */
package com.nortenix.baselibrary.adapter.list;

import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;

/**
 * ListView/GridView 条目的 ViewHolder，存在 convertView 的 tag 里
 */
public class ViewHolder {
    private final ViewHolderHelper mHelper;

    public ViewHolder(View convertView) {
        mHelper = new ViewHolderHelper(convertView);
        convertView.setTag(this);
    }

    public ViewHolderHelper getHelper() {
        return mHelper;
    }

    public View getConvertView() {
        return mHelper.getConvertView();
    }

    public View getItemView() {
        return mHelper.getConvertView();
    }

    public <V extends View> V getView(int viewId) {
        return mHelper.getView(viewId);
    }
}
