package com.alrizo.nortenix.component_my;

import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapText;
import static com.alrizo.nortenix.testing.Views.type;
import static com.alrizo.nortenix.testing.Views.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.google.gson.JsonObject;
import com.nortenix.framelibrary.widget.EnhancedItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The wallet (jobs 24–30): balance and records, by kind, top up, withdraw, bank cards, and the coupons (31, 32). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Set in signIn from Backend.start; helpers read and edit its store under the store's own
     * monitor.
     */
    private BackendServer server;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        // Re-seeds the store, which brings back the balance of 128.5 and card 7101 that the tests
        // rely on.
        server = Backend.start();
        Session.fresh();
        Session.login("13800000001", "abc123456");
    }

    /** A second card of the member's, besides the seed's 中国工商银行 one. */
    private void secondCard() {
        synchronized (server.store()) {
            // deepCopy keeps the seed row untouched; editing the row itself would rewrite card
            // 7101 instead of adding a second card.
            JsonObject second = server.store().find("bankCards", "id", "7101").deepCopy();
            second.addProperty("id", "7102");
            second.addProperty("bank", "招商银行");
            second.addProperty("numbers", "6225880000001234");
            server.store().table("bankCards").add(second);
        }
    }

    /**
     * Read from the members row under the lock, so withdrawals can be checked against the stored
     * balance rather than the screen.
     */
    private double balance() {
        synchronized (server.store()) {
            return Store.number(server.store().find("members", "id", "1001"), "balance");
        }
    }

    /** Closes a screen that finished itself: its CC result goes out as it is destroyed. */
    private static void close(ActivityController<? extends Activity> screen) {
        screen.pause().stop().destroy();
        // Idles the main looper after destruction, so the opener handles the result before the
        // caller's next assertion.
        Views.idle();
    }


    @Test
    public void walletShowsBalanceAndRecordsThenIncomeAndExpensesByKind() {
        Activity page = Screens.open("MY", "NAVIGATE_MY_WALLET", null);
        View screen = page.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(screen, "128.5") && shows(screen, "订单支付") && shows(screen, "充值"));

        Activity details = Screens.open("MY", "NAVIGATE_INCOME_EXPENSES", null);
        View detailScreen = details.getWindow().getDecorView();
        // the first tab: expenses
        Backend.waitUntil(() -> shows(detailScreen, "订单支付"));
        // The expenses tab lists the order payment but not the top up, which only appears after
        // switching to the income tab.
        assertFalse(shows(detailScreen, "充值"));
        tapText(detailScreen, details.getString(R.string.income));
        Backend.waitUntil(() -> shows(detailScreen, "充值"));
    }

    @Test
    public void withdrawToTheSecondCard() {
        // The second card must exist before the wallet opens, so the card list loaded by the
        // withdraw screen includes it.
        secondCard();
        Activity wallet = Screens.open("MY", "NAVIGATE_MY_WALLET", null);
        View walletScreen = wallet.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(walletScreen, "128.5"));
        tapText(walletScreen, "提现");
        Activity page = Screens.started();
        View screen = page.getWindow().getDecorView();

        tap(page.findViewById(R.id.get_cash_bank_item));
        Activity cards = Screens.started();
        Backend.waitUntil(() -> shows(cards.getWindow().getDecorView(), "招商银行"));
        Views.tapItem(cards.getWindow().getDecorView(), "招商银行");
        assertTrue(cards.isFinishing());
        // Picking a card finishes the list screen; closing it delivers the choice, so the bank
        // item shows the chosen card's last four digits.
        close(Screens.controller);
        assertTrue(((EnhancedItem) page.findViewById(R.id.get_cash_bank_item)).getRightTv().getText().toString().endsWith("1234"));

        // more than the balance
        type(page.findViewById(R.id.get_cash_money_edit), "200");
        tap(page.findViewById(R.id.get_cash_next_step_btn));
        // 200 exceeds the balance of 128.5, and the refusal toast is checked immediately after the
        // tap.
        assertEquals(page.getString(R.string.not_sufficient_funds), lastToast());

        type(page.findViewById(R.id.get_cash_money_edit), "50");
        tap(page.findViewById(R.id.get_cash_next_step_btn));
        View sheet = Views.dialog();
        type(sheet.findViewById(R.id.input_pay_password_edit), "654321");
        Backend.waitUntil(() -> page.getString(R.string.pay_password_is_not_correct).equals(lastToast()));
        // The wrong pay password 654321 leaves the balance at 128.5.
        assertEquals(128.5, balance(), 0.001);

        type(sheet.findViewById(R.id.input_pay_password_edit), "123456");
        Backend.waitUntil(() -> balance() < 128.5);
        // With the right password, 128.5 minus 50 leaves 78.5, and the first withdrawal row
        // records the chosen card's number.
        assertEquals(78.5, balance(), 0.001);
        synchronized (server.store()) {
            assertEquals("6225880000001234", Store.text(server.store().table("withdrawals").get(0), "cardNumber"));
        }
        Backend.waitUntil(() -> !views(screen, R.id.get_cash_money_tv).isEmpty());
    }

    @Test
    public void bindACardThenUnbindOne() {
        secondCard();
        Activity page = Screens.open("MY", "NAVIGATE_BANK_CARD", null);
        View screen = page.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(screen, "招商银行") && shows(screen, "中国工商银行"));

        // bind: a bank from the list, a card number too short first
        tap(page.findViewById(R.id.bank_card_add_new_bank_card_fl));
        Activity add = Screens.started();
        // Kept here because Screens.controller is replaced by the bank list screen started next,
        // and the add screen must be closed later.
        ActivityController<? extends Activity> addScreen = Screens.controller;
        tap(add.findViewById(R.id.add_new_bank_card_bank_item));
        Activity banks = Screens.started();
        View bankScreen = banks.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(bankScreen, "中国建设银行"));
        tapText(bankScreen, "中国建设银行");
        // Closing the bank list delivers the chosen bank to the add screen.
        close(Screens.controller);
        ((EnhancedItem) add.findViewById(R.id.add_new_bank_card_name_item)).setEditText("张小明");
        ((EnhancedItem) add.findViewById(R.id.add_new_bank_card_input_bind_phone_number_item)).setEditText("13800000001");
        ((EnhancedItem) add.findViewById(R.id.add_new_bank_card_number_item)).setEditText("62170000");
        tap(add.findViewById(R.id.add_new_bank_card_add_btn));
        assertEquals(add.getString(R.string.please_input_correct_bank_card_number), lastToast());
        // The short number is refused without a new row, so the store still holds only cards 7101
        // and 7102.
        assertEquals(2, server.store().table("bankCards").size());
        ((EnhancedItem) add.findViewById(R.id.add_new_bank_card_number_item)).setEditText("6217000011112222333");
        tap(add.findViewById(R.id.add_new_bank_card_add_btn));
        Backend.waitUntil(add::isFinishing);
        assertEquals("添加成功", lastToast());
        synchronized (server.store()) {
            assertEquals("中国建设银行", Store.text(server.store().find("bankCards", "numbers", "6217000011112222333"), "bank"));
        }
        // Closing the add screen makes the card list load again.
        close(addScreen);
        // the list comes again: the new card last, scrolled to
        ListView list = page.findViewById(R.id.bank_card_lv);
        Backend.waitUntil(() -> list.getAdapter().getCount() == 4);
        // Scrolls to the last entry so that its row is laid out and its text can be found.
        list.setSelection(3);
        Views.idle();
        assertTrue(shows(screen, "中国建设银行"));

        // unbind the 招商银行 card
        list.setSelection(0);
        tapText(screen, page.getString(R.string.unbind));
        // In unbind mode the remove button stays disabled until a checkbox is ticked.
        assertFalse(page.findViewById(R.id.bank_card_remove_binding_btn).isEnabled());
        // The second checkbox belongs to the 招商银行 card; after removal the store keeps 7101 and
        // drops only 7102.
        tap(views(screen, R.id.bank_card_cb).get(1));
        tap(page.findViewById(R.id.bank_card_remove_binding_btn));
        Backend.waitUntil(() -> !shows(screen, "招商银行"));
        synchronized (server.store()) {
            assertEquals(null, server.store().find("bankCards", "id", "7102"));
            assertTrue(server.store().find("bankCards", "id", "7101") != null);
        }
    }

    @Test
    public void couponsByStateThenUseOne() {
        // A new coupon template 8901, to which every owned row below points.
        JsonObject fullReduce = new JsonObject();
        fullReduce.addProperty("id", "8901");
        fullReduce.addProperty("name", "满100减15");
        fullReduce.addProperty("typeCode", 2);
        fullReduce.addProperty("typeName", "满减券");
        fullReduce.addProperty("fullReduceCondition", 100);
        fullReduce.addProperty("fullReduceReduceAmount", 15);
        fullReduce.addProperty("effectiveType", 0);
        fullReduce.addProperty("effective", 30);
        fullReduce.addProperty("strategyType", 2);
        fullReduce.addProperty("strategyIds", "11");
        synchronized (server.store()) {
            server.store().table("coupons").add(fullReduce);
            // Clearing the seeded rows makes the tab counts depend only on the four rows added
            // here.
            server.store().table("memberCoupons").clear();
            // Two unused rows without an expiry, one used row, and one unused row whose expireDate
            // has passed give the counts 2, 1 and 1 checked below.
            String[][] owned = {{"1", "false", null}, {"2", "true", null}, {"3", "false", "2020-01-01 00:00:00"}, {"4", "false", null}};
            for (String[] row : owned) {
                JsonObject coupon = new JsonObject();
                coupon.addProperty("id", row[0]);
                coupon.addProperty("memberId", "1001");
                coupon.addProperty("couponId", "8901");
                coupon.addProperty("used", Boolean.parseBoolean(row[1]));
                coupon.addProperty("createDate", Store.now());
                if (row[2] != null) coupon.addProperty("expireDate", row[2]);
                server.store().table("memberCoupons").add(coupon);
            }
        }
        Activity page = Screens.open("MY", "NAVIGATE_MY_COUPONS", null);
        View screen = page.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(screen, page.getString(R.string.not_use) + "(2)"));
        assertTrue(shows(screen, page.getString(R.string.use_record) + "(1)"));
        assertTrue(shows(screen, page.getString(R.string.out_of_date) + "(1)"));

        // use one now: a coupon for a category (感冒用药) lists that category's goods
        tap(views(screen, R.id.item_my_coupons_use_right_now_btn).get(0));
        View list = Screens.started().getWindow().getDecorView();
        Backend.waitUntil(() -> shows(list, "感冒灵颗粒") && shows(list, "布洛芬缓释胶囊"));
        assertFalse(shows(list, "维生素C"));
    }

    @Test
    public void topUpThroughAlipayStaysUnpaidThenPays() {
        Activity page = Screens.open("MY", "NAVIGATE_TOP_UP", null);
        View screen = page.getWindow().getDecorView();
        type(page.findViewById(R.id.top_up_money_edit), "0");
        tap(page.findViewById(R.id.top_up_next_step_btn));
        // An amount of 0 is refused with the top-up hint toast.
        assertEquals(page.getString(R.string.top_up_hint), lastToast());

        type(page.findViewById(R.id.top_up_money_edit), "50");
        tap(page.findViewById(R.id.top_up_next_step_btn));
        // the plugins only: weixin and alipay
        Backend.waitUntil(() -> views(screen, R.id.item_pay_list_tv).size() == 2);
        // The second plugin entry is the Alipay one, as the charge's paymentMethod below confirms.
        tap(views(screen, R.id.item_pay_list_tv).get(1));
        // With no result status set, the payment ends as failed or cancelled, yet a charge for 50
        // has already been stored.
        Backend.waitUntil(() -> page.getString(R.string.pay_fail).equals(lastToast())
                || page.getString(R.string.pay_cancel).equals(lastToast()));
        synchronized (server.store()) {
            JsonObject charge = server.store().table("charges").get(0);
            assertEquals(50.0, Store.number(charge, "amount"), 0.001);
            assertEquals("alipayMobilePaymentPlugin", Store.text(charge, "paymentMethod"));
        }

        // Sets the result of the next PayTask to 9000, which the page then shows as pay_success.
        PayTask.setNextResultStatus("9000");
        tap(views(screen, R.id.item_pay_list_tv).get(1));
        Backend.waitUntil(() -> page.getString(R.string.pay_success).equals(lastToast()));
        // Each attempt stores its own charge, so two rows remain: the unpaid one and the paid one.
        assertEquals(2, server.store().table("charges").size());
    }
}
