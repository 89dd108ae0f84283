/*
 * Runs a points exchange end to end for member 1001: the gift page opened by route with the gift
 * id, an address picked on the address list, the confirm dialog accepted, and the result page
 * closed. A second gift is then refused for lack of points, with nothing deducted and no screen
 * started. exchange() finds the stored record by gift and address and returns a deep copy, and
 * points() reads the member's integrate field, both under the store lock.
 */
package com.alrizo.nortenix.component_member;

import static com.alrizo.nortenix.testing.Views.dialog;
import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alrizo.nortenix.component_member.ui.activity.ExchangeResultActivity;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A points gift exchanged for a delivery address: points and stock go down, a record is kept, the result page shows. */
@RunWith(RobolectricTestRunner.class)
public class GiftExchangeTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.start();
        Session.fresh();
        Session.login("13800000001", "abc123456");
    }

    @Test
    public void exchangeAGiftThenTooFewPoints() {
        Activity page = Screens.open("MEMBER", "NAVIGATE_INTEGRAL_PRODUCT", "9501");
        View root = page.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(root, "家用医药箱"));
        // Stock is shown on the gift page before any exchange.
        assertTrue(shows(root, "库存5件"));

        tap(page.findViewById(R.id.integral_product_exchange_tv));
        // Exchanging with no address chosen only toasts and goes no further.
        assertEquals("请选择收货地址", lastToast());

        chooseAddress(page, "体育西路100号");
        assertTrue(shows(root, "广东省广州市天河区体育西路100号"));
        tap(page.findViewById(R.id.integral_product_exchange_tv));
        assertTrue(shows(dialog(), "确定使用300积分兑换吗？"));
        // The dialog's right button confirms the exchange.
        tap(dialog().findViewById(R.id.integral_exchange_dialog_right_btn));
        // Polled until the backend has stored the exchange record.
        Backend.waitUntil(() -> exchange() != null);

        JsonObject record = exchange();
        assertEquals("9501", Store.text(record, "giftId"));
        assertEquals("张小明", Store.text(record, "consignee"));
        assertEquals("13800000001", Store.text(record, "phone"));
        assertEquals("广东省广州市天河区", Store.text(record, "areaName"));
        assertEquals("体育西路100号", Store.text(record, "address"));
        // 300 points taken leaves 60, so the member held 360 before.
        assertEquals(60, points());
        Activity result = Screens.started();
        assertEquals(ExchangeResultActivity.class, result.getClass());
        tap(result.findViewById(R.id.exchange_result_finish_tv));
        assertTrue(result.isFinishing());

        Activity second = Screens.open("MEMBER", "NAVIGATE_INTEGRAL_PRODUCT", "9502");
        Backend.waitUntil(() -> shows(second.getWindow().getDecorView(), "电子体温计"));
        chooseAddress(second, "北京路8号");
        tap(second.findViewById(R.id.integral_product_exchange_tv));
        tap(dialog().findViewById(R.id.integral_exchange_dialog_right_btn));
        Backend.waitUntil(() -> "积分不足".equals(lastToast()));
        // The refused exchange leaves points at 60 and starts no screen.
        assertEquals(60, points());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the address row, picks the address on My address list, which closes and hands it back. */
    private static void chooseAddress(Activity page, String address) {
        // Tapping the address row starts the address list, read as the last started screen.
        tap(page.findViewById(R.id.integral_product_cl));
        View list = Screens.started().getWindow().getDecorView();
        Backend.waitUntil(() -> shows(list, address));
        tapText(list, address);
        // The list is torn down after the pick, returning to the gift page, which is polled until
        // it shows the address.
        Screens.controller.pause().stop().destroy();
        Backend.waitUntil(() -> shows(page.getWindow().getDecorView(), address));
    }

    private static JsonObject exchange() {
        synchronized (Backend.server().store()) {
            for (JsonObject row : Backend.server().store().table("giftExchanges")) {
                // deepCopy gives a snapshot the test can read after the lock is released.
                if ("9501".equals(Store.text(row, "giftId")) && "体育西路100号".equals(Store.text(row, "address"))) return row.deepCopy();
            }
            return null;
        }
    }

    private static int points() {
        synchronized (Backend.server().store()) {
            return (int) Store.number(Backend.server().store().find("members", "id", "1001"), "integrate");
        }
    }
}
