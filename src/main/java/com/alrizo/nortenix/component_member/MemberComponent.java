package com.alrizo.nortenix.component_member;

import android.app.Activity;

import com.billy.cc.core.component.a_2;
import com.billy.cc.core.component.c_2;
import com.billy.cc.core.component.d_2;
import com.billy.cc.core.component.j;
import com.nortenix.framelibrary.util.q.AppNavigator;
import com.nortenix.framelibrary.util.q.UrlRouter;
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
public class MemberComponent implements j {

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
     * Acts only when cc.t() equals targetAction, so a run of these calls with distinct action
     * strings starts at most one activity.
     */
    private void navigateIfMatched(final a_2 cc, String targetAction, Class<? extends Activity> activityClass) {
        if (cc.t().equals(targetAction)) {
            d_2.k(cc, activityClass);
            // 立刻返回
            a_2.V(cc.v(), c_2.q());
        }
    }

    @Override
    public String getName() {
        return "MEMBER";
    }

    @Override
    public boolean a(final a_2 cc) {
        // A new MemberCenterFragment is built on every matching call, while
        // GET_MEMBER_CENTER_FRAGMENT_CLASS hands back only the class.
        if (cc.t().equals("GET_MEMBER_CENTER_FRAGMENT")) {
            a_2.V(cc.v(), c_2.t(MemberCenterFragment.newInstance()));
        }

        if (cc.t().equals("GET_MEMBER_CENTER_FRAGMENT_CLASS")) {
            a_2.V(cc.v(), c_2.t(MemberCenterFragment.class));
        }

        // The four actions in navigateActions are sent through UrlRouter.navigateLoginThen, and
        // the lambda then starts the activity matching cc.t().
        if (AppNavigator.isActionIn(cc, navigateActions)) {
            UrlRouter.navigateLoginThen(cc, () -> {
                // 跳转到与当前动作匹配的页面
                navigateIfMatched(cc, "NAVIGATE_MEMBER_INTEGRAL", MemberIntegralActivity.class);
                navigateIfMatched(cc, "NAVIGATE_COUPON_CENTER", CouponCenterActivity.class);
                navigateIfMatched(cc, "NAVIGATE_FORECAST_EARN", ForecastEarnActivity.class);
                navigateIfMatched(cc, "NAVIGATE_INTEGRAL_PRODUCT", IntegralProductActivity.class);
            });
            // Returns true for any of the four actions, whatever the lambda later does.
            return true;
        }

        // These two actions skip UrlRouter and navigate directly, yet the method still returns
        // false for them.
        navigateIfMatched(cc, "NAVIGATE_INTEGRAL_EXCHANGE", IntegralExchangeActivity.class);
        navigateIfMatched(cc, "NAVIGATE_EXCHANGE_RESULT", ExchangeResultActivity.class);

        // Reached by every action outside navigateActions, including both fragment actions.
        return false;
    }
}
