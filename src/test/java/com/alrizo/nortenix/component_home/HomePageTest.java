/*
 * Drives the main screen's home tab under Robolectric against the test backend, checking what the
 * page shows and which screen each tap starts. Each test builds MainActivity through home(), which
 * waits until the search hint and all 21 list rows are in, and leaves its controller in main for
 * later pause, resume or destroy calls. started() takes the next started intent off the
 * application shadow's queue, so each tap is checked once and null means nothing was launched.
 * Data is seeded or changed straight in the backend store under its lock, while calledBackend and
 * cartQuantity read back what the app requested or stored.
 */
package com.alrizo.nortenix.component_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrizo.nortenix.component_home.ui.activity.ChooseConsultWayActivity;
import com.alrizo.nortenix.component_home.ui.activity.OneDetailActivity;
import com.alrizo.nortenix.component_home.ui.activity.OneToOneConsultActivity;
import com.alrizo.nortenix.component_home.ui.activity.SnapUpActivity;
import com.alrizo.nortenix.component_home.ui.activity.XinRenQuanActivity;
import com.alrizo.nortenix.component_home.widget.HomeTopView;
import com.alrizo.nortenix.component_home.widget.NotificationView;
import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.google.gson.JsonObject;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.widget.refresh.RefreshRecyclerLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The home tab of the main screen and the screens it opens, against the stand-in, with the app's components. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Controller of the MainActivity last built by home(); each home() call replaces it, and tests
     * pause, resume or destroy the screen through it.
     */
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startBackend() {
        // Starts the backend once for the class; setUp calls Backend.start again before every
        // test, followed by a fresh session.
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.start();
        // The session is reset after the backend starts, so a test is a guest until it calls
        // Screens.signIn.
        Session.fresh();
    }

    @Test
    public void homeShowsTheFixtureTheFlashSaleAndBothPagesOfRecommendations() {
        View page = home();
        // a guest: the hot keywords, the menu, the widgets, the flash sale, and no unread count asked for
        assertTrue(Views.shows(page, "维生素") && Views.shows(page, "感冒发烧") && Views.shows(page, "自助找药"));
        // Checked as not VISIBLE rather than one exact state, so both GONE and INVISIBLE pass for
        // a guest.
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.tv_message_num).getVisibility());
        // calledBackend matches by substring over every recorded call, so no request containing
        // this path may have been made at all.
        assertFalse(calledBackend("plugins/notify/count"));
        Views.scrollTo(page, "蒙脱石散 3g*10袋");
        Views.scrollTo(page, "维生素C咀嚼片 100片");
        Views.scrollTo(page, "热销推荐");

        // "for you": the recommended goods first, then page 1 of the goods list (20 a page, random order)
        Views.scrollTo(page, "为你推荐");
        Views.scrollTo(page, "黄连素片 0.1g*100片");
        assertTrue(calledBackend("goods/goods/list") && calledBackend("goodsRecommend/index"));
        RecyclerView list = page.findViewById(R.id.rv_home);
        // Row count after the first load, 21 given home()'s wait; the reload after sign-in must
        // end on the same number, which shows the recommendations replaced the list instead of
        // being appended.
        int rows = list.getAdapter().getItemCount();

        // signed in, back on the page: the unread count, and the recommendations loaded again, not appended
        Screens.signIn("1001");
        // Pausing and resuming reuses the same activity, page view and list, so the row count
        // below compares like with like.
        main.pause().resume();
        // Polled because the unread count arrives after the resume, not during it.
        Views.until(() -> "1".equals(text(page, R.id.tv_message_num)));
        // Lets the reload's rows all land before the count is compared.
        Views.idle();
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void theTopButtonShowsAfterAScreenOfScrollingAndTakesThePageBack() {
        View page = home();
        RecyclerView list = page.findViewById(R.id.rv_home);
        // child() looks only at the page's direct children, so HomeTopView must sit directly under
        // home_fl.
        HomeTopView top = child(page, HomeTopView.class);
        Views.scrollDown(page, 100);
        assertEquals("less than a screen down: no button", View.INVISIBLE, top.getVisibility());
        // Scrolls in steps of 200, at most 30 times (6000 in all), stopping as soon as the button
        // turns visible; the assertion below fails if that is not enough to pass a screen.
        for (int i = 0; i < 30 && top.getVisibility() != View.VISIBLE; i++) {
            Views.scrollDown(page, 200);
        }
        assertEquals(View.VISIBLE, top.getVisibility());
        Views.tap(top);
        Views.scrollDown(page, 0);
        // An offset of 0 means the list is back on its first row, where the header with the hot
        // keywords shows again.
        assertEquals(0, list.computeVerticalScrollOffset());
        assertTrue(Views.shows(page, "感冒发烧"));
    }

    @Test
    public void theHeaderOpensSearchScanAndMessages() {
        // Signing in before home() makes the first load ask for the unread count; waiting for the
        // badge ensures that data is in before the header is tapped.
        Screens.signIn("1001");
        View page = home();
        Views.until(() -> "1".equals(text(page, R.id.tv_message_num)));
        Views.tap(page.findViewById(R.id.tv_search));
        // started() consumes the intent, so each assertion sees only the screen its own tap
        // opened.
        assertEquals("SearchProductActivity", started());
        Views.tap(page.findViewById(R.id.iv_scan));
        assertEquals("ScanActivity", started());
        Views.tap(page.findViewById(R.id.iv_message));
        assertEquals("MessageActivity", started());
    }

    @Test
    public void aHotKeywordListsItsProductsOnceSignedIn() {
        View page = home();
        // a guest is asked to log in first
        Views.tapText(page, "维生素");
        assertEquals("LoginActivity", started());

        // The same page is reused after sign-in, so the same keyword tap now opens its product
        // list instead of login.
        Screens.signIn("1001");
        Views.tapText(page, "维生素");
        // Content view of the newly started list, polled until the keyword's results appear.
        View vitamins = Screens.started().findViewById(android.R.id.content);
        Views.until(() -> Views.shows(vitamins, "维生素C咀嚼片 100片"));
        Views.tapText(page, "体温计");
        View found = Screens.started().findViewById(android.R.id.content);
        Views.until(() -> Views.shows(found, "电子体温计 腋下式"));
        // The second keyword's list must not contain the first keyword's product, so each search
        // shows only its own results.
        assertFalse(Views.shows(found, "维生素C咀嚼片"));
    }

    @Test
    public void bannerMenuAdWidgetAndPopupLinksGoThroughTheUrlRouter() {
        Screens.signIn("1001");
        View page = home();
        // the launch ad first, closed
        Views.until(() -> ShadowDialog.getLatestDialog() != null);
        Views.tap(Views.dialog().findViewById(R.id.app_popup_dismiss_img));

        // The top banner: its first page links to a product list, the next one to the flash sale.
        ViewPager banner = page.findViewById(R.id.eb_home);
        Views.tap(currentPage(banner));
        assertEquals("ProductListActivity", started());
        // setCurrentItem without smooth scrolling puts the next page in place after one idle,
        // where currentPage finds it by scroll position.
        banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        Views.idle();
        Views.tap(currentPage(banner));
        assertEquals("SnapUpActivity", started());

        // Menu entries are tapped by label; the category entry and the self-help entry lead to
        // different screens.
        Views.tapItem(page, "肠胃用药");
        assertEquals("ProductListActivity", started());
        Views.tapItem(page, "自助找药");
        assertEquals("SelfHelpFindDrugActivity", started());

        Views.tap(page.findViewById(R.id.iv_ads));
        assertEquals("CouponCenterActivity", started());

        // rows: header, strip, widget title, its three images, the single image, the centre banner
        RecyclerView list = page.findViewById(R.id.rv_home);
        // Counting from 0 (header, strip, title), row 3 is the first of the widget's three images
        // and links to a product; row 6 is the single image and links to a list.
        Views.tap(Screens.row(list, 3));
        assertEquals("ProductActivity", started());
        Views.tap(Screens.row(list, 6));
        assertEquals("ProductListActivity", started());

        // the centre banner: a gift, and a picture with no link that opens nothing
        Views.scrollTo(page, "为你推荐");
        ViewPager centre = page.findViewById(R.id.item_home_banner_eb);
        Views.tap(currentPage(centre));
        assertEquals("IntegralProductActivity", started());
        centre.setCurrentItem(centre.getCurrentItem() + 1, false);
        Views.idle();
        Views.tap(currentPage(centre));
        // started() returns null on an empty queue, so the picture without a link started nothing.
        assertNull(started());
    }

    @Test
    public void aRecommendedProductGoesIntoTheCartOnlyForASignedInMember() {
        View page = home();
        Views.scrollTo(page, "布洛芬缓释胶囊 0.3g*20粒");
        // a guest: the app's interceptor takes him back to the home tab, no cart line
        int lines = Backend.server().store().table("carts").size();
        tapCartOf(page, "布洛芬缓释胶囊 0.3g*20粒");
        // The guest tap is handled asynchronously; peek leaves the intent on the queue for
        // started() to read next.
        Views.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("MainActivity", started());
        // An unchanged table size means no cart line was written for the guest.
        assertEquals(lines, Backend.server().store().table("carts").size());

        Screens.signIn("1001");
        tapCartOf(page, "布洛芬缓释胶囊 0.3g*20粒");
        Views.until(() -> "添加成功".equals(Views.lastToast()));
        // cartQuantity reads member 1001's line for goods 2002: one unit after a single tap.
        assertEquals(1, cartQuantity("2002"));
        tapCartOf(page, "感冒灵颗粒 10g*9袋");
        // Polled until the line for goods 2001 reads 3 in total after this tap, counting any
        // quantity the line already held.
        Views.until(() -> cartQuantity("2001") == 3);
    }

    @Test
    public void theFlashSaleListCountsDownAndASoldOutSaleCannotBeBought() {
        Store store = Backend.server().store();
        // Sets the sale's orders equal to its number under the store lock, the state the list
        // shows on its second row as sold out.
        synchronized (store) {
            JsonObject sale = store.find("seckills", "goodsId", "2004");
            sale.addProperty("orders", sale.get("number").getAsInt());
        }
        Screens.signIn("1001");
        View page = home();
        // the home strip: a sale's product page, then "more"
        Views.scrollTo(page, "蒙脱石散 3g*10袋");
        Views.tapText(page, "蒙脱石散 3g*10袋");
        assertEquals("ProductActivity", started());
        // "More" opens the full flash-sale list, read as the last started screen.
        Views.tap(page.findViewById(R.id.item_snap_up_more_tv));
        SnapUpActivity snapUp = (SnapUpActivity) Screens.started();
        RecyclerView sales = ((RefreshRecyclerLayout) snapUp.findViewById(R.id.snap_up_rrl)).getRecyclerView();
        // Two sales: the first still open, the second the one just made sold out.
        Views.until(() -> sales.getAdapter().getItemCount() == 2);
        // the first sale ends three hours after the seed
        TextView countdown = snapUp.findViewById(R.id.snap_up_count_down_view);
        // Just under three hours remain, so the countdown text begins 02:59:; the text itself is
        // the failure message.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("02:59:"));
        String before = countdown.getText().toString();
        // Advancing the main looper two seconds lets the countdown tick, so the text must change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(before.equals(countdown.getText().toString()));

        View soldOut = Screens.row(sales, 1);
        TextView soldOutButton = soldOut.findViewById(R.id.item_today_snap_up_right_now_tv);
        assertEquals("已抢光", soldOutButton.getText().toString());
        assertFalse(soldOutButton.isEnabled());
        Views.tap(Screens.row(sales, 0).findViewById(R.id.item_today_snap_up_right_now_tv));
        assertEquals("ProductActivity", started());
    }

    @Test
    public void theConsultButtonOffersThreeWays() {
        View page = home();
        NotificationView button = child(page, NotificationView.class);
        // The floating button is driven by a raw down and up pair at (10,10) instead of Views.tap.
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        ChooseConsultWayActivity chooser = (ChooseConsultWayActivity) Screens.started();
        // a pharmacist by WeChat: there is no WeChat here, the app says so
        Views.tap(chooser.findViewById(R.id.cv_consult_by_pharmacist));
        // With no WeChat installed the app toasts this string resource and the chooser finishes.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wx_no_install_support_hint), Views.lastToast());
        assertTrue(chooser.isFinishing());

        // The chooser finished, so it is opened again by route for each remaining way.
        chooser = (ChooseConsultWayActivity) Screens.open("HOME", "NAVIGATE_CHOOSE_CONSULT_WAY", null);
        Views.tap(chooser.findViewById(R.id.cv_consult_by_phone));
        // Read off the queue directly because the dial intent has no component, which started()
        // needs for its class name.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-0000000", dial.getDataString());

        chooser = (ChooseConsultWayActivity) Screens.open("HOME", "NAVIGATE_CHOOSE_CONSULT_WAY", null);
        Views.tap(chooser.findViewById(R.id.cv_consult_by_one_to_one));
        assertEquals("OneToOneConsultActivity", started());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void oneToOneConsultantsInServiceAndCopyingAWeChatId() {
        ChooseConsultWayActivity chooser = (ChooseConsultWayActivity) Screens.open("HOME", "NAVIGATE_CHOOSE_CONSULT_WAY", null);
        Views.tap(chooser.findViewById(R.id.cv_consult_by_one_to_one));
        OneToOneConsultActivity consultants = (OneToOneConsultActivity) Screens.started();
        RecyclerView list = consultants.findViewById(R.id.rv_one_to_one);
        // the consultant on leave is not listed
        Views.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("王药师", text(Screens.row(list, 0), R.id.tv_name));
        assertEquals("陈药师", text(Screens.row(list, 1), R.id.tv_name));
        // The second consultant's button opens the detail page for that same consultant.
        Views.tap(Screens.row(list, 1).findViewById(R.id.tv_one_to_one));
        OneDetailActivity detail = (OneDetailActivity) Screens.started();
        assertEquals("陈药师", text(detail.findViewById(android.R.id.content), R.id.tv_name));
        Views.tap(detail.findViewById(R.id.tv_copy_we_chat_num));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the consultant's WeChat id on the clipboard and toasts success.
        assertEquals("chenyaoshi02", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", Views.lastToast());
    }

    @Test
    public void aNewUserGetsTheCouponPopupOnceAfterLoggingIn() {
        View page = home();
        // As a guest, the keyword tap starts login.
        Views.tapText(page, "感冒");
        LoginActivity login = (LoginActivity) Screens.started();
        Views.type(login.findViewById(R.id.login_input_user_name_edit), "13900000021");
        Views.tap(login.findViewById(R.id.get_auth_code_v));
        // Confirms the dialog shown before the code is requested.
        Views.tap(Views.dialog().findViewById(R.id.hint_dialog_right_btn));
        // The code is read back from the backend once issued, then typed into the code field.
        Views.until(() -> Backend.server().lastSmsCode("13900000021") != null);
        Views.type(login.findViewById(R.id.input_auth_code_edit), Backend.server().lastSmsCode("13900000021"));
        // Lets just over a second of scheduled main-thread work run before the login button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Views.tap(login.findViewById(R.id.login_by_pw_btn));
        Views.until(login::isFinishing);
        // Tears down the finished login screen, so the screens it started can be read next.
        Screens.controller.pause().stop().destroy();

        // the gift, over the keyword's list
        XinRenQuanActivity popup = (XinRenQuanActivity) Screens.started();
        // Beneath the popup the keyword's product list was started too, as the tap intended before
        // login.
        assertEquals("ProductListActivity", started());
        Views.tap(popup.findViewById(R.id.iv_content));
        View coupons = Screens.started().getWindow().getDecorView();       // My coupons: the gift is there
        Backend.waitUntil(() -> Views.shows(coupons, "新人专享满30减10"));
        assertTrue(popup.isFinishing());
        // The session's grant flag is cleared after the gift is taken, so the popup is not due
        // again.
        assertFalse(UserSessionManager.getInstance().isGrantCoupon());

        // shown once: the next launch fetches the member's info again (the shop gave points
        // meanwhile), which keeps it off, and the next gated tap goes straight to its list
        synchronized (Backend.server().store()) {
            Backend.server().store().find("members", "mobile", "13900000021").addProperty("integrate", 50);
        }
        // The first main screen is destroyed before home() builds a new one, standing as the next
        // launch.
        main.pause().stop().destroy();
        View again = home();
        // Points of 50 in the session prove the new launch fetched the member again.
        Backend.waitUntil(() -> UserSessionManager.getInstance().getMember().integrate == 50);
        Views.tapText(again, "体温计");
        assertEquals("ProductListActivity", started());
        // A second null from started() shows the list came alone, without the coupon popup.
        assertNull(started());
    }

    @Test
    public void theLaunchAdShowsOnceItHasAPictureAndItsTapFollowsTheLink() {
        Store store = Backend.server().store();
        JsonObject popup;
        synchronized (store) {
            // The fixture object is kept so the same popup can be given a picture before the
            // second launch.
            popup = store.section("fixtures").getAsJsonObject("app_popup");
            popup.addProperty("image", "");
        }
        home();
        // Waits until the app asked for the popup, then idles so any dialog it would show is up.
        Views.until(() -> calledBackend("app_popup"));
        Views.idle();
        assertTrue("no picture, no ad", ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // Destroys this main screen before the second launch builds another.
        main.destroy();

        synchronized (store) {
            popup.addProperty("image", "http://img.shop.example/home/popup.png");
        }
        Screens.signIn("1001");
        home();
        Views.until(() -> ShadowDialog.getLatestDialog() != null);
        // Tapping the picture follows its link to the coupon center and closes the dialog.
        Views.tap(Views.dialog().findViewById(R.id.app_popup_img));
        assertEquals("CouponCenterActivity", started());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The main screen on its home tab, once the home page, the flash sale and the recommendations have come. */
    private View home() {
        // setup() brings the activity up to resumed; the controller is kept in main for later
        // lifecycle calls.
        main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        View page = main.get().findViewById(R.id.home_fl);
        RecyclerView list = page.findViewById(R.id.rv_home);
        // rows: header, strip, title, three images, one image, centre banner, "for you", then the 3 recommended
        // goods and the 9 products of page 1 of the goods list
        Views.until(() -> "搜索药品、症状、品牌".equals(text(page, R.id.tv_search)) && list.getAdapter().getItemCount() == 21);
        Views.idle();
        return page;
    }

    /** The simple class name of the screen the last tap started (taken off the queue), or null. */
    private static String started() {
        // Idles first so activities started by posted work reach the queue.
        Views.idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The regex drops everything up to the last dot, so a full class name ending in
        // .LoginActivity becomes LoginActivity; the intent must name a component.
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }


    /**
     * True when any recorded call contains the path as a substring, so a short path such as
     * app_popup matches every URL that includes it.
     */
    private static boolean calledBackend(String path) {
        for (String call : Backend.server().calls()) {
            if (call.contains(path)) return true;
        }
        return false;
    }

    /**
     * Quantity on member 1001's cart line for this goods, read under the store lock; 0 when there
     * is no line, and only the first matching line counts.
     */
    private static int cartQuantity(String goodsId) {
        Store store = Backend.server().store();
        synchronized (store) {
            for (JsonObject line : store.table("carts")) {
                if ("1001".equals(Store.text(line, "memberId")) && goodsId.equals(Store.text(line, "goodsId"))) {
                    return (int) Store.number(line, "quantity");
                }
            }
        }
        return 0;
    }

    /** Taps the cart icon on the card of the product with this name. */
    private static void tapCartOf(View page, String name) {
        // Starts from the first view showing the name and climbs its parents until one holds the
        // cart icon, the product card.
        View card = Views.withText(page, name).get(0);
        while (card.findViewById(R.id.item_product_list_cart_img) == null) {
            card = (View) card.getParent();
        }
        Views.tap(card.findViewById(R.id.item_product_list_cart_img));
    }


    /** The page of a pager now in view. */
    private static View currentPage(ViewPager pager) {
        // The page in view is the child whose left edge equals the pager's scroll offset; e.g.
        // with pages 1080 wide and scrollX 1080, the child laid out at 1080 matches.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page in view");
    }

    private static <T extends View> T child(View page, Class<T> type) {
        // page must be a ViewGroup; the first direct child of the wanted type is returned, or the
        // test fails.
        ViewGroup group = (ViewGroup) page;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) return type.cast(group.getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (10,10) with down and event time both now, sent straight to
        // the view, then recycled, and the looper idled so what it started runs.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        Views.idle();
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Null when root has no view with this id.
        return view == null ? null : view.getText().toString();
    }
}
