package com.alrizo.nortenix.component_my;

import static com.alrizo.nortenix.component_my.MyJobs.click;
import static com.alrizo.nortenix.component_my.MyJobs.findText;
import static com.alrizo.nortenix.component_my.MyJobs.lastToast;
import static com.alrizo.nortenix.component_my.MyJobs.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrizo.nortenix.component_my.ui.activity.MyOrdersActivity;
import com.alrizo.nortenix.component_my.ui.activity.OrderDetailActivity;
import com.alrizo.nortenix.component_my.ui.activity.SearchOrderActivity;
import com.alrizo.nortenix.testing.Backend;
import com.billy.cc.core.component.CC;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2, 3, 4, 6–9: my orders by status, search, detail, cancel, delete, confirm receipt, buy again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w400dp-h3000dp")
public class MyOrdersJobsTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void loggedIn() throws Exception {
        Backend.start();
        MyJobs.start();
        MyJobs.login("13800000001", "abc123456");
    }

    private static MyOrdersActivity openTab(int tab) {
        CC.obtainBuilder("MY").setActionName("NAVIGATE_MY_ORDERS").setParamWithNoKey(tab).build().call();
        MyOrdersActivity screen = opened(MyOrdersActivity.class);
        Backend.waitUntil(() -> findText(screen.getWindow().getDecorView(), "2024") != null);
        return screen;
    }

    /** The order row (the RecyclerView's child) that shows this order number. */
    private static View row(android.app.Activity screen, String sn) {
        TextView number = findText(screen.getWindow().getDecorView(), sn);
        assertNotNull("order " + sn + " not shown", number);
        View view = number;
        ViewParent parent = view.getParent();
        while (!(parent instanceof RecyclerView)) {
            view = (View) parent;
            parent = view.getParent();
        }
        return view;
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.hint_dialog_right_btn));
    }

    private static int status(String orderId) {
        JsonObject order = Backend.server().store().find("orders", "id", orderId);
        return order == null ? -1 : order.get("status").getAsInt();
    }

    @Test
    public void toPayTabListsUnpaidOrdersAndCancelsOne() {
        MyOrdersActivity screen = openTab(1);
        assertNotNull(findText(screen.getWindow().getDecorView(), "2024120210000002"));
        assertNull("a shipped order is not in the to-pay tab", findText(screen.getWindow().getDecorView(), "2024112510000004"));

        click(row(screen, "2024120110000001").findViewById(R.id.item_my_order_left_tv));
        confirmDialog();
        Backend.waitUntil(() -> status("5001") == 8);
        assertEquals(screen.getString(R.string.cancel_order_success), lastToast());
        Backend.waitUntil(() -> findText(screen.getWindow().getDecorView(), "2024120110000001") == null);
    }

    @Test
    public void shippedOrderIsConfirmedAndAFinishedOneDeletedAndBoughtAgain() {
        MyOrdersActivity screen = openTab(0);
        click(row(screen, "2024112510000004").findViewById(R.id.item_my_order_right_tv));
        Backend.waitUntil(() -> status("5004") == 6);
        assertEquals(screen.getString(R.string.confirm_receipt_success), lastToast());

        click(row(screen, "2024110510000006").findViewById(R.id.item_my_order_left_tv));
        Backend.waitUntil(() -> screen.getString(R.string.buy_again_hint).equals(lastToast()));
        assertTrue(Backend.server().calls().contains("POST order/order/repurchase"));

        click(row(screen, "2024110110000007").findViewById(R.id.item_my_order_delete_tv));
        confirmDialog();
        Backend.waitUntil(() -> status("5007") == -1);
    }

    @Test
    public void searchFindsOrdersByProductNameAndAnEmptyKeywordOnlyHints() {
        CC.obtainBuilder("MY").setActionName("NAVIGATE_SEARCH_ORDER").build().call();
        SearchOrderActivity screen = opened(SearchOrderActivity.class);
        click(screen.findViewById(R.id.search_order_search_tv));
        assertEquals(screen.getString(R.string.please_input_order_search_keyword), lastToast());

        ((TextView) screen.findViewById(R.id.search_order_input_edit)).setText("感冒灵");
        click(screen.findViewById(R.id.search_order_search_tv));
        Backend.waitUntil(() -> findText(screen.getWindow().getDecorView(), "2024120110000001") != null);
        assertNotNull(findText(screen.getWindow().getDecorView(), "2024112510000004"));
        assertNull(findText(screen.getWindow().getDecorView(), "2024120210000002"));
    }

    @Test
    public void rowOpensTheOrderDetail() {
        MyOrdersActivity screen = openTab(0);
        click(row(screen, "2024111810000005"));
        OrderDetailActivity detail = opened(OrderDetailActivity.class);
        Backend.waitUntil(() -> findText(detail.getWindow().getDecorView(), "体育西路100号") != null);
        assertNotNull(findText(detail.getWindow().getDecorView(), "蒙脱石散"));
        assertNotNull(findText(detail.getWindow().getDecorView(), "电子体温计"));
    }
}
