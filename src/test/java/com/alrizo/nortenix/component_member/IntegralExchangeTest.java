/*
 * Drives the points exchange page, opened through the component router, with a member logged in
 * against the test backend, and checks what the page's two tabs show. The test waits for the gift
 * list and checks one price and one gift that must not appear. It then switches to the records tab
 * and back, taps one gift's exchange button, and checks that the product screen was the activity
 * started.
 */
package com.alrizo.nortenix.component_member;

import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tapInRow;
import static com.alrizo.nortenix.testing.Views.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alrizo.nortenix.component_member.ui.activity.IntegralProductActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The points gifts on offer and the member's exchange records, on the two tabs of the exchange page. */
@RunWith(RobolectricTestRunner.class)
public class IntegralExchangeTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        // The backend is started again before every test, not only once per class, so each test
        // sees the gifts and records that start() provides.
        Backend.start();
        Session.fresh();
        Session.login("13800000001", "abc123456");
    }

    @Test
    public void giftsOnOfferAndExchangeRecords() {
        View page = Screens.open("MEMBER", "NAVIGATE_INTEGRAL_EXCHANGE", null).getWindow().getDecorView();
        assertTrue(shows(page, "积分兑换"));         // the page's title
        // The gifts load asynchronously, so the test waits for the first one before checking the
        // others.
        Backend.waitUntil(() -> shows(page, "家用医药箱"));
        assertTrue(shows(page, "电子体温计"));
        assertTrue(shows(page, "800积分"));
        assertFalse(shows(page, "保温杯"));          // off the shelf

        View tabs = page.findViewById(R.id.integral_exchange_tab_bar);
        tapText(tabs, "兑换记录");
        Backend.waitUntil(() -> shows(page, "已发货--家用医药箱"));
        assertTrue(shows(page, "待发货--电子体温计"));

        tapText(tabs, "积分兑换");
        tapInRow(page, "电子体温计", "兑换");
        assertEquals(IntegralProductActivity.class, Screens.started().getClass());
    }
}
