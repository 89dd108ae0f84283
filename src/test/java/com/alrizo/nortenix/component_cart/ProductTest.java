/*
 * Exercises the product page, the combination page and the translucent one-tap add, all opened
 * through CART actions under Robolectric on a tall 360dp screen against the in-process backend.
 * Each test starts from a fresh session signed in as member 1001 and acts on the page and its
 * dialogs. It then checks the backend's tables through CartScreens helpers such as cartLines and
 * rows, or checks the next activity that Screens.started reports. openProduct returns only once
 * the name has loaded, tapMenu drives the more menu's grid by item click, and clickable finds the
 * first view with a click listener.
 */
package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.component_cart.CartScreens.cartLines;
import static com.alrizo.nortenix.component_cart.CartScreens.rows;
import static com.alrizo.nortenix.component_cart.CartScreens.savedPicture;
import static com.alrizo.nortenix.component_cart.CartScreens.texts;
import static com.alrizo.nortenix.testing.Views.until;
import static com.alrizo.nortenix.testing.Views.dialog;
import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.type;
import static com.alrizo.nortenix.testing.Views.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alrizo.nortenix.component_cart.ui.activity.CartActivity;
import com.alrizo.nortenix.component_cart.ui.activity.CombinationDetailActivity;
import com.alrizo.nortenix.component_cart.ui.activity.DisplayImageActivity;
import com.alrizo.nortenix.component_cart.ui.activity.PlayVideoActivity;
import com.alrizo.nortenix.component_cart.ui.activity.ProductActivity;
import com.alrizo.nortenix.component_category.ui.activity.ProductListActivity;
import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.billy.cc.core.component.CC;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The product page (P1–P8b), a combination (P9, P10) and the one-tap add from a link (P11), opened through CART. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ProductTest {

    /**
     * Runs once per class; signIn starts the backend again and resets the session before each
     * test.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.start();
        Session.fresh();
        Screens.signIn("1001");
    }

    /** The product page a product link opens (CART NAVIGATE_PRODUCT), once its name shows. */
    private static ProductActivity openProduct(String goodsId) {
        // The goods id travels as the keyless parameter.
        ProductActivity page = (ProductActivity) Screens.open("CART", "NAVIGATE_PRODUCT", goodsId);
        // Returns only once the name text is non-empty, so callers can read the page's fields.
        until(() -> !Views.text(page, R.id.product_name_tv).isEmpty());
        return page;
    }


    /** Opens the nav bar's "more" menu and taps the entry (a grid's entries take item clicks, not taps). */
    private static void tapMenu(ProductActivity page, int name) {
        // Opening the menu lays out the grid; the entry is matched by its string's text and
        // clicked with the child index as both position and id.
        tap(page.findViewById(R.id.iv_more));
        AdapterView<?> grid = page.findViewById(R.id.product_navigation_gv);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (shows(grid.getChildAt(i), page.getString(name))) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // No child showed the text, so the test fails here.
        throw new AssertionError("no menu entry " + page.getString(name));
    }

    private static View root(Activity page) {
        return page.getWindow().getDecorView();
    }

    @Test
    public void aGuestLogsInFirstThenSeesEachProductAndItsVisitIsKept() {
        // With the session cleared, the product action lands on the login page and the detail
        // endpoint is never called.
        UserSessionManager.getInstance().clearSession();
        CC.obtainBuilder("CART").setActionName("NAVIGATE_PRODUCT").setParamWithNoKey("2001").build().callAsync();
        assertTrue(Screens.started() instanceof LoginActivity);
        assertFalse(Backend.server().calls().contains("POST goods/goods/detail"));

        Screens.signIn("1001");
        ProductActivity cold = openProduct("2001");
        assertEquals("感冒灵颗粒 10g*9袋", Views.text(cold, R.id.product_name_tv));
        // Only the end of the price text is compared, so any prefix before the amount is ignored.
        assertTrue(Views.text(cold, R.id.product_price_tv).endsWith("15.8"));
        ProductActivity vitamin = openProduct("2004");
        assertEquals("维生素C咀嚼片 100片", Views.text(vitamin, R.id.product_name_tv));
        // in a running flash sale: the add sheet asks the flash price
        tap(vitamin.findViewById(R.id.product_add_to_cart_btn));
        until(() -> ((TextView) dialog().findViewById(R.id.product_add_to_cart_product_price_tv)).getText().toString().endsWith("29.9"));
        // containsAll accepts both visits in histories for member 1001 in either order.
        until(() -> rows("histories", "1001", "goodsId").containsAll(Arrays.asList("2001", "2004")));
    }

    @Test
    public void addsTheChosenPackageToTheCart() {
        ProductActivity page = openProduct("2001");
        tap(page.findViewById(R.id.product_add_to_cart_btn));
        View sheet = dialog();
        // the 3-pack: quantity 3 at its price
        tap(((ViewGroup) sheet.findViewById(R.id.product_add_to_cart_treatment_package_tfl)).getChildAt(0));
        assertEquals("3", ((TextView) sheet.findViewById(R.id.add_sub_view_input_edit)).getText().toString());
        assertTrue(((TextView) sheet.findViewById(R.id.product_add_to_cart_product_price_tv)).getText().toString().endsWith("14.8"));
        tap(sheet.findViewById(R.id.product_add_to_cart_confirm_tv));
        // cartLines lists goodsId x quantity per line; 2001 reaching 5 means the member already
        // had 2 of it (2 + 3), and 2004 stays at 1.
        until(() -> cartLines("1001").equals(Arrays.asList("2001x5", "2004x1")));

        // more than the 200 in stock: the server refuses, the cart stays as it was
        tap(page.findViewById(R.id.product_add_to_cart_btn));
        // 500 exceeds the stock, so the server refuses; lastToast can be null while the test
        // waits, hence String.valueOf.
        type(dialog().findViewById(R.id.add_sub_view_input_edit), "500");
        tap(dialog().findViewById(R.id.product_add_to_cart_confirm_tv));
        until(() -> String.valueOf(lastToast()).contains("库存不足"));
        assertEquals(Arrays.asList("2001x5", "2004x1"), cartLines("1001"));
    }

    @Test
    public void claimsACouponOnceAndUsesIt() {
        ProductActivity page = openProduct("2001");
        tap(page.findViewById(R.id.tv_get_coupon));
        View sheet = dialog();
        // the coupons that cover it, types 3 and 4 first: the points red packet, the postage coupon
        // (none left), then the rest in order (感冒用药满50减5, 全场9.5折, …); the first four fit
        until(() -> views(sheet, R.id.item_product_discount_get_and_use_tv).size() >= 4);
        assertEquals("随机立减，最高减20.0元", texts(sheet, R.id.item_product_discount_content_tv).get(0));
        // The second coupon has none left, so tapping it only shows a toast.
        tap(views(sheet, R.id.item_product_discount_get_and_use_tv).get(1));
        until(() -> "优惠券已领完".equals(lastToast()));
        // The third coupon is claimed, and memberCoupons for member 1001 then holds exactly coupon
        // 8001.
        tap(views(sheet, R.id.item_product_discount_get_and_use_tv).get(2));
        until(() -> rows("memberCoupons", "1001", "couponId").equals(List.of("8001")));
        // After the claim, only the third button switches from get to use.
        String get = page.getString(R.string.get);
        until(() -> Arrays.asList(get, get, page.getString(R.string.use), get)
                .equals(texts(sheet, R.id.item_product_discount_get_and_use_tv).subList(0, 4)));

        // "use" on the claimed 感冒用药 coupon lists the goods of its category
        tap(views(sheet, R.id.item_product_discount_get_and_use_tv).get(2));
        ProductListActivity list = (ProductListActivity) Screens.started();
        // The category list holds the two cold goods and not the vitamin.
        until(() -> shows(root(list), "感冒灵颗粒") && shows(root(list), "布洛芬缓释胶囊"));
        assertFalse(shows(root(list), "维生素C"));
    }

    @Test
    public void favoritesAndUnfavorites() {
        ProductActivity page = openProduct("2001");
        // Favoriting appends 2001 after the member's existing favorite 2002; the second tap
        // removes it again.
        tap(page.findViewById(R.id.product_collect_fl));
        until(() -> page.findViewById(R.id.product_collect_tv).isSelected());
        assertEquals(Arrays.asList("2002", "2001"), rows("favorites", "1001", "goodsId"));
        tap(page.findViewById(R.id.product_collect_fl));
        until(() -> !page.findViewById(R.id.product_collect_tv).isSelected());
        assertEquals(List.of("2002"), rows("favorites", "1001", "goodsId"));

        // logged out meanwhile: the tap asks to log in and changes nothing
        UserSessionManager.getInstance().clearSession();
        tap(page.findViewById(R.id.product_collect_fl));
        assertTrue(Screens.started() instanceof LoginActivity);
        assertEquals(List.of("2002"), rows("favorites", "1001", "goodsId"));
    }

    @Test
    public void sharesALinkOrAPosterOfTheProduct() {
        ProductActivity page = openProduct("2001");
        tap(page.findViewById(R.id.iv_share));
        // Share, then link, then copy: the clipboard's first item is the product link for id 2001.
        tap(dialog().findViewById(R.id.app_share_link_tv));
        tap(dialog().findViewById(R.id.app_share_copy_link_tv));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.shop.example/goods/detail/2001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(page.findViewById(R.id.iv_share));
        tap(dialog().findViewById(R.id.app_share_poster_tv));
        // The poster dialog appears after the createPosterImage call has reached the backend.
        until(() -> dialog().findViewById(R.id.iv_poster) != null);
        assertTrue(Backend.server().calls().contains("POST goods/goods/createPosterImage"));
        // the poster the stand-in made fades in and is saved; the app's scanner reads it back to the product
        ImageView poster = dialog().findViewById(R.id.iv_poster);
        // A TransitionDrawable on the image shows that the poster has loaded and is fading in.
        until(() -> poster.getDrawable() instanceof TransitionDrawable);
        tap(dialog().findViewById(R.id.ll_download_picture));
        until(() -> "保存成功".equals(lastToast()));
        // Decoding the saved poster file with the CATEGORY scanner's ZXingView starts a product
        // page, which shows the poster encodes that product.
        Activity scan = Screens.open("CATEGORY", "NAVIGATE_SCAN", null);
        ((ZXingView) scan.findViewById(R.id.scan_zv)).decodeQRCode(savedPicture(page));
        ProductActivity scanned = (ProductActivity) Screens.started();
        until(() -> "感冒灵颗粒 10g*9袋".equals(Views.text(scanned, R.id.product_name_tv)));
    }

    @Test
    public void theShortcutMenuOpensTheCartAndCustomerService() {
        ProductActivity page = openProduct("2001");
        // customer service is WeChat's, which isn't installed here
        tapMenu(page, R.string.consult);
        until(() -> "请先安装微信".equals(lastToast()));

        // The cart entry opens CartActivity listing the member's two cart goods.
        tapMenu(page, R.string.cart);
        CartActivity cart = (CartActivity) Screens.started();
        until(() -> shows(root(cart), "感冒灵颗粒") && shows(root(cart), "维生素C咀嚼片"));
    }

    @Test
    public void browsingHistoryListsTheProductsSeenAndOpensOne() {
        openProduct("2004");
        ProductActivity page = openProduct("2001");
        // Waits until both visits are recorded before opening the history panel.
        until(() -> rows("histories", "1001", "goodsId").size() == 2);
        tapMenu(page, R.string.browsing_history);
        until(() -> shows(root(page), "维生素C咀嚼片") && texts(root(page), R.id.item_product_history_name_tv).size() == 2);

        // Climbs from the text view to its nearest clickable ancestor, the row that takes the
        // click.
        View item = Views.withText(root(page), "维生素C咀嚼片").get(0);
        while (!item.isClickable()) item = (View) item.getParent();
        // performClick followed by tap gives a double tap; after Screens.started takes the one
        // product page, no further started activity remains.
        item.performClick();
        tap(item); // a double tap, the second while the panel slides out, opens it once
        ProductActivity vitamin = (ProductActivity) Screens.started();
        until(() -> "维生素C咀嚼片 100片".equals(Views.text(vitamin, R.id.product_name_tv)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void showsTheImagesTheVideoAndTheParameters() {
        ProductActivity page = openProduct("2001");
        // The counter reads 1/2 for the first of the two banner images.
        until(() -> "1/2".equals(Views.text(page, R.id.product_banner_num_tv)));
        // clickable walks into the banner down to its first view that has a click listener.
        tap(clickable(page.findViewById(R.id.product_banner)));
        Activity images = Screens.started();
        assertTrue(images instanceof DisplayImageActivity);
        assertEquals("1/2", Views.text(images, R.id.display_image_number_tv));

        tap(page.findViewById(R.id.product_video_play_img));
        assertTrue(Screens.started() instanceof PlayVideoActivity);

        // the parameters row: the product's sn first, then the server's entries
        tap(page.findViewById(R.id.ll_goods_params));
        // The params dialog shows the product's sn followed by the server's approval entry.
        assertTrue(shows(dialog(), "Z44021940"));
        assertTrue(shows(dialog(), "国药准字Z44021940"));

        // the service row: the six services
        tap(page.findViewById(R.id.fl_goods_service));
        // The service dialog lists exactly these six titles, in this order.
        until(() -> texts(dialog(), R.id.item_product_service_title_tv).equals(
                Arrays.asList("正品保障", "药监认证", "隐私配送", "极速审核", "到店自提", "药师服务")));
    }

    /** The first view under root that takes taps (a banner's page). */
    private static View clickable(View root) {
        // Searches depth-first, checking a parent before its children; returns null when no view
        // in the tree has a listener.
        if (root.hasOnClickListeners()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void addsACombinationWithAQuantityUpToItsLimit() {
        CombinationDetailActivity page = (CombinationDetailActivity) Screens.open("CART", "NAVIGATE_COMBINATION_DETAIL", "7001");
        // The combination has loaded once the add button is enabled and at least one title view
        // exists.
        until(() -> page.findViewById(R.id.product_add_to_cart_btn).isEnabled() && !views(root(page), R.id.tv_title).isEmpty());
        // the first of its two goods is introduced; choosing the second introduces that one
        until(() -> texts(root(page), R.id.tv_product_name).contains("感冒灵颗粒 10g*9袋"));
        // Taps the second product image in the combination's list, which switches the introduction
        // to that product.
        tap(views(page.findViewById(R.id.rv_combination), R.id.item_product_combination_product_img).get(1));
        until(() -> texts(root(page), R.id.tv_product_name).contains("布洛芬缓释胶囊 0.3g*20粒"));
        assertEquals("加入购物车", Views.text(page, R.id.product_add_to_cart_btn));
        tap(page.findViewById(R.id.product_add_to_cart_btn));
        View sheet = dialog();
        until(() -> texts(sheet, R.id.tv_product_name).equals(Arrays.asList("感冒灵颗粒 10g*9袋", "布洛芬缓释胶囊 0.3g*20粒")));
        // at most 3 of this combination
        type(sheet.findViewById(R.id.add_sub_view_input_edit), "5");
        assertEquals(page.getString(R.string.max_buy_tip, 3), lastToast());
        assertEquals("3", ((TextView) sheet.findViewById(R.id.add_sub_view_input_edit)).getText().toString());
        // One minus takes the quantity from 3 to 2, and the cart gains the line c7001x2, where
        // combination lines carry a c prefix, for three lines in all.
        tap(sheet.findViewById(R.id.add_sub_view_sub_img));
        tap(sheet.findViewById(R.id.tv_confirm));
        until(() -> cartLines("1001").contains("c7001x2"));
        assertEquals(3, cartLines("1001").size());

        // limited to none: a typed quantity settles at 1 (it clamped to 0 and back for ever)
        synchronized (Backend.server().store()) {
            // Sets the combination's limitCount to 0 in the store, under its lock, before the page
            // is reopened.
            Backend.server().store().find("combinations", "id", "7001").addProperty("limitCount", 0);
        }
        CombinationDetailActivity none = (CombinationDetailActivity) Screens.open("CART", "NAVIGATE_COMBINATION_DETAIL", "7001");
        until(() -> texts(root(none), R.id.tv_product_name).contains("感冒灵颗粒 10g*9袋"));
        tap(none.findViewById(R.id.product_add_to_cart_btn));
        View noneSheet = dialog();
        // With a limit of 0, the typed 2 settles at 1.
        type(noneSheet.findViewById(R.id.add_sub_view_input_edit), "2");
        assertEquals("1", ((TextView) noneSheet.findViewById(R.id.add_sub_view_input_edit)).getText().toString());
    }

    @Test
    public void oneTapAddFromALinkAddsOneAndCloses() {
        // KEY_TYPE 0 adds the goods named by KEY_ID, and the page finishes by itself.
        Activity goods = Screens.open("CART", "NAVIGATE_PRODUCT_TRANSLUCENT", null, "KEY_TYPE", 0, "KEY_ID", "2002");
        until(goods::isFinishing);
        // KEY_TYPE 1 adds the combination named by KEY_ID.
        Activity combination = Screens.open("CART", "NAVIGATE_PRODUCT_TRANSLUCENT", null, "KEY_TYPE", 1, "KEY_ID", "7001");
        until(combination::isFinishing);
        // New lines are appended after the member's existing 2001x2 and 2004x1.
        assertEquals(Arrays.asList("2001x2", "2004x1", "2002x1", "c7001x1"), cartLines("1001"));

        // a link without its type adds nothing
        Screens.open("CART", "NAVIGATE_PRODUCT_TRANSLUCENT", null, "KEY_ID", "2003");
        until(() -> true);
        assertEquals(4, cartLines("1001").size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
