package com.alrizo.nortenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alrizo.nortenix.component_social.share.ShareManager;
import com.alrizo.nortenix.component_social.ui.activity.SocialShareImageTranslucentActivity;
import com.alrizo.nortenix.component_social.ui.activity.SocialShareTranslucentActivity;
import com.billy.cc.core.component.CC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SOCIAL/SHARE and SHARE_IMAGE through the ShareSDK stand-in: its answers end in the app's toasts. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    private Application app;

    @Before
    public void fresh() {
        app = RuntimeEnvironment.getApplication();
        // the share manager keeps the context it was first made with: this test's application
        ShareManager.instance = null;
    }

    /** Calls SOCIAL/action with KEY_INDEX and the link's texts (null leaves one out), opens the screen. */
    private Activity share(String action, Integer index, String title) {
        CC.Builder builder = CC.obtainBuilder("SOCIAL").setActionName(action)
                .addParam("KEY_URL", "http://m.shop.example/goods/detail/2001")
                .addParam("KEY_IMAGE_URL", "http://img.shop.example/goods/2001.png");
        if (index != null) {
            builder.addParam("KEY_INDEX", index);
        }
        if (title != null) {
            builder.addParam("KEY_TITLE", title);
        }
        assertTrue(builder.build().call().isSuccess());
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> type = action.equals("SHARE") ? SocialShareTranslucentActivity.class
                : SocialShareImageTranslucentActivity.class;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void sharingALinkOrImage_toastsTheOutcome() {
        Activity screen = share("SHARE", 1, "Cold relief");
        assertEquals(app.getString(R.string.social_app_not_installed), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        screen = share("SHARE", 2, "Cold relief");
        assertEquals(app.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // without a title nothing is shared; the screen waits for a tap
        screen = share("SHARE", 0, null);
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.v_share).performClick();
        assertTrue(screen.isFinishing());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        screen = share("SHARE_IMAGE", 0, null);
        assertEquals(app.getString(R.string.cancel_share), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
