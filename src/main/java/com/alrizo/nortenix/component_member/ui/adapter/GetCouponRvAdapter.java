/*
 * Binds coupon rows for a coupon-claiming list laid out by vlayout's LinearLayoutHelper. bindItem
 * picks one of two blocks inside the same row view: the goods block when the coupon has a
 * non-empty goodsResultList, otherwise the normal block with a type-dependent left background and
 * a claim limit. After either block it calls bindCouponType, which routes on couponTypeCode to a
 * per-type binder that fills the amount and condition texts, using spanFirstChar or spanLastChar
 * to resize one character. The action button goes to the product list through showCouponRules when
 * the member already holds the coupon, or reports the tap to selectListener.
 */
package com.alrizo.nortenix.component_member.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.list.BaseListAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.NGridView;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_member.R;
import com.alrizo.nortenix.component_member.entity.CouponInfo;

import java.util.List;

/**
 * 领券Adapter
 */
public class GetCouponRvAdapter extends BaseDelegateAdapter<CouponInfo> {
    /**
     * 17 dp, converted to pixels once per adapter, used for all four outer margins and for the gap
     * between rows.
     */
    private int itemSpacing = DensityUtil.dp2px(17.0F);

    /**
     * 货币符号或折扣单位字符使用14sp
     */
    private AbsoluteSizeSpan discountSpan = new AbsoluteSizeSpan(14, true);

    /**
     * Rows sit inside a 17 dp margin on every side and are separated by a divider of the same
     * height.
     */
    @Override
    public LayoutHelper createLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginLeft(itemSpacing);
        layoutHelper.setMarginTop(itemSpacing);
        layoutHelper.setMarginRight(itemSpacing);
        layoutHelper.setMarginBottom(itemSpacing);
        layoutHelper.setDividerHeight(itemSpacing);
        return layoutHelper;
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_item_rv_get_coupon;
    }

    /**
     * Identifies these rows among other delegate adapters' rows; getMaxRecycledViews caps the
     * recycled pool for this type at 10 views.
     */
    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getMaxRecycledViews() {
        return 10;
    }

    /**
     * Both branches set the visibility of both blocks, so a recycled row from the other branch is
     * fully switched over before its texts are rewritten.
     */
    @Override
    public void bindItem(BaseRvViewHolder holder, final CouponInfo info, final int position) {
        List<CouponInfo.Goods> goodsResultList = info.goodsResultList;
        // A null or empty list falls through to the normal block.
        if (goodsResultList != null && goodsResultList.size() > 0) {
            ViewHolderHelper helper = holder.getHelper();
            helper.setVisibility(R.id.ll_coupon_center_goods, View.VISIBLE);
            helper.setVisibility(R.id.ll_coupon_center_normal, View.GONE);
            helper.setText(R.id.item_coupon_center_name_goods_tv, info.couponName);
            // Type 0 shows a duration, e.g. effective 30 gives "有效期：30天"; any other type shows
            // "有效期：" + startDate + "-" + endDate.
            helper.setText(R.id.item_coupon_center_date_goods_tv, info.couponEffectiveType == 0 ? "有效期：" + info.effective + "天" : "有效期：" + info.startDate + "-" + info.endDate);
            // memberPossess flips the button's text, text color and background together, and also
            // shows the claimed image; INVISIBLE rather than GONE keeps that image's space in the
            // layout.
            helper.setText(R.id.item_coupon_center_get_use_goods_tv, ResourceUtil.getString(info.memberPossess ? R.string.go_to_use : R.string.get_right_now));
            helper.setTextColor(R.id.item_coupon_center_get_use_goods_tv, ResourceUtil.getColor(info.memberPossess ? R.color.color_ff5259 : R.color.white));
            helper.setBackgroundRes(R.id.item_coupon_center_get_use_goods_tv, info.memberPossess ? R.drawable.member_bg_coupon_center_use : R.drawable.member_bg_coupon_center_get);
            helper.setVisibility(R.id.item_coupon_center_had_get_goods_img, info.memberPossess ? View.VISIBLE : View.INVISIBLE);
            // The listener captures this binding's info and position and is replaced on every
            // bind, so a recycled view does not fire for an older item.
            helper.setOnClickListener(R.id.item_coupon_center_get_use_goods_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.memberPossess) {
                        showCouponRules(info);
                    } else {
                        // selectListener is inherited; with none set, taps on an unclaimed coupon
                        // do nothing.
                        if (selectListener != null) {
                            selectListener.onItemSelected(v, info, position);
                        }
                    }
                }
            });
            // The view is cast to NGridView and held as a GridView, so NGridView must be a
            // GridView subclass.
            GridView view = (NGridView) holder.getHelper().getView(R.id.item_coupon_center_goods_gv);
            // A fresh CouponGoodsGvAdapter is built on every bind and given the same
            // goodsResultList checked above.
            BaseListAdapter<CouponInfo.Goods> goodsAdapter = new CouponGoodsGvAdapter(holder.itemView.getContext());
            goodsAdapter.setData(info.goodsResultList);
            view.setAdapter(goodsAdapter);
        } else {
            ViewHolderHelper helper = holder.getHelper();
            helper.setVisibility(R.id.ll_coupon_center_goods, View.GONE);
            helper.setVisibility(R.id.ll_coupon_center_normal, View.VISIBLE);
            //不同类型的优惠券，显示不同的背景
            bindLeftBackground(holder, info);
            //公用属性部分
            ViewHolderHelper publicViewHolderHelper = holder.getHelper();
            publicViewHolderHelper.setText(R.id.item_coupon_center_date_tv, info.couponEffectiveType == 0 ? "有效期：" + info.effective + "天" : "有效期：" + info.startDate + "-" + info.endDate);
            publicViewHolderHelper.setText(R.id.item_coupon_center_title_tv, info.couponName);
            publicViewHolderHelper.setText(R.id.item_coupon_center_get_use_tv, ResourceUtil.getString(info.memberPossess ? R.string.go_to_use : R.string.get_right_now));
            publicViewHolderHelper.setTextColor(R.id.item_coupon_center_get_use_tv, ResourceUtil.getColor(info.memberPossess ? R.color.color_ff5259 : R.color.white));
            publicViewHolderHelper.setBackgroundRes(R.id.item_coupon_center_get_use_tv, info.memberPossess ? R.drawable.member_bg_coupon_center_use : R.drawable.member_bg_coupon_center_get);
            // The shown limit is the sum of two counts, e.g. memberRemainReceiveNum 2 and
            // memberNum 1 give "仅限领3张".
            publicViewHolderHelper.setText(R.id.tv_residue_num, "仅限领" + (info.memberRemainReceiveNum + info.memberNum) + "张");
            publicViewHolderHelper.setVisibility(R.id.item_coupon_center_had_get_img, info.memberPossess ? View.VISIBLE : View.INVISIBLE);
            publicViewHolderHelper.setOnClickListener(R.id.item_coupon_center_get_use_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.memberPossess) {
                        showCouponRules(info);
                    } else {
                        if (selectListener != null) {
                            selectListener.onItemSelected(v, info, position);
                        }
                    }
                }
            });
        }
        // Runs after either branch because the type binders fill the amount and condition views,
        // not the block-level ones.
        bindCouponType(holder, info);
    }

    /**
     * Codes 1 to 4 each go to one binder; any other code leaves the amount and condition views as
     * the previous binding set them.
     */
    private void bindCouponType(BaseRvViewHolder holder, CouponInfo info) {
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
     * 绑定优惠券左侧的背景图
     *
     * @param holder BaseRvViewHolder
     * @param info   CouponInfo
     */
    private void bindLeftBackground(BaseRvViewHolder holder, CouponInfo info) {
        LinearLayout linearLayout = (LinearLayout) holder.getHelper().getView(R.id.ll_coupon_left);
        ConstraintLayout constraintLayout = (ConstraintLayout) holder.getHelper().getView(R.id.cl_coupon_right);
        // The right half always gets the same background; only the left half varies with
        // couponTypeCode.
        constraintLayout.setBackgroundResource(R.drawable.ic_coupon_center_right);
        // For codes 1 and 2 a sub-type value of 1 (discountType or fullReduceType) selects a
        // shared background, and for code 4 postagePinkage picks between two; other codes leave
        // the left background untouched.
        switch (info.couponTypeCode) {
            case 1:
                linearLayout.setBackgroundResource(info.discountType == 1 ? R.drawable.ic_coupon_center_left_quan_lei_pin : R.drawable.ic_coupon_center_left_zhe_kou);
                break;
            case 2:
                linearLayout.setBackgroundResource(info.fullReduceType == 1 ? R.drawable.ic_coupon_center_left_quan_lei_pin : R.drawable.ic_coupon_center_left_man_jian);
                break;
            case 3:
                linearLayout.setBackgroundResource(R.drawable.ic_coupon_center_left_li_jian);
                break;
            case 4:
                linearLayout.setBackgroundResource(info.postagePinkage ? R.drawable.ic_coupon_center_left_mian_you : R.drawable.ic_coupon_center_left_yun_fei);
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
        // The value is concatenated directly, so Java's float rendering is shown, e.g. 8.5f as
        // "8.5" and 8f as "8.0", followed by the discount unit string.
        float discountPercent = info.discountPercent;
        //折扣券没有购买条件
        ViewHolderHelper helper = holder.getHelper();
        helper.setText(R.id.item_coupon_center_discount_tv, spanLastChar(discountPercent + ResourceUtil.getString(R.string.discount)));
        helper.setVisibility(R.id.item_coupon_center_discount_tv, View.VISIBLE);
        // INVISIBLE keeps the normal block's spacing, while GONE below collapses the goods block's
        // condition line.
        helper.setVisibility(R.id.item_coupon_center_condition_tv, View.INVISIBLE);
        //适用商品
        helper.setText(R.id.item_coupon_center_discount_goods_tv, spanLastChar(discountPercent + ResourceUtil.getString(R.string.discount)));
        helper.setVisibility(R.id.item_coupon_center_discount_goods_tv, View.VISIBLE);
        helper.setVisibility(R.id.item_coupon_center_condition_goods_tv, View.GONE);
    }

    /**
     * 金额取后一位字符特殊处理
     *
     * @param str 金额
     * @return SpannableString
     */
    private SpannableString spanLastChar(String str) {
        SpannableString spannableString = new SpannableString(str);
        // Spans from length-1 to length, only the last character; an empty str would give a
        // negative start, which setSpan rejects. discountSpan is one instance reused in every
        // string built here.
        spannableString.setSpan(discountSpan, str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 金额取前一位字符特殊处理
     *
     * @param str 金额
     * @return SpannableString
     */
    private SpannableString spanFirstChar(String str) {
        SpannableString spannableString = new SpannableString(str);
        // Spans only index 0, the first character of the currency unit string that callers put in
        // front; a zero-length str is rejected by setSpan.
        spannableString.setSpan(discountSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 满减券
     *
     * @param holder BaseRvViewHolder
     * @param info   CouponInfo
     */
    private void bindFullReduceCoupon(BaseRvViewHolder holder, CouponInfo info) {
        //购买条件文案
        ViewHolderHelper helper = holder.getHelper();
        // The amount follows the currency unit as Java renders fullReduceReduceAmount, with the
        // unit's first character sized by discountSpan.
        helper.setText(R.id.item_coupon_center_discount_tv, spanFirstChar(ResourceUtil.getString(R.string.rmb_unit) + info.fullReduceReduceAmount));
        helper.setVisibility(R.id.item_coupon_center_discount_tv, View.VISIBLE);
        // The condition text is reduce_condition_str formatted with fullReduceCondition as its
        // argument.
        helper.setText(R.id.item_coupon_center_condition_tv, ResourceUtil.getFormattedString(R.string.reduce_condition_str, info.fullReduceCondition));
        helper.setVisibility(R.id.item_coupon_center_condition_tv, View.VISIBLE);
        //适用商品
        helper.setText(R.id.item_coupon_center_discount_goods_tv, spanFirstChar(ResourceUtil.getString(R.string.rmb_unit) + info.fullReduceReduceAmount));
        helper.setVisibility(R.id.item_coupon_center_discount_goods_tv, View.VISIBLE);
        helper.setText(R.id.item_coupon_center_condition_goods_tv, ResourceUtil.getFormattedString(R.string.reduce_condition_str, info.fullReduceCondition));
        helper.setVisibility(R.id.item_coupon_center_condition_goods_tv, View.VISIBLE);
    }

    /**
     * 随机立减券
     *
     * @param holder     BaseRvViewHolder
     * @param couponInfo CouponInfo
     */
    private void bindRandomCoupon(BaseRvViewHolder holder, CouponInfo couponInfo) {
        //购买条件文案
        ViewHolderHelper helper = holder.getHelper();
        // Shows randomMaxAmount after the currency unit; this binder writes only the normal-block
        // views.
        helper.setText(R.id.item_coupon_center_discount_tv, spanFirstChar(ResourceUtil.getString(R.string.rmb_unit) + couponInfo.randomMaxAmount));
        helper.setVisibility(R.id.item_coupon_center_discount_tv, View.VISIBLE);
        // The condition line is hidden for this type but keeps its space.
        helper.setVisibility(R.id.item_coupon_center_condition_tv, View.INVISIBLE);
    }

    /**
     * 邮费减免
     *
     * @param holder BaseRvViewHolder
     * @param info   CouponInfo
     */
    private void bindPostageCoupon(BaseRvViewHolder holder, CouponInfo info) {
        // When postagePinkage is true the amount view shows the free-freight text and
        // postageAmount becomes the threshold in the condition line.
        if (info.postagePinkage) {//免邮券，即可以免邮费
            //免运费文案
            ViewHolderHelper helper = holder.getHelper();
            helper.setText(R.id.item_coupon_center_discount_tv, ResourceUtil.getString(R.string.free_freight_charge));
            helper.setVisibility(R.id.item_coupon_center_discount_tv, View.VISIBLE);
            //显示满多少即可以免运费
            helper.setText(R.id.item_coupon_center_condition_tv, ResourceUtil.getFormattedString(R.string.reduce_condition_str, info.postageAmount));
            helper.setVisibility(R.id.item_coupon_center_condition_tv, View.VISIBLE);
        } else {
            //邮费减免，免X元邮费
            ViewHolderHelper helper = holder.getHelper();
            // When postagePinkage is false, postageAmount is the amount itself, with the unit
            // character resized, and the condition line is hidden.
            helper.setText(R.id.item_coupon_center_discount_tv, spanFirstChar(ResourceUtil.getString(R.string.rmb_unit) + info.postageAmount));
            helper.setVisibility(R.id.item_coupon_center_discount_tv, View.VISIBLE);
            helper.setVisibility(R.id.item_coupon_center_condition_tv, View.INVISIBLE);
        }
    }

    /**
     * 已领取时去使用优惠券
     *
     * @param info 优惠券信息
     */
    private void showCouponRules(CouponInfo info) {
        // Passes the discount and full-reduce type, ids and content together, whatever the
        // couponTypeCode.
        UrlRouter.routeProductList(info.discountType, info.discountContentIds, info.discountContent,
                info.fullReduceType, info.fullReduceContentIds, info.fullReduceContent);
    }

}
