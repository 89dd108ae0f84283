/*
 * Drives the category screen under Robolectric against the local backend, with the server stopped
 * before the screen opens so the first load fails. The value that Backend.server().start() returns
 * then becomes EasyHttp's base URL before the retry tap. After that the test checks the first top
 * category's subcategories and switches to another top category. Last, it taps a leaf and awaits
 * the first products on the list screen that tap starts.
 */
package com.alrizo.nortenix.component_category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alrizo.nortenix.component_category.ui.activity.ProductListActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import app.http.EasyHttp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The category tree: the failed page and its retry, a top category's subcategories, the product list of one. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTreeTest {

    @BeforeClass
    public static void server() {
        // Backend.start() is called here once for the class and again in start() before each test.
        Backend.start();
    }

    @Before
    public void start() {
        Backend.start();
        // Each test begins from a fresh session signed in as member 1001.
        Session.fresh();
        Screens.signIn("1001");
    }

    @Test
    public void failedPageRetriesThenSubcategoryOpensItsProducts() {
        // no network: the request fails and the page offers a retry
        Backend.server().stop();
        // The screen opens with the server already stopped, so its first request fails and only
        // the retry label appears.
        Activity screen = Screens.open("CATEGORY", "NAVIGATE_CATEGORY", null);
        View root = screen.getWindow().getDecorView();
        Backend.waitUntil(() -> Views.shows(root, "重新加载"));
        assertFalse(Views.shows(root, "中西药品"));

        // the network is back (the stand-in answers at another port now)
        EasyHttp.getInstance().getConfig().baseUrl = Backend.server().start();
        Views.tapText(root, "重新加载");
        Backend.waitUntil(() -> Views.shows(root, "风寒感冒"));
        for (String name : new String[]{"中西药品", "营养保健", "医疗器械", "感冒用药", "风热感冒", "肠胃用药", "止泻"}) {
            assertTrue(name, Views.shows(root, name));
        }
        Views.tapText(root, "营养保健");
        // Selecting the second top category replaces the subcategory list: its own item shows and
        // the first category's leaf is gone.
        assertTrue(Views.shows(root, "复合维生素") && !Views.shows(root, "风寒感冒"));

        Views.tapText(root, "中西药品");
        Views.tapText(root, "风热感冒");
        // Screens.started() gives the activity that the leaf tap launched.
        Activity list = Screens.started();
        assertEquals(ProductListActivity.class, list.getClass());
        Backend.waitUntil(() -> Views.shows(list.getWindow().getDecorView(), "双黄连口服液"));
        assertTrue(Views.shows(list.getWindow().getDecorView(), "板蓝根颗粒"));
    }
}
