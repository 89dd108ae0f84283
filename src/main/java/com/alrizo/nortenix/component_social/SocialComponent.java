/*
 * Routes CC component calls by action name to translucent social screens: WeChat login, link share
 * and image share.
 */
package com.alrizo.nortenix.component_social;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.alrizo.nortenix.component_social.ui.activity.SocialLoginTranslucentActivity;
import com.alrizo.nortenix.component_social.ui.activity.SocialShareImageTranslucentActivity;
import com.alrizo.nortenix.component_social.ui.activity.SocialShareTranslucentActivity;

public class SocialComponent implements IComponent {

    /**
     * Under CC's contract, returning true means the result is sent later, outside onCall.
     */
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        // 微信登录
        if (actionName.equals("LOGIN_BY_WX")) {
            CCUtil.navigateTo(cc, SocialLoginTranslucentActivity.class);
            return true;
        }

        if (actionName.equals("SHARE")) {
            CCUtil.navigateTo(cc, SocialShareTranslucentActivity.class);
            // Share actions report success right after opening the screen. They then fall through
            // to return false, which in CC means the result was already sent.
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }

        if (actionName.equals("SHARE_IMAGE")) {
            CCUtil.navigateTo(cc, SocialShareImageTranslucentActivity.class);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }

        return false;
    }

    @Override
    public String getName() {
        return "SOCIAL";
    }
}
