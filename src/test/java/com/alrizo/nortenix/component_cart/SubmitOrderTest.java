package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.component_cart.OrderScreens.dialog;
import static com.alrizo.nortenix.component_cart.OrderScreens.tap;
import static com.alrizo.nortenix.component_cart.OrderScreens.tapText;
import static com.alrizo.nortenix.component_cart.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import com.alrizo.nortenix.component_cart.ui.activity.SubmitOrderActivity;
import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Checking out cart lines on the submit page: prices, allowance, delivery, payment, the order made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderTestApplication.class)
public class SubmitOrderTest {

    private BackendServer server;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Member 1001 signed in with two cart lines (2 × 15.8 and a sec-kill 29.9) and a 5.00 allowance. */
    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        synchronized (server.store()) {
            Store store = server.store();
            store.table("carts").clear();
            store.table("carts").add(row("{id:'9001',memberId:'1001',goodsId:'2001',quantity:2}"));
            store.table("carts").add(row("{id:'9002',memberId:'1001',goodsId:'2004',quantity:1}"));
            store.table("carts").add(row("{id:'9003',memberId:'1001',goodsId:'2003',quantity:1}"));
            store.table("coupons").add(row("{id:'8901',name:'购物津贴5元',typeCode:3,strategyType:1,allowanceAmount:5}"));
            store.table("memberCoupons").add(row("{id:'8951',memberId:'1001',couponId:'8901',used:false}"));
        }
        OrderScreens.login("13800000001", "abc123456");
    }

    @Test
    public void checkoutWithTradeInWithoutAllowanceByCashOnDelivery() {
        SubmitOrderActivity page = OrderScreens.open(SubmitOrderActivity.class, "CART", "NAVIGATE_SUBMIT_ORDER", "9001,9002");
        Backend.waitUntil(() -> text(page, R.id.submit_order_price_tv).length() > 0);
        // 31.6 + 29.9 goods, 8.00 freight under 99, the allowance taken off
        assertEquals("¥64.5", text(page, R.id.submit_order_price_tv));
        assertEquals("张小明", text(page, R.id.submit_order_name_tv));

        int loads = pretreatments();
        tap(page, R.id.cb_pay_on_delivery);
        Backend.waitUntil(() -> pretreatments() > loads);
        Backend.waitUntil(() -> ((android.widget.CheckBox) page.findViewById(R.id.cb_pay_on_delivery)).isChecked());
        tap(page, R.id.submit_order_allowance_item);
        tapText(dialog(), "不使用津贴");
        assertEquals("¥69.5", text(page, R.id.submit_order_price_tv));

        // trade-in goods above 30.00: two of them at most
        View tradeIn = page.findViewById(R.id.rv_trade_in);
        tapText(tradeIn, "蒙脱石散");
        tapText(tradeIn, "电子体温计");
        tapText(tradeIn, "维生素C");
        assertEquals("最多可换购2件商品", ShadowToast.getTextOfLatestToast());
        assertEquals("¥94.4", text(page, R.id.submit_order_price_tv));  // + 5.00 + 19.90

        tap(page, R.id.submit_order_tv);
        Backend.waitUntil(() -> newOrder() != null);
        JsonObject order = newOrder();
        assertEquals(94.4, Store.number(order, "amount"), 0.001);
        assertEquals("cod", Store.text(order, "paymentMethod"));
        assertEquals(4, order.getAsJsonArray("items").size());
        synchronized (server.store()) {
            assertEquals(1, server.store().table("carts").size());   // only the line not checked out
            assertFalse(Store.flag(server.store().find("memberCoupons", "id", "8951"), "used"));
        }
    }

    @Test
    public void pickupAtABranchDropsTheFreightAndUsesTheAllowance() {
        SubmitOrderActivity page = OrderScreens.open(SubmitOrderActivity.class, "CART", "NAVIGATE_SUBMIT_ORDER", "9001");
        Backend.waitUntil(() -> text(page, R.id.submit_order_price_tv).length() > 0);
        assertEquals("¥34.6", text(page, R.id.submit_order_price_tv));  // 31.6 + 8 − 5

        tap(page, R.id.submit_order_delivery_item);
        Backend.waitUntil(() -> lastCall().equals("GET order/delivery_branch/findEnabledBranchs"));
        Backend.waitUntil(() -> !OrderScreens.withText(dialog(), "门店自提").isEmpty());
        ExpandableListView branches = dialog().findViewById(R.id.submit_order_delivery_lv);
        branches.performItemClick(branches.getChildAt(1), 1, 1);
        assertEquals("¥26.6", text(page, R.id.submit_order_price_tv));

        tap(page, R.id.submit_order_tv);
        Backend.waitUntil(() -> newOrder() != null);
        JsonObject order = newOrder();
        assertEquals("4001", Store.text(order, "deliveryBranchId"));
        assertEquals(26.6, Store.number(order, "amount"), 0.001);
        synchronized (server.store()) {
            assertTrue(Store.flag(server.store().find("memberCoupons", "id", "8951"), "used"));
        }
    }

    @Test
    public void noAddressNoOrder() {
        synchronized (server.store()) {
            server.store().table("addresses").removeIf(a -> "1001".equals(Store.text(a, "memberId")));
        }
        SubmitOrderActivity page = OrderScreens.open(SubmitOrderActivity.class, "CART", "NAVIGATE_SUBMIT_ORDER", "9001");
        Backend.waitUntil(() -> text(page, R.id.submit_order_price_tv).length() > 0);

        tap(page, R.id.submit_order_tv);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, newOrder());
    }

    private int pretreatments() {
        return (int) server.calls().stream().filter(c -> c.equals("POST order/order/pretreatment")).count();
    }

    private String lastCall() {
        List<String> calls = server.calls();
        return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
    }

    /** The member's order made by the test (the seed's orders are older). */
    private JsonObject newOrder() {
        synchronized (server.store()) {
            for (JsonObject order : server.store().table("orders")) {
                if ("1001".equals(Store.text(order, "memberId")) && Store.text(order, "createDate").startsWith(Store.now().substring(0, 10))) {
                    return order.deepCopy();
                }
            }
        }
        return null;
    }

    private static JsonObject row(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
