/*
 * CC component named "APP" that answers calls by action name. It can set or clear the push alias
 * for the current member, or open the guide, main, splash or message alert screen. onCall checks
 * every action in turn rather than returning at the first match, and each matching branch sends
 * its own success result. It returns false in every case, so a call whose action matches nothing
 * receives no result from here.
 */
package com.alrizo.nortenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.jpush.JPushManager;
import com.alrizo.nortenix.ui.activity.GuideActivity;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.alrizo.nortenix.ui.activity.MessageAlertActivity;
import com.alrizo.nortenix.ui.activity.SplashActivity;

/**
 * 应用模块的组件功能
 */
public class AppComponent implements IComponent {
    @Override
    public String getName() {
        return "APP";
    }

    private void navigate(CC cc, String pageName, Class<? extends Activity> clz) {
        if (cc.getActionName().equals(pageName)) {
            Bundle bundle = new Bundle();
            // The unnamed parameter is cast to int and stored under KEY_DATA, so a missing or
            // non-integer parameter makes this cast throw.
            bundle.putInt("KEY_DATA", (int) cc.getParamItemWithNoKey());
            startActivity(cc, bundle, clz);
        }
    }

    private void startActivity(CC cc, Bundle bundle, Class<?> clz) {
        Context context = cc.getContext();
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application, and throws without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Success is sent only after startActivity returns, so an exception while starting means
        // no result is sent.
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    @Override
    public boolean onCall(CC cc) {
        // 设置极光推送别名
        if (cc.getActionName().equals("SET_JPUSH_ALIAS")) {
            // The alias is the member id from the current session. The application context, not
            // the caller's context, is handed to the push manager.
            JPushManager.getInstance().setAlias(cc.getContext().getApplicationContext(), UserSessionManager.getInstance().getMemberId());
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        // 清除极光推送别名
        if (cc.getActionName().equals("DELETE_JPUSH_ALIAS")) {
            JPushManager.getInstance().clearAlias(cc.getContext().getApplicationContext());
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        // 跳转至导航页
        if (cc.getActionName().equals("NAVIGATE_GUIDE")) {
            CCUtil.navigateTo(cc, GuideActivity.class);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        // 跳转到主页
        navigate(cc, "NAVIGATE_MAIN", MainActivity.class);
        // 跳转到闪屏页
        navigate(cc, "NAVIGATE_SPLASH", SplashActivity.class);
        // 跳转到消息弹出页
        if (cc.getActionName().equals("NAVIGATE_MESSAGE_ALERT")) {
            CCUtil.navigateTo(cc, MessageAlertActivity.class);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        return false;
    }
}
