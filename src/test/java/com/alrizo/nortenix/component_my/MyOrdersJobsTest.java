package com.alrizo.nortenix.component_my;

import static com.alrizo.nortenix.testing.Views.dialog;
import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapInRow;
import static com.alrizo.nortenix.testing.Views.tapText;
import static com.alrizo.nortenix.testing.Views.type;
import static com.alrizo.nortenix.testing.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2, 3, 4, 6–9 and 21: my orders by status, search, detail, cancel, delete, confirm receipt, buy again, contact service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MyOrdersJobsTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void loggedIn() {
        Backend.start();
        Session.fresh();
        Session.login("13800000001", "abc123456");
    }

    /** My orders opened on a status tab (0 all, 1 to pay), once its orders show. */
    private static View openTab(int tab) {
        View root = Screens.open("MY", "NAVIGATE_MY_ORDERS", tab).getWindow().getDecorView();
        Views.until(() -> shows(root, "2024"));
        return root;
    }

    private static String text(View root, int id) {
        return root.getContext().getString(id);
    }

    /** A finger's tap on the screen at the middle of the view: it reaches what is on top there. */
    private static void touch(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        Views.idle();
    }

    private static int status(String orderId) {
        JsonObject order = Backend.server().store().find("orders", "id", orderId);
        return order == null ? -1 : order.get("status").getAsInt();
    }

    private static int inCart(String goodsId) {
        for (JsonObject row : Backend.server().store().table("carts")) {
            if ("1001".equals(row.get("memberId").getAsString()) && goodsId.equals(row.get("goodsId").getAsString())) {
                return row.get("quantity").getAsInt();
            }
        }
        return 0;
    }

    @Test
    public void toPayTabListsUnpaidOrdersCancelsOneAndBuysItAgain() {
        View root = openTab(1);
        assertTrue(shows(root, "2024120210000002"));
        assertFalse("a shipped order is not to pay", shows(root, "2024112510000004"));

        // meanwhile the order was paid and shipped elsewhere: the server refuses, nothing changes
        Backend.server().store().find("orders", "id", "5002").addProperty("status", 5);
        tapInRow(root, "2024120210000002", text(root, R.string.cancel_order));
        tap(dialog().findViewById(R.id.hint_dialog_right_btn));
        Views.until(() -> "当前订单状态不能取消".equals(lastToast()));
        assertEquals(5, status("5002"));

        tapInRow(root, "2024120110000001", text(root, R.string.cancel_order));
        tap(dialog().findViewById(R.id.hint_dialog_right_btn));
        Views.until(() -> text(root, R.string.cancel_order_success).equals(lastToast()));
        assertEquals(8, status("5001"));
        // nothing is left to pay: the list's empty page, over the rows it replaced (a finger on an
        // old row's button meets the page)
        Views.until(() -> shows(root, "暂无订单"));
        int dialogs = ShadowDialog.getShownDialogs().size();
        touch(root, withText(root, text(root, R.string.cancel_order)).get(0));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // the canceled order (two products) is bought again from the list of all orders
        int before = inCart("2001");
        View all = openTab(0);
        tapInRow(all, "2024120110000001", text(all, R.string.buy_again));
        Views.until(() -> text(all, R.string.buy_again_hint).equals(lastToast()));
        assertEquals(1, inCart("2003"));
        assertEquals(before + 2, inCart("2001"));
    }

    @Test
    public void shippedOrderIsConfirmedAndAFinishedOneDeletedAfterTheDialog() {
        View root = openTab(0);
        tapInRow(root, "2024112510000004", text(root, R.string.confirm_receipt));
        Views.until(() -> text(root, R.string.confirm_receipt_success).equals(lastToast()));
        assertEquals(6, status("5004"));

        // the delete dialog's cancel keeps the order; its confirm deletes it
        tapInRow(root, "2024110110000007", "删除");
        tap(dialog().findViewById(R.id.hint_dialog_left_btn));
        assertEquals(8, status("5007"));
        tapInRow(root, "2024110110000007", "删除");
        tap(dialog().findViewById(R.id.hint_dialog_right_btn));
        Views.until(() -> status("5007") == -1);
        // the list is loaded again without it
        Views.until(() -> !shows(root, "2024110110000007"));
        assertTrue(shows(root, "2024112510000004"));
    }

    @Test
    public void searchFindsOrdersByProductNameAndAnEmptyKeywordOnlyHints() {
        Activity screen = Screens.open("MY", "NAVIGATE_SEARCH_ORDER", null);
        View root = screen.getWindow().getDecorView();
        tap(screen.findViewById(R.id.search_order_search_tv));
        assertEquals(text(root, R.string.please_input_order_search_keyword), lastToast());
        assertFalse(Backend.server().calls().contains("GET order/order/listForMember"));

        type(screen.findViewById(R.id.search_order_input_edit), "感冒灵");
        tap(screen.findViewById(R.id.search_order_search_tv));
        Views.until(() -> shows(root, "2024120110000001"));
        assertTrue(shows(root, "2024112510000004"));
        assertFalse(shows(root, "2024120210000002"));
    }

    @Test
    public void rowOpensTheOrderDetailWhoseContactServiceNeedsWeChat() {
        // a decoction order: its two products read 代煎 in the list and in the detail
        Backend.server().store().find("orders", "id", "5005").addProperty("isDecoction", true);
        View root = openTab(0);
        assertEquals(2, withText(root, "代煎").size());
        tapText(root, "2024111810000005");
        Activity detail = Screens.started();
        View page = detail.getWindow().getDecorView();
        Views.until(() -> shows(page, "体育西路100号"));
        assertTrue(shows(page, "蒙脱石散"));
        assertTrue(shows(page, "电子体温计"));
        assertEquals(2, withText(page, "代煎").size());
        assertTrue(shows(page, "快递配送"));
        assertFalse(shows(page, "查看问诊记录"));  // a plain order

        // job 21: WeChat is not installed here, so the app says so
        tap(detail.findViewById(R.id.order_detail_contact_service_fl));
        assertEquals(text(page, R.string.wx_no_install_support_hint), lastToast());
    }
}
