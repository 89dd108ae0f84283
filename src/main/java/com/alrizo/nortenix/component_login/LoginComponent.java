package com.alrizo.nortenix.component_login;

import com.billy.cc.core.component.a_2;
import com.billy.cc.core.component.c_2;
import com.billy.cc.core.component.d_2;
import com.billy.cc.core.component.j;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_login.ui.activity.AlterPhoneNumberStepOneActivity;
import com.alrizo.nortenix.component_login.ui.activity.AlterPhoneNumberStepTwoActivity;
import com.alrizo.nortenix.component_login.ui.activity.BindPhoneNumberActivity;
import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;

/**
 * Dispatches on the action name; it returns true only from branches that return explicitly, and
 * every other path reaches the final false.
 */
public class LoginComponent implements j {

    @Override
    public boolean a(a_2 cc) {
        // A null action name would throw NullPointerException at the first equals.
        final String actionName = cc.t();

        if (actionName.equals("LOCATION_PRIVACY_INIT")) {
            a_2.V(cc.v(), c_2.q());
        }

        if (actionName.equals("NAVIGATE_LOGIN")) {
            // When a user is already logged in, the login screen is skipped.
            if (UserSessionManager.getInstance().isLoggedIn()) {
                a_2.V(cc.v(), c_2.q());
                return true;
            }
            // 跳转登录界面
            d_2.k(cc, LoginActivity.class);
            return true;
        }

        if (actionName.equals("NAVIGATE_BIND_PHONE")) {
            d_2.k(cc, BindPhoneNumberActivity.class);
            return true;
        }

        if (actionName.equals("NAVIGATE_ALTER_PHONE_NUMBER_STEP_ONE")) {
            d_2.k(cc, AlterPhoneNumberStepOneActivity.class);
            a_2.V(cc.v(), c_2.q());
        }

        if (actionName.equals("NAVIGATE_ALTER_PHONE_NUMBER_STEP_TWO")) {
            d_2.k(cc, AlterPhoneNumberStepTwoActivity.class);
            return true;
        }

        return false;
    }

    @Override
    public String getName() {
        return "LOGIN";
    }
}
