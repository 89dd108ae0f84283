/*
 * Runs the launch path in Robolectric from a fresh install. SplashActivity first shows a consent
 * dialog that back can't dismiss; refusing finishes the splash with nothing started, while
 * agreeing grants JCollectionAuth and starts GuideActivity. Creating the guide clears the first-in
 * flag. Its enter view shows only on the last of four slides and leads to MainActivity, and a
 * splash made afterwards skips the dialog and starts MainActivity with KEY_DATA 0.
 */
package com.alrizo.nortenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.alrizo.nortenix.ui.activity.GuideActivity;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.alrizo.nortenix.ui.activity.SplashActivity;
import com.nortenix.framelibrary.util.UserSessionManager;

import cn.jiguang.api.utils.JCollectionAuth;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Launch: privacy consent on the first run, the guide slides, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private Application app;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void firstInstall() {
        Backend.start();
        Session.fresh();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Passes Backend.waitUntil a condition that is already true, then takes the next intent from
     * the application's shadow, which is null when nothing was started since the last one was
     * taken.
     */
    private Intent nextStarted() {
        Backend.waitUntil(() -> true);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksConsent_refusingCloses_agreeingOpensTheGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back leaves the dialog showing.
        dialog.onBackPressed();
        assertTrue("the consent can't be cancelled", dialog.isShowing());

        Views.tapText(Views.dialog(), "不同意");
        // Refusing finishes the splash and starts nothing.
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());

        // Set to false first, so the check after agreeing shows that the tap granted it.
        JCollectionAuth.setAuth(app, false);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Views.tapText(Views.dialog(), "同意");
        assertTrue("push may collect once agreed", JCollectionAuth.getAuth(app));
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guideShowsEnterOnItsLastSlide_thenLaterLaunchesGoStraightToMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Creating the guide already clears the first-in flag.
        assertFalse(UserSessionManager.getInstance().isFirstIn());
        View enter = guide.findViewById(R.id.guide_iv);
        ViewPager slides = guide.findViewById(R.id.guide_banner);
        // Four slides, indexed 0 to 3: enter is visible only at 3 and hides again on going back to
        // 2.
        assertEquals(4, slides.getAdapter().getCount());
        assertEquals(View.INVISIBLE, enter.getVisibility());
        slides.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        slides.setCurrentItem(2);
        assertEquals(View.INVISIBLE, enter.getVisibility());
        slides.setCurrentItem(3);
        Views.tap(enter);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash made after the guide shows no dialog and starts MainActivity directly, with
        // KEY_DATA 0 rather than the -1 default.
        assertNull("no consent asked again", ShadowDialog.getLatestDialog());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("KEY_DATA", -1));
        assertTrue(splash.isFinishing());
    }
}
