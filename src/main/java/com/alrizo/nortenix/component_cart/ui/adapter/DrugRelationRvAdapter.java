/*
 * Lists related drugs as single-choice tags, with the selected tag drawn orange and the others
 * gray, plus a free-shipping icon on each. Selection lives in each bean's isSelected flag. A row
 * click and selectItem both rewrite that flag across the whole list and then refresh the whole
 * list.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

import java.util.List;

/**
 * 关联药品Adapter
 */
public class DrugRelationRvAdapter extends BaseRvAdapter<ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean> {

    public DrugRelationRvAdapter() {
        super(R.layout.cart_item_rv_drug_relation);
    }

    @Override
    public void convert(final BaseRvViewHolder holder, final ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean item, final int position) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.tv_drug_relation, item.name);
        // Text colour and background both follow isSelected, so the two change together on each
        // bind.
        helper.setTextColor(R.id.tv_drug_relation, ResourceUtil.getColor(item.isSelected ? R.color.color_ff5900 : R.color.color_333333));
        helper.setBackgroundResource(R.id.tv_drug_relation, item.isSelected ? R.drawable.cart_bg_drug_relation_orange : R.drawable.cart_bg_drug_relation_gray);
        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
        // shipping is free.
        helper.setVisibility(R.id.iv_is_free_shipping, item.isFreeShipping ? View.VISIBLE : View.INVISIBLE);
        helper.setOnClickListener(R.id.fl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean> data = getData();
                if (data == null) {
                    return;
                }
                // Tapping the selected tag clears it and leaves none selected. Tapping another tag
                // selects it and clears the rest.
                for (int i = 0; i < data.size(); i++) {
                    ProductInfo.RelationResultsBean.GoodsMemberRankTreatmentResultsBean bean = data.get(i);
                    // 点击项切换选中状态，其余项取消选中
                    if (i == position) {
                        bean.isSelected = !bean.isSelected;
                    } else {
                        bean.isSelected = false;
                    }
                }
                // The listener runs after the flags change, so item.isSelected already shows the
                // new state. The position is the one captured when this row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, item, position);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 选中
     */
    public void selectItem(int position) {
        // Unlike a click, this never toggles: only the given index ends up selected, and an index
        // outside the list leaves all unselected.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).isSelected = i == position;
        }
        notifyDataSetChanged();
    }
}
