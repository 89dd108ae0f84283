package com.alrizo.nortenix.testing;

import com.alrizo.nortenix.component_login.vm.LoginViewModel;
import com.nortenix.baselibrary.util.SharedPrefs;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The app's stored state for a test: {@link #fresh()} makes it a first install (SharedPrefs keeps
 * the preferences of the test that first used it, so it is made to open them again);
 * {@link #login} logs a member of the stand-in's seed in the way the login screen does.
 */
public final class Session {

    private Session() {
    }

    /** A first install: nothing stored, first run, logged out. */
    public static void fresh() {
        try {
            Field instance = SharedPrefs.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in by password through the login screen's view model, against the stand-in. */
    public static void login(String mobile, String password) {
        new LoginViewModel(RuntimeEnvironment.getApplication()).loginWithPassword(mobile, password);
        Backend.waitUntil(() -> UserSessionManager.getInstance().isLoggedIn());
    }
}
