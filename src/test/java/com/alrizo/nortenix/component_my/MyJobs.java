package com.alrizo.nortenix.component_my;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alrizo.nortenix.component_login.LoginComponent;
import com.alrizo.nortenix.testing.Backend;
import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortenix.framelibrary.app.BaseApplicationDelegate;
import com.nortenix.framelibrary.entity.AppHeadersInterceptor;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the My orders tests share: the app's start (the delegates MyApplication registers), a
 * logged-in member, the screen the last CC call started, the views a user taps.
 */
final class MyJobs {

    private MyJobs() {
    }

    /**
     * Runs the app's start-up delegates and registers the components these jobs call ("MY", and
     * "LOGIN", whose gate lets a logged-in member through).
     */
    static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        CC.init(app);
        new BaseApplicationDelegate().onCreate(app, false);
        new MyApplicationDelegate().onCreate(app, false);
        CC.registerComponent(new MyComponent());
        CC.registerComponent(new LoginComponent());
        return app;
    }

    /** Logs the member in against the stand-in, as the login screen does on success. */
    static void login(String mobile, String password) throws Exception {
        String base = Backend.server().baseUrl();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(base + "member/member/login")
                .post(new FormBody.Builder().add("mobile", mobile).add("password", password).build()).build()).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            UserInfo userInfo = new Gson().fromJson(body.get("data"), UserInfo.class);
            UserSessionManager.getInstance().saveUserInfo(userInfo);
            UserSessionManager.getInstance().setLoggedIn();
            AppHeadersInterceptor.getInstance().addAuthorizationHeader(userInfo.authorization);
        }
    }

    /** Builds and shows the screen the last startActivity asked for; it must be of this class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Class<T> screen) {
        Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + screen.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /** Ends a finished screen as the system would (pause, stop, destroy). */
    static void close(Activity screen) {
        CONTROLLERS.remove(screen).pause().stop().destroy();
        Backend.waitUntil(() -> true);
    }

    /** The screen opened last, from any activity's startActivity. */
    static <T extends Activity> T openedFrom(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(View view) {
        if (!view.isShown()) {
            throw new AssertionError("not visible: " + view);
        }
        view.performClick();
        Backend.waitUntil(() -> true);
    }

    static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null
                : String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    /** The first shown TextView under root whose text contains the given text. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && String.valueOf(((TextView) root).getText()).contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }
}
