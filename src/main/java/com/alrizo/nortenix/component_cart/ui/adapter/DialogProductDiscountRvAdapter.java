/*
 * Binds each coupon offered for a product in a discount dialog, one row per
 * ProductInfo.DiscountsBean, in a vertical vlayout list. bindItem sets the coupon backgrounds and
 * the get/use button. It then calls bindByCouponType, which picks one of four binders by
 * couponTypeCode, and finally bindValidity for the date line. The discount and full-reduction
 * binders share bindUseRange and bindRange for the scope text, and the amount binders share
 * buildAmountSpan. Tapping the button either routes to the coupon's product list or reports the
 * row to selectListener.
 */
package com.alrizo.nortenix.component_cart.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.nortenix.baselibrary.adapter.ViewHolderHelper;
import com.nortenix.baselibrary.adapter.rv.BaseRvViewHolder;
import com.nortenix.baselibrary.util.DensityUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.nortenix.framelibrary.widget.vlayout.BaseDelegateAdapter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;

/**
 * 商品折扣弹窗 RecyclerView Adapter
 */
public class DialogProductDiscountRvAdapter extends BaseDelegateAdapter<ProductInfo.DiscountsBean> {

	/**
	 * 创建 Layout Helper
	 *
	 * @return LayoutHelper
	 */
	@Override
	public LayoutHelper createLayoutHelper() {
		// One 10dp value, converted to pixels, is used for the gap between rows and for the space
		// above the first row and below the last.
		int padding = DensityUtil.dp2px(10.0F);
		LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
		layoutHelper.setDividerHeight(padding);
		layoutHelper.setMarginTop(padding);
		layoutHelper.setMarginBottom(padding);
		return layoutHelper;
	}

	/**
	 * 绑定 Item 视图
	 */
	@Override
	public void bindItem(final BaseRvViewHolder holder, final ProductInfo.DiscountsBean item, final int position) {
		ViewHolderHelper helper = holder.getHelper();

		//  设置优惠券左右背景
		helper.setBackgroundResource(R.id.item_product_discount_left_ll, R.drawable.ic_bg_coupon_left);
		helper.setBackgroundResource(R.id.item_product_discount_right_ll, R.drawable.ic_bg_coupon_right);

		// isGet sets both the button label and the claimed badge; INVISIBLE keeps the badge's
		// space reserved, so unclaimed rows lay out the same as claimed ones.
		helper.setText(R.id.item_product_discount_get_and_use_tv, ResourceUtil.getString(item.isGet ? R.string.use : R.string.get));
		helper.setVisibility(R.id.iv_had_get_coupon, item.isGet ? View.VISIBLE : View.INVISIBLE);
		helper.setOnClickListener(R.id.item_product_discount_get_and_use_tv, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A claimed coupon opens the matching product list directly. An unclaimed one is
				// only reported to selectListener with its bind-time position, and nothing happens
				// when no listener is set.
				if (item.isGet) {
					/*
					 * 点击「使用」
					 */
					useCoupon(item);
				} else {
					/*
					 * 点击「领取」
					 */
					if (selectListener != null) {
						selectListener.onItemSelected(v, item, position);
					}
				}
			}
		});

		/*
		 * 优惠券类型绑定
		 */
		bindByCouponType(holder, item);

		// Runs for every coupon type, so the date line is rebound even when the type code matches
		// no binder.
		bindValidity(holder, item);
	}

	/**
	 * 获取 View 资源 Id
	 *
	 * @return 布局 Id
	 */
	@Override
	public int getLayoutId() {
		return R.layout.cart_item_lv_dialog_product_discount;
	}

	/**
	 * 获取视图类型
	 *
	 * @return Item 视图类型
	 */
	@Override
	public int getViewType() {
		return 1;
	}

	/**
	 * 获取最大循环利用数量
	 *
	 * @return 最大数量
	 */
	@Override
	public int getMaxRecycledViews() {
		return 4;
	}

	/**
	 * 使用优惠券
	 */
	private void useCoupon(ProductInfo.DiscountsBean item) {
		int strategyType = item.couponStrategyType;
		String couponStrategyIds = item.couponStrategyIds;
		String couponStrategyContent = item.couponStrategyContent;
		// The coupon has one scope: the second pair stays empty (routeProductList joins the two pairs' ids)
		UrlRouter.routeProductList(strategyType, couponStrategyIds, couponStrategyContent, 0, "", "");
	}

	/**
	 * 绑定优惠券类型
	 */
	private void bindByCouponType(BaseRvViewHolder holder, ProductInfo.DiscountsBean item) {
		int couponTypeCode = item.couponTypeCode;
		// Codes 1 and 2 show the scope-type label and fill it through bindUseRange. Codes 3 and 4
		// hide it and write their own content line. Any other code binds nothing here.
		switch (couponTypeCode) {
			/*
			 *  折扣券
			 */
			case 1:
				bindDiscount(holder, item);
				break;
			/*
			 *  满减券
			 */
			case 2:
				bindFullReduce(holder, item);
				break;
			/*
			 *  随机立减
			 */
			case 3:
				bindRandomCoupon(holder, item);
				break;
			/*
			 *  免邮券
			 */
			case 4:
				bindPostage(holder, item);
				break;
			default:
				break;
		}
	}

	/**
	 * 绑定 折扣券
	 */
	private void bindDiscount(BaseRvViewHolder holder, ProductInfo.DiscountsBean item) {
		bindUseRange(holder, formatStrategyContent(item.couponStrategyContent), item.couponStrategyType);

		ViewHolderHelper helper = holder.getHelper();

		// The scope label is shown again because types 3 and 4 hide it on recycled rows. The price
		// uses float division, so a discountPercent of 85 reads 8.5 and 80 reads 8.0, followed by
		// the discount suffix.
		helper.setVisibility(R.id.item_product_discount_use_range_type_tv, View.VISIBLE);
		/*
		 * 折扣百分比除以 10 显示为折数
		 */
		helper.setText(R.id.item_product_discount_price_tv, item.discountPercent / 10f + ResourceUtil.getString(R.string.discount));
		helper.setText(R.id.item_product_discount_tag_tv, item.couponTypeName);
	}

	/**
	 * 绑定 满减券
	 */
	private void bindFullReduce(BaseRvViewHolder holder, ProductInfo.DiscountsBean item) {
		bindUseRange(holder, formatStrategyContent(item.couponStrategyContent), item.couponStrategyType);

		ViewHolderHelper helper = holder.getHelper();

		helper.setVisibility(R.id.item_product_discount_use_range_type_tv, View.VISIBLE);

		// The reduction amount goes in the price slot, and the spending threshold
		// fullReduceCondition is formatted into the tag.
		helper.setText(R.id.item_product_discount_price_tv, buildAmountSpan(item.fullReduceReduceAmount));
		helper.setText(R.id.item_product_discount_tag_tv, ResourceUtil.getFormattedString(R.string.spend_price_str_use, item.fullReduceCondition));
	}

	/**
	 * 绑定随机立减
	 */
	private void bindRandomCoupon(BaseRvViewHolder holder, ProductInfo.DiscountsBean item) {
		ViewHolderHelper helper = holder.getHelper();

		// Random reductions have no scope, so the label is hidden and the content line shows the
		// maximum reduction; price and tag show the same red_package text.
		helper.setVisibility(R.id.item_product_discount_use_range_type_tv, View.GONE);
		helper.setText(R.id.item_product_discount_content_tv, ResourceUtil.getFormattedString(R.string.random_reduce_max_reduce_str, item.randomMaxAmount));

		helper.setText(R.id.item_product_discount_price_tv, ResourceUtil.getString(R.string.red_package));
		helper.setText(R.id.item_product_discount_tag_tv, ResourceUtil.getString(R.string.red_package));
	}

	/**
	 * 绑定 免邮券
	 */
	private void bindPostage(BaseRvViewHolder holder, ProductInfo.DiscountsBean item) {
		ViewHolderHelper helper = holder.getHelper();

		helper.setVisibility(R.id.item_product_discount_use_range_type_tv, View.GONE);
		//  使用于全部商品
		helper.setText(R.id.item_product_discount_content_tv, ResourceUtil.getString(R.string.use_for_all_products));
		helper.setText(R.id.item_product_discount_tag_tv, item.couponTypeName);

		//  免邮费 or 邮费金额
		if (item.postagePinkage) {
			// postagePinkage selects the free-freight text. Otherwise the postage amount is shown
			// with the enlarged currency symbol.
			holder.getHelper().setText(R.id.item_product_discount_price_tv, ResourceUtil.getString(R.string.free_freight_charge));
		} else {
			holder.getHelper().setText(R.id.item_product_discount_price_tv, buildAmountSpan(item.postageAmount));
		}
	}

	private void bindRange(BaseRvViewHolder holder, String range, String content) {
		ViewHolderHelper helper = holder.getHelper();
		helper.setText(R.id.item_product_discount_use_range_type_tv, range);
		helper.setText(R.id.item_product_discount_content_tv, content);
	}

	/**
	 * 绑定使用范围
	 */
	private void bindUseRange(BaseRvViewHolder holder, String content, int couponStrategyType) {
		// Type 1 ignores content and shows fixed all-products text. Types 2 to 4 differ only in
		// their label and pass content into the same user_for_certain_products format. Other types
		// leave both views untouched.
		switch (couponStrategyType) {
			/*
			 * 全部商品
			 */
			case 1:
				bindRange(holder, ResourceUtil.getString(R.string.all_products_use), ResourceUtil.getString(R.string.use_for_all_products));
				break;

			/*
			 * 限分类
			 */
			case 2:
				bindRange(holder, ResourceUtil.getString(R.string.limit_category), ResourceUtil.getFormattedString(R.string.user_for_certain_products, content));
				break;
			/*
			 * 限商品
			 */
			case 3:
				bindRange(holder, ResourceUtil.getString(R.string.limit_goods), ResourceUtil.getFormattedString(R.string.user_for_certain_products, content));
				break;

			/*
			 * 限品牌
			 */
			case 4:
				bindRange(holder, ResourceUtil.getString(R.string.limit_brand), ResourceUtil.getFormattedString(R.string.user_for_certain_products, content));
				break;
			default:
				break;
		}
	}

	/**
	 * 绑定时限
	 */
	private void bindValidity(BaseRvViewHolder holder, ProductInfo.DiscountsBean item) {
		// Type 0 shows the effective day count. Every other value shows startDate to endDate, each
		// passed through formatDate.
		if (item.couponEffectiveType == 0) {
			//有效的天数
			holder.getHelper().setText(R.id.item_product_discount_date_tv, ResourceUtil.getFormattedString(R.string.useful_life_str_day, item.effective));
		} else {
			holder.getHelper().setText(R.id.item_product_discount_date_tv, ResourceUtil.getFormattedString(R.string.useful_life_str_date, formatDate(item.startDate), formatDate(item.endDate)));
		}
	}

	/**
	 * Puts the rmb_unit string before the float amount, so 20f becomes the unit followed by 20.0.
	 * Only the first character is enlarged, to 18dp (the true flag makes the size
	 * density-independent), so the span fits the unit only when rmb_unit is one character long.
	 */
	private SpannableString buildAmountSpan(float value) {

		// 人民币符号 + 金额
		String s = ResourceUtil.getString(R.string.rmb_unit) + value;

		final SpannableString spannableString = new SpannableString(s);

		spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableString;
	}

	/**
	 * 将空格分隔的内容转换为顿号分隔
	 */
	private String formatStrategyContent(String s) {
		// Null and empty input both give an empty string. Otherwise outer spaces are trimmed and
		// each remaining space becomes 、, so " A B " gives "A、B"; two adjacent spaces give two
		// separators.
		if (!TextUtils.isEmpty(s)) {
			return s.trim().replace(" ", "、");
		}
		return "";
	}

	/**
	 * 格式化日期
	 */
	private String formatDate(String s) {
		// Swaps every - for ., so yyyy-MM-dd becomes yyyy.MM.dd; the input must not be null.
		return s.replace("-", ".");
	}
}
