/*
 * Exercises the coupon center for the signed-in member 1001: each test opens it by route, taps row
 * buttons found by their coupon text, then polls until both the backend's memberCoupons table and
 * the screen agree. claimed counts the member's stored claims of one coupon under the store lock,
 * and withinRow tells whether a text shows in any of up to four ancestors of a view carrying the
 * row's title, which ties a button to its own coupon row.
 */
package com.alrizo.nortenix.component_member;

import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.scrollTo;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tapInRow;
import static com.alrizo.nortenix.testing.Views.tapText;
import static com.alrizo.nortenix.testing.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alrizo.nortenix.component_my.ui.activity.MyCouponsActivity;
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

/** The coupon center: free coupons claimed (then used), a sold-out one, coupons bought with points, My coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponCenterTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.start();
        Session.fresh();
        // Logs in as the seeded member whose id, 1001, the store checks below filter on.
        Session.login("13800000001", "abc123456");
    }

    @Test
    public void claimFreeCouponsUseOneAndFindThemInMyCoupons() {
        View root = Screens.open("MEMBER", "NAVIGATE_COUPON_CENTER", null).getWindow().getDecorView();
        Backend.waitUntil(() -> shows(root, "感冒用药满50减5"));

        tapInRow(root, "感冒用药满50减5", "立即领取");
        // A claim must write exactly one row and flip that row's button to the use label.
        Backend.waitUntil(() -> claimed("8001") == 1 && withinRow(root, "感冒用药满50减5", "去使用"));
        tapInRow(root, "全场9.5折", "立即领取");
        Backend.waitUntil(() -> claimed("8002") == 1 && withinRow(root, "全场9.5折", "去使用"));

        tapInRow(root, "感冒用药满50减5", "去使用");              // goods of category 11
        View goods = Screens.started().getWindow().getDecorView();
        // Screens.controller holds the controller of the last started screen.
        assertEquals("ProductListActivity", Screens.controller.get().getClass().getSimpleName());
        Backend.waitUntil(() -> shows(goods, "感冒灵颗粒"));

        scrollTo(root, "运费券");
        assertTrue(withinRow(root, "运费券", "满49.0元可用"));      // free shipping on all goods from 49, after the claims' reloads
        assertTrue(withinRow(root, "运费券", "免运费"));
        tapInRow(root, "运费券", "立即领取");                     // none left
        Backend.waitUntil(() -> "优惠券已领完".equals(lastToast()));
        // No claim row was written for the coupon with none left.
        assertEquals(0, claimed("8003"));

        tapText(root, "我的优惠券");
        View mine = Screens.started().getWindow().getDecorView();
        assertEquals(MyCouponsActivity.class, Screens.controller.get().getClass());
        Backend.waitUntil(() -> shows(mine, "限感冒用药使用") && shows(mine, "全场通用"));
    }

    @Test
    public void exchangeTabBuysCouponsWithPoints() {
        View root = Screens.open("MEMBER", "NAVIGATE_COUPON_CENTER", null).getWindow().getDecorView();
        tapText(root, "兑换券");
        Backend.waitUntil(() -> shows(root, "积分兑换10元券") && shows(root, "积分兑换随机红包"));
        tapInRow(root, "积分兑换10元券", "立即兑换");
        Backend.waitUntil(() -> claimed("8103") == 1 && withinRow(root, "积分兑换10元券", "去使用"));
        synchronized (Backend.server().store()) {
            // The point price is taken from the member's integrate field, leaving 160.
            assertEquals(160, (int) Store.number(Backend.server().store().find("members", "id", "1001"), "integrate"));
        }
    }

    private static int claimed(String couponId) {
        synchronized (Backend.server().store()) {
            int count = 0;
            for (JsonObject row : Backend.server().store().table("memberCoupons")) {
                // Counts every match rather than stopping at one, so a repeated claim would read
                // as 2.
                if ("1001".equals(Store.text(row, "memberId")) && couponId.equals(Store.text(row, "couponId"))) count++;
            }
            return count;
        }
    }

    private static boolean withinRow(View root, String rowText, String text) {
        for (TextView found : withText(root, rowText)) {
            View row = found;
            // Climbs at most four parents from each view showing rowText, stopping early at the
            // root; e.g. a card holding both the title and the button matches on the first step.
            for (int i = 0; i < 4 && row.getParent() instanceof View; i++) {
                row = (View) row.getParent();
                if (shows(row, text)) return true;
            }
        }
        return false;
    }
}
