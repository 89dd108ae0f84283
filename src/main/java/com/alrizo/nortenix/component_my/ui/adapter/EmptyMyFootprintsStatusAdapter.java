/*
 * Provides the empty-state view for the footprints list by inflating a fixed layout; it adds no
 * click handling and binds no data.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.framelibrary.adapter.StatusViewAdapter;
import com.alrizo.nortenix.component_my.R;

/**
 * 空我的足迹数据状态适配器
 */
public class EmptyMyFootprintsStatusAdapter extends StatusViewAdapter {

    @Override
    public View createEmptyView(Context context, Runnable requeryAction) {
        return inflateView(context, R.layout.my_status_empty_my_footprints);
    }
}
