/*
 * Drives the CC router directly and checks each result and the activity the shadow application
 * recorded as started. It makes a synchronous call to the APP component's NAVIGATE_GUIDE action,
 * an asynchronous NAVIGATE_MAIN call with a keyless int param, and a call to an unregistered
 * component name. A second test opens the message alert through Screens.open. It checks that the
 * alert's dialog survives Back and that confirming it finishes the screen.
 */
package com.alrizo.nortenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;

import com.alrizo.nortenix.ui.activity.GuideActivity;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A CC call reaches the component the app registered under its name and hands its result back. */
@RunWith(RobolectricTestRunner.class)
public class CcCallTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void fresh() {
        Backend.start();
        Session.fresh();
    }

    @Test
    public void callReachesRegisteredComponentAndReturnsItsResult() {
        Application app = RuntimeEnvironment.getApplication();

        // call() blocks and returns the result, so the Guide start is already queued when it
        // returns.
        CCResult now = CC.obtainBuilder("APP").setActionName("NAVIGATE_GUIDE").build().call();
        assertTrue(now.isSuccess());
        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        List<CCResult> results = new ArrayList<>();
        // The keyless param 3 arrives at MainActivity as the int extra KEY_DATA, which is read
        // below with -1 as the default when it is absent.
        CC.obtainBuilder("APP").setActionName("NAVIGATE_MAIN").setParamWithNoKey(3).build()
                .callAsyncCallbackOnMainThread((cc, result) -> results.add(result));
        // The callback is posted to the main looper, so results stays empty until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.get(0).isSuccess());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("KEY_DATA", -1));

        assertFalse(CC.obtainBuilder("NO_SUCH_COMPONENT").setActionName("NAVIGATE_GUIDE").build().call().isSuccess());
    }

    @Test
    public void messageAlertShowsTheTextUntilConfirmed() {
        Activity alert = Screens.open("APP", "NAVIGATE_MESSAGE_ALERT", null, "KEY_DATA", "Your order has shipped");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Views.shows(Views.dialog(), "Your order has shipped"));
        // Back does not dismiss the dialog; only its button closes it.
        dialog.onBackPressed();
        assertTrue("it can't be cancelled", dialog.isShowing());
        Views.tap(Views.dialog().findViewById(R.id.hint_dialog_btn));
        assertTrue(alert.isFinishing());
    }
}
