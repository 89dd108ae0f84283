/*
 * Builds MainActivity under Robolectric against the test backend and checks which of the five tab
 * pages is shown. It also checks the login bar's visibility, the cart badge, the refreshed token,
 * the update offer and the back-to-exit rule. Tabs are found by position: the bottom nav's second
 * child holds the tab items. shownPage collects the fragments hosted in main_content_fl in
 * fragment-manager order and returns the index of the single visible one. Tests edit Backend's
 * store before or during a run to drive what the screen shows.
 */
package com.alrizo.nortenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;
import com.alrizo.nortenix.component_my.ui.activity.UpdateActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.billy.cc.core.component.CCUtil;
import com.google.gson.JsonObject;
import com.nortenix.framelibrary.entity.AppUpdateInfo;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The main screen: five tabs from the components, the guest's login bar, cart badge, token, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void fresh() {
        Backend.start();
        Session.fresh();
    }

    private static ViewGroup tabBar(MainActivity main) {
        // Child 1 of main_bnv is the row of tab items; the tests expect child i of that row to
        // select page i.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bnv)).getChildAt(1);
    }

    private static View loginBar(MainActivity main) {
        // The bar is the parent of the tv_login text, so its visibility covers the whole bar.
        return ((View) main.findViewById(R.id.tv_login).getParent());
    }

    /** Index of the one tab page not hidden. */
    private static int shownPage(MainActivity main) {
        Backend.waitUntil(() -> true);
        // Only fragments in main_content_fl count, so any other fragment the manager holds does
        // not shift the indices.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_content_fl) {
                pages.add(fragment);
            }
        }
        assertEquals(5, pages.size());
        // Stays -1 if every page is hidden; a second visible page fails the assertion inside the
        // loop.
        int shown = -1;
        for (int i = 0; i < pages.size(); i++) {
            if (!pages.get(i).isHidden()) {
                assertEquals("one page shown", -1, shown);
                shown = i;
            }
        }
        return shown;
    }

    @Test
    public void guestSwitchesTabs_loginBarOnlyOnHomeAndCart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tab names come from the server's footer
        Backend.waitUntil(() -> "首页".equals(((TextView) tabBar(main).getChildAt(0).findViewById(R.id.item_tab_tv)).getText().toString()));
        assertEquals(0, shownPage(main));
        // The bar is VISIBLE on pages 0 and 3 and INVISIBLE, keeping its space, on pages 1 and 4;
        // page 2 is not visited.
        assertEquals(View.VISIBLE, loginBar(main).getVisibility());

        Views.tap(tabBar(main).getChildAt(1));
        assertEquals(1, shownPage(main));
        assertEquals(View.INVISIBLE, loginBar(main).getVisibility());

        Views.tap(tabBar(main).getChildAt(3));
        assertEquals(3, shownPage(main));
        assertEquals(View.VISIBLE, loginBar(main).getVisibility());

        Views.tap(tabBar(main).getChildAt(4));
        assertEquals(4, shownPage(main));
        assertEquals(View.INVISIBLE, loginBar(main).getVisibility());

        // the installed version is the server's: no update offered, the login bar opens the login screen
        Views.tap(tabBar(main).getChildAt(3));
        assertTrue(Views.shows(loginBar(main), "登录后查看价格和优惠"));
        // Tapping the bar's login text starts LoginActivity.
        Views.tapText(loginBar(main), "登录");
        assertTrue(Screens.started() instanceof LoginActivity);
    }

    @Test
    public void openedOnATab_showsIt_andANewIntentSwitches() {
        // KEY_DATA picks the page the screen opens on, here page 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("KEY_DATA", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        assertEquals(3, shownPage(main));
        assertTrue(tabBar(main).getChildAt(3).findViewById(R.id.item_tab_img).isShown());

        // A new intent with KEY_DATA 1 switches the running screen to page 1.
        controller.newIntent(new Intent().putExtra("KEY_DATA", 1));
        assertEquals(1, shownPage(main));
        Views.tap(tabBar(main).getChildAt(0));
        assertEquals(0, shownPage(main));
    }

    @Test
    public void member_seesCartBadge_tokenRefreshed_updateOffered_noLoginBar() {
        // Raising the server's version above the installed one makes the screen offer an update.
        Backend.server().store().table("appVersions").get(0).addProperty("version", "1.1.0");
        Session.login("13800000001", "abc123456");
        String token = UserSessionManager.getInstance().getAuthorization();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView badge = main.findViewById(R.id.item_tab_cart_num_tv);
        // The badge starts at 3, from the member's cart on the server.
        Backend.waitUntil(() -> "3".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.INVISIBLE, loginBar(main).getVisibility());

        // The screen replaces the session token, and the store maps the new token to member 1001.
        Backend.waitUntil(() -> !token.equals(UserSessionManager.getInstance().getAuthorization()));
        String refreshed = UserSessionManager.getInstance().getAuthorization();
        assertEquals("1001", Backend.server().store().sessions.get(refreshed));

        // the server has 1.1.0 (1.0.0 installed): the update screen is offered with it
        Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        // The activity is only built, not created, to read the AppUpdateInfo passed as the keyless
        // CC param under CC_NULL_KEY.
        assertEquals("1.1.0", ((AppUpdateInfo) CCUtil.getNavigateParam(Robolectric.buildActivity(UpdateActivity.class, update).get(), "CC_NULL_KEY", null)).version);

        // two more of a product in the cart: the badge counts them when the screen comes back
        JsonObject row = new JsonObject();
        row.addProperty("memberId", "1001");
        row.addProperty("goodsId", "2002");
        row.addProperty("quantity", 2);
        Backend.server().store().table("carts").add(row);
        // Pausing and then resuming makes the screen fetch the cart again: the 3 already there
        // plus the 2 just added gives 5.
        controller.pause().resume();
        Backend.waitUntil(() -> "5".equals(badge.getText().toString()));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws ReflectiveOperationException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the hint toast.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.press_again_to_exit_hint), Views.lastToast());
        // a second press after the two seconds (the screen reads the wall clock) only asks again
        Field pressed = MainActivity.class.getDeclaredField("lastBackPressTime");
        pressed.setAccessible(true);
        // Moves the stored press time back 2100 ms, past the two-second window, so the next press
        // counts as a first press.
        pressed.setLong(main, pressed.getLong(main) - 2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The third press comes right after the second, inside the window, and finishes the
        // screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
