package com.alrizo.nortenix.component_category;

import static com.alrizo.nortenix.component_category.CategoryTestSupport.next;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.open;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.otherScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alrizo.nortenix.component_category.ui.activity.ProductListActivity;
import com.alrizo.nortenix.component_category.ui.activity.ScanActivity;
import com.alrizo.nortenix.testing.Backend;
import com.nortenix.framelibrary.util.q.CategoryNavigator;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Scanning: a product's barcode opens the product, an unknown code is shown, a link is followed. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void start() throws Exception {
        CategoryTestSupport.startApp();
    }

    @Test
    public void barcodeOpensItsProductUnknownCodeIsShownLinkIsFollowed() {
        CategoryNavigator.openScan();
        ScanActivity scan = open(ScanActivity.class, next(ScanActivity.class));
        ZXingView camera = scan.findViewById(R.id.scan_zv);

        camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("6901234500028", 300));
        Backend.waitUntil(() -> otherScreens.contains("CART NAVIGATE_PRODUCT 2003"));

        camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("6900000000000", 300));
        Backend.waitUntil(() -> "6900000000000".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("http://m.shop.example/goods/list?keyword=%E9%A2%97%E7%B2%92", 300));
        assertEquals("颗粒", next(ProductListActivity.class).getStringExtra("KEY_KEYWORD"));
    }

    @Test
    public void couponCodeIsClaimedForTheSignedInMember() {
        CategoryNavigator.openScan();
        ScanActivity scan = open(ScanActivity.class, next(ScanActivity.class));
        ZXingView camera = scan.findViewById(R.id.scan_zv);

        camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("HWJCOUPON:8001", 300));
        Backend.waitUntil(() -> hintDialogs().size() == 1);
        Dialog claimed = hintDialogs().get(0);

        // the same code again: claimed already, so no second dialog
        camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode("HWJCOUPON:8001", 300));
        Backend.waitUntil(() -> Backend.server().calls().stream().filter("POST promotion/coupon/receive"::equals).count() == 2);
        assertEquals(1, hintDialogs().size());

        claimed.findViewById(R.id.hint_dialog_right_btn).performClick(); // use it now
        Backend.waitUntil(() -> otherScreens.contains("MY NAVIGATE_MY_COUPONS"));
        assertTrue(scan.isFinishing());
    }

    /** The hint dialogs shown so far (not the request's loading dialog). */
    private static List<Dialog> hintDialogs() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.hint_dialog_right_btn) != null).collect(Collectors.toList());
    }
}
