package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.component_cart.CartScreens.all;
import static com.alrizo.nortenix.component_cart.CartScreens.cartLines;
import static com.alrizo.nortenix.component_cart.CartScreens.rows;
import static com.alrizo.nortenix.component_cart.CartScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrizo.nortenix.component_cart.ui.activity.CombinationDetailActivity;
import com.alrizo.nortenix.component_cart.ui.activity.DisplayImageActivity;
import com.alrizo.nortenix.component_cart.ui.activity.ProductActivity;
import com.alrizo.nortenix.component_cart.ui.activity.ProductTranslucentActivity;
import com.alrizo.nortenix.testing.Backend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The product page (P1–P5), a combination (P9, P10) and the one-tap add from a link (P11), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ProductTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.start();
        CartScreens.signIn("1001");
    }

    private ProductActivity openProduct(String goodsId) {
        ProductActivity page = CartScreens.open(ProductActivity.class, "CC_NULL_KEY", goodsId).get();
        Backend.waitUntil(() -> !((TextView) page.findViewById(R.id.product_name_tv)).getText().toString().isEmpty());
        return page;
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void showsTheProductAndRecordsTheVisit() {
        ProductActivity page = openProduct("2001");
        assertEquals("感冒灵颗粒 10g*9袋", ((TextView) page.findViewById(R.id.product_name_tv)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.product_price_tv)).getText().toString().endsWith("15.8"));
        Backend.waitUntil(() -> rows("histories", "1001", "goodsId").equals(Collections.singletonList("2001")));
    }

    @Test
    public void addsTheChosenPackageToTheCart() {
        ProductActivity page = openProduct("2001");
        page.findViewById(R.id.product_add_to_cart_btn).performClick();
        View sheet = dialogView();
        // the 3-pack: quantity 3 at its price
        ((ViewGroup) sheet.findViewById(R.id.product_add_to_cart_treatment_package_tfl)).getChildAt(0).performClick();
        assertEquals("3", ((TextView) sheet.findViewById(R.id.add_sub_view_input_edit)).getText().toString());
        assertTrue(((TextView) sheet.findViewById(R.id.product_add_to_cart_product_price_tv)).getText().toString().endsWith("14.8"));
        sheet.findViewById(R.id.product_add_to_cart_confirm_tv).performClick();
        Backend.waitUntil(() -> cartLines("1001").equals(Arrays.asList("2001x5", "2004x1")));

        // more than the 200 in stock: the server refuses, the cart stays as it was
        page.findViewById(R.id.product_add_to_cart_btn).performClick();
        ((TextView) dialogView().findViewById(R.id.add_sub_view_input_edit)).setText("500");
        dialogView().findViewById(R.id.product_add_to_cart_confirm_tv).performClick();
        Backend.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("库存不足"));
        assertEquals(Arrays.asList("2001x5", "2004x1"), cartLines("1001"));
    }

    @Test
    public void claimsACouponOnceAndShowsItClaimed() {
        ProductActivity page = openProduct("2001");
        page.findViewById(R.id.tv_get_coupon).performClick();
        View sheet = dialogView();
        // the coupons that cover it, types 3 and 4 first: the points red packet, the postage coupon
        // (none left), then the rest in order (感冒用药满50减5, 全场9.5折, …); the first four fit
        Backend.waitUntil(() -> all(sheet, R.id.item_product_discount_get_and_use_tv).size() >= 4);
        all(sheet, R.id.item_product_discount_get_and_use_tv).get(1).performClick();
        Backend.waitUntil(() -> "优惠券已领完".equals(ShadowToast.getTextOfLatestToast()));
        all(sheet, R.id.item_product_discount_get_and_use_tv).get(2).performClick();
        Backend.waitUntil(() -> rows("memberCoupons", "1001", "couponId").equals(Collections.singletonList("8001")));
        String get = page.getString(R.string.get);
        Backend.waitUntil(() -> Arrays.asList(get, get, page.getString(R.string.use), get)
                .equals(texts(sheet, R.id.item_product_discount_get_and_use_tv).subList(0, 4)));
    }

    @Test
    public void favoritesAndUnfavorites() {
        ProductActivity page = openProduct("2001");
        page.findViewById(R.id.product_collect_fl).performClick();
        Backend.waitUntil(() -> page.findViewById(R.id.product_collect_tv).isSelected());
        assertTrue(rows("favorites", "1001", "goodsId").contains("2001"));
        page.findViewById(R.id.product_collect_fl).performClick();
        Backend.waitUntil(() -> !page.findViewById(R.id.product_collect_tv).isSelected());
        assertFalse(rows("favorites", "1001", "goodsId").contains("2001"));
    }

    @Test
    public void addsACombinationWithAQuantity() {
        CombinationDetailActivity page = CartScreens.open(CombinationDetailActivity.class, "CC_NULL_KEY", "7001").get();
        Backend.waitUntil(() -> page.findViewById(R.id.product_add_to_cart_btn).isEnabled()
                && !all(page.getWindow().getDecorView(), R.id.tv_title).isEmpty());
        page.findViewById(R.id.product_add_to_cart_btn).performClick();
        View sheet = dialogView();
        sheet.findViewById(R.id.add_sub_view_add_img).performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        Backend.waitUntil(() -> cartLines("1001").contains("c7001x2"));
    }

    @Test
    public void oneTapAddFromALinkAddsOneAndCloses() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ProductTranslucentActivity.class)
                .putExtra("KEY_TYPE", 0).putExtra("KEY_ID", "2002");
        ProductTranslucentActivity page = Robolectric.buildActivity(ProductTranslucentActivity.class, link).setup().get();
        Backend.waitUntil(page::isFinishing);
        assertEquals(Arrays.asList("2001x2", "2004x1", "2002x1"), cartLines("1001"));
    }

    @Test
    public void sharesAPosterOfTheProduct() {
        ProductActivity page = openProduct("2001");
        page.findViewById(R.id.iv_share).performClick();
        dialogView().findViewById(R.id.app_share_poster_tv).performClick();
        Backend.waitUntil(() -> dialogView().findViewById(R.id.iv_poster) != null);
        assertTrue(Backend.server().calls().contains("POST goods/goods/createPosterImage"));
    }

    @Test
    public void showsTheImagesFromTheChosenOne() {
        Intent images = new Intent(RuntimeEnvironment.getApplication(), DisplayImageActivity.class)
                .putExtra("KEY_INDEX", 1)
                .putExtra("KEY_DATA", new ArrayList<>(Arrays.asList("http://img.shop.example/goods/2001-1.png",
                        "http://img.shop.example/goods/2001-2.png")));
        DisplayImageActivity page = Robolectric.buildActivity(DisplayImageActivity.class, images).setup().visible().get();
        assertEquals("2/2", ((TextView) page.findViewById(R.id.display_image_number_tv)).getText().toString());
    }
}
