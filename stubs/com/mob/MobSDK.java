// Stand-in for MobSDK (com.mob:MobSDK), the Mob platform core that ShareSDK runs on; not served by any registry.
package com.mob;

import android.content.Context;

/**
 * Keeps the application context the share platforms use to look for their client apps.
 */
public class MobSDK {
    private static Context context;

    public static void init(Context context, String appKey, String appSecret) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
