// Stand-in for the CC component bus (com.billy.android:cc, not served by any registry): starting
// an activity for a call and reading the call's params back in that activity. The params go into
// the intent as extras where a Bundle takes them; all of them are also kept in-process by call id,
// so any object a caller passed is read back as it was.
package com.billy.cc.core.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CCUtil {
    static final String EXTRA_KEY_CALL_ID = "cc_extra_call_id";
    private static final Map<String, Map<String, Object>> NAVIGATE_PARAMS = new ConcurrentHashMap<>();

    /** Starts the activity with the call's params as extras and the call id. */
    public static void navigateTo(CC cc, Class<? extends Activity> activityClass) {
        Context context = cc.getContext();
        Intent intent = new Intent(context, activityClass);
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> param : cc.getParams().entrySet()) {
            putExtra(extras, param.getKey(), param.getValue());
        }
        intent.putExtras(extras);
        intent.putExtra(EXTRA_KEY_CALL_ID, cc.getCallId());
        NAVIGATE_PARAMS.put(cc.getCallId(), cc.getParams());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void putExtra(Bundle extras, String key, Object value) {
        if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof CharSequence) {
            extras.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        }
    }

    /** The id of the call that started this activity, or null. */
    public static String getNavigateCallId(Activity activity) {
        return activity.getIntent().getStringExtra(EXTRA_KEY_CALL_ID);
    }

    /** A param of the call that started this activity, or defaultValue when it has none. */
    @SuppressWarnings("unchecked")
    public static <T> T getNavigateParam(Activity activity, String key, T defaultValue) {
        String callId = getNavigateCallId(activity);
        Map<String, Object> params = callId == null ? null : NAVIGATE_PARAMS.get(callId);
        if (params != null && params.get(key) != null) {
            return (T) params.get(key);
        }
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null && extras.containsKey(key)) {
            return (T) extras.get(key);
        }
        return defaultValue;
    }
}
