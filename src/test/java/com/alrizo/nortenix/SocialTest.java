/*
 * Runs the social sharing flows in Robolectric. A web page's share button and a product's poster
 * sheet each lead to a translucent share screen, and the toast it shows depends on the chosen
 * target and on whether a package named like WeChat is installed. WeChat's callbacks into
 * WeChatEntryActivity either start the splash or toast the message's extra info. Before each test
 * the backend and session are reset and ShareManager's singleton is cleared, so it is rebuilt with
 * that test's application. installWeChat must run before a share is expected to get past the
 * not-installed toast.
 */
package com.alrizo.nortenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.alrizo.nortenix.component_social.share.ShareManager;
import com.alrizo.nortenix.component_social.ui.activity.SocialShareImageTranslucentActivity;
import com.alrizo.nortenix.component_social.ui.activity.SocialShareTranslucentActivity;
import com.alrizo.nortenix.component_social.ui.activity.WeChatEntryActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.alrizo.nortenix.ui.activity.SplashActivity;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing a web page's link or a product poster through the ShareSDK stand-in; WeChat's way back in. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * Read again before each test; used for the expected toast strings and for the shadow's queue
     * of started activities.
     */
    private Application app;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void fresh() {
        // Started again before each test, not only once for the class, and followed by a fresh
        // session, so a test begins without whatever an earlier one left behind.
        Backend.start();
        Session.fresh();
        app = RuntimeEnvironment.getApplication();
        // the share manager keeps the context it was first made with: this test's application
        ShareManager.instance = null;
    }

    /** Taps the page's share button, then the target in the share sheet; the share screen it starts. */
    private static Activity share(Activity page, int shareButton, int target) {
        // The target is looked up in the dialog the share button opened, not on the page, and
        // Screens.started() then gives back the activity that second tap launched.
        Views.tap(page.findViewById(shareButton));
        Views.tap(Views.dialog().findViewById(target));
        return Screens.started();
    }

    private static void installWeChat() {
        // A bare PackageInfo under WeChat's package name, registered with Robolectric's package
        // manager, is all the later assertions need for the share screens to stop toasting
        // social_app_not_installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void sharingAWebPage_toastsTheOutcome_aPageWithoutATitleSharesNothing() {
        Activity page = Screens.open("MY", "NAVIGATE_WEB", null, "KEY_TITLE", "Cold relief",
                "KEY_URL", "http://m.shop.example/goods/detail/2001");
        // Without that package a WeChat share toasts the not-installed string, and the share
        // screen finishes itself.
        Activity screen = share(page, R.id.web_share_img, R.id.app_share_we_chat_tv);
        assertTrue(screen instanceof SocialShareTranslucentActivity);
        assertEquals(app.getString(R.string.social_app_not_installed), Views.lastToast());
        assertTrue(screen.isFinishing());

        // The QQ target ends in share_fail, and the screen still finishes.
        screen = share(page, R.id.web_share_img, R.id.app_share_qq_tv);
        assertEquals(app.getString(R.string.share_fail), Views.lastToast());
        assertTrue(screen.isFinishing());

        // Once the package is present, the moments target gets past the install check and ends in
        // the cancel_share toast.
        installWeChat();
        screen = share(page, R.id.web_share_img, R.id.app_share_we_chat_moments_tv);
        assertEquals(app.getString(R.string.cancel_share), Views.lastToast());
        assertTrue(screen.isFinishing());

        // without a title nothing is shared; the screen waits for a tap
        page = Screens.open("MY", "NAVIGATE_WEB", null, "KEY_URL", "http://m.shop.example/goods/detail/2002");
        // With no KEY_TITLE nothing is shared, so the screen stays open until its v_share view is
        // tapped.
        screen = share(page, R.id.web_share_img, R.id.app_share_sina_tv);
        assertFalse(screen.isFinishing());
        Views.tap(screen.findViewById(R.id.v_share));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sharingAProductPosterToWeChat() {
        // The poster sheet is reached from product 2001 with member 1001 signed in.
        Screens.signIn("1001");
        Activity product = Screens.open("CART", "NAVIGATE_PRODUCT", "2001");
        Views.tap(product.findViewById(R.id.iv_share));
        Views.tap(Views.dialog().findViewById(R.id.app_share_poster_tv));
        // The poster's share row is not there right after the tap, so the test waits for
        // ll_share_we_chat to exist before tapping it.
        Backend.waitUntil(() -> Views.dialog().findViewById(R.id.ll_share_we_chat) != null);
        Views.tap(Views.dialog().findViewById(R.id.ll_share_we_chat));
        Activity screen = Screens.started();
        assertTrue(screen instanceof SocialShareImageTranslucentActivity);
        assertEquals(app.getString(R.string.social_app_not_installed), Views.lastToast());

        installWeChat();
        // The poster dialog is still the latest dialog after the first share, so the moments row
        // is tapped on it without reopening the sheet.
        Views.tap(Views.dialog().findViewById(R.id.ll_share_we_chat_moment));
        Screens.started();
        assertEquals(app.getString(R.string.cancel_share), Views.lastToast());
    }

    @Test
    public void weChatComingBackOpensTheAppOrShowsItsMessage() {
        WeChatEntryActivity entry = Robolectric.buildActivity(WeChatEntryActivity.class).setup().get();
        // A null message starts no activity.
        entry.onGetMessageFromWXReq(null);
        assertNull(shadowOf(app).getNextStartedActivity());
        // An empty message starts SplashActivity, read by class name from the next started intent.
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        WXMediaMessage message = new WXMediaMessage();
        WXAppExtendObject extend = new WXAppExtendObject();
        // The extInfo of a WXAppExtendObject is toasted exactly as given.
        extend.extInfo = "订单已发货";
        message.mediaObject = extend;
        entry.onShowMessageFromWXReq(message);
        assertEquals("订单已发货", Views.lastToast());
    }
}
