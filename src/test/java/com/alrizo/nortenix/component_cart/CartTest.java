package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.component_cart.CartScreens.all;
import static com.alrizo.nortenix.component_cart.CartScreens.cartLines;
import static com.alrizo.nortenix.component_cart.CartScreens.rows;
import static com.alrizo.nortenix.component_cart.CartScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alrizo.nortenix.component_cart.ui.activity.CartActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.stub.backend.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The cart (jobs C1–C6): the member's lines from the stand-in, selection and total, quantity, delete, move to favorites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CartTest {

    private ActivityController<CartActivity> controller;
    private CartActivity cart;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void openCart() {
        Backend.start();
        CartScreens.signIn("1001");
        controller = CartScreens.open(CartActivity.class);
        cart = controller.get();
        Backend.waitUntil(() -> names().size() == 2);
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

    private void tap(int id, int row) {
        all(root(), id).get(row).performClick();
    }

    @Test
    public void showsTheLinesAndTotalsWhatIsSelected() {
        // 2 x 感冒灵 at 15.80 (no 3-pack yet) and 1 x 维生素C at its flash-sale price 29.90
        assertTrue(names().get(0).endsWith("感冒灵颗粒 10g*9袋"));
        assertTrue(names().get(1).endsWith("维生素C咀嚼片 100片"));
        assertTrue(total(), total().endsWith("0.0"));

        cart.findViewById(R.id.cart_bottom_bar_cb).performClick();
        assertTrue(total(), total().endsWith("61.5"));
        assertTrue(((CheckBox) cart.findViewById(R.id.cart_bottom_bar_cb)).isChecked());

        tap(R.id.item_cart_product_cb, 0);
        assertTrue(total(), total().endsWith("29.9"));
        assertEquals(false, ((CheckBox) cart.findViewById(R.id.cart_bottom_bar_cb)).isChecked());
    }

    @Test
    public void changesAQuantityAndKeepsTheOldOneWhenTheServerRefuses() {
        tap(R.id.add_sub_view_add_img, 0);
        Backend.waitUntil(() -> cartLines("1001").equals(Arrays.asList("2001x3", "2004x1")));
        // three packs are priced at the 3-pack price the stand-in computes
        Backend.waitUntil(() -> texts(root(), R.id.item_cart_product_price_tv).get(0).endsWith("14.8"));

        // more than the 300 in stock: the server refuses and the row goes back to 1
        TextView input = (TextView) all(root(), R.id.add_sub_view_input_edit).get(1);
        input.setText("400");
        Backend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("库存不足"));
        Backend.waitUntil(() -> "1".equals(((TextView) all(root(), R.id.add_sub_view_input_edit).get(1)).getText().toString()));
        assertEquals(Arrays.asList("2001x3", "2004x1"), cartLines("1001"));
    }

    @Test
    public void deletesOneLineAndMovesAnotherToFavorites() {
        tap(R.id.item_cart_product_delete_tv, 1);
        Backend.waitUntil(() -> names().size() == 1);
        assertEquals(Collections.singletonList("2001x2"), cartLines("1001"));

        tap(R.id.item_cart_product_move_to_collection_tv, 0);
        Backend.waitUntil(() -> names().isEmpty());
        assertEquals(Collections.emptyList(), cartLines("1001"));
        assertTrue(rows("favorites", "1001", "goodsId").contains("2001"));
    }

    @Test
    public void settlingOrDeletingWithNothingChosenAsksToChoose() {
        cart.findViewById(R.id.cart_bottom_bar_settlement_tv).performClick();
        assertEquals(cart.getString(R.string.please_choose_product), ShadowToast.getTextOfLatestToast());

        cart.findViewById(R.id.cart_navigation_bar_manage_tv).performClick();
        cart.findViewById(R.id.cart_bottom_bar_delete_tv).performClick();
        assertEquals(cart.getString(R.string.please_choose_product), ShadowToast.getTextOfLatestToast());
        assertEquals(2, cartLines("1001").size());

        // manage mode: both chosen, moved to favorites together
        cart.findViewById(R.id.cart_bottom_bar_cb).performClick();
        cart.findViewById(R.id.cart_bottom_bar_move_to_collection_tv).performClick();
        Backend.waitUntil(() -> cartLines("1001").isEmpty());
        assertTrue(rows("favorites", "1001", "goodsId").containsAll(Arrays.asList("2001", "2004")));
    }

    @Test
    public void anOffShelfLineCannotBeChosenOutsideManageMode() {
        // the member also has a line of the off-shelf thermometer
        synchronized (Backend.server().store()) {
            JsonObject line = new JsonObject();
            line.addProperty("id", "5009");
            line.addProperty("memberId", "1001");
            line.addProperty("goodsId", "2005");
            line.addProperty("quantity", 1);
            Backend.server().store().table("carts").add(line);
        }
        controller.pause().resume();
        Backend.waitUntil(() -> names().size() == 3);

        assertFalse(all(root(), R.id.item_cart_product_cb).get(2).isEnabled());
        cart.findViewById(R.id.cart_bottom_bar_cb).performClick();
        assertTrue(total(), total().endsWith("61.5"));
        assertFalse(((CheckBox) all(root(), R.id.item_cart_product_cb).get(2)).isChecked());

        // in manage mode it can be chosen (to delete it)
        cart.findViewById(R.id.cart_navigation_bar_manage_tv).performClick();
        Backend.waitUntil(() -> all(root(), R.id.item_cart_product_cb).get(2).isEnabled());
    }

    @Test
    public void quickAddsARecommendedProduct() {
        Backend.waitUntil(() -> !all(root(), R.id.item_product_list_cart_img).isEmpty());
        String name = texts(root(), R.id.item_product_list_product_name_tv).get(0);
        String goodsId;
        synchronized (Backend.server().store()) {
            goodsId = Store.text(Backend.server().store().find("products", "fullname", name), "id");
        }
        all(root(), R.id.item_product_list_cart_img).get(0).performClick();
        String expected = goodsId.equals("2001") ? "2001x3" : goodsId.equals("2004") ? "2004x2" : goodsId + "x1";
        Backend.waitUntil(() -> cartLines("1001").contains(expected));
        assertEquals(cart.getString(R.string.add_success_please_refresh_cart), ShadowToast.getTextOfLatestToast());
    }
}
