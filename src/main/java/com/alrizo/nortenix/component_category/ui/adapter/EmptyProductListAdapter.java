/*
 * Supplies the StatusViewAdapter empty view from category_status_empty_product_list; the
 * clickCallback argument is never attached, so no click action is set here.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.framelibrary.adapter.StatusViewAdapter;
import com.alrizo.nortenix.component_category.R;

/**
 * 商品列表
 */
public class EmptyProductListAdapter extends StatusViewAdapter {
    @Override
    public View createEmptyView(Context context, Runnable clickCallback) {
        return inflateView(context, R.layout.category_status_empty_product_list);
    }
}
