/*
 * Shows coupons as checkable rows in which a click makes the clicked row the only checked one. The
 * click updates the checked flags through selectCoupon, tells the row click listener which coupon
 * was chosen, and then redraws so every checkbox matches its flag. The last row stands for using
 * no coupon and is reported with a null entity.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.OrderPretreatmentInfo;

/**
 * 优惠券列表adapter
 */
public class CouponAdapter extends BaseListAdapter<OrderPretreatmentInfo.CouponsBean> {

    public CouponAdapter(Context context) {
        super(context, R.layout.cart_item_lv_submit_order_coupon);
    }

    /**
     * Radio-style selection: only the row at selectIndex ends up checked and all others are
     * cleared; an index outside the list clears every row.
     */
    private void selectCoupon(int selectIndex) {
        for (int i = 0; i < getData().size(); i++) {
            OrderPretreatmentInfo.CouponsBean bean = getData().get(i);
            if (i == selectIndex) {
                bean.checked = true;
            } else {
                bean.checked = false;
            }
        }
    }

    @Override
    public void bindView(ViewHolder holder, final int position, final OrderPretreatmentInfo.CouponsBean entity) {
        CheckBox cb = (CheckBox) holder.getHelper().getView(R.id.submit_order_coupon_cb);
        cb.setChecked(entity.checked);
        holder.getHelper().setText(R.id.submit_order_coupon_name_tv, entity.name);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCoupon(position);
                // The last row is reported as null so the listener can treat it as no coupon; with
                // five rows, a click at position 4 passes null.
                if (mOnLvViewClick != null) {
                    // 至最后一项，代表选择不使用优惠券项
                    mOnLvViewClick.onViewClick(v, position == getCount() - 1 ? null : entity, position);
                }
                // Redrawing is needed because the flags of other rows changed and their checkboxes
                // would otherwise stay stale.
                notifyDataSetChanged();
            }
        });
    }
}
