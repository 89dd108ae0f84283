package com.alrizo.nortenix.component_my;

import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.type;
import static com.alrizo.nortenix.testing.Views.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nortenix.framelibrary.util.ResendCountdown;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The personal info hub (41), logging out (47), closing the account (48), the pay password (45, 46), prescriptions (39, 40). */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private BackendServer server;

    @BeforeClass
    public static void startBackend() {
        // Runs before Robolectric creates the application, so the base URL property is already set
        // when the app reads it.
        Backend.start();
    }

    @Before
    public void signIn() {
        // A second start call first settles answers left over from the previous test, then resets
        // the store to its seed data.
        server = Backend.start();
        Session.fresh();
        // the SMS countdown (wall clock, one for the app) of an earlier test must not hold back the code
        ResendCountdown.getInstance().stop();
        // The account with this phone number is member 1001, whose seeded pay password is 123456,
        // as the tests below show.
        Session.login("13800000001", "abc123456");
    }

    @After
    public void stopCountdown() {
        // Stopped again after the test, so a countdown started by an SMS page here does not run on
        // into the next test.
        ResendCountdown.getInstance().stop();
    }

    /**
     * Reads the stored paymentPassword straight from the members row, so assertions check what the
     * backend kept rather than what a screen shows; for member 1002 it is null until a password is
     * set.
     */
    private String payPassword(String memberId) {
        synchronized (server.store()) {
            return Store.text(server.store().find("members", "id", memberId), "paymentPassword");
        }
    }

    /** Types a pay password (or SMS code) and taps the number keyboard's finish key. */
    private static void enterAndFinish(View screen, int edit, String digits) {
        type(screen.findViewById(edit), digits);
        // get(0) throws on an empty list, so this fails at once if the number keyboard is not
        // showing.
        tap(views(screen, R.id.widget_number_keyboard_finish_tv).get(0));
    }

    @Test
    public void changePayPasswordWithTheOldOne() {
        // KEY_ALTER_PASSWORD_WAY 0 opens the way where the current pay password is entered; the
        // SMS way is reached through the way list in the next test.
        Activity page = Screens.open("MY", "NAVIGATE_ALTER_PAY_PASSWORD", null, "KEY_ALTER_PASSWORD_WAY", 0);
        View screen = page.getWindow().getDecorView();
        enterAndFinish(screen, R.id.alter_pay_password_edit, "654321");
        // The old password is checked by a request, so the refusal only comes after the looper
        // runs, and step one must still be absent.
        Backend.waitUntil(() -> page.getString(R.string.pay_password_is_not_correct).equals(lastToast()));
        assertTrue(views(screen, R.id.alter_pay_password_step_one_edit).isEmpty());

        // The seeded 123456 is accepted, and step one's field appears once the answer arrives.
        enterAndFinish(screen, R.id.alter_pay_password_edit, "123456");
        Backend.waitUntil(() -> !views(screen, R.id.alter_pay_password_step_one_edit).isEmpty());
        newPayPassword(page, "135790");
        assertEquals("135790", payPassword("1001"));
    }

    @Test
    public void resetPayPasswordBySmsCodeFromPersonalInfo() {
        Activity info = Screens.open("MY", "NAVIGATE_PERSONAL_INFO", null);
        tap(info.findViewById(R.id.personal_info_pay_password_item));
        Activity way = Screens.started();
        tap(way.findViewById(R.id.alter_pay_password_sms_verification_item));
        Activity page = Screens.started();
        View screen = page.getWindow().getDecorView();
        // the code goes out as the page opens
        Backend.waitUntil(() -> server.lastSmsCode("13800000001") != null);
        // The phone number appears with its middle four digits masked.
        assertTrue(shows(screen, "138****0001"));

        enterAndFinish(screen, R.id.alter_pay_password_edit, "000000");
        Backend.waitUntil(() -> org.robolectric.shadows.ShadowToast.showedToast("验证码错误或已失效"));
        assertTrue(views(screen, R.id.alter_pay_password_step_one_edit).isEmpty());

        enterAndFinish(screen, R.id.alter_pay_password_edit, server.lastSmsCode("13800000001"));
        Backend.waitUntil(() -> !views(screen, R.id.alter_pay_password_step_one_edit).isEmpty());
        newPayPassword(page, "246810");
        assertEquals("246810", payPassword("1001"));
    }

    /** Steps one and two: the new password twice (a different second one refused first). */
    private static void newPayPassword(Activity page, String password) {
        // Callers must not pass 111111, because the deliberate mismatch below relies on it
        // differing from the first entry.
        View screen = page.getWindow().getDecorView();
        type(views(screen, R.id.alter_pay_password_step_one_edit).get(0), password);
        // the second entry comes up half a second after the first is complete
        for (int i = 0; i < 6; i++) Views.idle();
        type(views(screen, R.id.alter_pay_password_step_two_edit).get(0), "111111");
        tap(views(screen, R.id.alter_pay_password_step_two_finish_btn).get(0));
        // Asserted right after the tap, without Backend.waitUntil, and the same field is then
        // typed over with the matching password.
        assertEquals(page.getString(R.string.password_no_equal), lastToast());
        type(views(screen, R.id.alter_pay_password_step_two_edit).get(0), password);
        tap(views(screen, R.id.alter_pay_password_step_two_finish_btn).get(0));
        // The page finishes only once the save answer arrives, and only then is the success toast
        // shown.
        Backend.waitUntil(page::isFinishing);
        assertEquals(page.getString(R.string.set_success), lastToast());
    }

    @Test
    public void personalInfoShowsTheMemberAndLogsOut() {
        Activity page = Screens.open("MY", "NAVIGATE_PERSONAL_INFO", null);
        View screen = page.getWindow().getDecorView();
        assertTrue(shows(screen, "张小明"));
        assertTrue(shows(screen, "13800000001"));
        // Logging out is checked without waiting on the looper: the page is finishing and the
        // session is gone immediately after the tap.
        tap(page.findViewById(R.id.personal_info_exit_tv));
        assertTrue(page.isFinishing());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void closeTheAccountAfterTwoConfirmations() {
        Activity info = Screens.open("MY", "NAVIGATE_PERSONAL_INFO", null);
        tap(info.findViewById(R.id.personal_info_close_account_item));
        Activity page = Screens.started();
        tap(page.findViewById(R.id.tv_agree));
        assertTrue(shows(Views.dialog(), "注销后，您已完成的交易将无法获得售后服务处理"));
        // The first dialog's right button does not close the account but replaces the text with a
        // second notice.
        tap(Views.dialog().findViewById(R.id.hint_dialog_right_btn));
        assertTrue(shows(Views.dialog(), "我们将在15个工作日内完成您的注销申请核查和处理"));
        // still the member's until the second confirmation
        assertTrue(UserSessionManager.getInstance().isLoggedIn());
        tap(Views.dialog().findViewById(R.id.hint_dialog_right_btn));
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
        assertTrue(page.isFinishing());
        // After the second confirmation, the next activity started is the app's MainActivity.
        assertEquals("com.alrizo.nortenix.ui.activity.MainActivity",
                shadowOf(page.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prescriptionsAndOneDetail() {
        // Rows are added under the lock before the list opens, so its first load already includes
        // both; memberId ties them to the signed-in member.
        synchronized (server.store()) {
            for (String[] rx : new String[][]{{"5001", "王医生", "已开方", "2024-06-01 10:00:00"}, {"5002", "陈医生", "开方中", "2024-06-02 10:00:00"}}) {
                JsonObject row = new JsonObject();
                row.addProperty("id", rx[0]);
                row.addProperty("memberId", "1001");
                row.addProperty("doctorName", rx[1]);
                row.addProperty("rpMsg", rx[2]);
                row.addProperty("createDate", rx[3]);
                row.addProperty("rpUrl", "http://img.shop.example/rx/" + rx[0] + ".png");
                row.add("recipelGoodsList", new JsonArray());
                server.store().table("recipels").add(row);
            }
        }
        Activity list = Screens.open("MY", "NAVIGATE_MY_RX", null);
        View screen = list.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(screen, "王医生") && shows(screen, "陈医生"));
        // only the prescribed one can be viewed
        assertEquals(1, views(screen, R.id.tv_check_rx).size());

        // The detail screen is opened directly with KEY_ID 5001 rather than from the list, and the
        // test waits for its doctor name to load.
        Activity detail = Screens.open("MY", "NAVIGATE_RX_DETAIL", null, "KEY_ID", "5001");
        Backend.waitUntil(() -> "王医生".equals(String.valueOf(((TextView) detail.findViewById(R.id.tv_name)).getText())));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_check_rx).getVisibility());
    }

    @Test
    public void setAFirstPayPasswordFromPersonalInfo() {
        com.nortenix.framelibrary.util.LogoutHelper.logout();
        // Member 1002 has no pay password yet, so the pay password item leads to the set page
        // rather than the alter page.
        Session.login("13800000002", "lihua2020");
        Activity info = Screens.open("MY", "NAVIGATE_PERSONAL_INFO", null);
        tap(info.findViewById(R.id.personal_info_pay_password_item));
        Activity page = Screens.started();
        // step 1 shows neither step 2's hint nor its finish button
        assertEquals(View.INVISIBLE, page.findViewById(R.id.set_pay_password_input_hint_tv).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.set_pay_password_finish_btn).getVisibility());
        type(page.findViewById(R.id.set_pay_password_edit), "112233");
        // the second entry comes up half a second after the first is complete
        for (int i = 0; i < 6; i++) Views.idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.set_pay_password_finish_btn).getVisibility());
        // A mismatched second entry is refused with a toast and leaves the stored password null;
        // the matching 112233 is then saved and read back.
        type(page.findViewById(R.id.set_pay_password_edit), "112234");
        tap(page.findViewById(R.id.set_pay_password_finish_btn));
        assertEquals(page.getString(R.string.password_no_equal), lastToast());
        assertEquals(null, payPassword("1002"));
        type(page.findViewById(R.id.set_pay_password_edit), "112233");
        tap(page.findViewById(R.id.set_pay_password_finish_btn));
        Backend.waitUntil(page::isFinishing);
        assertEquals("112233", payPassword("1002"));
    }
}
