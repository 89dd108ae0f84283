// Stand-in for JPush's JCommonService (cn.jiguang.sdk:jpush), the service apps subclass to keep the push connection; not served by any registry.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * There is no push server connection to keep in-process, so the service binds nothing.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
