/*
 * Tests product list screens against a backend whose Store is changed under its own lock before a
 * screen opens. The keyword test adds products so the list has two pages, then walks the sort
 * buttons. The cart test limits one product's stock and reads the member's cart lines straight
 * from the store. The self-help test filters by a symptom picked in a popup. firstNames reads the
 * first three product names in the order Views.views returns them, and cartQuantity reads member
 * 1001's quantity for one goods id.
 */
package com.alrizo.nortenix.component_category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrizo.nortenix.component_cart.ui.activity.ProductActivity;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.google.gson.JsonObject;
import com.nortenix.framelibrary.widget.refresh.RefreshRecyclerLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Product lists: by keyword with sorts and pages, the cart icon, the self-help list's symptom filter and sort. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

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
    public void keywordListSortsAndPagesAndAnUnknownKeywordFindsNothing() {
        // twenty more granules, cheap and unsold: 23 in all, a second page of 3
        Store store = Backend.server().store();
        // Rows are added under the store's own lock, the same lock that cartQuantity and other
        // readers take.
        synchronized (store) {
            for (int i = 1; i <= 20; i++) {
                // Each copy starts from product 2001; only its id, a full name containing the
                // keyword, price 10 and sales 0 differ, so the search finds every copy.
                JsonObject product = store.find("products", "id", "2001").deepCopy();
                product.addProperty("id", String.valueOf(3000 + i));
                product.addProperty("fullname", "颗粒试用装" + i + "号");
                product.addProperty("price", 10);
                product.addProperty("sales", 0);
                store.table("products").add(product);
            }
        }
        // The trailing key-value pair hands the keyword to the list screen.
        Activity list = Screens.open("CATEGORY", "NAVIGATE_PRODUCT_LIST", null, "KEY_KEYWORD", "颗粒");
        View root = list.getWindow().getDecorView();
        Backend.waitUntil(() -> Views.shows(root, "小柴胡颗粒"));
        // firstNames stops at three, so only the head of the default order is compared.
        assertEquals(Arrays.asList("感冒灵颗粒 10g*9袋", "板蓝根颗粒 10g*20袋", "小柴胡颗粒 10g*10袋"), firstNames(root));

        Views.tapText(root, "销量"); // most sold first
        // Polling the second name lets the reload after the sort tap finish before the full order
        // is compared.
        Backend.waitUntil(() -> firstNames(root).get(1).startsWith("小柴胡"));
        assertEquals(Arrays.asList("感冒灵颗粒 10g*9袋", "小柴胡颗粒 10g*10袋", "板蓝根颗粒 10g*20袋"), firstNames(root));
        Views.tapText(root, "价格"); // dearest first
        Backend.waitUntil(() -> firstNames(root).get(0).startsWith("小柴胡"));
        assertEquals(Arrays.asList("小柴胡颗粒 10g*10袋", "板蓝根颗粒 10g*20袋", "感冒灵颗粒 10g*9袋"), firstNames(root));
        Views.tapText(root, "价格"); // again: cheapest first
        // With price 10, one of the added copies leads once the list is cheapest first.
        Backend.waitUntil(() -> firstNames(root).get(0).startsWith("颗粒试用装"));

        Views.tapText(root, list.getString(R.string.synthesis)); // the shop's order; at the end of the first page, pulled up for the second
        Backend.waitUntil(() -> firstNames(root).get(0).startsWith("感冒灵"));
        // The three seeded granules plus copies 1 to 17 fill a first page of 20, so copy 18 only
        // arrives with the second page.
        Views.scrollTo(root, "颗粒试用装17号");
        assertFalse(Views.shows(root, "颗粒试用装18号"));
        ((RefreshRecyclerLayout) list.findViewById(R.id.app_list_rrl)).autoLoadMore();
        // The list is scrolled on each poll because newly loaded rows can sit below the visible
        // area until it moves.
        Backend.waitUntil(() -> {
            Views.scrollDown(root, 300);
            return Views.shows(root, "颗粒试用装20号");
        });

        // A keyword that matches no product shows the empty-list text.
        Activity none = Screens.open("CATEGORY", "NAVIGATE_PRODUCT_LIST", null, "KEY_KEYWORD", "阿司匹林");
        Backend.waitUntil(() -> Views.shows(none.getWindow().getDecorView(), "暂无相关商品"));
    }

    @Test
    public void cartIconAddsTheProductUntilTheStockRunsOutAndTheCardOpensIt() {
        Store store = Backend.server().store();
        synchronized (store) {
            // Product 2007 keeps a single unit, so its first add succeeds and the next one is
            // refused.
            store.find("products", "id", "2007").addProperty("stock", 1);
        }
        // This list is loaded by category 111 rather than by keyword.
        Activity list = Screens.open("CATEGORY", "NAVIGATE_PRODUCT_LIST", null, "KEY_GOODS_CATEGORY_IDS", "111");
        View root = list.getWindow().getDecorView();
        Backend.waitUntil(() -> Views.shows(root, "双黄连口服液"));
        assertEquals(Arrays.asList("板蓝根颗粒 10g*20袋", "双黄连口服液 10ml*10支"), firstNames(root));

        Views.tap(Views.views(root, R.id.item_product_list_cart_img).get(0));
        // The store row and the toast are polled together, so the wait ends only once the server
        // has recorded the add and the screen has reacted to it.
        Backend.waitUntil(() -> cartQuantity("2006") == 1 && "添加成功".equals(Views.lastToast()));
        Views.tap(Views.views(root, R.id.item_product_list_cart_img).get(1));
        Backend.waitUntil(() -> cartQuantity("2007") == 1);

        // only one was in stock: the server's refusal, the cart as it was (a tap after the click guard's second)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1100));
        Views.tap(Views.views(root, R.id.item_product_list_cart_img).get(1));
        Backend.waitUntil(() -> "库存不足，仅剩1件".equals(Views.lastToast()));
        // The refused add leaves the cart line for 2007 at 1.
        assertEquals(1, cartQuantity("2007"));

        // the card itself opens the product's page
        Views.tapText(root, "双黄连口服液 10ml*10支");
        // The product page is checked through the queued intent, and its goods id is read from the
        // CC_NULL_KEY extra.
        Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("2007", product.getStringExtra("CC_NULL_KEY"));

        // signed out, the icon sends no add: the app goes to its home tab instead
        com.nortenix.framelibrary.util.UserSessionManager.getInstance().clearSession();
        // The number of calls served is taken first, so only requests made after sign-out are
        // searched for a cart add.
        int served = Backend.server().calls().size();
        // The clock is moved past the click guard again so that this tap is not ignored.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1100));
        Views.tap(Views.views(root, R.id.item_product_list_cart_img).get(0));
        Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Without a session, the icon's tap starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Backend.server().calls().subList(served, Backend.server().calls().size()).contains("POST order/cart/add/goods"));
    }

    @Test
    public void selfHelpListFiltersBySymptomAndSortsBySales() {
        // KEY_PARTWORD_IDS picks body part 1, and KEY_NAME gives the symptom label that is tapped
        // later to open the filter.
        Activity list = Screens.open("CATEGORY", "NAVIGATE_SELF_HELP_PRODUCT_LIST", null,
                "KEY_PARTWORD_IDS", "1", "KEY_NAME", "头痛发热");
        View root = list.getWindow().getDecorView();
        Backend.waitUntil(() -> Views.shows(root, "小柴胡颗粒"));
        // The parts request must already have been made by the time the first page shows.
        assertTrue(Backend.server().calls().contains("GET goods/medicinal_query/parts"));

        Views.tapText(root, "销量"); // most sold first
        Backend.waitUntil(() -> firstNames(root).get(1).startsWith("小柴胡"));
        assertEquals(Arrays.asList("感冒灵颗粒 10g*9袋", "小柴胡颗粒 10g*10袋", "布洛芬缓释胶囊 0.3g*20粒"), firstNames(root));

        Views.tapText(root, "头痛发热"); // the filter: 头颈部's symptoms
        // The popup's content view is measured and laid out by hand at 1080 by 1920 so that
        // Views.tapText can find and tap its items.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        filter.layout(0, 0, 1080, 1920);
        Views.tapText(filter, "咽喉肿痛");
        // Waiting for a drug to disappear marks the end of the reload for the picked symptom.
        Backend.waitUntil(() -> !Views.shows(root, "小柴胡颗粒"));
        assertEquals(Arrays.asList("板蓝根颗粒 10g*20袋", "双黄连口服液 10ml*10支"), firstNames(root));
        assertFalse(Views.shows(root, "感冒灵颗粒"));
    }

    /** The names on the first (up to three) product cards shown. */
    private static List<String> firstNames(View root) {
        List<String> names = new ArrayList<>();
        for (View name : Views.views(root, R.id.item_product_list_product_name_tv)) {
            // Every matching view is walked, but only the first three texts are kept; fewer cards
            // give a shorter list.
            if (names.size() < 3) names.add(((TextView) name).getText().toString());
        }
        return names;
    }

    /** How many of the product member 1001's cart holds. */
    private static int cartQuantity(String goodsId) {
        // Reads under the store lock; the first line matching member 1001 and the goods id gives
        // the quantity, and when no line matches the result is 0.
        synchronized (Backend.server().store()) {
            for (JsonObject line : Backend.server().store().table("carts")) {
                if ("1001".equals(Store.text(line, "memberId")) && goodsId.equals(Store.text(line, "goodsId"))) {
                    return (int) Store.number(line, "quantity");
                }
            }
            return 0;
        }
    }
}
