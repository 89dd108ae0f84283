/*
 * Runs the cart screen end to end in Robolectric. Before each test the backend is restarted, the
 * session reset and member 1001 signed in. The cart is opened through the CART component or the
 * main screen's cart tab, its rows are tapped or typed into, and until waits for both the screen
 * and the backend's carts table to reach the expected state. Rows are found by view id in layout
 * order, so a row index follows the cart's order, and lines added through addLine show after the
 * two seeded ones.
 */
package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.component_cart.CartScreens.cartLines;
import static com.alrizo.nortenix.component_cart.CartScreens.rows;
import static com.alrizo.nortenix.component_cart.CartScreens.texts;
import static com.alrizo.nortenix.testing.Views.until;
import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.type;
import static com.alrizo.nortenix.testing.Views.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alrizo.nortenix.component_cart.ui.activity.CartActivity;
import com.alrizo.nortenix.component_cart.ui.activity.CombinationDetailActivity;
import com.alrizo.nortenix.component_cart.ui.activity.ProductActivity;
import com.alrizo.nortenix.component_cart.ui.activity.SubmitOrderActivity;
import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;
import com.alrizo.nortenix.component_member.ui.activity.CouponCenterActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.google.gson.JsonObject;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The cart (jobs C1–C9), opened as the app opens it (CART NAVIGATE_CART, or the main screen's cart tab). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CartTest {

    /**
     * Set by openCart or by opening the main screen's tab; root, names, total and tapRow all read
     * from it.
     */
    private Activity cart;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Member 1001 signed in; the seed gives them 2 × 感冒灵 (15.80, 3-pack 14.80) and 1 × 维生素C (flash sale 29.90). */
    @Before
    public void signIn() {
        Backend.start();
        Session.fresh();
        Screens.signIn("1001");
    }

    /**
     * The lines come from the backend after the screen opens, so this waits until exactly that
     * many product names are shown.
     */
    private void openCart(int lines) {
        cart = Screens.open("CART", "NAVIGATE_CART", null);
        until(() -> names().size() == lines);
    }

    private View root() {
        return cart.getWindow().getDecorView();
    }

    private List<String> names() {
        return texts(root(), R.id.item_cart_product_name_tv);
    }

    private String total() {
        return ((TextView) cart.findViewById(R.id.cart_bottom_bar_price_tv)).getText().toString();
    }

    private void tapRow(int id, int row) {
        tap(views(root(), id).get(row));
    }

    /** Adds a line to the member's cart on the stand-in. */
    private static void addLine(String id, String field, String goodsId) {
        // Locks the store object itself, the same lock CartScreens holds while reading the carts
        // table.
        synchronized (Backend.server().store()) {
            JsonObject line = new JsonObject();
            line.addProperty("id", id);
            line.addProperty("memberId", "1001");
            line.addProperty(field, goodsId);
            // Each added line is for member 1001 with quantity 1, so it counts as one piece in
            // pieces().
            line.addProperty("quantity", 1);
            Backend.server().store().table("carts").add(line);
        }
    }

    @Test
    public void theCartTabShowsTheLinesAndRecommendationsAndAGuestIsSentToLogIn() {
        // As a guest the cart tab still shows manage but hides the bottom bar, and tapping manage
        // starts LoginActivity.
        UserSessionManager.getInstance().clearSession();
        cart = Screens.open("APP", "NAVIGATE_MAIN", 3);
        until(() -> shows(root(), cart.getString(R.string.manage)));
        assertEquals(View.GONE, cart.findViewById(R.id.cart_bottom_bar).getVisibility());
        tap(cart.findViewById(R.id.cart_navigation_bar_manage_tv));
        assertTrue(Screens.started() instanceof LoginActivity);

        Screens.signIn("1001");
        cart = Screens.open("APP", "NAVIGATE_MAIN", 3);
        // Waits for both the two cart lines and the recommendation list below them.
        until(() -> names().size() == 2 && !views(root(), R.id.item_product_list_product_name_tv).isEmpty());
        assertTrue(names().get(0).endsWith("感冒灵颗粒 10g*9袋"));
        assertTrue(names().get(1).endsWith("维生素C咀嚼片 100片"));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_bottom_bar).getVisibility());
    }

    @Test
    public void totalsTheChosenLinesAndAnOffShelfLineCannotBeChosen() {
        // the member also has a line of the off-shelf thermometer
        addLine("5009", "goodsId", "2005");
        openCart(3);
        // Nothing is chosen when the cart opens, so the total ends in 0.0, and the off-shelf
        // line's box (row 2) is disabled.
        assertTrue(total(), total().endsWith("0.0"));
        assertFalse(views(root(), R.id.item_cart_product_cb).get(2).isEnabled());

        // all: 2 × 15.80 + 29.90; the thermometer stays out
        tap(cart.findViewById(R.id.cart_bottom_bar_cb));
        // 2 × 15.80 = 31.60, plus 29.90 gives 61.50, shown ending in 61.5; two packs are below the
        // three-pack price, and the off-shelf line's box stays unchecked.
        assertTrue(total(), total().endsWith("61.5"));
        assertTrue(((CheckBox) cart.findViewById(R.id.cart_bottom_bar_cb)).isChecked());
        assertFalse(((CheckBox) views(root(), R.id.item_cart_product_cb).get(2)).isChecked());

        // Unchecking row 0 removes its 31.60: 61.50 − 31.60 = 29.90, and the select-all box
        // clears.
        tapRow(R.id.item_cart_product_cb, 0);
        assertTrue(total(), total().endsWith("29.9"));
        assertFalse(((CheckBox) cart.findViewById(R.id.cart_bottom_bar_cb)).isChecked());

        // in manage mode it can be chosen (to delete it)
        tap(cart.findViewById(R.id.cart_navigation_bar_manage_tv));
        // Waits because the switch to manage mode enables the off-shelf box only after the tap.
        until(() -> views(root(), R.id.item_cart_product_cb).get(2).isEnabled());
    }

    @Test
    public void changesAQuantityButNotBelowOneNorAboveTheStock() {
        openCart(2);
        // Plus on row 0 takes 感冒灵 from 2 to 3 in the carts table.
        tapRow(R.id.add_sub_view_add_img, 0);
        until(() -> cartLines("1001").equals(Arrays.asList("2001x3", "2004x1")));
        // three packs are priced at the 3-pack price the stand-in computes
        until(() -> texts(root(), R.id.item_cart_product_price_tv).get(0).endsWith("14.8"));

        // one is the least: "−" on the single 维生素C sends nothing
        int served = Backend.server().calls().size();
        // The call count is taken just before, so an equal count afterwards shows the tap sent no
        // request.
        tapRow(R.id.add_sub_view_sub_img, 1);
        assertEquals("1", texts(root(), R.id.add_sub_view_input_edit).get(1));
        assertEquals(served, Backend.server().calls().size());

        // more than the 300 in stock: the server refuses and the row goes back to 1
        type(views(root(), R.id.add_sub_view_input_edit).get(1), "400");
        // Waits for the refusal toast, then for row 1 to show 1 again; the carts table keeps the
        // quantities from before.
        until(() -> String.valueOf(lastToast()).contains("库存不足"));
        until(() -> "1".equals(texts(root(), R.id.add_sub_view_input_edit).get(1)));
        assertEquals(Arrays.asList("2001x3", "2004x1"), cartLines("1001"));
    }

    @Test
    public void deletesALineOrTheChosenOnes() {
        addLine("5009", "goodsId", "2002");
        openCart(3);
        // The delete on row 2 removes only the added 2002 line.
        tapRow(R.id.item_cart_product_delete_tv, 2);
        until(() -> names().size() == 2);
        assertEquals(Arrays.asList("2001x2", "2004x1"), cartLines("1001"));

        tap(cart.findViewById(R.id.cart_navigation_bar_manage_tv));
        tap(cart.findViewById(R.id.cart_bottom_bar_delete_tv));
        // In manage mode with nothing chosen, delete only toasts and the table keeps both lines.
        assertEquals(cart.getString(R.string.please_choose_product), lastToast());
        assertEquals(2, cartLines("1001").size());

        // Select-all then delete empties both the screen and the carts table.
        tap(cart.findViewById(R.id.cart_bottom_bar_cb));
        tap(cart.findViewById(R.id.cart_bottom_bar_delete_tv));
        until(() -> names().isEmpty());
        assertEquals(List.of(), cartLines("1001"));
    }

    @Test
    public void movesALineOrTheChosenOnesToFavorites() {
        addLine("5009", "goodsId", "2003");
        openCart(3);
        // Moving row 0 takes 2001 out of the cart, leaving 2004 and then 2003 in table order.
        tapRow(R.id.item_cart_product_move_to_collection_tv, 0);
        until(() -> names().size() == 2);
        assertEquals(Arrays.asList("2004x1", "2003x1"), cartLines("1001"));

        tap(cart.findViewById(R.id.cart_navigation_bar_manage_tv));
        tap(cart.findViewById(R.id.cart_bottom_bar_move_to_collection_tv));
        assertEquals(cart.getString(R.string.please_choose_product), lastToast());
        assertEquals(2, cartLines("1001").size());

        tap(cart.findViewById(R.id.cart_bottom_bar_cb));
        tap(cart.findViewById(R.id.cart_bottom_bar_move_to_collection_tv));
        until(() -> cartLines("1001").isEmpty());
        // The favorites rows in table order end with the three moved lines: 2001 from the single
        // move, then 2004 and 2003 from the bulk move.
        assertEquals(Arrays.asList("2002", "2001", "2004", "2003"), rows("favorites", "1001", "goodsId"));
    }

    @Test
    public void checksOutTheChosenLines() {
        addLine("5009", "goodsId", "2003");
        openCart(3);
        tap(cart.findViewById(R.id.cart_bottom_bar_settlement_tv));
        // With nothing chosen, settlement only toasts; no order pretreatment call is recorded on
        // the server.
        assertEquals(cart.getString(R.string.please_choose_product), lastToast());
        assertFalse(Backend.server().calls().contains("POST order/order/pretreatment"));

        // Rows 0 and 2 (感冒灵 and the added 2003) are chosen and row 1 is skipped, so the order page
        // lists those two and not 维生素C.
        tapRow(R.id.item_cart_product_cb, 0);
        tapRow(R.id.item_cart_product_cb, 2);
        tap(cart.findViewById(R.id.cart_bottom_bar_settlement_tv));
        SubmitOrderActivity order = (SubmitOrderActivity) Screens.started();
        View page = order.findViewById(R.id.submit_order_product_lv);
        until(() -> shows(page, "感冒灵颗粒") && shows(page, "蒙脱石散"));
        assertFalse(shows(page, "维生素C"));
    }

    @Test
    public void opensTheProductOrCombinationOfALine() {
        // A combination line; cartLines shows it as c7001x1.
        addLine("5009", "combinationId", "7001");
        openCart(3);
        // Tapping a row's name opens ProductActivity for a goods line (row 1) and
        // CombinationDetailActivity for a combination line (row 2).
        tapRow(R.id.item_cart_product_name_tv, 1);
        ProductActivity product = (ProductActivity) Screens.started();
        until(() -> "维生素C咀嚼片 100片".equals(((TextView) product.findViewById(R.id.product_name_tv)).getText().toString()));

        tapRow(R.id.item_cart_product_name_tv, 2);
        CombinationDetailActivity combination = (CombinationDetailActivity) Screens.started();
        until(() -> shows(combination.getWindow().getDecorView(), "感冒家庭组合"));
    }

    @Test
    public void quickAddsRecommendedProducts() {
        openCart(2);
        // At least two recommendation cart icons are needed for the two taps below.
        until(() -> views(root(), R.id.item_product_list_cart_img).size() >= 2);
        // each tap is one more of what was recommended (the list is random): 3 in the cart, then 4, then 5
        for (int i = 0; i < 2; i++) {
            tapRow(R.id.item_product_list_cart_img, i);
            // The cart starts at 3 pieces (2 + 1), so after tap i it holds 4 + i, and i + 1 toasts
            // have been shown: 4 and 1, then 5 and 2.
            int pieces = 4 + i;
            // and its answer is through the app's interceptors (the toast), before the next test logs out
            until(() -> pieces() == pieces && ShadowToast.shownToastCount() == pieces - 3);
        }
        assertEquals(cart.getString(R.string.add_success_please_refresh_cart), lastToast());
    }

    /**
     * Sums the number after the x in each cart line; for example 2001x2 and 2004x1 give 3, and a
     * c7001x1 line counts the same way.
     */
    private static int pieces() {
        int pieces = 0;
        for (String line : cartLines("1001")) pieces += Integer.parseInt(line.substring(line.indexOf('x') + 1));
        return pieces;
    }

    @Test
    public void theCouponIconOpensTheCouponCenter() {
        openCart(2);
        // The coupon icon in the cart's navigation bar opens CouponCenterActivity, which is
        // expected to list both coupons.
        tap(cart.findViewById(R.id.cart_navigation_bar_get_security_iv));
        CouponCenterActivity center = (CouponCenterActivity) Screens.started();
        until(() -> shows(center.getWindow().getDecorView(), "感冒用药满50减5")
                && shows(center.getWindow().getDecorView(), "全场9.5折"));
    }
}
