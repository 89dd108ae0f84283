/*
 * Binds the member center's coupon list through the base RecyclerView adapter, with the row layout
 * given to the super constructor. convert routes on couponTypeCode to one binder per type, each
 * setting the price text, the condition text and the usage scope line. The discount and
 * full-reduce binders share bindUsageContent, while the random and postage binders write the
 * all-products scope themselves. The claim button reports taps to the inherited
 * onItemClickListener with the bound coupon and position.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.CouponInfo;

/**
 * 会员中心优惠券列表
 */
public class MemberCenterCouponRvAdapter extends BaseRvAdapter<CouponInfo> {
    /**
     * Created in the constructor at size 10 in density-independent units and reused on every
     * first-character span built here.
     */
    private AbsoluteSizeSpan discountSpan;

    public MemberCenterCouponRvAdapter() {
        super(R.layout.member_item_rv_member_center_coupon);
        discountSpan = new AbsoluteSizeSpan(10, true);
    }

    /**
     * Type fields are bound first; the click listener is replaced on each bind so it carries the
     * current info and position.
     */
    @Override
    public void convert(BaseRvViewHolder holder, final CouponInfo info, final int position) {
        bindCouponType(holder, info);

        holder.getHelper().setOnClickListener(R.id.item_member_center_coupon_get_right_now_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored when no onItemClickListener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, info, position);
                }
            }
        });
    }

    private void bindCouponType(BaseRvViewHolder holder, CouponInfo info) {
        // Codes 1 to 4 each have one binder; any other code sets none of the price, condition or
        // scope views.
        switch (info.couponTypeCode) {
            case 1:
                bindDiscountCoupon(holder, info);
                break;
            case 2:
                bindFullReduceCoupon(holder, info);
                break;
            case 3:
                bindRandomCoupon(holder, info);
                break;
            case 4:
                bindPostageCoupon(holder, info);
                break;
            default:
                break;
        }
    }

    /**
     * 折扣券
     *
     * @param holder BaseRvViewHolder
     * @param info   CouponInfo
     */
    private void bindDiscountCoupon(BaseRvViewHolder holder, CouponInfo info) {
        // The scope text comes from discountContent with spaces turned into separators, and
        // discountType chooses between all products and specific products.
        bindUsageContent(holder, formatContent(info.discountContent), info.discountType);
        ViewHolderHelper helper = holder.getHelper();
        // Concatenated as Java renders discountPercent, with no span on the unit, unlike the
        // full-reduce and random prices.
        helper.setText(R.id.item_member_center_coupon_price_tv, info.discountPercent + ResourceUtil.getString(R.string.discount));
        helper.setText(R.id.item_member_center_coupon_condition_tv, ResourceUtil.getString(R.string.discount_coupon));
    }

    /**
     * format：阿斯顿 撒旦法 对上来了qw --> 阿斯顿、撒旦法、对上来了qw
     */
    private String formatContent(String content) {
        // isEmpty covers both null and "", and both return "".
        if (!TextUtils.isEmpty(content)) {
            // Trim runs first so edge spaces add no separator; each inner space becomes one "、",
            // so two spaces in a row give two, e.g. " a b  c " becomes "a、b、、c".
            return content.trim().replace(" ", "、");
        }
        return "";
    }

    /**
     * 满减券
     *
     * @param holder BaseRvViewHolder
     * @param info   CouponInfo
     */
    private void bindFullReduceCoupon(BaseRvViewHolder holder, CouponInfo info) {
        bindUsageContent(holder, formatContent(info.fullReduceContent), info.fullReduceType);
        ViewHolderHelper helper = holder.getHelper();
        // Only the leading character of the currency unit gets the 10-dip span.
        helper.setText(R.id.item_member_center_coupon_price_tv, spanFirstChar(ResourceUtil.getString(R.string.rmb_unit) + info.fullReduceReduceAmount));
        // The condition line is reduce_condition_str formatted with fullReduceCondition.
        helper.setText(R.id.item_member_center_coupon_condition_tv, ResourceUtil.getFormattedString(R.string.reduce_condition_str, info.fullReduceCondition));
    }

    /**
     * 金额取前一位字符特殊处理
     *
     * @param str 金额
     * @return SpannableString
     */
    private SpannableString spanFirstChar(String str) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(discountSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 随机立减券
     *
     * @param holder     BaseRvViewHolder
     * @param couponInfo CouponInfo
     */
    private void bindRandomCoupon(BaseRvViewHolder holder, CouponInfo couponInfo) {
        ViewHolderHelper helper = holder.getHelper();
        // Shows randomMaxAmount after the currency unit.
        helper.setText(R.id.item_member_center_coupon_price_tv, spanFirstChar(ResourceUtil.getString(R.string.rmb_unit) + couponInfo.randomMaxAmount));
        helper.setText(R.id.item_member_center_coupon_condition_tv, ResourceUtil.getString(R.string.random_reduce_coupon));
        // Scope is fixed to all products and the category label hidden, the same result
        // bindUsageContent gives for type 1.
        helper.setText(R.id.item_member_center_coupon_content_tv, ResourceUtil.getString(R.string.use_for_all_products));
        helper.setVisibility(R.id.item_member_center_coupon_category_tv, View.GONE);
    }

    /**
     * 邮费减免
     *
     * @param holder BaseRvViewHolder
     * @param info   CouponInfo
     */
    private void bindPostageCoupon(BaseRvViewHolder holder, CouponInfo info) {
        ViewHolderHelper helper = holder.getHelper();
        // Scope is set before the postage check, so it applies to both branches.
        helper.setText(R.id.item_member_center_coupon_content_tv, ResourceUtil.getString(R.string.use_for_all_products));
        helper.setVisibility(R.id.item_member_center_coupon_category_tv, View.GONE);
        // The free branch uses postageAmount as the condition threshold; the other branch shows
        // postageAmount as the price without a span on its unit and a fixed postage label as the
        // condition.
        if (info.postagePinkage) {//免邮券，即可以免邮费
            //显示免运费文案
            helper.setText(R.id.item_member_center_coupon_price_tv, ResourceUtil.getString(R.string.free_freight_charge));
            //显示满多少即可以免运费
            helper.setText(R.id.item_member_center_coupon_condition_tv, ResourceUtil.getFormattedString(R.string.reduce_condition_str, info.postageAmount));
        } else {
            //邮费减免，免X元邮费
            helper.setText(R.id.item_member_center_coupon_price_tv, ResourceUtil.getString(R.string.rmb_unit) + info.postageAmount);
            helper.setText(R.id.item_member_center_coupon_condition_tv, ResourceUtil.getString(R.string.postage_coupon));
        }
    }

    /**
     * 绑定优惠券能使用的内容及其种类
     *
     * @param holder  BaseRvViewHolder
     * @param content 优惠券内容
     * @param type    优惠券种类
     */
    private void bindUsageContent(BaseRvViewHolder holder, String content, int type) {
        // Any type other than 1 counts as specific products, including 0 or unknown values;
        // content is substituted into user_for_certain_products and the category label is shown.
        if (type != 1) {
            //指定商品
            ViewHolderHelper helper = holder.getHelper();
            helper.setText(R.id.item_member_center_coupon_content_tv, ResourceUtil.getFormattedString(R.string.user_for_certain_products, content));
            helper.setVisibility(R.id.item_member_center_coupon_category_tv, View.VISIBLE);
        } else {
            //全部商品
            ViewHolderHelper helper = holder.getHelper();
            // Type 1 ignores content entirely.
            helper.setText(R.id.item_member_center_coupon_content_tv, ResourceUtil.getString(R.string.use_for_all_products));
            helper.setVisibility(R.id.item_member_center_coupon_category_tv, View.GONE);
        }
    }

}
