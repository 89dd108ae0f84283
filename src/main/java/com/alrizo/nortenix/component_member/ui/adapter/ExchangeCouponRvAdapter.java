/*
 * Binds coupons in an exchange list that vlayout arranges as a vertical column with 17dp margins
 * and 17dp gaps. For each item, bindItem shows one of two sections: a goods section with a product
 * grid when goodsResultList is non-empty, or a normal section with a type-specific left
 * background. Both sections carry the validity text, a points label and a button that either
 * routes to a product list through useCoupon or reports to selectListener. bindCouponByType then
 * fills the amount and condition texts by couponTypeCode, with applyLeadingSpan and
 * applyTrailingSpan shrinking one unit character.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NGridView;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.CouponInfo;

/**
 * 兑换优惠券适配器
 *
 */
public class ExchangeCouponRvAdapter extends BaseDelegateAdapter<CouponInfo> {
    /** 布局间距 */
    private int spacing = DensityUtil.dp2px(17f);
    /** 金额单位/折扣单位的字体大小 */
    private AbsoluteSizeSpan discountSpan = new AbsoluteSizeSpan(14, true);

    /**
     * All four margins and the divider height use the same 17dp value, so the outer border matches
     * the gap between cards.
     */
    @Override
    public LayoutHelper createLayoutHelper() {
        LinearLayoutHelper gridLayoutHelper = new LinearLayoutHelper();
        gridLayoutHelper.setMarginLeft(spacing);
        gridLayoutHelper.setMarginTop(spacing);
        gridLayoutHelper.setMarginRight(spacing);
        gridLayoutHelper.setMarginBottom(spacing);
        gridLayoutHelper.setDividerHeight(spacing);
        return gridLayoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_exchange_coupon;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        // Up to ten card views are pooled, so a view being bound can still hold another coupon's
        // state; each branch below therefore sets visibility on both sections explicitly.
        return 10;
    }

    @Override
    public void bindItem(BaseRvViewHolder holder, final CouponInfo info, final int position) {
        // 判断是否有商品详情(商品列表)
        if (info.goodsResultList != null && info.goodsResultList.size() > 0 ) {
            holder.getHelper().setVisibility(R.id.ll_coupon_center_goods, View.VISIBLE);
            // In both branches, couponEffectiveType 0 means a relative period (effective 30 gives
            // 有效期：30天), and any other value prints startDate-endDate as received.
            holder.getHelper().setVisibility(R.id.ll_coupon_center_normal, View.GONE);
            // 优惠券的名称
            holder.getHelper().setText(R.id.item_coupon_center_name_goods_tv, info.couponName);
            // 优惠券的有效期限
            holder.getHelper().setText(R.id.item_coupon_center_date_goods_tv, info.couponEffectiveType == 0 ?
                    "有效期：" + info.effective + "天" :
                    "有效期：" + info.startDate + "-" + info.endDate);

            // 领取或前往使用的按钮状态赋值
            holder.getHelper().setText(R.id.item_coupon_center_get_use_goods_tv, ResourceUtil.getString(info.memberPossess ? R.string.go_to_use : R.string.exchange_right_now));
            // Text color and background follow memberPossess together with the label, so an owned
            // coupon gets the go-to-use style and an unowned one the exchange style.
            holder.getHelper().setTextColor(R.id.item_coupon_center_get_use_goods_tv, ResourceUtil.getColor(info.memberPossess ? R.color.color_ff5259 : R.color.white));
            holder.getHelper().setBackgroundRes(R.id.item_coupon_center_get_use_goods_tv, info.memberPossess ? R.drawable.member_bg_coupon_center_use : R.drawable.member_bg_coupon_center_get);
            // 积分的赋值
            holder.getHelper().setText(R.id.item_coupon_center_integral_goods_tv, info.couponIntegral + "积分");
            // INVISIBLE rather than GONE keeps the owned stamp's space reserved, so the card
            // layout does not shift between owned and unowned coupons.
            holder.getHelper().setVisibility(R.id.item_coupon_center_had_get_goods_img, info.memberPossess ? View.VISIBLE : View.INVISIBLE);
            // 点击领取或前往使用按钮
            holder.getHelper().setOnClickListener(R.id.item_coupon_center_get_use_goods_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // info and position are captured when the item is bound; the click uses those
                    // values, not a position re-read at tap time.
                    if (info.memberPossess) {
                        // 前往使用
                        useCoupon(info);
                    } else {
                        // 领取代金券执行的操作
                        if (selectListener != null) {
                            // Exchanging is handed to the listener set on the adapter; with no
                            // listener the tap does nothing.
                            selectListener.onItemSelected(v, info, position);
                        }
                    }
                }
            });
            // 商品的列表展示
            NGridView productGridView = (NGridView) holder.getHelper().getView(R.id.item_coupon_center_goods_gv);
            // A fresh grid adapter is built on every bind and given this coupon's own goods list,
            // replacing whatever a recycled view showed.
            BaseListAdapter<CouponInfo.Goods> couponGoodsAdapter = new CouponGoodsGvAdapter(holder.itemView.getContext());
            couponGoodsAdapter.setData(info.goodsResultList);
            productGridView.setAdapter(couponGoodsAdapter);

        } else {
            // 判断是有运费减免、随机代金券等等
            holder.getHelper().setVisibility(R.id.ll_coupon_center_goods, View.GONE);
            holder.getHelper().setVisibility(R.id.ll_coupon_center_normal, View.VISIBLE);
            // 背景图的设置
            bindCouponBackground(holder, info);
            // 优惠券的有效期限
            holder.getHelper().setText(R.id.item_coupon_center_date_tv, info.couponEffectiveType == 0 ?
                    "有效期：" + info.effective + "天" :
                    "有效期：" + info.startDate + "-" + info.endDate);
            // 优惠券的名称
            holder.getHelper().setText(R.id.item_coupon_center_title_tv, info.couponName);
            // 领取或前往使用按钮的赋值
            holder.getHelper().setText(R.id.item_coupon_center_get_use_tv, ResourceUtil.getString(info.memberPossess ? R.string.go_to_use : R.string.exchange_right_now));
            holder.getHelper().setTextColor(R.id.item_coupon_center_get_use_tv, ResourceUtil.getColor(info.memberPossess ? R.color.color_ff5259 : R.color.white));
            holder.getHelper().setBackgroundRes(R.id.item_coupon_center_get_use_tv, info.memberPossess ? R.drawable.member_bg_coupon_center_use : R.drawable.member_bg_coupon_center_get);

            // The limit adds the remaining and already-held counts: memberRemainReceiveNum 2 and
            // memberNum 1 give 仅限领3张.
            holder.getHelper().setText(R.id.tv_residue_num, "仅限领" + (info.memberRemainReceiveNum + info.memberNum) +"张");
            holder.getHelper().setVisibility(R.id.item_coupon_center_had_get_img, info.memberPossess ? View.VISIBLE : View.INVISIBLE);
            // 积分的赋值
            holder.getHelper().setText(R.id.item_coupon_center_integral_tv, info.couponIntegral + "积分");
            // 点击领取或前往使用按钮
            holder.getHelper().setOnClickListener(R.id.item_coupon_center_get_use_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.memberPossess) {
                        // 前往使用
                        useCoupon(info);
                    } else {
                        // 领取代金券执行的操作
                        if (selectListener != null) {
                            selectListener.onItemSelected(v, info, position);
                        }
                    }
                }
            });
        }
        // Runs after either branch. Types 1 and 2 write the amount and condition ids of both
        // sections, while types 3 and 4 write only the normal-section ids.
        bindCouponByType(holder, info);
    }

    /**
     *  前往使用优惠券
     */
    private void useCoupon(CouponInfo info) {
        // All six targeting fields, for discount and full-reduce scopes alike, go to the router
        // unchanged.
        UrlRouter.routeProductList(info.discountType, info.discountContentIds, info.discountContent,
                info.fullReduceType, info.fullReduceContentIds, info.fullReduceContent);
    }

    /**
     * 绑定优惠券与类型
     */
    private void bindCouponByType(BaseRvViewHolder holder, CouponInfo info) {
        switch (info.couponTypeCode) {
            /* 折扣券 */
            case 1: bindDiscountCoupon(holder, info); break;
            /* 满减券 */
            case 2: bindFullReduce(holder, info); break;
            /* 随机红包 */
            case 3: bindRandomCoupon(holder, info); break;
            /* 运费减免券 */
            case 4: bindPostageCoupon(holder, info); break;
            // Any other code binds no amount or condition text.
            default:break;
        }
    }

    /**
     * 绑定折扣券
     *
     * @param info         优惠券对象
     */
    private void bindDiscountCoupon(BaseRvViewHolder holder, CouponInfo info) {
        // discountPercent is a float, so concatenation prints a decimal before the discount unit
        // string: 8.5 becomes 8.5 and a whole 8 becomes 8.0. applyTrailingSpan then shrinks only
        // the last character of the unit.
        float discount = info.discountPercent;

        // 折扣数字
        holder.getHelper().setText(R.id.item_coupon_center_discount_tv, applyTrailingSpan(discount + ResourceUtil.getString(R.string.discount)));
        // 设置折扣的显示
        holder.getHelper().setVisibility(R.id.item_coupon_center_discount_tv, View.VISIBLE);
        // The hidden condition keeps its space in the normal section, whereas in the goods section
        // below it is removed with GONE.
        holder.getHelper().setVisibility(R.id.item_coupon_center_condition_tv, View.INVISIBLE);

        // 商品列表的折扣数字
        holder.getHelper().setText(R.id.item_coupon_center_discount_goods_tv, applyTrailingSpan(discount + ResourceUtil.getString(R.string.discount)));
        // 设置折扣的显示
        holder.getHelper().setVisibility(R.id.item_coupon_center_discount_goods_tv, View.VISIBLE);
        holder.getHelper().setVisibility(R.id.item_coupon_center_condition_goods_tv, View.GONE);
    }

    /**
     * 绑定满减券
     *
     * @param holder       holder
     * @param info         优惠券对象
     */
    private void bindFullReduce(BaseRvViewHolder holder, CouponInfo info) {
        // 满减-金额
        holder.getHelper().setText(R.id.item_coupon_center_discount_tv, applyLeadingSpan(
                ResourceUtil.getString(R.string.rmb_unit) + info.fullReduceReduceAmount));
        // 满减-显示金额
        holder.getHelper().setVisibility(R.id.item_coupon_center_discount_tv, View.VISIBLE);
        // 满减-条件
        holder.getHelper().setText(R.id.item_coupon_center_condition_tv, ResourceUtil.getFormattedString(
                R.string.reduce_condition_str, info.fullReduceCondition));
        // 设置满减
        holder.getHelper().setVisibility(R.id.item_coupon_center_condition_tv, View.VISIBLE);

        // 满减-商品-金额
        holder.getHelper().setText(R.id.item_coupon_center_discount_goods_tv, applyLeadingSpan(
                ResourceUtil.getString(R.string.rmb_unit) + info.fullReduceReduceAmount));
        // 满减-商品-显示金额
        holder.getHelper().setVisibility(R.id.item_coupon_center_discount_goods_tv, View.VISIBLE);
        // 满减-商品-条件
        holder.getHelper().setText(R.id.item_coupon_center_condition_goods_tv, ResourceUtil.getFormattedString(
                R.string.reduce_condition_str, info.fullReduceCondition));
        // 设置满减
        holder.getHelper().setVisibility(R.id.item_coupon_center_condition_goods_tv, View.VISIBLE);
    }

    /**
     * 绑定随机红包
     *
     * @param holder        holder
     * @param info          优惠券信息
     */
    private void bindRandomCoupon(BaseRvViewHolder holder, CouponInfo info) {
        // Only the upper bound is shown: the RMB unit followed by randomMaxAmount, with the unit
        // character shrunk. The condition line is hidden.
        holder.getHelper().setText(R.id.item_coupon_center_discount_tv, applyLeadingSpan(
                ResourceUtil.getString(R.string.rmb_unit) + info.randomMaxAmount));
        holder.getHelper().setVisibility(R.id.item_coupon_center_discount_tv, View.VISIBLE);
        holder.getHelper().setVisibility(R.id.item_coupon_center_condition_tv, View.INVISIBLE);
    }

    /**
     * 绑定运费减免券
     *
     * @param holder        holder
     * @param info          优惠券信息
     */
    private void bindPostageCoupon(BaseRvViewHolder holder, CouponInfo info) {
        // A free-shipping coupon shows 免运费 as its amount. Its condition text shows postageAmount as
        // the threshold. Otherwise postageAmount is the reduction shown.
        if (info.postagePinkage) {
            // 免邮
            holder.getHelper().setText(R.id.item_coupon_center_discount_tv, ResourceUtil.getString(R.string.free_freight_charge));
            holder.getHelper().setVisibility(R.id.item_coupon_center_discount_tv, View.VISIBLE);
            // 满减条件(免邮)
            holder.getHelper().setText(R.id.item_coupon_center_condition_tv, ResourceUtil.getFormattedString(R.string.reduce_condition_str, info.postageAmount));
            holder.getHelper().setVisibility(R.id.item_coupon_center_condition_tv, View.VISIBLE);
        } else {
            // 运费减免券的金额
            holder.getHelper().setText(R.id.item_coupon_center_discount_tv, applyLeadingSpan(
                    ResourceUtil.getString(R.string.rmb_unit) + info.postageAmount));
            // 显示金额
            holder.getHelper().setVisibility(R.id.item_coupon_center_discount_tv, View.VISIBLE);
            // 无需显示条件
            holder.getHelper().setVisibility(R.id.item_coupon_center_condition_tv, View.INVISIBLE);
        }
    }

    /**
     * 绑定代金卷背景
     *
     * @param holder        holder
     * @param info          代金卷对象
     */
    private void bindCouponBackground(BaseRvViewHolder holder, CouponInfo info) {
        LinearLayout leftLayout = (LinearLayout) holder.getHelper().getView(R.id.ll_coupon_left);
        ConstraintLayout rightLayout = (ConstraintLayout) holder.getHelper().getView(R.id.cl_coupon_right);
        // 右侧固定背景不变
        rightLayout.setBackgroundResource(R.drawable.ic_coupon_center_right);

        // The left half's background encodes the coupon type while the right half stays fixed.
        // Codes 1 and 2 share the category drawable when their scope type equals 1.
        switch (info.couponTypeCode) {
            /** 折扣 */
            case 1:
                // discountType 1 selects the category background; any other value uses the plain
                // discount one.
                leftLayout.setBackgroundResource(info.discountType == 1 ?
                        R.drawable.ic_coupon_center_left_quan_lei_pin : R.drawable.ic_coupon_center_left_zhe_kou);
                break;
            /** 运费减免 */
            case 4:
                leftLayout.setBackgroundResource(info.postagePinkage ?
                        R.drawable.ic_coupon_center_left_mian_you : R.drawable.ic_coupon_center_left_yun_fei);
                break;
            /** 满减 */
            case 2:
                // fullReduceType 1 selects the same category background used for discount coupons;
                // other values use the full-reduce art.
                leftLayout.setBackgroundResource(info.fullReduceType == 1 ?
                        R.drawable.ic_coupon_center_left_quan_lei_pin : R.drawable.ic_coupon_center_left_man_jian);
                break;
            /** 立减 */
            case 3:
                leftLayout.setBackgroundResource(R.drawable.ic_coupon_center_left_li_jian);
                break;
            default:
                break;
        }
    }


    /**
     * 为首个字符设置字体大小
     */
    private SpannableString applyLeadingSpan(String text) {
        SpannableString spannableString = new SpannableString(text);
        // The span covers index 0 to 1, which for amounts is the first character of the RMB unit
        // string; the shared discountSpan sets it to 14dp.
        spannableString.setSpan(discountSpan, 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 为最后一个字符设置字体大小
     */
    private SpannableString applyTrailingSpan(String text) {
        SpannableString spannableString = new SpannableString(text);
        // Covers only the final character, so text must be non-empty. That holds here because the
        // float always contributes digits.
        spannableString.setSpan(discountSpan, text.length() - 1, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
