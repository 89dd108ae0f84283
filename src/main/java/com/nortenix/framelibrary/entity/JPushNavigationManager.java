/*
 * Sends a push message to a screen based on its extend type: goods opens a product, coupon opens
 * the coupon center, and page opens a web page.
 */
package com.nortenix.framelibrary.entity;

import com.nortenix.framelibrary.util.navigator.MemberNavigator;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;

public class JPushNavigationManager {
	private final String TYPE_GOODS = "goods";
	private final String TYPE_COUPON = "coupon";
	private final String TYPE_PAGE = "page";

	/**
	 * 根据Content的类型跳转到不同的页面
	 */
	public void navigate(JPushJson.JPushContent jPushContent) {
		// jPushContent must not be null; a null extend is handled by the overload below.
		navigate(jPushContent.extend);
	}

	/**
	 * 根据Content里面的Extend的类型跳转到不同的页面
	 */
	public void navigate(JPushJson.JPushExtend extend) {
		// Checked first because switching on a null String throws.
		if (extend == null || extend.type == null) {
			return;
		}
		// A type that matches no case does nothing.
		switch (extend.type) {
			case TYPE_GOODS:
				// 商品
				ProductNavigator.openProduct(extend.target);
				break;
			case TYPE_COUPON:
				// 优惠券
				MemberNavigator.openCouponCenter();
				break;
			case TYPE_PAGE:
				// 内页
				String url = "http://m.shop.example/define_page/" + extend.target;
				// target is appended to a fixed page address, and extend.name is passed along with
				// it.
				UrlRouter.openWebPage(url, extend.name, true);
				break;
		}
	}
}
