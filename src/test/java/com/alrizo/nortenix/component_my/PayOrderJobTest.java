package com.alrizo.nortenix.component_my;

import static com.alrizo.nortenix.component_my.MyJobs.click;
import static com.alrizo.nortenix.component_my.MyJobs.findText;
import static com.alrizo.nortenix.component_my.MyJobs.lastToast;
import static com.alrizo.nortenix.component_my.MyJobs.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrizo.nortenix.component_my.ui.activity.MyOrdersActivity;
import com.alrizo.nortenix.component_my.ui.activity.OrderDetailActivity;
import com.alrizo.nortenix.component_my.ui.activity.PayOrderActivity;
import com.alrizo.nortenix.testing.Backend;
import com.billy.cc.core.component.CC;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 5: pay an unpaid order from the list: wallet balance with the pay password, WeChat, cash on delivery. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w400dp-h3000dp")
public class PayOrderJobTest {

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

    /** Opens the to-pay tab and taps "go to pay" on the order; returns the pay sheet. */
    private static PayOrderActivity payFromList(String sn) {
        CC.obtainBuilder("MY").setActionName("NAVIGATE_MY_ORDERS").setParamWithNoKey(1).build().call();
        MyOrdersActivity list = opened(MyOrdersActivity.class);
        Backend.waitUntil(() -> findText(list.getWindow().getDecorView(), sn) != null);
        View row = findText(list.getWindow().getDecorView(), sn);
        ViewParent parent = row.getParent();
        while (!(parent instanceof RecyclerView)) {
            row = (View) parent;
            parent = row.getParent();
        }
        click(row.findViewById(R.id.item_my_order_right_tv));
        Backend.waitUntil(() -> Backend.server().calls().contains("GET member/wallet/balance/1001"));
        Backend.waitUntil(() -> true);
        return opened(PayOrderActivity.class);
    }

    private static JsonObject order(String id) {
        return Backend.server().store().find("orders", "id", id);
    }

    private static TextView passwordEdit(PayOrderActivity sheet) {
        Backend.waitUntil(() -> sheet.findViewById(R.id.input_pay_password_edit) != null);
        return sheet.findViewById(R.id.input_pay_password_edit);
    }

    @Test
    public void walletBalanceWithThePayPasswordPaysTheOrder() {
        PayOrderActivity sheet = payFromList("2024120110000001");
        assertNotNull(findText(sheet.getWindow().getDecorView(), "43.6"));
        click(sheet.findViewById(R.id.pay_order_wallet_pay_item));

        passwordEdit(sheet).setText("111111");
        Backend.waitUntil(() -> "支付密码错误".equals(lastToast()));
        assertEquals(2, order("5001").get("status").getAsInt());
        assertFalse(sheet.isFinishing());

        passwordEdit(sheet).setText("123456");
        Backend.waitUntil(sheet::isFinishing);
        assertEquals(sheet.getString(R.string.pay_success), lastToast());
        assertEquals(4, order("5001").get("status").getAsInt());
        assertEquals(84.9, Backend.server().store().find("members", "id", "1001").get("balance").getAsDouble(), 0.001);

        // the sheet answers the list, which opens the paid order's detail
        MyJobs.close(sheet);
        OrderDetailActivity detail = opened(OrderDetailActivity.class);
        Backend.waitUntil(() -> findText(detail.getWindow().getDecorView(), "2024120110000001") != null);
    }

    @Test
    public void tooLittleBalanceOnlyHintsAndWeChatLeavesTheOrderUnpaid() {
        PayOrderActivity sheet = payFromList("2024120210000002");
        click(sheet.findViewById(R.id.pay_order_wallet_pay_item));
        assertEquals(sheet.getString(R.string.not_sufficient_funds), lastToast());

        click(sheet.findViewById(R.id.pay_order_we_chat_pay_item));
        Backend.waitUntil(() -> Backend.server().calls().contains("GET order/payment/order/params"));
        Backend.waitUntil(() -> true);
        assertFalse(sheet.isFinishing());
        assertEquals(2, order("5002").get("status").getAsInt());
    }

    @Test
    public void cashOnDeliverySendsTheOrderToShipping() {
        PayOrderActivity sheet = payFromList("2024120210000002");
        click(sheet.findViewById(R.id.pay_order_pay_on_delivery_item));
        Backend.waitUntil(sheet::isFinishing);
        assertEquals(4, order("5002").get("status").getAsInt());
        assertEquals("货到付款", order("5002").get("paymentMethodName").getAsString());
        assertTrue(Backend.server().calls().contains("POST order/order/cod"));
    }
}
