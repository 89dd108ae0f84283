/*
 * Shows one static recommendation header row: the item is the product count, bindItem fills
 * nothing, and the row exists only while member info and a non-empty product list are both set.
 * setMemberInfo and setProducts each rerun refreshItems, so either may arrive first.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.MemberCenterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心 猜你喜欢 item
 */
public class MemberCenterRecommendRvAdapter extends BaseDelegateAdapter<Integer> {
    private MemberCenterInfo memberInfo;
    private List<Integer> placeholders = new ArrayList<>();
    private List<Product> products;

    @Override
    public com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_recommendation;
    }

    @Override
    public void bindItem(BaseRvViewHolder viewHolder, Integer size, int position) {
    }

    @Override
    public void setItem(Integer integer) {
        // A count of zero is not stored as the item, leaving the previous state in place.
        if (integer == 0) {
            return;
        }
        super.setItem(integer);
    }

    private void refreshItems() {
        // Clearing the reused placeholders list and passing it to setItems removes the row; six
        // products instead give setItem(6) and one row.
        if (memberInfo == null || products == null || (products != null && products.size() == 0)) {
            placeholders.clear();
            setItems(placeholders);
            return;
        }
        setItem(products.size());
    }

    public void setMemberInfo (MemberCenterInfo memberInfo) {
        this.memberInfo = memberInfo;
        refreshItems();
    }

    public void setProducts(List<Product> products) {
        this.products = products;
        refreshItems();
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

}
