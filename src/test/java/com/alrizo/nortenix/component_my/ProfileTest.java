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

import com.alrizo.nortenix.component_my.ui.activity.AlterLoginPasswordActivity;
import com.alrizo.nortenix.component_my.ui.activity.AlterNicknameActivity;
import com.alrizo.nortenix.component_my.ui.activity.FeedbackActivity;
import com.alrizo.nortenix.component_my.ui.activity.SettingActivity;
import com.nortenix.framelibrary.util.UserSessionManager;

/** The profile: nickname, login password; and feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileTest {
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
    public void changeNickname() {
        AlterNicknameActivity page = AccountScreens.open("NAVIGATE_ALTER_NICKNAME");
        type(page.findViewById(R.id.alter_nickname_edit), "一二三四五六七八九十一二三四五六七八九十一");
        tap(page.findViewById(R.id.alter_nickname_btn));
        assertEquals(page.getString(R.string.nickname_not_more_than_twenty), ShadowToast.getTextOfLatestToast());

        type(page.findViewById(R.id.alter_nickname_edit), "  小明同学 ");
        tap(page.findViewById(R.id.alter_nickname_btn));
        Backend.waitUntil(() -> "小明同学".equals(UserSessionManager.getInstance().getMember().nickname));
        assertEquals("小明同学", Store.text(server.store().find("members", "id", "1001"), "nickname"));
    }

    @Test
    public void changeLoginPassword() throws Exception {
        AlterLoginPasswordActivity page = AccountScreens.open("NAVIGATE_ALTER_LOGIN_PASSWORD");
        type(page.findViewById(R.id.input_password_edit), "newpass1");
        type(page.findViewById(R.id.input_password_again_edit), "newpass2");
        tap(page.findViewById(R.id.btn_confirm));
        assertEquals(page.getString(R.string.password_no_equal), ShadowToast.getTextOfLatestToast());
        type(page.findViewById(R.id.input_password_again_edit), "newpass1");
        tap(page.findViewById(R.id.btn_confirm));
        Backend.waitUntil(() -> "newpass1".equals(Store.text(server.store().find("members", "id", "1001"), "password")));
        AccountScreens.login("13800000001", "newpass1");
    }

    @Test
    public void sendFeedback() {
        FeedbackActivity page = AccountScreens.open("NAVIGATE_FEEDBACK");
        type(page.findViewById(R.id.feedback_input_content_edit), new String(new char[201]).replace('\0', '药'));
        tap(page.findViewById(R.id.feedback_commit_btn));
        assertEquals(page.getString(R.string.feedback_content_not_more_than_two_hundred), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("feedbacks").isEmpty());

        type(page.findViewById(R.id.feedback_input_content_edit), "希望增加夜间配送");
        tap(page.findViewById(R.id.feedback_commit_btn));
        Backend.waitUntil(page::isFinishing);
        assertEquals("希望增加夜间配送", Store.text(server.store().table("feedbacks").get(0), "content"));
        assertEquals("1001", Store.text(server.store().table("feedbacks").get(0), "memberId"));
    }

    @Test
    public void settingsSwitchAndUpdateCheck() {
        SettingActivity page = AccountScreens.open("NAVIGATE_SETTING");
        boolean recommend = UserSessionManager.getInstance().isRecommendEnabled();
        tap(page.findViewById(R.id.sw_recommend));
        assertEquals(!recommend, UserSessionManager.getInstance().isRecommendEnabled());
        tap(page.findViewById(R.id.sw_recommend));
        assertEquals(recommend, UserSessionManager.getInstance().isRecommendEnabled());

        // the installed version is the newest: only the hint
        server.store().find("appVersions", "device", "1").addProperty("version",
                com.nortenix.baselibrary.util.PackageUtil.getVersionName(page));
        tap(page.findViewById(R.id.setting_check_update_item));
        Backend.waitUntil(() -> page.getString(R.string.new_version_hint).equals(ShadowToast.getTextOfLatestToast()));
    }
}
