/*
 * Robolectric test of the member tab's login check. A guest who taps the points link on the member
 * page gets the login screen and nothing else, and after logging in with a password the points
 * page opens. The test starts a test backend, resets the session to a guest before each run, and
 * drives the screens through taps, a simulated clock and activity lifecycle calls.
 */
package aop.core.lib.aspect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alrizo.nortenix.component_login.R;
import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;
import com.alrizo.nortenix.component_member.ui.activity.MemberIntegralActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** On the member tab (@CheckLogin on its header's links): a guest is sent to the login screen first; the link opens once they have logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CheckLoginAspectTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void guest() {
        Backend.start();
        Session.fresh();
        // Logs out so that each test starts as a guest.
        UserSessionManager.getInstance().clearSession();
    }

    @Test
    public void guestTappingPointsLogsInFirstThenThePointsPageOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 1 of the bottom navigation view holds the tab items, and the item at index 2 opens
        // the member page.
        ViewGroup tabBar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bnv)).getChildAt(1);
        Views.tap(tabBar.getChildAt(2));
        View root = main.getWindow().getDecorView();
        int points = com.alrizo.nortenix.component_member.R.id.item_member_center_integral_tv;
        // Waits until the member page shows the points link.
        Backend.waitUntil(() -> root.findViewById(points) != null);
        // Empties the queue of started activities, so the next checks see only what the points tap
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the tab itself started
        }

        Views.tap(root.findViewById(points));
        Activity login = Screens.started();
        assertEquals(LoginActivity.class, login.getClass());
        // Nothing else is queued after the login screen, so the points page is held back while the
        // user is a guest.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        // Switches the login screen to password mode, then fills in the account and password and
        // accepts the privacy terms.
        Views.tap(login.findViewById(R.id.login_by_password_tv));
        ((EditText) login.findViewById(R.id.login_input_user_name_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.input_password_edit)).setText("abc123456");
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        Views.tap(login.findViewById(R.id.login_by_pw_btn));
        // Waits for the login screen to close itself after a successful login.
        Backend.waitUntil(login::isFinishing);
        Screens.controller.pause().stop().destroy();
        // After the login screen has been paused, stopped and destroyed, the next started activity
        // is the points page.
        assertEquals(MemberIntegralActivity.class, Screens.started().getClass());
    }
}
