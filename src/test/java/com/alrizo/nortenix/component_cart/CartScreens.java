package com.alrizo.nortenix.component_cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nortenix.framelibrary.entity.AppHeadersInterceptor;
import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** What the cart and product tests share: a signed-in member, screens started, views found, the stand-in's data. */
final class CartScreens {

    private CartScreens() {
    }

    /** Signs the seed member in as the login screen does when the server answers (LoginViewModel). */
    static void signIn(String memberId) {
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

    /**
     * Starts the page the way CCUtil.navigateTo does for a CC action (the params as the intent's
     * extras, the no-key param as CC_NULL_KEY) and shows it. (The CART component is not in the build
     * while the order half's pages it also opens are not.)
     */
    static <T extends Activity> ActivityController<T> open(Class<T> type, String... params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < params.length; i += 2) intent.putExtra(params[i], params[i + 1]);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Every view with this id under root, in layout order. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) found.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), id, found);
        }
    }

    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : all(root, id)) texts.add(((TextView) view).getText().toString());
        return texts;
    }

    /** The member's cart lines on the stand-in: "goodsId or combinationId x quantity". */
    static List<String> cartLines(String memberId) {
        Store store = Backend.server().store();
        List<String> lines = new ArrayList<>();
        synchronized (store) {
            for (JsonObject line : store.table("carts")) {
                if (!memberId.equals(Store.text(line, "memberId"))) continue;
                String what = Store.text(line, "goodsId") != null ? Store.text(line, "goodsId") : "c" + Store.text(line, "combinationId");
                lines.add(what + "x" + (int) Store.number(line, "quantity"));
            }
        }
        return lines;
    }

    static List<String> rows(String table, String memberId, String field) {
        Store store = Backend.server().store();
        List<String> values = new ArrayList<>();
        synchronized (store) {
            for (JsonObject row : store.table(table)) {
                if (memberId.equals(Store.text(row, "memberId"))) values.add(Store.text(row, field));
            }
        }
        return values;
    }
}
