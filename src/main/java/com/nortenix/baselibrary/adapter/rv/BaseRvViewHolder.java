/*
 * RecyclerView holder that wraps its item view in a ViewHolderHelper for cached view lookups and
 * setters. getHelper and getViewHelper return the same helper, and getItemView and getConvertView
 * both return itemView.
 */
package com.nortenix.baselibrary.adapter.rv;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;

/**
 * RecyclerView 通用 ViewHolder
 */
public class BaseRvViewHolder extends RecyclerView.ViewHolder {
    private final ViewHolderHelper mHelper;

    public BaseRvViewHolder(@NonNull View itemView) {
        super(itemView);
        mHelper = new ViewHolderHelper(itemView);
    }

    public ViewHolderHelper getHelper() {
        return mHelper;
    }

    public ViewHolderHelper getViewHelper() {
        return mHelper;
    }

    public View getItemView() {
        return itemView;
    }

    public View getConvertView() {
        return itemView;
    }
}
