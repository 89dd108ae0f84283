package com.alrizo.nortenix.component_member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrizo.nortenix.testing.Backend;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortenix.framelibrary.app.BaseApplicationDelegate;
import com.nortenix.framelibrary.entity.AppHeadersInterceptor;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the member tests do as a user: sign in, open a page by its MEMBER action, read and tap views. */
final class MemberScreens {

    private MemberScreens() {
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
        UserSessionManager.getInstance().saveUserInfo(new Gson().fromJson(data, UserInfo.class));
        UserSessionManager.getInstance().setLoggedIn();
        AppHeadersInterceptor.getInstance().addAuthorizationHeader(data.get("authorization").getAsString());
    }

    /**
     * What the app's start does for these pages: the framework layer's set-up and the MEMBER
     * component; returns what stands for the LOGIN component.
     */
    static Answering startApp() {
        Application application = RuntimeEnvironment.getApplication();
        new BaseApplicationDelegate().onCreate(application, false);
        CC.init(application);
        CC.registerComponent(new MemberComponent());
        Answering login = new Answering("LOGIN", cc -> UserSessionManager.getInstance().isLoggedIn()
                ? CCResult.success() : CCResult.error("not logged in"));
        CC.registerComponent(login);
        return login;
    }

    /** Puts the app's own components back where a test put an Answering (the registry outlives a test). */
    static void restore() {
        String[] components = {"component_login.LoginComponent", "component_cart.CartComponent",
                "component_home.HomeComponent", "component_my.MyComponent"};
        for (String name : components) {
            try {
                CC.registerComponent((IComponent) Class.forName("com.alrizo.nortenix." + name).newInstance());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Stands where another component answers (LOGIN: success at once when signed in, as the login
     * component does; MY: the address picked); records the actions asked for.
     */
    static class Answering implements IComponent {
        final List<String> calls = new ArrayList<>();
        private final String name;
        private final java.util.function.Function<CC, CCResult> answer;

        Answering(String name, java.util.function.Function<CC, CCResult> answer) {
            this.name = name;
            this.answer = answer;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean onCall(CC cc) {
            calls.add(cc.getActionName());
            CC.sendCCResult(cc.getCallId(), answer.apply(cc));
            return false;
        }
    }

    /** Builds the page as the app starts it (no extras). */
    static <A extends Activity> A show(Class<A> page) {
        A activity = Robolectric.buildActivity(page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Calls the MEMBER action (with the no-key param, if any) and builds the page it starts. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(String action, Object noKeyParam) {
        CC.Builder builder = CC.obtainBuilder("MEMBER").setActionName(action);
        if (noKeyParam != null) builder.setParamWithNoKey(noKeyParam);
        builder.build().callAsync();
        shadowOf(Looper.getMainLooper()).idle();
        return (A) startedActivity();
    }

    /** Builds (created, started, resumed, visible) the activity the app asked to start last. */
    static Activity startedActivity() {
        Intent intent = nextStarted();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the app asked to start last (and drops it from the queue), or null. */
    static Intent nextStarted() {
        Application application = RuntimeEnvironment.getApplication();
        return shadowOf(application).getNextStartedActivity();
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Taps the n-th view showing this text (or the clickable view around it). */
    static void tapText(View root, String text, int index) {
        List<TextView> found = withText(root, text);
        if (found.size() <= index) {
            throw new AssertionError("no view #" + index + " shows \"" + text + "\"");
        }
        View view = found.get(index);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    static void tapText(View root, String text) {
        tapText(root, text, 0);
    }

    /** Scrolls the page's lists down (as a finger would) until the text shows; fails if it never does. */
    static void scrollTo(View root, String text) {
        for (int i = 0; i < 40 && !shows(root, text); i++) {
            scrollDown(root, 150);
        }
        if (!shows(root, text)) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
    }

    /** Scrolls the page's lists down by this many pixels (as far as they go). */
    static void scrollDown(View root, int pixels) {
        List<androidx.recyclerview.widget.RecyclerView> lists = new ArrayList<>();
        lists(root, lists);
        for (androidx.recyclerview.widget.RecyclerView list : lists) {
            list.scrollBy(0, pixels);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void lists(View view, List<androidx.recyclerview.widget.RecyclerView> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) found.add((androidx.recyclerview.widget.RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps the view showing buttonText in the same row as the view showing rowText. */
    static void tapInRow(View root, String rowText, String buttonText) {
        List<TextView> found = withText(root, rowText);
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows \"" + rowText + "\"");
        }
        View row = found.get(0);
        while (row.getParent() instanceof View) {
            row = (View) row.getParent();
            List<TextView> buttons = withText(row, buttonText);
            if (!buttons.isEmpty()) {
                tap(buttons.get(0));
                return;
            }
        }
        throw new AssertionError("no \"" + buttonText + "\" beside \"" + rowText + "\"");
    }

    static boolean shows(View root, String text) {
        return !withText(root, text).isEmpty();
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
