/*
 * Turns search keyword strings into FlowLayout tags through TagAdapter, one inflated view per
 * string with that string as its text; no selection styling is applied here.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortenix.framelibrary.widget.flowLayout.FlowLayout;
import com.nortenix.framelibrary.widget.flowLayout.TagAdapter;
import com.alrizo.nortenix.component_category.R;

/**
 * 搜索标签
 */

public class SearchFlowAdapter extends TagAdapter<String> {

    private Context context;

    public SearchFlowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String item) {
        // The inflated root itself is used as the tag, so category_item_flow_search must have a
        // TextView as its root or this cast fails.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.category_item_flow_search, parent, false);
        textView.setText(item);
        return textView;
    }
}
