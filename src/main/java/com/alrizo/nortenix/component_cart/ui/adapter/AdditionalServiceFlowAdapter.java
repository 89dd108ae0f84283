/*
 * Supplies string tags to a FlowLayout as TextViews and restyles them when their selection
 * changes. getView inflates each tag and paints it in the gray unselected style, and onSelected
 * and unSelected repaint that same view through applyStyle. getPreSelectedPosition answers 0 for
 * every tag.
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
 * 流式布局适配器
 */
public class AdditionalServiceFlowAdapter extends TagAdapter<String> {
    /**
     * Used only to obtain a LayoutInflater in getView.
     */
    private Context context;

    public AdditionalServiceFlowAdapter(Context context) {
        this.context = context;
    }

    /**
     * All three painters go through here, so text colour and background always change together;
     * colorId is resolved to a colour value, while bgId is passed on as a drawable resource id.
     */
    private void applyStyle(TextView tv_font, int colorId, int bgId){
        tv_font.setTextColor(ResourceUtil.getColor(colorId));
        tv_font.setBackgroundResource(bgId);
    }

    @Override
    public void onSelected(int position, View view) {
        applyStyle((TextView) view, R.color.color_ff5900, R.drawable.cart_bg_specification_orange);
    }

    @Override
    public void unSelected(int position, View view) {
        applyStyle((TextView) view, R.color.color_666666, R.drawable.cart_bg_specification_gray);
    }

    @Override
    public View getView(FlowLayout parent, int position, String o) {
        TextView textView = (TextView)LayoutInflater.from(context)
                .inflate(R.layout.cart_item_flow_additional_services, parent, false);
        textView.setText(o);
        // New tags start gray; the orange style comes only from onSelected.
        applyStyle(textView, R.color.color_666666, R.drawable.cart_bg_specification_gray);
        return textView;
    }

    @Override
    public int getPreSelectedPosition(int position, String o) {
        return 0;
    }
}
