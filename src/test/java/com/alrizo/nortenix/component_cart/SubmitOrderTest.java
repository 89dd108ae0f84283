/*
 * Tests the submit-order page on member 1001's cart lines: pricing with freight and allowances,
 * payment choice, trade-in goods, pickup at a branch, address choice and decoction fees, and then
 * the order row the backend stores. Before each test, signIn rebuilds the cart and adds two unused
 * allowances. open starts the page and waits for its first price. Reloads are counted through the
 * server's log of pretreatment posts, since every reprice posts once. newOrder finds the test's
 * order by member and by today's date.
 */
package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.testing.Views.dialog;
import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Views;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Checking out cart lines on the submit page: prices, coupons, address, delivery, payment, decoction, the order made. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderTest {

    /**
     * The server returned by Backend.start() in signIn, used for seeding, reading rows and reading
     * its call log.
     */
    private BackendServer server;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Member 1001 signed in with three cart lines (2 × 15.8, sec-kill 29.9 and 8.8) and allowances of 5.00 and 3.00. */
    @Before
    public void signIn() {
        server = Backend.start();
        synchronized (server.store()) {
            Store store = server.store();
            // Only the cart is cleared; the coupon rows are appended on top of whatever the store
            // already holds.
            store.table("carts").clear();
            store.table("carts").add(row("{id:'9001',memberId:'1001',goodsId:'2001',quantity:2}"));
            store.table("carts").add(row("{id:'9002',memberId:'1001',goodsId:'2004',quantity:1}"));
            store.table("carts").add(row("{id:'9003',memberId:'1001',goodsId:'2003',quantity:1}"));
            store.table("coupons").add(row("{id:'8901',name:'购物津贴5元',typeCode:3,strategyType:1,allowanceAmount:5}"));
            store.table("coupons").add(row("{id:'8902',name:'购物津贴3元',typeCode:3,strategyType:1,allowanceAmount:3}"));
            // Both allowances start unused, so the page can choose between them.
            store.table("memberCoupons").add(row("{id:'8951',memberId:'1001',couponId:'8901',used:false}"));
            store.table("memberCoupons").add(row("{id:'8952',memberId:'1001',couponId:'8902',used:false}"));
        }
        Screens.start();
        Screens.signIn("1001");
    }

    @Test
    public void checkoutWithTradeInAndTheSmallerAllowanceByCashOnDelivery() {
        Activity page = open("9001,9002");
        // 31.6 + 29.9 goods, 8.00 freight under 99, the best allowance taken off
        assertEquals("¥64.5", Views.text(page, R.id.submit_order_price_tv));
        assertEquals("张小明", Views.text(page, R.id.submit_order_name_tv));

        // The pretreatment count before the tap, so the two reloads it causes can be counted.
        int loads = pretreatments();
        tap(page.findViewById(R.id.cb_pay_on_delivery));
        // priced again twice (each box's listener reloads): both answers are in before the allowance
        // is chosen, or the later one takes the choice back
        Views.until(() -> pretreatments() == loads + 2 && System.currentTimeMillis() - server.lastServedAt() > 200
                && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((CheckBox) page.findViewById(R.id.cb_pay_on_delivery)).isChecked());
        assertFalse(((CheckBox) page.findViewById(R.id.cb_pay_online)).isChecked());
        tap(page.findViewById(R.id.submit_order_allowance_item));
        assertTrue(shows(dialog(), "不使用津贴"));
        // With the smaller allowance: 69.5 − 3.00 = 66.5.
        tapText(dialog(), "购物津贴3元");
        // priced again with the chosen allowance
        Views.until(() -> "¥66.5".equals(Views.text(page, R.id.submit_order_price_tv)));

        // trade-in goods above 30.00: two of them at most
        View tradeIn = page.findViewById(R.id.rv_trade_in);
        // The third trade-in tap is refused by the two-item limit, so only the first two are
        // added: 66.5 + 5.00 + 19.90 = 91.4.
        tapText(tradeIn, "蒙脱石散");
        tapText(tradeIn, "电子体温计");
        tapText(tradeIn, "维生素C");
        assertEquals("最多可换购2件商品", lastToast());
        assertEquals("¥91.4", Views.text(page, R.id.submit_order_price_tv));  // + 5.00 + 19.90

        tap(page.findViewById(R.id.submit_order_tv));
        Views.until(() -> newOrder() != null);
        JsonObject order = newOrder();
        // The stored amount must equal the price last shown.
        assertEquals(91.4, Store.number(order, "amount"), 0.001);
        assertEquals("cod", Store.text(order, "paymentMethod"));
        // Four items: the two cart lines and the two trade-ins.
        assertEquals(4, order.getAsJsonArray("items").size());
        synchronized (server.store()) {
            assertEquals(1, server.store().table("carts").size());   // only the line not checked out
            // Only the allowance that was chosen is used up.
            assertFalse(Store.flag(server.store().find("memberCoupons", "id", "8951"), "used"));
            assertTrue(Store.flag(server.store().find("memberCoupons", "id", "8952"), "used"));
        }
        // cash on delivery: straight to the order's detail, delivered by express
        Activity detail = Screens.started();
        assertEquals("OrderDetailActivity", detail.getClass().getSimpleName());
        assertTrue(page.isFinishing());
        Views.until(() -> shows(detail.getWindow().getDecorView(), "快递配送"));
    }

    @Test
    public void pickupAtABranchDropsTheFreightAndUsesTheAllowance() {
        Activity page = open("9001");
        // One cart line: 2 × 15.8 = 31.6, plus 8.00 freight, minus 5.00 = 34.6.
        assertEquals("¥34.6", Views.text(page, R.id.submit_order_price_tv));  // 31.6 + 8 − 5

        tap(page.findViewById(R.id.submit_order_delivery_item));
        // The delivery dialog loads the branches first; wait until that request is the last one
        // logged before looking at the dialog.
        Views.until(() -> lastCall().equals("GET order/delivery_branch/findEnabledBranchs"));
        Views.until(() -> shows(dialog(), "门店自提"));
        // pickup: the first open branch, then the second one of the two
        ExpandableListView branches = dialog().findViewById(R.id.submit_order_delivery_lv);
        // Positions are flat list positions, so group headers count as rows.
        tapRow(branches, 1);
        assertTrue(shows(dialog(), "天河体育西店") && shows(dialog(), "越秀北京路店"));
        assertFalse(shows(dialog(), "南山科技园店"));  // closed
        // Choosing the branch drops the 8.00 freight: 31.6 − 5.00 = 26.6.
        tapRow(branches, 3);
        assertEquals("¥26.6", Views.text(page, R.id.submit_order_price_tv));

        tap(page.findViewById(R.id.submit_order_tv));
        Views.until(() -> newOrder() != null);
        JsonObject order = newOrder();
        // 4002 is the id of the branch tapped at position 3.
        assertEquals("4002", Store.text(order, "deliveryBranchId"));
        assertEquals("PayOrderActivity", Screens.started().getClass().getSimpleName());  // online: the pay sheet
        assertEquals(26.6, Store.number(order, "amount"), 0.001);
        synchronized (server.store()) {
            assertTrue(Store.flag(server.store().find("memberCoupons", "id", "8951"), "used"));
        }
        View detail = Screens.open("MY", "NAVIGATE_ORDER_DETAIL", Store.text(order, "id")).getWindow().getDecorView();
        // The detail must show the pickup code stored on the order and no express line.
        Views.until(() -> shows(detail, "到店自提 " + Store.text(order, "pickupCode")));
        assertFalse(shows(detail, "快递配送"));
    }

    @Test
    public void noAddressIsRefusedThenTheSecondAddressIsChosen() {
        List<JsonObject> addresses;
        synchronized (server.store()) {
            addresses = server.store().table("addresses");
            List<JsonObject> own = new java.util.ArrayList<>();
            // add always returns true, so one pass both removes member 1001's addresses and
            // collects them in own.
            addresses.removeIf(a -> "1001".equals(Store.text(a, "memberId")) && own.add(a));
            addresses = own;
        }
        Activity page = open("9001");
        tap(page.findViewById(R.id.submit_order_tv));
        // With no address, submitting stops at a toast and creates no order.
        assertEquals("请选择收货地址", lastToast());
        assertNull(newOrder());

        // the member's two addresses are back: the second one is chosen in the address book
        synchronized (server.store()) {
            // The same rows are put back, so the address book lists both of the member's
            // addresses.
            server.store().table("addresses").addAll(addresses);
        }
        tap(page.findViewById(R.id.submit_order_cl));
        Activity book = Screens.started();
        View bookScreen = book.getWindow().getDecorView();
        Views.until(() -> shows(bookScreen, "体育西路100号") && shows(bookScreen, "北京路8号"));
        tapText(bookScreen, "北京路8号");
        // Destroying the address book is what delivers the chosen address to the submit page.
        Screens.controller.pause().stop().destroy();
        Views.until(() -> Views.text(page, R.id.submit_order_address_tv).contains("北京路8号"));

        tap(page.findViewById(R.id.submit_order_tv));
        Views.until(() -> newOrder() != null);
        assertEquals("北京路8号", Store.text(newOrder(), "address"));
        assertEquals("PayOrderActivity", Screens.started().getClass().getSimpleName());  // online: the pay sheet
    }

    @Test
    public void decoctionIsChargedPerDose() {
        synchronized (server.store()) {
            // a decoctable product, its fee as the product page shows it
            server.store().table("goodsDetails").add(row("{goodsId:'2003',isDecoction:true,decoctionFee:3}"));
        }
        Activity page = open("9003");
        // A decoctable line shows the decoction block and hides the payment-type block.
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_dai_jian).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.cl_pay_type).getVisibility());
        assertEquals("¥3.0/剂", Views.text(page, R.id.tv_dai_jian_price));
        assertEquals("¥11.8", Views.text(page, R.id.submit_order_price_tv));  // sec-kill 8.8 + 8.00 freight − 5.00

        int loads = pretreatments();
        tap(page.findViewById(R.id.cb_dai_jian));
        // Ticking decoction reprices with one 3.00 dose: 11.8 + 3.00 = 14.8.
        Views.until(() -> pretreatments() > loads && "¥14.8".equals(Views.text(page, R.id.submit_order_price_tv)));
        tap(page.findViewById(R.id.submit_order_tv));
        Views.until(() -> newOrder() != null);
        assertTrue(Store.flag(newOrder(), "isDecoction"));
        assertEquals(14.8, Store.number(newOrder(), "amount"), 0.001);
        assertEquals("PayOrderActivity", Screens.started().getClass().getSimpleName());  // online: the pay sheet
    }

    @Test
    public void decoctionChosenOnTheProductSheetShowsTickedAndOneTapTakesItOff() {
        synchronized (server.store()) {
            // bought at once (tag 11), decoctable at 3.00 a dose
            server.store().table("goodsDetails").add(row("{goodsId:'2006',tag:11,isDecoction:true,decoctionFee:3}"));
        }
        Activity product = Screens.open("CART", "NAVIGATE_PRODUCT", "2006");
        Views.until(() -> !Views.text(product, R.id.product_name_tv).isEmpty());
        tap(product.findViewById(R.id.product_add_to_cart_btn));
        View sheet = dialog();
        // The sheet's second service tag is the decoction option.
        tap(((ViewGroup) sheet.findViewById(R.id.tfl_additional_services)).getChildAt(1));  // 代煎
        // Counted before confirming, so the assert below sees how many times the submit page
        // priced itself.
        int loads = pretreatments();
        tap(sheet.findViewById(R.id.product_add_to_cart_confirm_tv));
        Activity page = Screens.started();
        Views.until(() -> Views.text(page, R.id.submit_order_price_tv).length() > 0);
        assertEquals("¥24.5", Views.text(page, R.id.submit_order_price_tv));  // 18.5 + 3.00 + 8.00 freight − 5.00
        assertTrue(((CheckBox) page.findViewById(R.id.cb_dai_jian)).isChecked());
        // Exactly one pricing: the page opens with decoction already ticked and does not price a
        // second time when it sets the box.
        assertEquals(loads + 1, pretreatments());

        tap(page.findViewById(R.id.cb_dai_jian));
        // Unticking removes the 3.00 dose: 24.5 − 3.00 = 21.5.
        Views.until(() -> "¥21.5".equals(Views.text(page, R.id.submit_order_price_tv)));
        assertFalse(((CheckBox) page.findViewById(R.id.cb_dai_jian)).isChecked());
    }

    /** The submit page for these cart lines, once priced. */
    private static Activity open(String cartItemIds) {
        // cartItemIds is a comma-separated list of cart line ids; the page is returned only once a
        // price is shown.
        Activity page = Screens.open("CART", "NAVIGATE_SUBMIT_ORDER", cartItemIds);
        Views.until(() -> Views.text(page, R.id.submit_order_price_tv).length() > 0);
        return page;
    }

    /** Taps the row at this flat position of the list, as a finger on it does. */
    private static void tapRow(ExpandableListView list, int position) {
        // Idling first lets the list lay out its rows; getChildAt takes an index relative to the
        // first visible position, which is why it is subtracted.
        Views.idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        Views.idle();
    }


    private int pretreatments() {
        // Counts the pretreatment posts the server has logged; each one is a repricing of the
        // page.
        return (int) server.calls().stream().filter(c -> c.equals("POST order/order/pretreatment")).count();
    }

    private String lastCall() {
        List<String> calls = server.calls();
        // Returns an empty string when nothing has been called yet, so callers can compare without
        // a null check.
        return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
    }

    /** The member's order made by the test (the seed's orders are older). */
    private JsonObject newOrder() {
        synchronized (server.store()) {
            for (JsonObject order : server.store().table("orders")) {
                // The first 10 characters of Store.now() are compared with the start of
                // createDate. The first matching order is returned, so only one order made today
                // is expected per test.
                if ("1001".equals(Store.text(order, "memberId")) && Store.text(order, "createDate").startsWith(Store.now().substring(0, 10))) {
                    return order.deepCopy();
                }
            }
        }
        return null;
    }

    /**
     * Parses one JSON literal into a store row.
     */
    private static JsonObject row(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

}
