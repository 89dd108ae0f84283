/*
 * Supplies Department tags to a FlowLayout through TagAdapter. getView inflates one tag per
 * department showing its name, and the selection callbacks restyle that same tag view. The
 * selected and unselected looks differ only in background drawable and text color, and both are
 * applied by one shared helper.
 */
package com.alrizo.nortenix.component_category.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.flowLayout.FlowLayout;
import com.nortenix.framelibrary.widget.flowLayout.TagAdapter;
import com.alrizo.nortenix.component_category.R;
import com.alrizo.nortenix.component_category.entity.Department;

/**
 * 科室
 */

public class DepartmentFlowAdapter extends TagAdapter<Department> {

    /**
     * Used only to get a LayoutInflater in getView.
     */
    private Context context;

    public DepartmentFlowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, Department item) {
        // Only the name is set here. Text color and background come entirely from onSelected and
        // unSelected.
        View view = LayoutInflater.from(context).inflate(R.layout.category_item_flow_department_disease, parent, false);
        TextView diseaseTv = view.findViewById(R.id.item_flow_department_disease_tv);
        diseaseTv.setText(item.name);
        return view;
    }

    /**
     * Both callbacks pass the whole tag view, and the text view is looked up inside it, so the tag
     * layout must contain item_flow_department_disease_tv.
     */
    private void applyTagStyle(View view, int drawableId, int textColor) {
        TextView diseaseTv = view.findViewById(R.id.item_flow_department_disease_tv);
        diseaseTv.setTextColor(textColor);
        view.setBackgroundResource(drawableId);
    }

    @Override
    public int getPreSelectedPosition(int position, Department item) {
        // Returns -1 for every item, which is never a valid index into the list.
        return -1;
    }

    @Override
    public void onSelected(int position, View view) {
        // Selected tags get the orange rounded background with white text.
        applyTagStyle(view, R.drawable.category_bg_orange_round_rect, Color.WHITE);
    }

    @Override
    public void unSelected(int position, View view) {
        // Unselected tags get the gray stroked outline, with the text color read from the
        // color_6f6f6f resource.
        applyTagStyle(view, R.drawable.category_bg_gray_stroke_round_rect, ResourceUtil.getColor(R.color.color_6f6f6f));
    }
}
