package com.alrizo.nortenix.component_my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alrizo.nortenix.testing.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortenix.framelibrary.entity.AppHeadersInterceptor;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;

import com.alrizo.nortenix.component_login.LoginComponent;
import com.billy.cc.core.component.CC;
import com.nortenix.framelibrary.app.BaseApplicationDelegate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the account tests do as a user: sign in, open a page, read, type and tap. */
final class AccountScreens {

    private AccountScreens() {
    }

    /** Signs the member in with the shop's login call and keeps the session as the login page does. */
    static void login(String mobile, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.server().baseUrl() + "member/member/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("mobile=" + mobile + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        String answer;
        try (InputStream in = connection.getInputStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject data = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
        UserInfo userInfo = new Gson().fromJson(data, UserInfo.class);
        UserSessionManager.getInstance().saveUserInfo(userInfo);
        UserSessionManager.getInstance().setLoggedIn();
        AppHeadersInterceptor.getInstance().addAuthorizationHeader(userInfo.authorization);
    }

    /** The app's start-up delegate and the components these screens call ("MY", and "LOGIN" for the login gate). */
    static void start() {
        CC.init(RuntimeEnvironment.getApplication());
        new BaseApplicationDelegate().onCreate(RuntimeEnvironment.getApplication(), false);
        CC.registerComponent(new MyComponent());
        CC.registerComponent(new LoginComponent());
    }

    /**
     * Calls the "MY" action with these params (key, value, …) and builds (created, started,
     * resumed, visible) the page it starts.
     */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(String action, Object... params) {
        CC.Builder builder = CC.obtainBuilder("MY").setActionName(action);
        for (int i = 0; i < params.length; i += 2) builder.addParam((String) params[i], params[i + 1]);
        builder.build().callAsync();
        idle();
        return startedPage(action);
    }

    /** Builds the page the app asked to start last (the call named in a failure). */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A startedPage(String action) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(action + " started no page");
        }
        try {
            Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            A activity = (A) Robolectric.buildActivity(page, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what the main looper has now and the next frames (layout passes run in frames). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Taps the view (a touch on a view that takes no taps reaches the row around it) and lets the main looper run what the tap posted. */
    static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    static void type(View edit, String text) {
        ((EditText) edit).setText(text);
        idle();
    }

    /** The shown views under root whose text contains the given text. */
    static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    /** Taps the first view showing just this text, else containing it (or the clickable row around it). */
    static void tapText(View root, String text) {
        List<TextView> found = withText(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        View view = found.get(0);
        for (TextView exact : found) {
            if (String.valueOf(exact.getText()).equals(text)) {
                view = exact;
                break;
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The shown views under root with this id, in layout order. */
    static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        collectById(root, id, found);
        return found;
    }

    private static void collectById(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectById(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
