/*
 * Reacts to server response codes after a request finishes. Callers pass each code to the lazily
 * created singleton's deal method, which ignores empty codes. For an invalid-authorization or
 * expired-session code while a user is logged in, it logs out, opens the login screen and finishes
 * every activity except the main and login ones.
 */
package com.nortenix.framelibrary.entity.request;

import android.text.TextUtils;

import com.nortenix.baselibrary.util.ActivityRouter;
import com.nortenix.framelibrary.util.LogoutHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.UrlRouter;

/**
 * 处理Http请求错误码
 */
public class DealResponseCode {

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully built object
     * to other threads.
     */
    private static volatile DealResponseCode INSTANCE;

    private final String MAIN_ACTIVITY;
    private final String LOGIN_ACTIVITY;

    public static final String INVALID_AUTHORIZATION = "invalidAuthorization";
    public static final String ACCOUNT_SESSION_IS_EXPIRED = "accountSessionIsExpired";

    private DealResponseCode() {
        MAIN_ACTIVITY = "MainActivity";
        LOGIN_ACTIVITY = "LoginActivity";
    }

    /**
     * 处理No Authorization的错误码
     */
    private void dealInvalidAuthorization(String responseCode) {//已登录时登录失效，退出登录并跳转至登录页
        // Either code triggers the sequence, and the logged-in check keeps logout from running
        // when no session is reported active.
        if ((responseCode.equals(INVALID_AUTHORIZATION) || responseCode.equals(ACCOUNT_SESSION_IS_EXPIRED))
                && UserSessionManager.getInstance().isLoggedIn()) {
            LogoutHelper.logout();
            //跳转登录
            UrlRouter.openLogin();
            ActivityRouter.getInstance().finishAllExcept(MAIN_ACTIVITY, LOGIN_ACTIVITY);
        }
    }

    public static DealResponseCode getInstance() {
        if (INSTANCE == null) {
            synchronized (DealResponseCode.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DealResponseCode();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 处理错误码
     */
    public void deal(String responseCode) {
        if (TextUtils.isEmpty(responseCode)) {
            return;
        }

        dealInvalidAuthorization(responseCode);
    }
}
