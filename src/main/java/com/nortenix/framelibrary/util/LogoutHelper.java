/*
 * Logs the user out: clears the stored session, records that the app is no longer on its first
 * launch, drops the Authorization header, then asks the APP component to remove the push alias.
 */
package com.nortenix.framelibrary.util;

import com.billy.cc.core.component.CC;
import com.nortenix.framelibrary.entity.AppHeadersInterceptor;

public class LogoutHelper {
    public static void logout() {
        UserSessionManager.getInstance().clearSession();
        UserSessionManager.getInstance().markNotFirstIn();
        // 清除Header中的Authorization
        AppHeadersInterceptor.getInstance().removeAuthorizationHeader();
        // 通知APP组件删除JPush别名
        CC.Builder builder = CC.obtainBuilder("APP");
        builder.setActionName("DELETE_JPUSH_ALIAS");
        builder.build().call();
    }
}
