/*
 * Feeds QR images made by QRCodeEncoder straight into the scan screen's ZXingView, so each decode
 * runs through the screen's result handling without a camera. Product barcodes open the product
 * page, a code no product carries is shown as a toast, and a link opens a product list. Codes with
 * the coupon prefix claim a coupon through the backend. productOpened reads back and consumes the
 * started intent, and claimed counts the member's coupon rows in the store.
 */
package com.alrizo.nortenix.component_category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alrizo.nortenix.component_cart.ui.activity.ProductActivity;
import com.alrizo.nortenix.component_category.ui.activity.ProductListActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Scanning through the camera stand-in: product barcodes, an unknown code, a link, coupon codes. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void start() {
        Backend.start();
        Session.fresh();
        Screens.signIn("1001");
    }

    @Test
    public void barcodesOpenTheirProductsUnknownCodeIsShownLinkIsFollowed() {
        Activity scan = Screens.open("CATEGORY", "NAVIGATE_SCAN", null);
        ZXingView camera = scan.findViewById(R.id.scan_zv);

        // Each code is encoded at 300 pixels and decoded at once, and the product id comes back
        // through the started intent.
        camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("6901234500028", 300));
        assertEquals("2003", productOpened());
        camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("6901234500011", 300));
        assertEquals("2001", productOpened());

        // a code no product carries: the code is shown and scanning goes on
        camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("6900000000000", 300));
        // The toast text is the raw code itself.
        Backend.waitUntil(() -> "6900000000000".equals(Views.lastToast()));
        // No activity was started for the unknown code.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The keyword in the link's query decides the list that opens, and its results are
        // awaited.
        camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("http://m.shop.example/goods/list?keyword=%E9%A2%97%E7%B2%92", 300));
        Activity list = Screens.started();
        assertEquals(ProductListActivity.class, list.getClass());
        Backend.waitUntil(() -> Views.shows(list.getWindow().getDecorView(), "小柴胡颗粒"));
    }

    @Test
    public void couponCodesAreClaimedOnce() {
        Activity scan = Screens.open("CATEGORY", "NAVIGATE_SCAN", null);
        ZXingView camera = scan.findViewById(R.id.scan_zv);

        camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("HWJCOUPON:8001", 300));
        // Waits until a dialog is showing and contains the success text.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Views.shows(Views.dialog(), "领取成功"));
        Dialog claimed = ShadowDialog.getLatestDialog();
        Views.tap(claimed.findViewById(R.id.hint_dialog_left_btn)); // go on scanning

        // the same code again: claimed already, the server's refusal and no dialog
        camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("HWJCOUPON:8001", 300));
        Backend.waitUntil(() -> "您已领取过该优惠券".equals(Views.lastToast()));
        assertFalse(claimed.isShowing());
        // The store holds a single row for the coupon despite two scans.
        assertEquals(1, claimed("8001"));

        camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("HWJCOUPON:8002", 300));
        // Waiting on claimed.isShowing relies on the screen showing the same dialog object again
        // for the new coupon.
        Backend.waitUntil(claimed::isShowing);
        Views.tap(claimed.findViewById(R.id.hint_dialog_right_btn)); // use it now
        assertEquals(1, claimed("8002"));
        // The right button finishes the scan screen and starts the coupons screen, which is
        // checked by class name only.
        assertTrue(scan.isFinishing());
        assertEquals("com.alrizo.nortenix.component_my.ui.activity.MyCouponsActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The goods id of the product page the scan opened. */
    private static String productOpened() {
        // Polls until a start is queued, then consumes it, so the next scan's check begins from an
        // empty queue.
        Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());
        // The goods id is carried in the CC_NULL_KEY extra.
        return intent.getStringExtra("CC_NULL_KEY");
    }

    /**
     * Counts member 1001's rows for the coupon under the store lock; a count of 1 means it was
     * claimed exactly once.
     */
    private static long claimed(String couponId) {
        synchronized (Backend.server().store()) {
            return Backend.server().store().table("memberCoupons").stream()
                    .filter(row -> "1001".equals(com.alrizo.nortenix.stub.backend.Store.text(row, "memberId"))
                            && couponId.equals(com.alrizo.nortenix.stub.backend.Store.text(row, "couponId"))).count();
        }
    }
}
