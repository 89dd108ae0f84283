/*
 * Tag adapter for product specification choices, where entries that are switched off or out of
 * stock are styled gray and reported as disabled. Styling happens in two steps: the selected or
 * unselected color and background are applied first, and then applyDisabledStyle overrides them
 * for unavailable entries. As a result an unavailable entry looks disabled in every state. The
 * product given through setProduct decides the preselected tag, because getPreSelectedPosition
 * matches its id and specification and records the matching position, which getSelectedPosition
 * later returns.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.flowLayout.FlowLayout;
import com.nortenix.framelibrary.widget.flowLayout.TagAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

/**
 * 商品规格适配器
 */
public class SpecificationFlowAdapter extends TagAdapter<ProductInfo.RelationResultsBean> {
    private Context context;
    private ProductInfo product;
    /**
     * Starts at 0 and is written only by getPreSelectedPosition when it finds a match.
     */
    private int selectedPosition;

    public SpecificationFlowAdapter(Context context) {
        this.context = context;
    }

    private void applyStyle(TextView holder, int colorResId, int backgroundResId) {
        holder.setTextColor(ResourceUtil.getColor(colorResId));
        holder.setBackgroundResource(backgroundResId);
    }

    /**
     * Runs after the normal style, so an unavailable entry ends up gray whichever style was
     * applied first.
     */
    private void applyDisabledStyle(int position, TextView holder) {
        ProductInfo.RelationResultsBean entity = getItem(position);
        if (!entity.status || entity.stock <= 0) {
            applyStyle(holder, R.color.color_b2b2b2, R.drawable.cart_bg_specification_gray_disable);
        }
    }

    @Override
    public void onSelected(int position, View view) {
        TextView holder = (TextView) view;
        applyStyle(holder, R.color.color_ff5900, R.drawable.cart_bg_specification_orange);
        applyDisabledStyle(position, holder);
    }

    @Override
    public void unSelected(int position, View view) {
        TextView holder = (TextView) view;
        applyStyle(holder, R.color.color_666666, R.drawable.cart_bg_specification_gray);
        applyDisabledStyle(position, holder);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(FlowLayout parent, int position, ProductInfo.RelationResultsBean entity) {
        TextView holder = (TextView) LayoutInflater.from(context).inflate(R.layout.cart_item_flow_specification, parent, false);
        holder.setText(entity.specification);

        // Initial style follows the same availability rule as isDisabled: a true status and stock
        // above zero; stock 0 or a false status gives the disabled look.
        if (entity.status && entity.stock > 0) {
            applyStyle(holder, R.color.color_666666, R.drawable.cart_bg_specification_gray);
        } else {
            applyStyle(holder, R.color.color_b2b2b2, R.drawable.cart_bg_specification_gray_disable);
        }
        return holder;
    }

    /**
     * Stock of 0 or less, or a false status, blocks selection; stock 1 with a true status is
     * selectable.
     */
    @Override
    public boolean isDisabled(int position, ProductInfo.RelationResultsBean relationResultsBean) {
        // 状态等于false 或 库存等于零，则禁止选中
        return !relationResultsBean.status || relationResultsBean.stock <= 0;
    }

    public void setProduct(ProductInfo product) {
        this.product = product;
    }

    @Override
    public int getPreSelectedPosition(int position, ProductInfo.RelationResultsBean relationResultsBean) {
        // A match needs a product to be set, an equal id and a non-empty product specification
        // equal to the entry's; a product with an empty specification preselects nothing, and any
        // miss returns -1.
        if (product != null && product.id.equals(relationResultsBean.id)
                && !TextUtils.isEmpty(product.specification)
                && relationResultsBean.specification.equals(product.specification)) {
            selectedPosition = position;
            return position;
        }
        return -1;
    }
}
