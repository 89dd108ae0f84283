/*
 * Lazily created singleton over one private SharedPreferences file, opened with the context from
 * AppContext, so AppContext.init must run first.
 */
package com.nortenix.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取：按值的类型存，取出时没有该键则返回默认值
 */
public class SharedPrefs {
    private static final String FILE_NAME = "shared_prefs";
    private static SharedPrefs sInstance;
    private final SharedPreferences mPrefs;

    private SharedPrefs(Context context) {
        mPrefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefs getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPrefs(AppContext.getContext());
        }
        return sInstance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        // Boolean, Integer, Long and Float keep their type. Anything else is stored as its
        // toString, so a Double 3.5 comes back from get as the String "3.5", and a null value
        // removes the key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, while get sees the new value in memory at once.
        editor.apply();
    }

    public Object get(String key, Object defaultValue) {
        return mPrefs.contains(key) ? mPrefs.getAll().get(key) : defaultValue;
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }
}
