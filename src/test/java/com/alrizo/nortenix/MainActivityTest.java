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
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.TabComponents;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.google.gson.JsonObject;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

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
        TabComponents.registerMissing();
    }

    private static ViewGroup tabBar(MainActivity main) {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bnv)).getChildAt(1);
    }

    private static View loginBar(MainActivity main) {
        return ((View) main.findViewById(R.id.tv_login).getParent());
    }

    /** Index of the one tab page not hidden. */
    private static int shownPage(MainActivity main) {
        Backend.waitUntil(() -> true);
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_content_fl) {
                pages.add(fragment);
            }
        }
        assertEquals(5, pages.size());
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
        assertEquals(View.VISIBLE, loginBar(main).getVisibility());

        tabBar(main).getChildAt(1).performClick();
        assertEquals(1, shownPage(main));
        assertEquals(View.INVISIBLE, loginBar(main).getVisibility());

        tabBar(main).getChildAt(3).performClick();
        assertEquals(3, shownPage(main));
        assertEquals(View.VISIBLE, loginBar(main).getVisibility());

        tabBar(main).getChildAt(4).performClick();
        assertEquals(4, shownPage(main));
        assertEquals(View.INVISIBLE, loginBar(main).getVisibility());

        tabBar(main).getChildAt(3).performClick();
        main.findViewById(R.id.tv_login).performClick();
        Backend.waitUntil(() -> true);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedOnATab_showsIt_andANewIntentSwitches() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("KEY_DATA", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        assertEquals(3, shownPage(main));
        assertTrue(tabBar(main).getChildAt(3).findViewById(R.id.item_tab_img).isShown());

        controller.newIntent(new Intent().putExtra("KEY_DATA", 1));
        assertEquals(1, shownPage(main));
        tabBar(main).getChildAt(0).performClick();
        assertEquals(0, shownPage(main));
    }

    @Test
    public void member_seesCartBadge_tokenRefreshed_noLoginBar() {
        Session.login("13800000001", "abc123456");
        String token = UserSessionManager.getInstance().getAuthorization();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView badge = main.findViewById(R.id.item_tab_cart_num_tv);
        Backend.waitUntil(() -> "3".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.INVISIBLE, loginBar(main).getVisibility());

        Backend.waitUntil(() -> !token.equals(UserSessionManager.getInstance().getAuthorization()));
        String refreshed = UserSessionManager.getInstance().getAuthorization();
        assertEquals("1001", Backend.server().store().sessions.get(refreshed));

        // two more of a product in the cart: the badge counts them when the screen comes back
        JsonObject row = new JsonObject();
        row.addProperty("memberId", "1001");
        row.addProperty("goodsId", "2002");
        row.addProperty("quantity", 2);
        Backend.server().store().table("carts").add(row);
        controller.pause().resume();
        Backend.waitUntil(() -> "5".equals(badge.getText().toString()));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.press_again_to_exit_hint), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
