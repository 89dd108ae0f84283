/*
 * Lazily created singleton that opens the new-user coupon page only when the stored member record
 * says a coupon was granted. The grant flag is read from UserSessionManager again on every call.
 */
package com.nortenix.framelibrary.util;

import com.nortenix.framelibrary.util.navigator.HomeNavigator;

/**
 * <p>
 *     优惠券管理器
 * </p>
 *
 */
public class CouponManager {
    private static volatile CouponManager instance;

    public static CouponManager getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new CouponManager();
                }
            }
        }

        return instance;
    }

    private CouponManager() {
    }

    /**
     * 用户被发放了优惠券时跳转领取优惠券的页面
     */
    public void showCouponDialog() {
        // A missing user record or member counts as not granted, so nothing opens.
        if (!UserSessionManager.getInstance().isGrantCoupon()) {
            return;
        }
        // 跳转领取优惠券的页面
        HomeNavigator.openXinRenQuan();
    }

}
