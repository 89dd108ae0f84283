/*
 * Fills a list of after-sales reasons, one text row per reason showing its label. A tap on the
 * row's text goes to the base adapter's mOnLvViewClick listener, if one is set, along with the
 * reason and its position, so the screen decides what choosing a reason means.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.ApplyAfterSalesReasons;

public class ApplyAfterSalesReasonLvAdapter extends BaseListAdapter<ApplyAfterSalesReasons.Reason> {

    public ApplyAfterSalesReasonLvAdapter(Context mContext) {
        super(mContext, R.layout.my_item_lv_apply_after_sales_reason);
    }

    @Override
    public void bindView(final ViewHolder holder, final int position, final ApplyAfterSalesReasons.Reason reason) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.apply_after_sales_reason_tv, reason.label);
        // position and reason are final so the click handler captures this row's values at bind
        // time.
        helper.setOnClickListener(R.id.apply_after_sales_reason_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLvViewClick != null) {
                    mOnLvViewClick.onViewClick(v, reason, position);
                }
            }
        });
    }
}
