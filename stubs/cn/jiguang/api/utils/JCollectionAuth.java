// Stand-in for JCore's JCollectionAuth (cn.jiguang.sdk:jcore), the privacy switch of the JPush SDK; not served by any registry.
package cn.jiguang.api.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * While the switch is off, JPushInterface.init waits; turning it on lets a waiting init register.
 */
public class JCollectionAuth {
    private static volatile boolean auth = true;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
        if (auth) {
            JPushInterface.onAuthGranted(context);
        }
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
