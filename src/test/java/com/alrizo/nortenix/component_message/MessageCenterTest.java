package com.alrizo.nortenix.component_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message center against the stand-in and the app's own components: news, consultant, the three lists. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.start();
        Session.fresh();
    }

    @Test
    public void centerShowsTheLatestNews_andTheConsultantIsAskedForOnWeChat() {
        Screens.signIn("1001");
        View center = Screens.open("MESSAGE", "NAVIGATE_MESSAGE", null).getWindow().getDecorView();
        waitShows(center, "新品上架", "五一健康节 满99减20", "订单已发货");

        // "no" stays here; "yes" goes to WeChat, which is not installed here
        Views.tapText(center, "执业药师");
        Views.tapText(Views.dialog(), "否");
        assertNull(Views.lastToast());
        Views.tapText(center, "执业药师");
        Views.tapText(Views.dialog(), "是");
        assertEquals("请先安装微信", Views.lastToast());
    }

    @Test
    public void systemNotificationOpensItsTarget_andAnExpiredPromotionIgnoresTaps() {
        Screens.signIn("1001");
        View system = Screens.open("MESSAGE", "NAVIGATE_SYSTEM_NOTIFICATION", null).getWindow().getDecorView();
        // the member's own notification and the one sent to everyone
        waitShows(system, "新品上架", "系统维护通知");
        Views.tapText(system, "系统维护通知");
        assertNull("no target, nothing opens", Screens.asked());
        Views.tapText(system, "新品上架");
        assertEquals("ProductActivity 2004", Screens.asked());

        View promotions = Screens.open("MESSAGE", "NAVIGATE_PROMOTION_DISCOUNT", null).getWindow().getDecorView();
        waitShows(promotions, "五一健康节", "春季过敏专场");
        Views.tapText(promotions, "春季过敏专场");
        assertNull("expired", Screens.asked());
        Views.tapText(promotions, "五一健康节");
        assertEquals("WebActivity http://m.shop.example/subject/detail/301", Screens.asked());
    }

    @Test
    public void transactionMessagesNeedALogin_readingOneMarksItReadAndOpensTheOrder() {
        View center = Screens.open("MESSAGE", "NAVIGATE_MESSAGE", null).getWindow().getDecorView();
        Views.tapText(center, "交易消息");
        Activity login = Screens.started();
        assertTrue(login instanceof LoginActivity);
        // the guest leaves the login screen: nothing opens, nothing is asked of the server
        login.onBackPressed();
        Screens.controller.pause().stop().destroy();
        Views.idle();
        assertNull(Screens.asked());
        assertFalse(Backend.server().calls().toString().contains("notify/find/member"));

        Screens.signIn("1001");
        Views.tapText(center, "交易消息");
        View list = Screens.started().getWindow().getDecorView();
        waitShows(list, "订单已发货", "订单已签收");
        assertEquals(1, unread("1001"));

        // the unread "shipped" message: marked read on the server first, then its order opens
        Views.tapText(list, "订单已发货");
        Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("OrderDetailActivity 5001", Screens.asked());
        assertEquals(0, unread("1001"));
        assertEquals(1, unread("1002"));
        // the read "received" message opens its order without another call to the server
        int served = Backend.server().calls().size();
        Views.tapText(list, "订单已签收");
        assertEquals("OrderDetailActivity 5002", Screens.asked());
        assertEquals(served, Backend.server().calls().size());
    }

    /** Waits, frames running, until every text shows. */
    private static void waitShows(View root, String... texts) {
        Views.until(() -> Arrays.stream(texts).allMatch(text -> Views.shows(root, text)));
    }


    /** The member's unread transaction messages in the stand-in's store. */
    private static int unread(String memberId) {
        int count = 0;
        for (com.google.gson.JsonObject message : Backend.server().store().table("messages")) {
            if (memberId.equals(Store.text(message, "memberId")) && "TransactionNotification".equals(Store.text(message, "category"))
                    && !Store.flag(message, "read")) count++;
        }
        return count;
    }
}
