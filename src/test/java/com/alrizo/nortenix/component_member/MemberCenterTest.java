/*
 * Opens MainActivity on its member tab and checks the tab against the test backend. To confirm
 * what each tap changed, the helpers read the backend's store directly, holding its lock.
 * memberTab() keeps the activity's controller in main, so a test can pause and resume the tab
 * after logging in on another screen. Screens.started() hands back whatever activity the latest
 * tap launched. The helpers at the end count member 1001's claimed coupons, points and cart
 * quantity.
 */
package com.alrizo.nortenix.component_member;

import static com.alrizo.nortenix.testing.Views.idle;
import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.scrollDown;
import static com.alrizo.nortenix.testing.Views.scrollTo;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapText;
import static com.alrizo.nortenix.testing.Views.type;
import static com.alrizo.nortenix.testing.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;
import com.alrizo.nortenix.component_member.ui.activity.CouponCenterActivity;
import com.alrizo.nortenix.component_member.ui.activity.IntegralProductActivity;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The member (club) tab of the main screen: header, member coupons, flash sale, modules, recommendations. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {
    /**
     * Controller of the main screen built by memberTab(). The login test uses it to pause and
     * resume the tab once the login screen has gone.
     */
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void fresh() {
        Backend.start();
        Session.fresh();
    }

    /** The main screen opened on its member tab (as the /club/index link does). */
    private View memberTab() {
        // The KEY_DATA value 2 opens the member tab. setup() runs create through resume, and
        // visible() attaches the window so views can be laid out and tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("KEY_DATA", 2);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        return main.get().getWindow().getDecorView();
    }

    @Test
    public void guestTapsHeaderToLogInThenSeesTheirPoints() {
        View root = memberTab();
        Backend.waitUntil(() -> shows(root, "点击登录"));
        assertTrue(shows(root, "登录享会员专属权益"));

        // logged out, the points page asks for login first; leaving the login page opens nothing
        tap(root.findViewById(R.id.item_member_center_integral_tv));
        Activity gate = Screens.started();
        assertEquals(LoginActivity.class, gate.getClass());
        gate.onBackPressed();
        // The login screen is backed out of and destroyed without logging in, and idle() runs any
        // callbacks queued by that. The null check then shows that no points page was started
        // afterwards.
        Screens.controller.destroy();
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tapText(root, "点击登录");
        LoginActivity login = (LoginActivity) Screens.started();
        tap(login.findViewById(R.id.login_by_password_tv));
        type(login.findViewById(R.id.login_input_user_name_edit), "13800000001");
        type(login.findViewById(R.id.input_password_edit), "abc123456");
        tap(login.findViewById(R.id.cb_privacy));                 // agrees to the terms
        // Advances the main looper two seconds before the login tap, as later() does in the points
        // test, so the tap is not taken for a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(login.findViewById(R.id.login_by_pw_btn));
        Backend.waitUntil(login::isFinishing);
        // The finished login screen is torn down, then main is paused and resumed, so the member
        // tab reloads and its header shows the logged-in member's name and figures.
        Screens.controller.pause().stop().destroy();
        main.pause().resume();
        Backend.waitUntil(() -> shows(root, "张小明"));
        assertTrue(shows(root, "360"));
        assertTrue(shows(root, "12.0"));
    }

    @Test
    public void memberClaimsCouponsOnceEach() {
        Session.login("13800000001", "abc123456");
        View root = memberTab();
        Backend.waitUntil(() -> shows(root, "张小明"));
        // the limited-time pair (a sold-out postage coupon, a 500-point red packet), then the free ones
        scrollTo(root, "全场通用");
        // The number passed to tapText picks the nth claim button on screen. Index 0 is sold out
        // and index 1 costs more points than the member has. Indexes 2 and 3 succeed, raising
        // claimed() to 1 and then to 2.
        tapText(root, "立即领取", 0);
        Backend.waitUntil(() -> "优惠券已领完".equals(lastToast()));
        tapText(root, "立即领取", 1);
        Backend.waitUntil(() -> "积分不足".equals(lastToast()));
        tapText(root, "立即领取", 2);
        Backend.waitUntil(() -> "领取成功".equals(lastToast()) && claimed() == 1);
        // The fourth button's toast text is not checked, so the shown-toast count is saved and the
        // next wait looks for a new toast instead.
        int toasts = ShadowToast.shownToastCount();
        tapText(root, "立即领取", 3);
        Backend.waitUntil(() -> ShadowToast.shownToastCount() > toasts && claimed() == 2);
        tapText(root, "立即领取", 2);                              // the list stays as it was: again
        Backend.waitUntil(() -> "您已领取过该优惠券".equals(lastToast()));
        assertEquals(2, claimed());
        // Points stay at 360 because the refused red packet deducted nothing and the coupons
        // claimed here cost no points.
        assertEquals(360, points());
    }

    @Test
    public void flashSaleAndImageLinksOpenTheirScreens() {
        Session.login("13800000001", "abc123456");
        View root = memberTab();
        Backend.waitUntil(() -> shows(root, "蒙脱石散"));
        assertTrue(shows(root, "维生素C咀嚼片"));
        tapText(root, "蒙脱石散");
        assertEquals("ProductActivity", Screens.started().getClass().getSimpleName());
        tapText(root, "更多");
        assertEquals("SnapUpActivity", Screens.started().getClass().getSimpleName());

        while (root.findViewById(R.id.item_member_center_banner) == null) scrollDown(root, 150);
        ViewGroup banner = root.findViewById(R.id.item_member_center_banner);
        // Only the child whose left edge equals the banner's scroll offset is the page in view.
        // For example, with scrollX at 0, the child at left 0 is the one tapped.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) tap(banner.getChildAt(i));   // the page shown
        }
        assertEquals(CouponCenterActivity.class, Screens.started().getClass());
        scrollTo(root, "专享");
        tap(root.findViewById(R.id.item_member_center_img_3));
        assertEquals(IntegralProductActivity.class, Screens.started().getClass());
    }

    @Test
    public void recommendedProductsQuickAddedToCartOnceLoggedIn() {
        View root = memberTab();
        scrollTo(root, "猜你喜欢");
        // The starting quantity is read from the store first, so every later check is relative to
        // whatever the cart already holds.
        int before = cartQuantity();
        tapCart(root, "感冒灵颗粒");                                // logged out: to the home tab, nothing added
        // When logged out, the cart icon starts an activity instead of adding anything. peek
        // leaves that intent queued so the next line can take it and check that it is
        // MainActivity.
        Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(before, cartQuantity());

        Session.login("13800000001", "abc123456");
        tapCart(root, "感冒灵颗粒");
        // After login the same icon adds one unit, and the wait needs both the toast and the
        // store's new total.
        Backend.waitUntil(() -> "添加成功".equals(lastToast()) && cartQuantity() == before + 1);
        scrollTo(root, "布洛芬缓释胶囊");
        tapCart(root, "布洛芬缓释胶囊");
        Backend.waitUntil(() -> cartQuantity() == before + 2);
    }

    /**
     * Finds the first view showing the product name and climbs its parents until one contains the
     * cart icon, which is the product's card. The two-second idle keeps repeated taps from
     * counting as one.
     */
    private static void tapCart(View root, String product) {
        View card = withText(root, product).get(0);
        while (card.findViewById(R.id.item_product_list_cart_img) == null) {
            card = (View) card.getParent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(card.findViewById(R.id.item_product_list_cart_img));
    }

    private static int claimed() {
        // Reads under the store's monitor, so the count is not taken while other code that locks
        // the same store is changing it.
        synchronized (Backend.server().store()) {
            return Backend.server().store().table("memberCoupons").size();
        }
    }

    private static int points() {
        synchronized (Backend.server().store()) {
            return (int) Store.number(Backend.server().store().find("members", "id", "1001"), "integrate");
        }
    }

    /**
     * Sums quantity over all of member 1001's cart rows, so either a new row or a raised quantity
     * makes the total grow by one.
     */
    private static int cartQuantity() {
        synchronized (Backend.server().store()) {
            int count = 0;
            for (JsonObject row : Backend.server().store().table("carts")) {
                if ("1001".equals(Store.text(row, "memberId"))) count += (int) Store.number(row, "quantity");
            }
            return count;
        }
    }
}
