/*
 * Registers the member module under the component name MEMBER and answers calls by action name.
 * Two actions return the member-center fragment, either as a new instance or as its class. Four
 * navigate actions go through UrlRouter.openLoginForRequest first and start their activity in its
 * callback, while two more start their activity directly. Each navigation sends a success result
 * right after starting the activity.
 */
package com.alrizo.nortenix.component_member;

import android.app.Activity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.nortenix.framelibrary.util.navigator.AppNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.component_member.ui.activity.CouponCenterActivity;
import com.alrizo.nortenix.component_member.ui.activity.ExchangeResultActivity;
import com.alrizo.nortenix.component_member.ui.activity.ForecastEarnActivity;
import com.alrizo.nortenix.component_member.ui.activity.IntegralExchangeActivity;
import com.alrizo.nortenix.component_member.ui.activity.IntegralProductActivity;
import com.alrizo.nortenix.component_member.ui.activity.MemberIntegralActivity;
import com.alrizo.nortenix.component_member.ui.fragment.MemberCenterFragment;

/**
 * 会员模块的组件
 */
public class MemberComponent implements IComponent {

    /**
     * 需要先经过 UrlRouter 处理的跳转动作
     */
    private String[] navigateActions = {
            "NAVIGATE_MEMBER_INTEGRAL",
            "NAVIGATE_COUPON_CENTER",
            "NAVIGATE_FORECAST_EARN",
            "NAVIGATE_INTEGRAL_PRODUCT"
    };

    /**
     * Acts only when cc.getActionName() equals targetAction, so a run of these calls with distinct action
     * strings starts at most one activity.
     */
    private void navigateIfMatched(final CC cc, String targetAction, Class<? extends Activity> activityClass) {
        if (cc.getActionName().equals(targetAction)) {
            CCUtil.navigateTo(cc, activityClass);
            // 立刻返回
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
    }

    @Override
    public String getName() {
        return "MEMBER";
    }

    @Override
    public boolean onCall(final CC cc) {
        // These two checks don't return early, so the call falls through; no later check matches
        // either action, so onCall ends by returning false after the result is sent.
        if (cc.getActionName().equals("GET_MEMBER_CENTER_FRAGMENT")) {
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(MemberCenterFragment.newInstance()));
        }

        if (cc.getActionName().equals("GET_MEMBER_CENTER_FRAGMENT_CLASS")) {
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(MemberCenterFragment.class));
        }

        // The four actions in navigateActions are sent through UrlRouter.openLoginForRequest, and
        // the lambda then starts the activity matching cc.getActionName().
        if (AppNavigator.isActionIn(cc, navigateActions)) {
            // For NAVIGATE_COUPON_CENTER, only the lambda's second call matches, and it starts
            // CouponCenterActivity. The success result is sent inside the lambda, whose run
            // UrlRouter controls, so this branch returns true rather than false.
            UrlRouter.openLoginForRequest(cc, () -> {
                // 跳转到与当前动作匹配的页面
                navigateIfMatched(cc, "NAVIGATE_MEMBER_INTEGRAL", MemberIntegralActivity.class);
                navigateIfMatched(cc, "NAVIGATE_COUPON_CENTER", CouponCenterActivity.class);
                navigateIfMatched(cc, "NAVIGATE_FORECAST_EARN", ForecastEarnActivity.class);
                navigateIfMatched(cc, "NAVIGATE_INTEGRAL_PRODUCT", IntegralProductActivity.class);
            });
            return true;
        }

        // These two actions skip UrlRouter: NAVIGATE_EXCHANGE_RESULT, for example, starts
        // ExchangeResultActivity and sends success at once. An action that matches nothing here or
        // above gets no result from this method, and onCall returns false.
        navigateIfMatched(cc, "NAVIGATE_INTEGRAL_EXCHANGE", IntegralExchangeActivity.class);
        navigateIfMatched(cc, "NAVIGATE_EXCHANGE_RESULT", ExchangeResultActivity.class);

        return false;
    }
}
