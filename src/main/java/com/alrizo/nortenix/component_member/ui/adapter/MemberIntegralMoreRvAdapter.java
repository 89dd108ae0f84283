/*
 * Adds a single "see more" row with side margins below the points exchange items. Tapping its text
 * runs the NAVIGATE_INTEGRAL_EXCHANGE action of the MEMBER component.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;

/** 积分兑换“查看更多”入口绑定 */
public class MemberIntegralMoreRvAdapter extends BaseDelegateAdapter<Integer> {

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
        return R.layout.member_item_rv_member_integral_more;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, Integer data, int position) {
        holder.getViewHelper().setOnClickListener(R.id.item_member_integral_more_tv,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds and runs a CC component call with no parameters and no result
                        // callback; the bound Integer is not shown or used here.
                        CC.Builder builder = CC.obtainBuilder("MEMBER");
                        builder.setActionName("NAVIGATE_INTEGRAL_EXCHANGE");
                        builder.build().call();
                    }
                });
    }

    @Override
    public void setItem(Integer data) {
        // A value of 0 leaves the current item unchanged, so no row is added. data is unboxed for
        // this comparison, so it must not be null.
        if (data == 0) {
            return;
        }
        super.setItem(data);
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public int getMaxRecycledViews() {
        return 1;
    }

}
