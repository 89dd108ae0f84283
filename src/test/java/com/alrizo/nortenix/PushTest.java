package com.alrizo.nortenix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alrizo.nortenix.jpush.AppJPushMessageService;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.TabComponents;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;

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
    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void fresh() {
        Session.fresh();
    }

    /** Stands where the CART, MEMBER, MY and MESSAGE components answer; records the screen asked for. */
    private class Screen implements IComponent {
        private final String name;

        Screen(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean onCall(CC cc) {
            Object param = cc.getParamItemWithNoKey();
            calls.add(name + " " + cc.getActionName() + (param == null ? "" : " " + param));
            CC.sendCCResult(cc.getCallId(), CCResult.success());
            return false;
        }
    }

    private void tap(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        new AppJPushMessageService().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String push(String type, String extend) {
        String content = "{\"type\":\"" + type + "\",\"message\":\"hi\",\"extend\":" + extend + "}";
        return "{\"content\":" + new com.google.gson.Gson().toJson(content) + "}";
    }

    @Test
    public void tappedNotificationOpensItsTarget() {
        for (String name : new String[]{"CART", "MEMBER", "MY", "MESSAGE"}) {
            CC.registerComponent(new Screen(name));
        }
        tap(push("GoodsNotification", "{\"type\":\"goods\",\"target\":\"2001\"}"));
        tap(push("CouponNotification", "{\"type\":\"coupon\"}"));
        tap(push("PageNotification", "{\"type\":\"page\",\"target\":\"spring\",\"name\":\"Spring sale\"}"));
        tap(push("TransactionNotification", "{\"type\":\"order\",\"target\":\"77\"}"));
        // nothing to open: no extras, no content, an unknown kind of target
        tap("");
        tap("{}");
        tap(push("GoodsNotification", "{\"type\":\"video\",\"target\":\"1\"}"));

        assertEquals(List.of("CART NAVIGATE_PRODUCT 2001", "MEMBER NAVIGATE_COUPON_CENTER",
                "MY NAVIGATE_WEB", "MESSAGE NAVIGATE_TRANSACTION_MESSAGE"), calls);
    }

    @Test
    public void memberGetsTagAndAlias_logoutClearsTheAlias() {
        TabComponents.registerMissing();
        Application app = RuntimeEnvironment.getApplication();
        Session.login("13800000001", "abc123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CC.obtainBuilder("APP").setActionName("DELETE_JPUSH_ALIAS").setContext(app).build().call();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushDispatcher")) {
            results.add(item.msg.replaceAll(", sequence \\d+", ""));
        }
        assertEquals(List.of("tags [member] ok", "alias 1001 ok", "alias null ok"), results);
    }
}
