package com.alrizo.nortenix.component_category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrizo.nortenix.testing.Backend;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortenix.framelibrary.entity.AppHeadersInterceptor;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the category tests share: signing in, the screens the app opens, taps on rows. */
final class CategoryTestSupport {

    /** The calls the other components got ("CART NAVIGATE_PRODUCT 2001", ...). */
    static final List<String> otherScreens = new ArrayList<>();

    private CategoryTestSupport() {
    }

    /**
     * Fresh seed data and a signed-in member; MyApplication has registered the CATEGORY component.
     * LOGIN, CART, MY and MESSAGE stand where their components answer, recording the calls (LOGIN
     * lets a signed-in user through, as LoginComponent does).
     */
    static void startApp() throws Exception {
        Backend.start();
        for (String name : new String[]{"LOGIN", "CART", "MY", "MESSAGE"}) {
            CC.registerComponent(new OtherComponent(name));
        }
        otherScreens.clear();
        UserSessionManager.getInstance().clearSearchHistory();
        login();
    }

    private static class OtherComponent implements IComponent {
        private final String name;

        OtherComponent(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean onCall(CC cc) {
            Object param = cc.getParamItemWithNoKey();
            otherScreens.add(name + " " + cc.getActionName() + (param == null ? "" : " " + param));
            boolean pass = !name.equals("LOGIN") || UserSessionManager.getInstance().isLoggedIn();
            CC.sendCCResult(cc.getCallId(), pass ? CCResult.success() : CCResult.error("not signed in"));
            return false;
        }
    }

    /** Signs member 1001 in as the login screen does: the server's answer kept as the session. */
    private static void login() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.server().baseUrl()
                + "member/member/login?mobile=13800000001&password=abc123456").openConnection();
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            UserInfo userInfo = new Gson().fromJson(answer.get("data"), UserInfo.class);
            UserSessionManager.getInstance().saveUserInfo(userInfo);
            AppHeadersInterceptor.getInstance().addAuthorizationHeader(userInfo.authorization);
        }
        UserSessionManager.getInstance().setLoggedIn();
    }

    /** The next screen the app started, which must be of this class. */
    static Intent next(Class<? extends Activity> screen) {
        Backend.waitUntil(() -> true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Whether the app started no screen. */
    static boolean nothingStarted() {
        Backend.waitUntil(() -> true);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Backend.waitUntil(() -> true);
        layout(activity);
        return activity;
    }

    /** Lays the screen out at phone size, so that lists make their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Row i of the list, laid out. */
    static View row(Activity activity, RecyclerView list, int i) {
        layout(activity);
        list.scrollToPosition(i);
        layout(activity);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static void tapRow(Activity activity, RecyclerView list, int i) {
        row(activity, list, i).performClick();
        Backend.waitUntil(() -> true);
    }

    /** The texts of the list's rows: the TextView of that id in each row, or the row itself. */
    static List<String> rowTexts(Activity activity, RecyclerView list, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(activity, list, i);
            TextView text = textViewId == 0 ? (TextView) row : row.findViewById(textViewId);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The first view of this class under the root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
