package com.alrizo.nortenix.component_member;

import static com.alrizo.nortenix.component_member.MemberScreens.dialog;
import static com.alrizo.nortenix.component_member.MemberScreens.shows;
import static com.alrizo.nortenix.component_member.MemberScreens.tap;
import static com.alrizo.nortenix.component_member.MemberScreens.tapText;
import static com.alrizo.nortenix.component_member.MemberScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alrizo.nortenix.component_member.ui.activity.MemberIntegralActivity;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The points page: balance, rules, the daily sign-in (once a day), coupons bought with points. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MemberIntegralTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        Backend.start();
        MemberScreens.startApp();
        MemberScreens.login("13800000001", "abc123456");
    }

    @After
    public void restoreComponents() {
        MemberScreens.restore();
    }

    @Test
    public void signInAddsTheDaysPointsOnce() {
        MemberIntegralActivity page = MemberScreens.open("NAVIGATE_MEMBER_INTEGRAL", null);
        View root = page.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(root, "360"));

        tapText(root, "积分规则");
        assertNotNull(dialog().findViewById(R.id.integral_rule_img));
        ShadowDialog.getLatestDialog().dismiss();

        tapText(root, "签到");
        tap(dialog().findViewById(R.id.member_sign_tv));
        Backend.waitUntil(() -> shows(root, "365"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(365, points());

        later();
        tapText(root, "签到");
        tap(dialog().findViewById(R.id.member_sign_tv));
        Backend.waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(root, "365"));
        assertEquals(365, points());
    }

    @Test
    public void couponsBoughtWithPoints() {
        MemberIntegralActivity page = MemberScreens.open("NAVIGATE_MEMBER_INTEGRAL", null);
        View root = page.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(root, "200积分"));
        MemberScreens.scrollTo(root, "500积分");

        tapText(root, "立即兑换", withText(root, "立即兑换").size() - 2);   // 200 points
        Backend.waitUntil(() -> points() == 160);
        assertEquals(1, Backend.server().store().table("memberCoupons").size());

        later();
        tapText(root, "立即兑换", withText(root, "立即兑换").size() - 1);   // 500 points: not enough
        Backend.waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(160, points());
        assertEquals(1, Backend.server().store().table("memberCoupons").size());
    }

    private static int points() {
        synchronized (Backend.server().store()) {
            return (int) Store.number(Backend.server().store().find("members", "id", "1001"), "integrate");
        }
    }

    /** Lets time pass, so a tap is not taken for a repeat of the last one. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
