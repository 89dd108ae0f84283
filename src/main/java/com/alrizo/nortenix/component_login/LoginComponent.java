/*
 * Handles calls addressed to the component name "LOGIN". It matches the action name against fixed
 * strings and opens the login and phone-number screens through CCUtil.navigateTo, passing the
 * incoming call. Unrecognised actions return false.
 */
package com.alrizo.nortenix.component_login;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_login.ui.activity.AlterPhoneNumberStepOneActivity;
import com.alrizo.nortenix.component_login.ui.activity.AlterPhoneNumberStepTwoActivity;
import com.alrizo.nortenix.component_login.ui.activity.BindPhoneNumberActivity;
import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;

public class LoginComponent implements IComponent {

    @Override
    public boolean onCall(CC cc) {
        // A null action name would throw on the first equals.
        final String actionName = cc.getActionName();

        // Only reports success. No screen opens, and the later checks still run, ending at return
        // false.
        if (actionName.equals("LOCATION_PRIVACY_INIT")) {
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }

        if (actionName.equals("NAVIGATE_LOGIN")) {
            // A user who is already logged in gets success at once, and the login screen is
            // skipped.
            if (UserSessionManager.getInstance().isLoggedIn()) {
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return true;
            }
            // 跳转登录界面
            CCUtil.navigateTo(cc, LoginActivity.class);
            return true;
        }

        if (actionName.equals("NAVIGATE_BIND_PHONE")) {
            CCUtil.navigateTo(cc, BindPhoneNumberActivity.class);
            return true;
        }

        if (actionName.equals("NAVIGATE_ALTER_PHONE_NUMBER_STEP_ONE")) {
            CCUtil.navigateTo(cc, AlterPhoneNumberStepOneActivity.class);
            // Unlike the other screens, this one also sends success right after being started.
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }

        if (actionName.equals("NAVIGATE_ALTER_PHONE_NUMBER_STEP_TWO")) {
            CCUtil.navigateTo(cc, AlterPhoneNumberStepTwoActivity.class);
            return true;
        }

        return false;
    }

    @Override
    public String getName() {
        return "LOGIN";
    }
}
