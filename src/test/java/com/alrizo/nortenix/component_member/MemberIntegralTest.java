/*
 * Opens the member points page through the component router as member 1001 and checks the balance,
 * the rules dialog, the daily sign-in, and coupons bought with points. Results are checked against
 * the member's integrate value in the backend store. Every test restarts the backend, starts a
 * fresh session and logs in first. later() advances the main looper between taps that repeat an
 * action.
 */
package com.alrizo.nortenix.component_member;

import static com.alrizo.nortenix.testing.Views.dialog;
import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.scrollTo;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapText;
import static com.alrizo.nortenix.testing.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The points page: balance, coupons and gifts for points, rules, the daily sign-in (once a day). */
@RunWith(RobolectricTestRunner.class)
public class MemberIntegralTest {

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
    public void signInAddsTheDaysPointsOnce() {
        View root = Screens.open("MEMBER", "NAVIGATE_MEMBER_INTEGRAL", null).getWindow().getDecorView();
        Backend.waitUntil(() -> shows(root, "360"));
        tapText(root, "积分规则");
        // The rules dialog must have an image loaded into its ImageView, not just be shown.
        assertNotNull(((ImageView) dialog().findViewById(R.id.integral_rule_img)).getDrawable());
        ShadowDialog.getLatestDialog().dismiss();

        tapText(root, "签到");
        tap(dialog().findViewById(R.id.member_sign_tv));
        // Signing in raises the balance from 360 to 365. The second sign-in, after later(), must
        // leave both the screen and the store at 365.
        Backend.waitUntil(() -> shows(root, "365"));
        assertEquals("签到成功", lastToast());
        assertEquals(365, points());

        later();
        tapText(root, "签到");
        tap(dialog().findViewById(R.id.member_sign_tv));
        Backend.waitUntil(() -> "今天已经签到过了".equals(lastToast()));
        assertTrue(shows(root, "365"));
        assertEquals(365, points());

        scrollTo(root, "家用医药箱");                             // the gifts for points
        scrollTo(root, "电子体温计");
    }

    @Test
    public void couponsBoughtWithPoints() {
        View root = Screens.open("MEMBER", "NAVIGATE_MEMBER_INTEGRAL", null).getWindow().getDecorView();
        Backend.waitUntil(() -> shows(root, "200积分"));
        scrollTo(root, "500积分");

        // The index counts back from the last exchange button on screen. With n buttons, n-2 is
        // the 200-point coupon and n-1 the 500-point one, however many buttons come before them.
        tapText(root, "立即兑换", withText(root, "立即兑换").size() - 2);   // 200 points
        // Paying 200 points takes the balance from 360 to 160, and the wait needs both the new
        // balance and the toast.
        Backend.waitUntil(() -> points() == 160 && "领取成功".equals(lastToast()));
        assertEquals(1, Backend.server().store().table("memberCoupons").size());

        later();
        tapText(root, "立即兑换", withText(root, "立即兑换").size() - 1);   // 500 points: not enough
        Backend.waitUntil(() -> "积分不足".equals(lastToast()));
        // 160 is below 500, so the refusal leaves both the balance and the single claimed coupon
        // as they were.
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
        // Advancing the looper also runs any main-thread tasks that were scheduled within those
        // two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
