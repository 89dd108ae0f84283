/*
 * Routes a push message to an app screen by its extend type: goods opens the product named by
 * target, coupon opens the coupon center, and page opens a web page built from target.
 */
package com.alrizo.nortenix.entity;

import com.nortenix.framelibrary.util.navigator.MemberNavigator;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;

/**
 * 极光推送跳转路由
 *
 */
public class JPushNavigationManager {
    private final String TYPE_GOODS = "goods";
    private final String TYPE_COUPON = "coupon";
    private final String TYPE_PAGE = "page";

    public void navigate(JPushJson.JPushContent jPushContent) {
        // Only extend is null-checked, so jPushContent itself must be non-null.
        if (jPushContent.extend == null || jPushContent.extend.type == null) {
            return;
        }
        // A null extend.type is ignored above, since a String switch would throw on it;
        // unrecognised types are ignored.
        switch (jPushContent.extend.type) {
            case TYPE_GOODS:
                ProductNavigator.openProduct(jPushContent.extend.target);
                break;
            case TYPE_COUPON:
                MemberNavigator.openCouponCenter();
                break;
            case TYPE_PAGE:
                // Target is appended unencoded, e.g. target 42 gives the path define_page/42, and
                // extend.name goes as the second argument.
                UrlRouter.openWebPage("http://m.mall.example/define_page/" + jPushContent.extend.target,
                        jPushContent.extend.name , true); // 自定义页面
                break;
        }
    }
}
