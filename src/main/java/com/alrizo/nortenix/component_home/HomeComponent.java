/*
 * Exposes the home module on the CC component bus under the name "HOME". onCall compares the
 * action name with each known action. It either returns a new home fragment or its class, or
 * starts one of three activities and reports success. Every matching branch sends its result
 * before onCall returns false. An action that matches nothing gets no result from this method.
 */
package com.alrizo.nortenix.component_home;

import android.app.Activity;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.alrizo.nortenix.component_home.ui.activity.ChooseConsultWayActivity;
import com.alrizo.nortenix.component_home.ui.activity.SnapUpActivity;
import com.alrizo.nortenix.component_home.ui.activity.XinRenQuanActivity;
import com.alrizo.nortenix.component_home.ui.fragment.HomeFragment;

/**
 * 首页组件
 */
public class HomeComponent implements IComponent {

    @Override
    public String getName() {
        return "HOME";
    }

    @Override
    public boolean onCall(CC cc) {
        if (cc.getActionName().equals("GET_HOME_FRAGMENT")) {
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(HomeFragment.newInstance()));
        }

        if (cc.getActionName().equals("GET_HOME_FRAGMENT_CLASS")) {
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(HomeFragment.class));
        }
        // Each call checks the action name itself, so at most one of the three starts an activity.
        navigateTo(cc, "NAVIGATE_SNAP_UP", SnapUpActivity.class);
        navigateTo(cc, "NAVIGATE_CHOOSE_CONSULT_WAY", ChooseConsultWayActivity.class);
        navigateTo(cc, "NAVIGATE_XIN_REN_QUAN", XinRenQuanActivity.class);
        return false;
    }

    /**
     * Starts the activity only when actionId matches, then sends a plain success result for the
     * same call id.
     */
    private void navigateTo(CC cc, String actionId, Class<? extends Activity> activityClazz) {
        if (cc.getActionName().equals(actionId)) {
            CCUtil.navigateTo(cc, activityClazz);
            // 返回成功
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
    }
}
