/*
 * Supplies the StatusViewAdapter empty view by inflating category_status_empty_find_drug;
 * clickCallback is ignored, so nothing is wired to clicks.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.framelibrary.adapter.StatusViewAdapter;
import com.alrizo.nortenix.component_category.R;

public class EmptyFindDrugAdapter extends StatusViewAdapter {
    @Override
    public View createEmptyView(Context context, Runnable clickCallback) {
        return inflateView(context, R.layout.category_status_empty_find_drug);
    }
}
