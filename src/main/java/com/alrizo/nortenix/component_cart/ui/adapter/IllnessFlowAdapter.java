/*
 * Tag adapter for illness names that appends one extra tag at the end, inflated from a separate
 * layout and used as an add button. Selection swaps the real tags between an orange style and a
 * gray style of background and text color, and it leaves the add tag untouched.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.flowLayout.FlowLayout;
import com.nortenix.framelibrary.widget.flowLayout.TagAdapter;
import com.alrizo.nortenix.component_cart.R;

/**
 * 患者病症标签adapter
 */
public class IllnessFlowAdapter extends TagAdapter<String> {

    /**
     * Sets the background, the text color and the illness name at the given position; getView and
     * both selection callbacks use it.
     */
    private void bindIllnessStyle(View view, int backgroundResId, int colorResId, int position) {
        view.setBackgroundResource(backgroundResId);
        TextView holder = view.findViewById(R.id.tv_illness);
        holder.setTextColor(ResourceUtil.getColor(colorResId));
        holder.setText(getItem(position));
    }

    // 末尾多出一项“添加”标签
    @Override
    public int getCount() {
        // With two illnesses the count is 3 and position 2 is the add tag; every getCount() - 1
        // check in this class and in ConfirmedCaseAdapter relies on this extra one.
        return super.getCount() + 1;
    }

    @Override
    public void onSelected(int position, View view) {
        // Skipped for the add tag, which uses its own layout and has no illness item at that
        // index.
        if (position != (getCount() - 1)) {
            bindIllnessStyle(view, R.drawable.cart_bg_illness_orange, R.color.color_ff5900, position);
        }
    }

    @Override
    public void unSelected(int position, View view) {
        if (position != (getCount() - 1)) {
            bindIllnessStyle(view, R.drawable.cart_bg_illness_gray, R.color.color_666666, position);
        }
    }

    @Override
    public View getView(FlowLayout parent, int position, String entity) {
        Context context = parent.getContext();
        // New illness tags start in the unselected gray style.
        if (position == (getCount() - 1)) {
            return LayoutInflater.from(context).inflate(R.layout.cart_item_flow_illness_add, parent, false);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.cart_item_flow_illness, parent, false);
            bindIllnessStyle(view, R.drawable.cart_bg_illness_gray, R.color.color_666666, position);
            return view;
        }
    }
}
