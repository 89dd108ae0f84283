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

import com.alrizo.nortenix.component_my.ui.activity.AlterPayPasswordActivity;
import com.alrizo.nortenix.component_my.ui.activity.MyRxActivity;
import com.alrizo.nortenix.component_my.ui.activity.PersonalInfoActivity;
import com.alrizo.nortenix.component_my.ui.activity.RxDetailActivity;
import com.alrizo.nortenix.component_my.ui.activity.SetPayPasswordActivity;
import com.nortenix.framelibrary.util.UserSessionManager;

/** The pay password checked before a change, the personal info hub and logging out, prescriptions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecurityTest {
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
    public void changePayPasswordStartsWithTheOldOne() {
        AlterPayPasswordActivity page = AccountScreens.open("NAVIGATE_ALTER_PAY_PASSWORD", "KEY_ALTER_PASSWORD_WAY", 0);
        View screen = page.getWindow().getDecorView();
        type(page.findViewById(R.id.alter_pay_password_edit), "654321");
        tap(AccountScreens.views(screen, R.id.widget_number_keyboard_finish_tv).get(0));
        Backend.waitUntil(() -> page.getString(R.string.pay_password_is_not_correct).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountScreens.views(screen, R.id.alter_pay_password_step_one_edit).isEmpty());

        type(page.findViewById(R.id.alter_pay_password_edit), "123456");
        tap(AccountScreens.views(screen, R.id.widget_number_keyboard_finish_tv).get(0));
        Backend.waitUntil(() -> !AccountScreens.views(screen, R.id.alter_pay_password_step_one_edit).isEmpty());
    }

    @Test
    public void personalInfoShowsTheMemberAndLogsOut() {
        PersonalInfoActivity page = AccountScreens.open("NAVIGATE_PERSONAL_INFO");
        View screen = page.getWindow().getDecorView();
        assertEquals(1, withText(screen, "张小明").size());
        tap(page.findViewById(R.id.personal_info_exit_tv));
        assertTrue(page.isFinishing());
        assertTrue(!UserSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void prescriptionsAndOneDetail() {
        for (String[] rx : new String[][]{{"5001", "王医生", "已开方", "2024-06-01 10:00:00"}, {"5002", "陈医生", "开方中", "2024-06-02 10:00:00"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("id", rx[0]);
            row.addProperty("memberId", "1001");
            row.addProperty("doctorName", rx[1]);
            row.addProperty("rpMsg", rx[2]);
            row.addProperty("createDate", rx[3]);
            row.addProperty("rpUrl", "http://img.shop.example/rx/" + rx[0] + ".png");
            row.add("recipelGoodsList", new com.google.gson.JsonArray());
            server.store().table("recipels").add(row);
        }
        Activity list = AccountScreens.open("NAVIGATE_MY_RX");
        View screen = list.getWindow().getDecorView();
        Backend.waitUntil(() -> !withText(screen, "王医生").isEmpty() && !withText(screen, "陈医生").isEmpty());
        // newest first; only the prescribed one can be viewed
        assertEquals(1, AccountScreens.views(screen, R.id.tv_check_rx).size());

        RxDetailActivity detail = AccountScreens.open("NAVIGATE_RX_DETAIL", "KEY_ID", "5001");
        Backend.waitUntil(() -> "王医生".equals(String.valueOf(((android.widget.TextView) detail.findViewById(R.id.tv_name)).getText())));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_check_rx).getVisibility());
    }

    @Test
    public void setAFirstPayPasswordFromPersonalInfo() throws Exception {
        AccountScreens.login("13800000002", "lihua2020");
        PersonalInfoActivity info = AccountScreens.open("NAVIGATE_PERSONAL_INFO");
        tap(info.findViewById(R.id.personal_info_pay_password_item));
        Backend.waitUntil(() -> org.robolectric.Shadows.shadowOf(info.getApplication()).peekNextStartedActivity() != null);
        SetPayPasswordActivity page = AccountScreens.startedPage("NAVIGATE_SET_PAY_PASSWORD");
        type(page.findViewById(R.id.set_pay_password_edit), "112233");
        // the second entry comes up half a second after the first is complete
        for (int i = 0; i < 6; i++) AccountScreens.idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.set_pay_password_finish_btn).getVisibility());
        type(page.findViewById(R.id.set_pay_password_edit), "112234");
        tap(page.findViewById(R.id.set_pay_password_finish_btn));
        assertEquals(page.getString(R.string.password_no_equal), ShadowToast.getTextOfLatestToast());
        type(page.findViewById(R.id.set_pay_password_edit), "112233");
        tap(page.findViewById(R.id.set_pay_password_finish_btn));
        Backend.waitUntil(page::isFinishing);
        assertEquals("112233", Store.text(server.store().find("members", "id", "1002"), "paymentPassword"));
    }
}
