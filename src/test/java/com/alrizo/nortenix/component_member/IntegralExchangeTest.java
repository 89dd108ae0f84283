package com.alrizo.nortenix.component_member;

import static com.alrizo.nortenix.component_member.MemberScreens.shows;
import static com.alrizo.nortenix.component_member.MemberScreens.tapText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alrizo.nortenix.component_member.ui.activity.IntegralExchangeActivity;
import com.alrizo.nortenix.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The points gifts on offer and the member's exchange records, on the two tabs of the exchange page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntegralExchangeTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void startApp() {
        Backend.start();
        MemberScreens.startApp();
    }

    @After
    public void restoreComponents() {
        MemberScreens.restore();
    }

    @Test
    public void giftsOnOfferAndExchangeRecords() throws Exception {
        MemberScreens.login("13800000001", "abc123456");
        View page = MemberScreens.show(IntegralExchangeActivity.class).getWindow().getDecorView();
        assertTrue(shows(page, "积分兑换"));         // the page's title
        Backend.waitUntil(() -> shows(page, "家用医药箱"));
        assertTrue(shows(page, "电子体温计"));
        assertTrue(shows(page, "800积分"));
        assertFalse(shows(page, "保温杯"));          // off the shelf

        tapText(page, "兑换记录");
        Backend.waitUntil(() -> shows(page, "已发货--家用医药箱"));
    }

    @Test
    public void noRecordsShowsTheHint() throws Exception {
        MemberScreens.login("13800000002", "lihua2020");
        View page = MemberScreens.show(IntegralExchangeActivity.class).getWindow().getDecorView();
        tapText(page, "兑换记录");
        Backend.waitUntil(() -> shows(page, "暂无兑换记录"));
    }
}
