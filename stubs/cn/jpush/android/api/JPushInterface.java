// Stand-in for JPush's JPushInterface (cn.jiguang.sdk:jpush); not served by any registry.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.service.JPushMessageService;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * No push server is reached: init registers this device in-process (once JCollectionAuth allows
 * it), and alias and tag calls are answered, later on the main thread, through the
 * callbacks of the JPushMessageService subclass the app declares in its manifest.
 */
public class JPushInterface {
    private static final String TAG = "JPush";
    private static final String SERVICE_ACTION = "cn.jpush.android.intent.SERVICE_MESSAGE";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean debugMode;
    private static Context appContext;
    private static String registrationId;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        if (JCollectionAuth.getAuth(appContext) && registrationId == null) {
            register();
        }
    }

    /**
     * Called by JCollectionAuth when collection is allowed: an init that waited registers now.
     */
    public static synchronized void onAuthGranted(Context context) {
        if (appContext != null && registrationId == null) {
            register();
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
        final JPushMessage result = new JPushMessage(sequence, 0, alias, null);
        deliver(context, new Delivery() {
            @Override
            public void to(JPushMessageService service, Context context) {
                service.onAliasOperatorResult(context, result);
            }
        });
    }

    public static void deleteAlias(Context context, int sequence) {
        final JPushMessage result = new JPushMessage(sequence, 0, null, null);
        deliver(context, new Delivery() {
            @Override
            public void to(JPushMessageService service, Context context) {
                service.onAliasOperatorResult(context, result);
            }
        });
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        final JPushMessage result = new JPushMessage(sequence, 0, null, new LinkedHashSet<>(tags));
        deliver(context, new Delivery() {
            @Override
            public void to(JPushMessageService service, Context context) {
                service.onTagOperatorResult(context, result);
            }
        });
    }

    private static void register() {
        registrationId = Integer.toHexString(appContext.getPackageName().hashCode()) + Long.toHexString(System.currentTimeMillis());
        final String id = registrationId;
        deliver(appContext, new Delivery() {
            @Override
            public void to(JPushMessageService service, Context context) {
                service.onRegister(context, id);
                service.onConnected(context, true);
            }
        });
    }

    private interface Delivery {
        void to(JPushMessageService service, Context context);
    }

    /**
     * Finds the app's JPushMessageService subclass the way the SDK does (by the service action in
     * the manifest) and posts the callback to it on the main thread.
     */
    private static void deliver(Context context, final Delivery delivery) {
        final Context app = context.getApplicationContext();
        Intent intent = new Intent(SERVICE_ACTION).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
            final String className = info.serviceInfo.name;
            if (debugMode) {
                Log.d(TAG, "delivering to " + className);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Object service = Class.forName(className).newInstance();
                        if (service instanceof JPushMessageService) {
                            delivery.to((JPushMessageService) service, app);
                        }
                    } catch (ReflectiveOperationException e) {
                        Log.w(TAG, "cannot create " + className, e);
                    }
                }
            });
        }
    }
}
