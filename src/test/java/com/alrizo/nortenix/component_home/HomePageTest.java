package com.alrizo.nortenix.component_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrizo.nortenix.component_home.ui.activity.ChooseConsultWayActivity;
import com.alrizo.nortenix.component_home.ui.activity.OneDetailActivity;
import com.alrizo.nortenix.component_home.ui.activity.OneToOneConsultActivity;
import com.alrizo.nortenix.component_home.ui.activity.SnapUpActivity;
import com.alrizo.nortenix.component_home.ui.activity.XinRenQuanActivity;
import com.alrizo.nortenix.component_home.ui.fragment.HomeFragment;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.alrizo.nortenix.component_message.ui.activity.MessageActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.billy.cc.core.component.CC;
import com.nortenix.framelibrary.widget.refresh.RefreshRecyclerLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The home tab of the main screen and the screens it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.start();
        Screens.start(Screens.recorder("CATEGORY", calls),
                Screens.recorder("CART", calls), Screens.recorder("MY", calls), Screens.recorder("MEMBER", calls));
    }

    @Test
    public void homeShowsItsDataAndTheHeaderStripAndChipsOpenTheirScreens() {
        Screens.signIn("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = main.findViewById(R.id.home_fl);
        RecyclerView list = page.findViewById(R.id.rv_home);
        // the fixture's placeholder, the unread transaction message, the hot keywords, the flash sale
        Backend.waitUntil(() -> "搜索药品、症状、品牌".equals(text(page, R.id.tv_search)) && "1".equals(text(page, R.id.tv_message_num)));
        Backend.waitUntil(() -> laidOut(list).findViewById(R.id.item_snap_up_more_tv) != null
                && ((RecyclerView) list.findViewById(R.id.rv_top_search)).getAdapter().getItemCount() == 3);

        // the launch ad, then an image of the first widget: both links go through the URL router
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.app_popup_img).performClick();
        assertFalse(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        Screens.row(list, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("MEMBER NAVIGATE_COUPON_CENTER", "CART NAVIGATE_PRODUCT 2001"), calls);
        calls.clear();

        page.findViewById(R.id.tv_search).performClick();
        RecyclerView chips = laidOut(list).findViewById(R.id.rv_top_search);
        Screens.row(chips, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("CATEGORY NAVIGATE_SEARCH_PRODUCT", "CATEGORY NAVIGATE_PRODUCT_LIST"), calls);

        page.findViewById(R.id.iv_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.openStarted(MessageActivity.class);

        laidOut(list).findViewById(R.id.item_snap_up_more_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SnapUpActivity snapUp = Screens.openStarted(SnapUpActivity.class);
        RecyclerView sales = ((RefreshRecyclerLayout) snapUp.findViewById(R.id.snap_up_rrl)).getRecyclerView();
        Backend.waitUntil(() -> sales.getAdapter().getItemCount() == 2);
        Screens.row(sales, 1).findViewById(R.id.item_today_snap_up_right_now_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.toString(), calls.get(calls.size() - 1).startsWith("CART NAVIGATE_PRODUCT"));
    }

    @Test
    public void aGuestSendsNoUnreadCountRequest() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = main.findViewById(R.id.home_fl);
        Backend.waitUntil(() -> "搜索药品、症状、品牌".equals(text(page, R.id.tv_search)));
        for (String call : Backend.server().calls()) {
            assertTrue(call, !call.contains("plugins/notify/count"));
        }
    }

    @Test
    public void consultWaysLeadToTheOneToOneConsultantsAndTheirWeChatId() {
        CC.obtainBuilder("HOME").setActionName("NAVIGATE_CHOOSE_CONSULT_WAY").build().call();
        ChooseConsultWayActivity chooser = Screens.openStarted(ChooseConsultWayActivity.class);
        chooser.findViewById(R.id.cv_consult_by_phone).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(chooser.isFinishing());

        CC.obtainBuilder("HOME").setActionName("NAVIGATE_CHOOSE_CONSULT_WAY").build().call();
        Screens.openStarted(ChooseConsultWayActivity.class).findViewById(R.id.cv_consult_by_one_to_one).performClick();
        OneToOneConsultActivity consultants = Screens.openStarted(OneToOneConsultActivity.class);
        RecyclerView list = consultants.findViewById(R.id.rv_one_to_one);
        // the consultant on leave is not listed
        Backend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Screens.row(list, 1).findViewById(R.id.tv_one_to_one).performClick();
        OneDetailActivity detail = Screens.openStarted(OneDetailActivity.class);
        assertEquals("陈药师", text(detail.findViewById(android.R.id.content), R.id.tv_name));
        detail.findViewById(R.id.tv_copy_we_chat_num).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("chenyaoshi02", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void newUserCouponPopupOpensMyCoupons() {
        CC.obtainBuilder("HOME").setActionName("NAVIGATE_XIN_REN_QUAN").build().call();
        XinRenQuanActivity popup = Screens.openStarted(XinRenQuanActivity.class);
        popup.findViewById(R.id.iv_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("MY NAVIGATE_MY_COUPONS"), calls);
        assertTrue(popup.isFinishing());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
