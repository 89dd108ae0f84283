package com.alrizo.nortenix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.alrizo.nortenix.stub.backend.Store;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.entity.AppHeadersInterceptor;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Screens a CC call or a tap started, and components standing in for other parts' screens.
 */
public final class Screens {

    private Screens() {
    }

    /** No one signed in; these components answer in place of the app's (MyApplication registered those). */
    public static void start(IComponent... components) {
        Session.fresh();
        for (IComponent component : components) {
            CC.registerComponent(component);
        }
    }

    /** Signs the seed member in as the login screen does when the server answers (LoginViewModel). */
    public static void signIn(String memberId) {
        Store store = Backend.server().store();
        String token;
        JsonObject member;
        synchronized (store) {
            token = store.openSession(memberId);
            member = store.find("members", "id", memberId).deepCopy();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("authorization", token);
        answer.add("member", member);
        UserSessionManager.getInstance().saveUserInfo(new Gson().fromJson(answer, UserInfo.class));
        UserSessionManager.getInstance().setLoggedIn();
        AppHeadersInterceptor.getInstance().addAuthorizationHeader(token);
    }

    /** The last screen built by {@link #open} or {@link #started}, for what the system does to it. */
    public static ActivityController<? extends Activity> controller;

    /** Calls the component's action (no-key param, then params as key, value, …) and shows the screen it starts. */
    public static Activity open(String component, String action, Object noKeyParam, Object... params) {
        CC.Builder builder = CC.obtainBuilder(component).setActionName(action);
        if (noKeyParam != null) builder.setParamWithNoKey(noKeyParam);
        for (int i = 0; i < params.length; i += 2) builder.addParam((String) params[i], params[i + 1]);
        builder.build().callAsync();
        return started();
    }

    /** Shows (created, started, resumed, visible) the screen the app asked to start last, once it has asked. */
    public static Activity started() {
        Application application = RuntimeEnvironment.getApplication();
        Backend.waitUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
        Intent intent = shadowOf(application).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(type, intent).setup().visible();
            Views.idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the last tap or CC call started, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openStarted(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("Expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the app asked to start last and what it is given ("ProductActivity 2001"), or null. */
    public static String asked() {
        Backend.waitUntil(() -> true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        Object param = intent.getExtras() == null ? null
                : intent.getExtras().get(intent.hasExtra("KEY_URL") ? "KEY_URL" : "CC_NULL_KEY");
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + (param == null ? "" : " " + param);
    }

    /** The row view at the position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("No row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }
}
