/*
 * Feeds notification extras straight into AppJPushMessageService's open handler, including extras
 * that should open nothing. It checks through Screens.asked which screen each tap asked for. A
 * second test builds MainActivity as a guest and then as a logged-in member, and calls
 * DELETE_JPUSH_ALIAS. It then compares the JPushDispatcher log lines in order.
 */
package com.alrizo.nortenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alrizo.nortenix.jpush.AppJPushMessageService;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.billy.cc.core.component.CC;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Push: a tapped notification opens its target; the device's alias and tags follow the member. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void fresh() {
        Backend.start();
        Session.fresh();
    }

    /** The user taps a notification with these extras. */
    private static void tap(String extras) {
        // Calls the handler the way a notification tap would, then idles so any screen request
        // runs.
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        new AppJPushMessageService().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
        Views.idle();
    }

    private static String push(String type, String extend) {
        // Gson quotes the built message, so content holds it as an escaped JSON string, while
        // extend sits unquoted as an object inside that string.
        String content = "{\"type\":\"" + type + "\",\"message\":\"hi\",\"extend\":" + extend + "}";
        return "{\"content\":" + new com.google.gson.Gson().toJson(content) + "}";
    }


    @Test
    public void tappedNotificationOpensItsTarget() {
        Screens.signIn("1001");
        tap(push("GoodsNotification", "{\"type\":\"goods\",\"target\":\"2001\"}"));
        // A goods target opens the product screen for its id.
        assertEquals("ProductActivity 2001", Screens.asked());
        tap(push("CouponNotification", "{\"type\":\"coupon\"}"));
        assertEquals("CouponCenterActivity", Screens.asked());
        tap(push("PageNotification", "{\"type\":\"page\",\"target\":\"spring\",\"name\":\"Spring sale\"}"));
        // A page target builds the web screen's address from the target name.
        assertEquals("WebActivity http://m.shop.example/define_page/spring", Screens.asked());
        tap(push("TransactionNotification", "{\"type\":\"order\",\"target\":\"77\"}"));
        assertEquals("TransactionMessageActivity", Screens.asked());
        // nothing to open: no extras, no content, an unknown kind of target
        tap("");
        tap("{}");
        tap(push("GoodsNotification", "{\"type\":\"video\",\"target\":\"1\"}"));
        tap("{\"content\":\"{\\\"message\\\":\\\"hi\\\"}\"}"); // a notice of no kind
        // Here extend has a target but no type.
        tap(push("GoodsNotification", "{\"target\":\"1\"}"));
        assertNull(Screens.asked());
    }

    @Test
    public void memberGetsTagAndAlias_logoutClearsTheAlias() {
        Application app = RuntimeEnvironment.getApplication();
        // a guest's device gets the tag but no alias
        Robolectric.buildActivity(MainActivity.class).setup();
        Views.idle();

        // Logging in and building a second main screen adds the member's tag and alias.
        Session.login("13800000001", "abc123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        Views.idle();
        // The APP component's action removes the alias, which is logged as alias null.
        CC.obtainBuilder("APP").setActionName("DELETE_JPUSH_ALIAS").setContext(app).build().call();
        Views.idle();

        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushDispatcher")) {
            // Sequence numbers vary from call to call, so they are cut out before comparing.
            results.add(item.msg.replaceAll(", sequence \\d+", ""));
        }
        // Expected order: the guest's tag, the member's tag, the alias 1001, then its removal.
        assertEquals(List.of("tags [member] ok", "tags [member] ok", "alias 1001 ok", "alias null ok"), results);
    }
}
