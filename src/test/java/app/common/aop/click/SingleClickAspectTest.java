/*
 * Opens the main screen signed in, switches to the fifth tab and clicks its pay-orders button
 * twice, 300 ms apart on the shadow clock. It then taps once more, 1.3 s after the first click.
 * After each burst it counts the MyOrdersActivity starts recorded by the shadow application. The
 * counting helper drains the started-activity queue, so each count covers only the starts since
 * the previous call.
 */
package app.common.aop.click;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.ui.activity.MyOrdersActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.alrizo.nortenix.ui.activity.MainActivity;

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

/** On the My tab (@SingleClick on its order buttons): a second tap inside the guard's interval opens nothing more; one after it does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SingleClickAspectTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void signedIn() {
        Backend.start();
        Session.fresh();
        Screens.signIn("1001");
    }

    /**
     * Pops every queued started intent, not just the matching ones, so a call also discards
     * earlier starts; returns how many of them named MyOrdersActivity.
     */
    private static int ordersScreensStarted() {
        int started = 0;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (MyOrdersActivity.class.getName().equals(intent.getComponent().getClassName())) started++;
        }
        return started;
    }

    @Test
    public void doubleTapOnToPayOpensMyOrdersOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabBar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bnv)).getChildAt(1);
        Views.tap(tabBar.getChildAt(4));
        View root = main.getWindow().getDecorView();
        Backend.waitUntil(() -> root.findViewById(R.id.my_order_pay_ll) != null);
        View toPay = root.findViewById(R.id.my_order_pay_ll);
        // Called only to drain the queue, so the tab switch's own starts stay out of the next
        // count.
        ordersScreensStarted();

        // performClick skips Views.tap, so the two clicks sit 300 ms apart on the shadow clock
        // with nothing idled between them.
        toPay.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        toPay.performClick();
        Views.idle();
        assertEquals(1, ordersScreensStarted());

        // Now 1300 ms after the first click, so the guard lets this tap through and it is counted
        // on its own.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        Views.tap(toPay);
        assertEquals(1, ordersScreensStarted());
    }
}
