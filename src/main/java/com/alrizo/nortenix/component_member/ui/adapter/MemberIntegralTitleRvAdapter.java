/*
 * Shows a title row with side margins for a points section, holding a single string set through
 * setItem.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.text.TextUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;

/** 积分模块标题绑定 */
public class MemberIntegralTitleRvAdapter extends BaseDelegateAdapter<String> {

    private int spacing = DensityUtil.dp2px(10);

    @Override
    public LayoutHelper createLayoutHelper() {
        BaseLayoutHelper layoutHelper = new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
        layoutHelper.setMarginRight(spacing);
        layoutHelper.setMarginLeft(spacing);
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_integral_title;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, String title, int position) {
        ViewHolderHelper helper = holder.getViewHelper();
        helper.setText(R.id.item_member_integral_title_tv, title);
    }

    @Override
    public void setItem(String title) {
        // null or empty titles are ignored rather than cleared, so a title set earlier stays on
        // screen.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        super.setItem(title);
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public int getMaxRecycledViews() {
        // View type 2, with a pool of up to 2 recycled holders.
        return 2;
    }

}
