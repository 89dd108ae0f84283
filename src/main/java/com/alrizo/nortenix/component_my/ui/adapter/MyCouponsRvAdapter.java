/*
 * Binds one coupon row. couponState, set through setCouponState, picks the active or disabled
 * colors and decides whether the use button, used stamp and expiring badge show. Each row also
 * gets its validity range, a use button that routes to a product list, and amount, unit and
 * condition text that depend on the coupon type. convert stores the row's amount view in
 * amountView before bindCoupon dispatches on couponTypeCode, and the type helpers write through
 * that field, so this order must hold.
 */
package com.alrizo.nortenix.component_my.ui.adapter;

import android.view.View;

import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvAdapter;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.baselibrary.widget.shape.SuperTextView;
import com.nortenix.framelibrary.util.TagSpanFactory;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.entity.CouponData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyCouponsRvAdapter extends BaseRvAdapter<CouponData.Coupon> {

    /**
     * 0 gives the active look and 1 shows the used stamp; any other value gets the disabled colors
     * with no stamp.
     */
    private int couponState;

    /**
     * Points at the amount view of the row being bound, and is meaningful only during one convert
     * call.
     */
    private SuperTextView amountView;

    /**
     * Pattern used to parse expireDate when checking whether the coupon is close to expiry.
     */
    private DateFormat expireDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MyCouponsRvAdapter() {
        super(R.layout.my_item_rv_my_coupons);
    }

    @Override
    public void convert(BaseRvViewHolder holder, final CouponData.Coupon itemData, int position) {

        // Each background, color and button visibility below is chosen from couponState on every
        // bind, so a recycled row takes the look of the current state.
        ViewHolderHelper holderHelper = holder.getHelper();

        // 内容背景色区分
        holderHelper.setBackgroundRes(R.id.item_my_coupons_ll,
                couponState == 0 ? R.drawable.ic_my_coupon_left : R.drawable.ic_my_coupon_left_disable);

        /* 内容颜色区分 */
        // 商品品类
        holderHelper.setTextColor(R.id.item_my_coupons_detail_content_tv,
                ResourceUtil.getColor(couponState == 0 ? R.color.color_333333 : R.color.color_aaaaaa));
        // 商品描述
        holderHelper.setTextColor(R.id.item_my_coupons_intro_tv,
                ResourceUtil.getColor(couponState == 0 ? R.color.color_666666 : R.color.color_aaaaaa));
        // 内容(优惠券有效期)颜色区分
        holderHelper.setTextColor(R.id.item_my_coupons_use_date_tv,
                ResourceUtil.getColor(couponState == 0 ? R.color.color_999999 : R.color.color_aaaaaa));
        // 立即使用
        holderHelper.setVisibility(R.id.item_my_coupons_use_right_now_btn, couponState == 0 ? View.VISIBLE : View.INVISIBLE);
        // 已使用
        holderHelper.setVisibility(R.id.item_my_coupons_used_img, couponState == 1 ? View.VISIBLE : View.INVISIBLE);

        /* 优惠券有效期 */
        holderHelper.setText(R.id.item_my_coupons_use_date_tv,
                formatDate(itemData.effectiveDate) + "至" + formatDate(itemData.expireDate));

        holderHelper.setText(R.id.item_my_coupons_intro_tv, itemData.coupon.couponIntro);

        // 立即使用
        holderHelper.setOnClickListener(R.id.item_my_coupons_use_right_now_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only visible in the active state, so this route is reached only
                // for active coupons.
                showCouponDetail(itemData.coupon);
            }
        });

        // 如果到期时间不足一天，则标记
        if (couponState == 0) {
            // The badge shows when expireDate parses and falls within a day of now. On a parse
            // failure, this bind does not change the badge visibility.
            try {
                Date date = expireDateFormat.parse(itemData.expireDate);
                holder.getHelper().setVisibility(R.id.item_my_coupons_detail_lv, isExpiringSoon(date) ? View.VISIBLE : View.INVISIBLE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            holder.getHelper().setVisibility(R.id.item_my_coupons_detail_lv, View.INVISIBLE);
        }
        // Must be assigned before bindCoupon, because every type-specific helper writes the amount
        // through this field.
        this.amountView = (SuperTextView) holder.getHelper().getView(R.id.item_my_coupons_title_content_tv);
        bindCoupon(holder, itemData);
    }

    /**
     * Keeps the text before the first space and swaps dashes for dots, so yyyy-MM-dd HH:mm:ss
     * becomes yyyy.MM.dd. convert joins two of these with 至 to show the validity range.
     */
    private String formatDate(String dateTime) {
        int index = dateTime.indexOf(" ");
        String result = dateTime.substring(0, index);
        result = result.replace("-", ".");
        return result;
    }

    /**
     * 处理数据显示
     *
     * @param holder 视图View
     * @param itemData 优惠券数据
     */
    private void bindCoupon(BaseRvViewHolder holder, CouponData.Coupon itemData) {
        // Code 1 is discount, 2 full reduction, 3 cash and 4 postage. Other codes set no amount,
        // unit or condition text here.
        switch (itemData.coupon.couponTypeCode) {
            case 1:
                bindDiscountCoupon(holder, itemData);
                break;
            case 3:
                bindCashCoupon(holder, itemData);
                break;
            case 2:
                bindFullReduceCoupon(holder, itemData);
                break;
            case 4:
                bindPostageCoupon(holder, itemData);
                break;
            default:
                break;
        }
    }

    /**
     * 打折优惠券
     *
     * @param holder
     * @param itemData
     */
    private void bindDiscountCoupon(BaseRvViewHolder holder, CouponData.Coupon itemData) {
        CouponData.Coupon.CouponInfo coupon = itemData.coupon;
        bindScopeAndName(holder, coupon.couponName, coupon.discountType);
        // Shows the percent value with the discount unit in place of the RMB unit, and the
        // condition line shows the type name.
        amountView.setText(String.valueOf(itemData.coupon.discountPercent));
        ViewHolderHelper helper = holder.getHelper();
        helper.setVisibility(R.id.item_my_coupons_title_rmb_unit_tv, View.GONE);
        helper.setVisibility(R.id.item_my_coupons_title_discount_tv, View.VISIBLE);
        // 优惠券使用条件
        helper.setText(R.id.item_my_coupons_content_tv, itemData.coupon.couponTypeName);
    }

    /**
     * 邮费优惠券
     */
    private void bindPostageCoupon(BaseRvViewHolder holder, CouponData.Coupon itemData) {
        CouponData.Coupon.CouponInfo coupon = itemData.coupon;
        // Postage and cash coupons pass 1, which falls through to the default all-products scope.
        bindScopeAndName(holder, coupon.couponName, 1);
        // A free-shipping coupon shows a text label with no unit and puts postageAmount into the
        // condition line. Otherwise postageAmount is shown as the amount with the RMB unit.
        if (coupon.postagePinkage) {
            // 免邮
            amountView.setText(ResourceUtil.getString(R.string.free_freight_charge));
            ViewHolderHelper helper = holder.getHelper();
            helper.setVisibility(R.id.item_my_coupons_title_rmb_unit_tv, View.GONE);
            helper.setVisibility(R.id.item_my_coupons_title_discount_tv, View.GONE);
            helper.setText(R.id.item_my_coupons_content_tv, ResourceUtil.getFormattedString(R.string.reduce_condition_str, itemData.coupon.postageAmount));
        } else {
            amountView.setText(coupon.postageAmount);
            ViewHolderHelper helper = holder.getHelper();
            helper.setVisibility(R.id.item_my_coupons_title_rmb_unit_tv, View.VISIBLE);
            helper.setVisibility(R.id.item_my_coupons_title_discount_tv, View.GONE);
            helper.setText(R.id.item_my_coupons_content_tv, ResourceUtil.getString(R.string.postage_coupon));
        }
    }

    /**
     * 现金优惠券
     *
     * @param holder
     * @param itemData
     */
    private void bindCashCoupon(BaseRvViewHolder holder, CouponData.Coupon itemData) {
        CouponData.Coupon.CouponInfo coupon = itemData.coupon;
        bindScopeAndName(holder, coupon.couponName, 1);
        // Reads the amount from the outer Coupon, not from its coupon info as the other types do.
        amountView.setText(String.valueOf(itemData.amount));
        ViewHolderHelper helper = holder.getHelper();
        helper.setVisibility(R.id.item_my_coupons_title_rmb_unit_tv, View.VISIBLE);
        helper.setVisibility(R.id.item_my_coupons_title_discount_tv, View.GONE);
        // 优惠券使用条件
        helper.setText(R.id.item_my_coupons_content_tv, itemData.coupon.couponTypeName);
    }

    /**
     * 满减券
     *
     * @param holder
     * @param itemData
     */
    private void bindFullReduceCoupon(BaseRvViewHolder holder, CouponData.Coupon itemData) {
        CouponData.Coupon.CouponInfo coupon = itemData.coupon;
        bindScopeAndName(holder, coupon.couponName, coupon.fullReduceType);
        // The amount is the reduction, and the condition string is filled with
        // fullReduceCondition.
        amountView.setText(itemData.coupon.fullReduceReduceAmount);
        ViewHolderHelper helper = holder.getHelper();
        helper.setVisibility(R.id.item_my_coupons_title_rmb_unit_tv, View.VISIBLE);
        helper.setVisibility(R.id.item_my_coupons_title_discount_tv, View.GONE);
        // 优惠券使用条件
        helper.setText(R.id.item_my_coupons_content_tv,
                ResourceUtil.getFormattedString(R.string.reduce_condition_str, itemData.coupon.fullReduceCondition));
    }

    private void bindScopeAndName(BaseRvViewHolder holder, String couponName, int type) {
        // Codes 2, 3 and 4 narrow the scope to category, goods or brand; any other code keeps the
        // all-products label.
        String scope = ResourceUtil.getString(R.string.all_products_use);
        switch (type) {
            case 2:
                scope = ResourceUtil.getString(R.string.limit_category);
                break;
            case 3:
                scope = ResourceUtil.getString(R.string.limit_goods);
                break;
            case 4:
                scope = ResourceUtil.getString(R.string.limit_brand);
                break;
            default:
                break;
        }
        bindDetailText(scope, couponName, holder);
    }

    /**
     * 设置样式
     *
     * @param itemScope scope
     * @param couponName 优惠券名称
     * @param holder holder
     */
    private void bindDetailText(String itemScope, String couponName, BaseRvViewHolder holder) {
        // Active coupons (state 0) use the unused tag style, and every other state uses the used
        // style.
        holder.getHelper().setText(R.id.item_my_coupons_detail_content_tv, couponState == 0
                ? TagSpanFactory.unusedCouponTag(itemScope, couponName)
                : TagSpanFactory.usedCouponTag(itemScope, couponName));
    }

    private boolean isExpiringSoon(Date date) {
        Date now = new Date();
        // True when expiry is at most 86,400,000 ms ahead, which includes times already past. For
        // example, 10 hours ahead is 36,000,000 ms, so the badge shows, while 30 hours ahead is
        // 108,000,000 ms, so it does not. The product fits in an int.
        return date.getTime() - now.getTime() <= 24 * 60 * 60 * 1000;
    }

    /**
     * 优惠券详情对应条件跳转处理
     *
     * @param couponInfo
     */
    private void showCouponDetail(CouponData.Coupon.CouponInfo couponInfo) {
        // Passes both the discount scope fields and the full-reduction scope fields, each with its
        // id list and content, to UrlRouter.
        UrlRouter.routeProductList(couponInfo.discountType, couponInfo.discountContentIds, couponInfo.discountContent,
                couponInfo.fullReduceType, couponInfo.fullReduceContentIds, couponInfo.fullReduceContent);
    }

    /**
     * Only stores the value and triggers no redraw, so rows pick it up the next time they are
     * bound.
     */
    public void setCouponState(int couponState) {
        this.couponState = couponState;
    }
}
