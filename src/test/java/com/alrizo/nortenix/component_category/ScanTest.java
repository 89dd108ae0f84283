package com.alrizo.nortenix.component_category;

import static com.alrizo.nortenix.component_category.CategoryTestSupport.next;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.open;
import static com.alrizo.nortenix.component_category.CategoryTestSupport.otherScreens;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Scanning: a product's barcode opens the product, an unknown code is shown, a link is followed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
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
        Backend.waitUntil(() -> Backend.server().calls().contains("POST promotion/coupon/receive"));
    }
}
