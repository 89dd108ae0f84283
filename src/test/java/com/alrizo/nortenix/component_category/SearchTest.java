/*
 * Drives the two search screens and the search history kept by UserSessionManager. Typing
 * refreshes the suggestion list from the backend. A search is submitted by tapping the cancel
 * button or by pressing Enter. It opens ProductListActivity and records the trimmed keyword, while
 * blank input starts nothing. History tags are seeded into UserSessionManager before the screen
 * opens, then searched again and removed through confirmation dialogs.
 */
package com.alrizo.nortenix.component_category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alrizo.nortenix.component_category.ui.activity.ProductListActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Searching with suggestions, the search history, the quick search page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void start() {
        Backend.start();
        Session.fresh();
        Screens.signIn("1001");
    }

    @Test
    public void typingSuggestsAndSubmitOpensTheListAndKeepsTheKeyword() {
        Activity search = Screens.open("CATEGORY", "NAVIGATE_SEARCH_PRODUCT", null);
        View root = search.getWindow().getDecorView();
        View input = search.findViewById(R.id.search_product_input_edit);

        Views.type(input, "颗粒");
        Backend.waitUntil(() -> Views.shows(root, "小柴胡颗粒 10g*10袋"));
        assertTrue(Views.shows(root, "感冒灵颗粒") && Views.shows(root, "板蓝根颗粒"));
        Views.type(input, "口服液");
        // Waiting for the old suggestion to disappear shows that the list was replaced for the new
        // text.
        Backend.waitUntil(() -> !Views.shows(root, "小柴胡颗粒"));
        assertTrue(Views.shows(root, "双黄连口服液"));

        // a blank box under the default hint searches nothing
        Views.type(input, "  ");
        // The tap on search_product_cancel_tv submits the search; with only spaces in the box, no
        // activity starts.
        Views.tap(search.findViewById(R.id.search_product_cancel_tv));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Views.type(input, " 板蓝根 ");
        Views.tap(search.findViewById(R.id.search_product_cancel_tv));
        Activity list = Screens.started();
        assertEquals(ProductListActivity.class, list.getClass());
        Backend.waitUntil(() -> Views.shows(list.getWindow().getDecorView(), "板蓝根颗粒 10g*20袋"));
        // The spaces around the keyword are trimmed before it is stored, and the history holds
        // only this one entry.
        assertEquals(Collections.singletonList("板蓝根"), UserSessionManager.getInstance().getSearchHistory());
    }

    @Test
    public void historyTagsSearchAgainAndAreDeletedOneByOneOrAll() {
        // The entries are seeded before the screen opens so that the history tags are built from
        // them.
        UserSessionManager.getInstance().addSearchHistory("感冒");
        UserSessionManager.getInstance().addSearchHistory("体温计");
        Activity search = Screens.open("CATEGORY", "NAVIGATE_SEARCH_PRODUCT", null);
        View root = search.getWindow().getDecorView();
        ViewGroup history = search.findViewById(R.id.search_product_history_fl);
        assertTrue(Views.shows(history, "感冒") && Views.shows(history, "体温计"));

        // Tapping a tag searches for it again.
        Views.tapText(history, "感冒");
        Activity list = Screens.started();
        Backend.waitUntil(() -> Views.shows(list.getWindow().getDecorView(), "感冒灵颗粒"));

        // the confirmation turned down keeps the tag; confirmed, it goes
        history.getChildAt(0).performLongClick();
        // The dialog is in its two-button form, with hint_dialog_btn hidden while the cancel text
        // and the right button are used.
        assertFalse(Views.dialog().findViewById(R.id.hint_dialog_btn).isShown());
        Views.tapText(Views.dialog(), "取消");
        assertTrue(Views.shows(history, "体温计"));
        history.getChildAt(0).performLongClick();
        Views.tap(Views.dialog().findViewById(R.id.hint_dialog_right_btn));
        assertEquals(Collections.singletonList("感冒"), UserSessionManager.getInstance().getSearchHistory());
        assertFalse(Views.shows(history, "体温计"));

        Views.tapText(root, "清空");
        Views.tapText(Views.dialog(), "确定");
        assertFalse(Views.shows(root, "历史搜索"));
        // Clearing everything leaves the history null rather than an empty list, and the history
        // heading disappears.
        assertNull(UserSessionManager.getInstance().getSearchHistory());
    }

    @Test
    public void quickSearchPageIsPrefilledAndEnterOpensTheList() {
        // Opened with a keyword extra, the quick search page loads suggestions for that keyword
        // right away.
        Activity search = Screens.open("CATEGORY", "NAVIGATE_SEARCH", null, "KEY_KEYWORD", "口服液");
        View root = search.getWindow().getDecorView();
        Backend.waitUntil(() -> Views.shows(root, "双黄连口服液"));
        Views.type(search.findViewById(R.id.search_product_input_edit), "颗粒");
        Backend.waitUntil(() -> Views.shows(root, "板蓝根颗粒") && Views.shows(root, "小柴胡颗粒"));

        // an emptied box under the default hint searches nothing
        Views.type(search.findViewById(R.id.search_product_input_edit), "");
        enter(search);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Views.type(search.findViewById(R.id.search_product_input_edit), "颗粒");
        enter(search);
        Activity list = Screens.started();
        assertEquals(ProductListActivity.class, list.getClass());
        Backend.waitUntil(() -> Views.shows(list.getWindow().getDecorView(), "小柴胡颗粒 10g*10袋"));
    }

    private static void enter(Activity search) {
        // Only the ACTION_DOWN event for Enter is sent, and Views.idle() follows so the work the
        // key triggers has run before the caller checks for a started activity.
        search.findViewById(R.id.search_product_input_edit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Views.idle();
    }
}
