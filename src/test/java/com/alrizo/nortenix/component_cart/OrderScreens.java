package com.alrizo.nortenix.component_cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alrizo.nortenix.testing.Backend;
import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortenix.framelibrary.entity.AppHeadersInterceptor;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the order tests do as a user: sign in, open a page by its CC action, read and tap views. */
final class OrderScreens {

    /** The last page built, for what the system does to it (a new intent). */
    static ActivityController<? extends Activity> controller;

    private OrderScreens() {
    }

    /** Signs the member in with the shop's login call and keeps the session as the login page's view model does. */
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

    /** Calls the CC action (the params given as key, value, …) and builds the page it starts. */
    static <A extends Activity> A open(Class<A> page, String component, String action, Object noKeyParam, Object... params) {
        CC.Builder builder = CC.obtainBuilder(component).setActionName(action);
        if (noKeyParam != null) builder.setParamWithNoKey(noKeyParam);
        for (int i = 0; i < params.length; i += 2) builder.addParam((String) params[i], params[i + 1]);
        builder.build().call();
        return page.cast(startedActivity());
    }

    /** Builds (created, started, resumed, visible) the activity the app asked to start last. */
    static Activity startedActivity() {
        Application application = RuntimeEnvironment.getApplication();
        // the page may be started when an answer arrives on the main thread
        poll(() -> shadowOf(application).peekNextStartedActivity() != null);
        Intent intent = shadowOf(application).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the app's clock and the main looper (half a second at a time, with a little real time for
     * the network and RxJava's timers) until the condition holds: for pages that poll or animate.
     */
    static void poll(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out polling");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The content of the dialog shown last. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return dialog.getWindow().getDecorView();
    }

    /** The shown views under root whose text contains the given text. */
    static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    /** Taps the first view showing this text (or the clickable row around it). */
    static void tapText(View root, String text) {
        List<TextView> found = withText(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        View view = found.get(0);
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
}
