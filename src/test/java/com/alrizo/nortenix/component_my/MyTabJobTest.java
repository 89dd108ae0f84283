/*
 * Drives the main screen's My tab under Robolectric against the backend server, first as a guest
 * and then as the logged-in member. The tab is reached by building MainActivity and tapping the
 * fifth item of its bottom bar, and the order counts are read from the pay, send and take badge
 * views. Setup restarts the backend and the session, so the test begins as a guest.
 */
package com.alrizo.nortenix.component_my;

import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.nortenix.framelibrary.widget.BadgeView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1: the My tab of the main screen shows the member, the order-count badges, the recommendations, and opens a status tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MyTabJobTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void firstRun() {
        Backend.start();
        Session.fresh();
    }

    /**
     * Reads a badge's text through its inner text view; String.valueOf turns the CharSequence into
     * a String for equals, and a missing text would read as "null" instead of throwing.
     */
    private static String badge(View root, int id) {
        return String.valueOf(((BadgeView) root.findViewById(id)).getBadgeTv().getText());
    }

    /** The main screen with its My tab tapped. */
    private static View myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bottom navigation's item views sit in its second child, so child 4 of that group is
        // the fifth tab, the My tab.
        ViewGroup tabBar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bnv)).getChildAt(1);
        tap(tabBar.getChildAt(4));
        return main.getWindow().getDecorView();
    }

    @Test
    public void myTabAsksAGuestToLogInAndShowsTheMemberOrderCountsAndRecommendations() {
        // logged out: the header asks to log in, and an order cell goes through the login screen
        View guest = myTab();
        Views.until(() -> shows(guest, guest.getContext().getString(R.string.login_or_register)));
        assertFalse(shows(guest, "张小明"));
        tap(guest.findViewById(R.id.my_order_pay_ll));
        assertEquals(LoginActivity.class, Screens.started().getClass());

        Session.login("13800000001", "abc123456");
        // A new main screen is built after login. The wait checks that the badge view exists
        // before reading it, since && stops early and badge would throw on a null view; the
        // expected counts are 2 to pay, 1 to ship and 1 to receive.
        View root = myTab();
        Views.until(() -> shows(root, "张小明") && root.findViewById(R.id.my_order_pay_bv) != null
                && "2".equals(badge(root, R.id.my_order_pay_bv)));
        assertEquals("1", badge(root, R.id.my_order_send_bv));
        assertEquals("1", badge(root, R.id.my_order_take_bv));

        // When logged in, the to-pay cell opens the order list on its to-pay tab, so two unpaid
        // orders show and a paid one does not.
        tap(root.findViewById(R.id.my_order_pay_ll));
        View orders = Screens.started().getWindow().getDecorView();
        Views.until(() -> shows(orders, "2024120110000001"));
        assertTrue(shows(orders, "2024120210000002"));
        assertFalse("a paid order is not to pay", shows(orders, "2024112810000003"));
        // below the header, the recommended products
        Views.scrollTo(root, "感冒灵颗粒");
    }
}
