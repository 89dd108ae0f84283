/*
 * Pays unpaid orders through the pay sheet started from the to-pay tab of My orders, checking
 * results in the backend's orders and members tables. payFromList opens the list, waits for the
 * order number, taps that row's pay button and returns the started sheet; shown picks views on the
 * sheet's top page. The tests cover setting a pay password inside the sheet before a wallet
 * payment, a refused wallet payment, an unfinished WeChat payment, and cash on delivery.
 */
package com.alrizo.nortenix.component_my;

import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapInRow;
import static com.alrizo.nortenix.testing.Views.type;
import static com.alrizo.nortenix.testing.Views.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 5: pay an unpaid order from the list: wallet balance with the pay password (set in the sheet first), WeChat, cash on delivery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PayOrderJobTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void loggedIn() {
        Backend.start();
        Session.fresh();
        Session.login("13800000001", "abc123456");
    }

    /** Opens the to-pay tab and taps "go to pay" on the order; returns the pay sheet. */
    private static Activity payFromList(String sn) {
        View list = Screens.open("MY", "NAVIGATE_MY_ORDERS", 1).getWindow().getDecorView();
        Views.until(() -> shows(list, sn));
        tapInRow(list, sn, list.getContext().getString(R.string.go_to_pay));
        return Screens.started();
    }

    /**
     * Reads rows straight from the backend store, so each assertion sees the server's state rather
     * than the app's.
     */
    private static JsonObject order(String id) {
        return Backend.server().store().find("orders", "id", id);
    }

    private static JsonObject member() {
        return Backend.server().store().find("members", "id", "1001");
    }

    /** The shown view with this id on the page on top (the sheet's pages share ids), once there is one. */
    private static View shown(Activity sheet, int id) {
        View root = sheet.getWindow().getDecorView();
        // Waits until the id exists at all, so the last-element read below never runs on an empty
        // list.
        Views.until(() -> !views(root, id).isEmpty());
        List<View> found = views(root, id);
        return found.get(found.size() - 1);
    }

    @Test
    public void walletBalancePaysAfterThePayPasswordIsSetInTheSheet() {
        // Without a stored pay password, the wallet item leads into the set-password steps.
        member().remove("paymentPassword");
        Activity sheet = payFromList("2024120110000001");
        // The sheet's controller is kept now, before other screens open, so its lifecycle can be
        // driven at the end.
        ActivityController<? extends Activity> sheetScreen = Screens.controller;
        assertTrue(shows(sheet.getWindow().getDecorView(), "43.6"));
        tap(sheet.findViewById(R.id.pay_order_wallet_pay_item));

        // no pay password yet: set it in two steps; a second entry that differs is refused
        type(shown(sheet, R.id.set_pay_password_edit), "123456");
        tap(shown(sheet, R.id.set_pay_password_next_step_tv));
        // Fetched once and tapped for both the mismatched and the matching second entry.
        View confirm = shown(sheet, R.id.set_pay_password_confirm_tv);
        type(shown(sheet, R.id.set_pay_password_edit), "654321");
        tap(confirm);
        assertEquals(sheet.getString(R.string.password_no_equal), lastToast());
        // A mismatch stores nothing on the server.
        assertNull(member().get("paymentPassword"));
        type(shown(sheet, R.id.set_pay_password_edit), "123456");
        tap(confirm);
        Views.until(() -> member().has("paymentPassword"));
        assertEquals("123456", member().get("paymentPassword").getAsString());

        // then entered to pay: a wrong one gets the server's refusal, the right one pays
        type(shown(sheet, R.id.input_pay_password_edit), "111111");
        // No button is tapped: typing the password alone leads to the server's answer, which the
        // wait picks up as a toast; the order stays at status 2, unpaid.
        Views.until(() -> "支付密码错误".equals(lastToast()));
        assertEquals(2, order("5001").get("status").getAsInt());
        assertFalse(sheet.isFinishing());

        type(shown(sheet, R.id.input_pay_password_edit), "123456");
        // The right password finishes the sheet. Status moves from 2 to 4, and the balance drops
        // by the order's 43.6, from 128.5 to 84.9.
        Views.until(sheet::isFinishing);
        assertEquals(sheet.getString(R.string.pay_success), lastToast());
        assertEquals(4, order("5001").get("status").getAsInt());
        assertEquals(84.9, member().get("balance").getAsDouble(), 0.001);

        // the sheet answers the list, which opens the paid order's detail
        sheetScreen.pause().stop().destroy();
        // The list starts the paid order's detail only after the sheet is destroyed; that detail
        // is read here as the next started screen.
        View detail = Screens.started().getWindow().getDecorView();
        Views.until(() -> shows(detail, "2024120110000001"));
    }

    @Test
    public void tooLittleBalanceOnlyHintsAndWeChatLeavesTheOrderUnpaid() {
        Activity sheet = payFromList("2024120210000002");
        tap(sheet.findViewById(R.id.pay_order_wallet_pay_item));
        // The hint is read right after the tap, with no wait, and no payment is made.
        assertEquals(sheet.getString(R.string.not_sufficient_funds), lastToast());

        tap(sheet.findViewById(R.id.pay_order_we_chat_pay_item));
        // WeChat first fetches payment parameters from the server, then stops with the
        // not-installed hint. The sheet stays open, and neither the order's status nor the 128.5
        // balance changes.
        Views.until(() -> Backend.server().calls().contains("GET order/payment/order/params"));
        Views.until(() -> sheet.getString(R.string.wx_no_install_support_hint).equals(lastToast()));
        assertFalse(sheet.isFinishing());
        assertEquals(2, order("5002").get("status").getAsInt());
        assertEquals(128.5, member().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void cashOnDeliverySendsTheOrderToShipping() {
        Activity sheet = payFromList("2024120210000002");
        tap(sheet.findViewById(R.id.pay_order_pay_on_delivery_item));
        Views.until(sheet::isFinishing);
        // Cash on delivery needs no further step: the sheet finishes, and the order moves to
        // status 4 with that payment method's name stored.
        assertEquals(4, order("5002").get("status").getAsInt());
        assertEquals("货到付款", order("5002").get("paymentMethodName").getAsString());
    }
}
