/*
 * Supplies the status-view framework with the home page's empty state, built by inflating one
 * fixed layout resource each time an empty view is requested.
 */
package com.alrizo.nortenix.component_home.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.framelibrary.adapter.StatusViewAdapter;
import com.alrizo.nortenix.component_home.R;

/**
 * 首页空状态视图适配器
 */
public class HomeEmptyStatusAdapter extends StatusViewAdapter {

    @Override
    public View createEmptyView(Context context, Runnable retry) {
        return inflateView(context, R.layout.home_status_empty_home);
    }

}
