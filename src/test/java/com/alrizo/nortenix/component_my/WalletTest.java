package com.alrizo.nortenix.component_my;

import static com.alrizo.nortenix.component_my.AccountScreens.tap;
import static com.alrizo.nortenix.component_my.AccountScreens.tapText;
import static com.alrizo.nortenix.component_my.AccountScreens.type;
import static com.alrizo.nortenix.component_my.AccountScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.alrizo.nortenix.component_my.ui.activity.BankCardActivity;
import com.alrizo.nortenix.component_my.ui.activity.IncomeExpensesActivity;
import com.alrizo.nortenix.component_my.ui.activity.MyCouponsActivity;
import com.alrizo.nortenix.component_my.ui.activity.TopUpActivity;
import com.alipay.sdk.app.PayTask;

/** The wallet's records by kind, bank cards unbound, the member's coupons by state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WalletTest {
    private BackendServer server;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        AccountScreens.start();
        AccountScreens.login("13800000001", "abc123456");
    }


    @Test
    public void incomeAndExpensesByKind() {
        Activity page = AccountScreens.open("NAVIGATE_INCOME_EXPENSES");
        View screen = page.getWindow().getDecorView();
        // the first tab: expenses
        Backend.waitUntil(() -> !withText(screen, "订单支付").isEmpty());
        assertTrue(withText(screen, "充值").isEmpty());
        tapText(screen, page.getString(R.string.income));
        Backend.waitUntil(() -> !withText(screen, "充值").isEmpty());
    }

    @Test
    public void unbindBankCard() {
        JsonObject second = server.store().find("bankCards", "id", "7101").deepCopy();
        second.addProperty("id", "7102");
        second.addProperty("bank", "招商银行");
        second.addProperty("numbers", "6225880000001234");
        server.store().table("bankCards").add(second);
        Activity page = AccountScreens.open("NAVIGATE_BANK_CARD");
        View screen = page.getWindow().getDecorView();
        Backend.waitUntil(() -> !withText(screen, "招商银行").isEmpty() && !withText(screen, "中国工商银行").isEmpty());

        tapText(screen, page.getString(R.string.unbind));
        tap(AccountScreens.views(screen, R.id.bank_card_cb).get(1));
        tap(page.findViewById(R.id.bank_card_remove_binding_btn));
        Backend.waitUntil(() -> withText(screen, "招商银行").isEmpty());
        assertEquals(null, server.store().find("bankCards", "id", "7102"));
        assertTrue(server.store().find("bankCards", "id", "7101") != null);
    }

    @Test
    public void couponsByState() {
        JsonObject fullReduce = new JsonObject();
        fullReduce.addProperty("id", "8901");
        fullReduce.addProperty("name", "满100减15");
        fullReduce.addProperty("typeCode", 2);
        fullReduce.addProperty("typeName", "满减券");
        fullReduce.addProperty("fullReduceCondition", 100);
        fullReduce.addProperty("fullReduceReduceAmount", 15);
        fullReduce.addProperty("effectiveType", 0);
        fullReduce.addProperty("effective", 30);
        server.store().table("coupons").add(fullReduce);
        String couponId = "8901";
        server.store().table("memberCoupons").clear();
        String[][] owned = {{"1", "false", null}, {"2", "true", null}, {"3", "false", "2020-01-01 00:00:00"}, {"4", "false", null}};
        for (String[] row : owned) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", row[0]);
            coupon.addProperty("memberId", "1001");
            coupon.addProperty("couponId", couponId);
            coupon.addProperty("used", Boolean.parseBoolean(row[1]));
            coupon.addProperty("createDate", Store.now());
            if (row[2] != null) coupon.addProperty("expireDate", row[2]);
            server.store().table("memberCoupons").add(coupon);
        }
        Activity page = AccountScreens.open("NAVIGATE_MY_COUPONS");
        View screen = page.getWindow().getDecorView();
        Backend.waitUntil(() -> !withText(screen, page.getString(R.string.not_use) + "(2)").isEmpty());
        assertEquals(1, withText(screen, page.getString(R.string.use_record) + "(1)").size());
        assertEquals(1, withText(screen, page.getString(R.string.out_of_date) + "(1)").size());
    }

    @Test
    public void topUpThroughAlipayStaysUnpaidThenPays() {
        Activity page = AccountScreens.open("NAVIGATE_TOP_UP");
        View screen = page.getWindow().getDecorView();
        type(page.findViewById(R.id.top_up_money_edit), "0");
        tap(page.findViewById(R.id.top_up_next_step_btn));
        assertEquals(page.getString(R.string.top_up_hint), ShadowToast.getTextOfLatestToast());

        type(page.findViewById(R.id.top_up_money_edit), "50");
        tap(page.findViewById(R.id.top_up_next_step_btn));
        // the plugins only: weixin and alipay
        Backend.waitUntil(() -> AccountScreens.views(screen, R.id.item_pay_list_tv).size() == 2);
        tap(AccountScreens.views(screen, R.id.item_pay_list_tv).get(1));
        Backend.waitUntil(() -> server.store().table("charges").size() == 1);
        Backend.waitUntil(() -> page.getString(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast())
                || page.getString(R.string.pay_cancel).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject charge = server.store().table("charges").get(0);
        assertEquals(50.0, Store.number(charge, "amount"), 0.001);
        assertEquals("alipayMobilePaymentPlugin", Store.text(charge, "paymentMethod"));

        PayTask.setNextResultStatus("9000");
        tap(AccountScreens.views(screen, R.id.item_pay_list_tv).get(1));
        Backend.waitUntil(() -> page.getString(R.string.pay_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store().table("charges").size());
    }

    @Test
    public void walletShowsBalanceAndRecords() {
        Activity page = AccountScreens.open("NAVIGATE_MY_WALLET");
        View screen = page.getWindow().getDecorView();
        Backend.waitUntil(() -> !withText(screen, "128.5").isEmpty() && !withText(screen, "订单支付").isEmpty());
    }
}
