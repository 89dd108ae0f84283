/*
 * Shows four fixed symptom options from string resources as tags in a flow layout and preselects
 * the last one. Tags are inflated in the gray style, and the base TagAdapter calls onSelected and
 * unSelected to switch a tag between the orange and gray looks.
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

import java.util.ArrayList;

public class SymptomTagAdapter extends TagAdapter<String> {

    private Context context;
    private ArrayList<String> symptoms = new ArrayList<>();
    /**
     * Holds the index preselected in the constructor; no code in this class changes it afterwards.
     */
    private int selectedIndex = 0;

    public SymptomTagAdapter(Context context) {
        this.context = context;

        symptoms.add(ResourceUtil.getString(R.string.epidemic_1));
        symptoms.add(ResourceUtil.getString(R.string.epidemic_2));
        symptoms.add(ResourceUtil.getString(R.string.epidemic_3));
        symptoms.add(ResourceUtil.getString(R.string.epidemic_4));
        setTagList(symptoms);

        // 设置默认选中
        selectedIndex = symptoms.size() - 1;
        // This runs after setTagList, so index 3, the last of the four options, refers to a tag
        // that exists.
        setSelectedList(selectedIndex);
    }

    @Override
    public void onSelected(int position, View selectedView) {
        selectedView.setBackgroundResource(R.drawable.cart_bg_specification_orange);
        ((TextView) selectedView.findViewById(R.id.tv_symptom))
                .setTextColor(ResourceUtil.getColor(R.color.color_ff5900));
    }

    @Override
    public void unSelected(int position, View unSelectedView) {
        unSelectedView.setBackgroundResource(R.drawable.cart_bg_specification_gray);
        ((TextView) unSelectedView.findViewById(R.id.tv_symptom))
                .setTextColor(ResourceUtil.getColor(R.color.color_666666));
    }

    @Override
    public View getView(FlowLayout parent, int position, String packageName) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.cart_item_symptoms, parent, false);
        TextView textView = itemView.findViewById(R.id.tv_symptom);
        // Every tag starts in the gray unselected style, so selection shows only through
        // onSelected.
        itemView.setBackgroundResource(R.drawable.cart_bg_specification_gray);
        textView.setTextColor(ResourceUtil.getColor(R.color.color_666666));
        textView.setText(packageName);

        return itemView;
    }
}
