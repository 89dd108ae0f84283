/*
 * Binds exchangeable member coupons into a grid. For each coupon, bindView first sets the tag and
 * price texts according to the coupon type code. It then builds a content line from the points
 * cost and the remaining exchange count. Last, it forwards taps on the get button to the list's
 * view-click listener.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.list.ViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.TagSpanFactory;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.CouponInfo;

import java.util.List;

/**
 * <p>说明:会员中心可兑换优惠券</p>
 *
 */
public class MemberCenterCouponGvAdapter extends BaseListAdapter<CouponInfo> {

    public MemberCenterCouponGvAdapter(Context context, List<CouponInfo> couponInfos) {
        super(context, R.layout.member_item_gv_member_center_coupon, couponInfos);
    }

    @Override
    public void bindView(ViewHolder holder, final int position, final CouponInfo info) {
        // Only type codes 3 and 4 write the tag and price views; for any other code those views
        // are left as they are.
        bindTagByType(holder, info);

        //设置文本
        holder.getHelper().setText(R.id.item_member_center_coupon_content_tv, buildContentText(info));

        //设置事件
        holder.getHelper().setOnClickListener(R.id.item_member_center_coupon_get_right_now_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and clicks are dropped while it is null; the captured
                // info and position identify the tapped coupon.
                if (mOnLvViewClick != null) {
                    mOnLvViewClick.onViewClick(v, info, position);
                }
            }
        });
    }

    /**
     * 绑定邮费券 Tag
     */
    private void bindPostageTag(ViewHolder holder, CouponInfo couponInfo) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_member_coupon_center_tag_tv, ResourceUtil.getString(R.string.postage_coupon));
        // For example, with postagePinkage false and postageAmount 10, the price reads 10, then
        // the yuan string, then the postage coupon string. With postagePinkage true, only the free
        // freight string shows.
        helper.setText(R.id.item_member_center_coupon_price_tv,
                //是否全场包邮
                couponInfo.postagePinkage ? ResourceUtil.getString(R.string.free_freight_charge) :
                        //赋值价格文本
                        couponInfo.postageAmount + ResourceUtil.getString(R.string.yuan) + ResourceUtil.getString(R.string.postage_coupon)
        );
    }

    /** 按优惠券类型绑定 Tag */
    private void bindTagByType(ViewHolder holder, CouponInfo info) {
        switch (info.couponTypeCode) {
            case 3:
                bindAllowanceTag(holder, info);
                break;
            case 4:
                bindPostageTag(holder, info);
                break;
        }
    }

    /** 绑定购物津贴 Tag */
    private void bindAllowanceTag(ViewHolder holder, CouponInfo info) {
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_member_coupon_center_tag_tv, ResourceUtil.getString(R.string.shopping_allowance));
        // Allowance coupons show the same shopping allowance string as both the tag and the price.
        helper.setText(R.id.item_member_center_coupon_price_tv, ResourceUtil.getString(R.string.shopping_allowance));
    }

    /** 创建描述 */
    private CharSequence buildContentText(CouponInfo couponInfo) {
        // The points part is couponIntegral followed by the integral unit, and the chance part
        // formats memberRemainReceiveNum into its resource. TagSpanFactory combines the two into
        // the styled content.
        return TagSpanFactory
                .memberCouponTag(couponInfo.couponIntegral + ResourceUtil.getString(R.string.integral)
                        , ResourceUtil.getFormattedString(R.string.exchange_chance_num_str, couponInfo.memberRemainReceiveNum));
    }

}
