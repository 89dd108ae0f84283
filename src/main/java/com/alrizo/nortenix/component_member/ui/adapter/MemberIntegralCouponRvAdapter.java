/*
 * Binds one row per redeemable coupon in the member points area, as a vertical list with side
 * margins. bindItem first fills the type-specific texts through bindCouponByType, which picks a
 * helper by couponTypeCode. It then fills the fields every coupon has: validity, remaining
 * redemptions and the points price, whose last two characters are drawn at 14dp. The last row is
 * found by position to hide its divider and use a bottom background, and tapping the get/use
 * button hands the coupon and its position to the inherited selectListener.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.CouponInfo;

/** 会员积分优惠券区域绑定 */
public class MemberIntegralCouponRvAdapter extends BaseDelegateAdapter<CouponInfo> {

    private int spacing = DensityUtil.dp2px(10);
    /**
     * Text size span of 14; the second argument true makes the size dp. One instance is shared by
     * every string this adapter builds.
     */
    private AbsoluteSizeSpan amountSpan = new AbsoluteSizeSpan(14, true);

    private SpannableString suffixSpanTwo(String text) {
        return applySuffixSpan(text, 2);
    }

    /**
     * Resizes only the last sufferLength characters: for a 5-character text and a length of 2, the
     * span covers indices 3 to 5, the final two characters. The text must be at least sufferLength
     * long or setSpan throws.
     */
    private SpannableString applySuffixSpan(String text, int sufferLength) {
        SpannableString tintedStr = new SpannableString(text);
        tintedStr.setSpan(amountSpan, text.length() - sufferLength, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tintedStr;
    }

    /** 根据优惠券类型更新显示的UI */
    private void bindCouponByType(BaseRvViewHolder holder, CouponInfo couponInfo) {
        // Codes outside 1 to 4 match no case, so none of the type-specific texts are set for that
        // row.
        switch (couponInfo.couponTypeCode) {
            // 折扣券
            case 1:
                bindDiscountCoupon(holder, couponInfo);
                break;
            // 满减券
            case 2:
                bindFullReduceCoupon(holder, couponInfo);
                break;
            // 购物金
            case 3:
                bindShoppingAllowance(holder, couponInfo);
                break;
            // 邮费券
            case 4:
                bindPostageCoupon(holder, couponInfo);
                break;
        }

    }

    /** 显示邮费券 */
    private void bindPostageCoupon(BaseRvViewHolder holder, CouponInfo couponInfo) {
        holder.getViewHelper().setText(R.id.item_member_integral_coupon_title_tv,
                ResourceUtil.getString(R.string.use_for_all_products));
        // When postagePinkage is true, the row shows a free-freight label with postageAmount
        // filled into the condition string; otherwise it shows a postage-coupon label and
        // postageAmount followed by the yuan string.
        if (couponInfo.postagePinkage) {
            ViewHolderHelper helper = holder.getViewHelper();
            helper.setText(R.id.item_member_integral_coupon_discount_tv,
                    ResourceUtil.getString(R.string.free_freight_charge));
            helper.setText(R.id.item_member_integral_coupon_condition_tv,
                    ResourceUtil.getFormattedString(R.string.reduce_condition_str, couponInfo.postageAmount));
        } else {
            ViewHolderHelper helper = holder.getViewHelper();
            helper.setText(R.id.item_member_integral_coupon_discount_tv,
                    ResourceUtil.getString(R.string.postage_coupon));
            helper.setText(R.id.item_member_integral_coupon_condition_tv,
                    couponInfo.postageAmount + ResourceUtil.getString(R.string.yuan));
        }
    }

    /**
     * Shopping allowance rows show only fixed texts and count as valid for all products; no amount
     * is read from the coupon.
     */
    private void bindShoppingAllowance(BaseRvViewHolder holder, CouponInfo couponInfo) {
        ViewHolderHelper helper = holder.getViewHelper();
        helper.setText(R.id.item_member_integral_coupon_discount_tv,
                ResourceUtil.getString(R.string.shopping_allowance));
        helper.setText(R.id.item_member_integral_coupon_condition_tv,
                ResourceUtil.getString(R.string.one_hundred_percent_win));
        helper.setText(R.id.item_member_integral_coupon_title_tv,
                ResourceUtil.getString(R.string.use_for_all_products));
    }

    /** 显示是否适用于全部商品 */
    private void bindCouponScope(BaseRvViewHolder holder, String content, int type) {
        // Scope type 1 means all products; any other value shows the content list inside the
        // formatted string, even when that list is empty.
        if (type != 1) {
            holder.getViewHelper().setText(R.id.item_member_integral_coupon_title_tv,
                    ResourceUtil.getFormattedString(R.string.user_for_certain_products, content));
        } else {
            holder.getViewHelper().setText(R.id.item_member_integral_coupon_title_tv,
                    ResourceUtil.getString(R.string.use_for_all_products));
        }
    }

    /** 显示折扣券 */
    private void bindDiscountCoupon(BaseRvViewHolder holder, CouponInfo couponInfo) {
        bindCouponScope(holder, formatContentList(couponInfo.discountContent), couponInfo.discountType);
        ViewHolderHelper helper = holder.getViewHelper();
        helper.setText(R.id.item_member_integral_coupon_discount_tv,
                ResourceUtil.getString(R.string.discount_coupon));
        helper.setText(R.id.item_member_integral_coupon_condition_tv,
                couponInfo.discountPercent + ResourceUtil.getString(R.string.discount));
    }

    /** contentList 一般用在 折扣券、 满减券， 将空格替换成顿号 */
    private String formatContentList(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Trims the ends, then turns each single space into 、, so "A B  C" becomes "A、B、、C";
            // runs of spaces are not merged.
            return content.trim().replace(" ", "、");
        }
        // null or empty content yields an empty string, never null.
        return "";
    }

    /** 显示满减券 */
    private void bindFullReduceCoupon(BaseRvViewHolder holder, CouponInfo couponInfo) {
        bindCouponScope(holder, formatContentList(couponInfo.fullReduceContent), couponInfo.fullReduceType);
        ViewHolderHelper helper = holder.getViewHelper();
        helper.setText(R.id.item_member_integral_coupon_discount_tv,
                suffixSpanOne(couponInfo.fullReduceReduceAmount + ResourceUtil.getString(R.string.yuan)));
        helper.setText(R.id.item_member_integral_coupon_condition_tv,
                ResourceUtil.getFormattedString(R.string.reduce_condition_str, couponInfo.fullReduceCondition));
    }

    private SpannableString suffixSpanOne(String text) {
        return applySuffixSpan(text, 1);
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        BaseLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginRight(spacing);
        layoutHelper.setMarginLeft(spacing);
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_member_integral_coupon;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, CouponInfo couponInfo, int position) {
        bindCouponByType(holder, couponInfo);
        ViewHolderHelper helper = holder.getViewHelper();
        helper.setText(R.id.item_member_integral_coupon_useful_life_tv,
                ResourceUtil.getFormattedString(R.string.useful_life_str, couponInfo.effective == 0 ? 1 : couponInfo.effective));
        helper.setText(R.id.item_member_integral_coupon_exchange_num_tv,
                ResourceUtil.getFormattedString(R.string.exchange_chance_num_str, couponInfo.memberRemainReceiveNum));
        helper.setText(R.id.item_member_integral_coupon_integral_tv,
                suffixSpanTwo(couponInfo.couponIntegral + ResourceUtil.getString(R.string.integral)));

        helper.setVisibility(R.id.item_member_integral_coupon_divide_v,
                position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        helper.setOnClickListener(R.id.item_member_integral_coupon_get_use_tv,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            // The listener gets the clicked view, this coupon and its position;
                            // nothing happens when no listener is set.
                            selectListener.onItemSelected(v, couponInfo, position);
                        }
                    }
                });

        // Both branches set a background, so a recycled holder that was last shown as the final
        // row gets its white background back.
        if (position != getItemCount() - 1) {
            holder.getItemView().setBackgroundColor(Color.WHITE);
        } else {
            holder.getItemView().setBackgroundResource(R.drawable.member_bg_coupon_center_bottom);
        }


    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public int getMaxRecycledViews() {
        // A pool of 5 recycled holders, where the single-row adapters here use 1.
        return 5;
    }

}
