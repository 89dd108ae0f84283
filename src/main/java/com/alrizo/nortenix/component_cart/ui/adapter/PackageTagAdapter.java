/*
 * Feeds a product's package options into a flow layout of tags, each inflated from the package
 * item layout and labelled with the option's name. The base TagAdapter calls onSelected and
 * unSelected on an existing tag view, which switch its background and text color between an orange
 * highlighted look and a gray normal one.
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
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

public class PackageTagAdapter extends TagAdapter<ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean> {

    private Context context;

    public PackageTagAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both styling methods look up item_package_name inside the given view, so they work only on
     * views built by getView from the same item layout.
     */
    @Override
    public void onSelected(int position, View selectedView) {
        selectedView.setBackgroundResource(R.drawable.cart_bg_specification_orange);
        ((TextView) selectedView.findViewById(R.id.item_package_name))
                .setTextColor(ResourceUtil.getColor(R.color.color_ff5900));
    }

    @Override
    public void unSelected(int position, View unSelectedView) {
        unSelectedView.setBackgroundResource(R.drawable.cart_bg_specification_gray);
        ((TextView) unSelectedView.findViewById(R.id.item_package_name))
                .setTextColor(ResourceUtil.getColor(R.color.color_666666));
    }

    /**
     * No style is set here, so a new tag shows what the item layout defines until one of the
     * styling methods runs on it.
     */
    @Override
    public View getView(FlowLayout parent, int position, ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean goodsMemberRankTreatmentResultsBean) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.cart_item_flow_package, parent, false);
        ((TextView) itemView.findViewById(R.id.item_package_name)).setText(goodsMemberRankTreatmentResultsBean.name);
        return itemView;
    }
}
