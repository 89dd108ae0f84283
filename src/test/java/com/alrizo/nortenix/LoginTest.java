package com.alrizo.nortenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alrizo.nortenix.component_login.ui.activity.AlterPhoneNumberStepOneActivity;
import com.alrizo.nortenix.component_login.ui.activity.AlterPhoneNumberStepTwoActivity;
import com.alrizo.nortenix.component_login.ui.activity.BindPhoneNumberActivity;
import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;
import com.alrizo.nortenix.component_login.vm.LoginViewModel;
import com.alrizo.nortenix.component_social.share.ShareManager;
import com.alrizo.nortenix.component_social.ui.activity.SocialLoginTranslucentActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Session;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.nortenix.framelibrary.entity.SocialUserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Logging in by SMS code, password or WeChat; binding and changing the phone; the LOGIN gate. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;
    private final List<CCResult> results = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void fresh() {
        Backend.start();
        Session.fresh();
        app = RuntimeEnvironment.getApplication();
        // the share manager keeps the context it was first made with: this test's application
        ShareManager.instance = null;
    }

    /** Calls LOGIN/action; the result goes to {@link #results}. */
    private void call(String action, String key, Object param) {
        CC.Builder builder = CC.obtainBuilder("LOGIN").setActionName(action);
        if (key != null) {
            builder.addParam(key, param);
        }
        builder.build().callAsyncCallbackOnMainThread((cc, result) -> results.add(result));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen started last, created and shown. */
    private <T extends Activity> ActivityController<T> started(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap, after the click guard's second has passed (the user doesn't tap twice at once). */
    private static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue("enabled", screen.findViewById(id).isEnabled());
        screen.findViewById(id).performClick();
    }

    private static void waitToast(String text) {
        Backend.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for an SMS code (agreeing to the terms when asked) and answers the code the server sent. */
    private String requestCode(Activity screen, String mobile) {
        TextView countdown = screen.findViewById(R.id.get_auth_code_v);
        if (!countdown.getText().toString().equals(screen.getString(R.string.get_auth_code))) {
            // a code was sent a moment ago: the next one only after the countdown
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
            assertEquals(screen.getString(R.string.get_auth_code), countdown.getText().toString());
        }
        int toasts = ShadowToast.shownToastCount();
        tap(screen, R.id.get_auth_code_v);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.hint_dialog_right_btn).performClick();
        }
        String sent = screen.getString(R.string.sms_send_success);
        Backend.waitUntil(() -> ShadowToast.shownToastCount() > toasts && sent.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("counting down", countdown.getText().toString().equals(screen.getString(R.string.get_auth_code)));
        return Backend.server().lastSmsCode(mobile);
    }

    @Test
    public void newUserLogsInWithAnSmsCode_aWrongCodeShowsTheServersMessage() {
        call("NAVIGATE_LOGIN", null, null);
        ActivityController<LoginActivity> controller = started(LoginActivity.class);
        LoginActivity login = controller.get();

        type(login, R.id.login_input_user_name_edit, "13900000007");
        String code = requestCode(login, "13900000007");
        assertTrue("agreeing ticks the terms", ((CheckBox) login.findViewById(R.id.cb_privacy)).isChecked());

        type(login, R.id.input_auth_code_edit, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.login_by_pw_btn);
        waitToast("验证码错误或已失效");
        assertFalse(UserSessionManager.getInstance().isLoggedIn());

        code = requestCode(login, "13900000007");
        type(login, R.id.input_auth_code_edit, code);
        tap(login, R.id.login_by_pw_btn);
        Backend.waitUntil(login::isFinishing);
        assertEquals("13900000007", UserSessionManager.getInstance().getMobile());
        controller.destroy();
        assertTrue(results.get(0).isSuccess());

        // the gate lets a logged-in user straight through
        results.clear();
        call("NAVIGATE_LOGIN", null, null);
        assertTrue(results.get(0).isSuccess());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void passwordLogin_checksTermsPhoneAndPassword() {
        call("NAVIGATE_LOGIN", null, null);
        ActivityController<LoginActivity> controller = started(LoginActivity.class);
        LoginActivity login = controller.get();
        tap(login, R.id.login_by_password_tv);
        type(login, R.id.login_input_user_name_edit, "13800000001");
        type(login, R.id.input_password_edit, "wrong-one");

        tap(login, R.id.login_by_pw_btn);
        assertEquals(login.getString(R.string.please_agree_privacy), ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        tap(login, R.id.login_by_pw_btn);
        waitToast("密码错误");
        type(login, R.id.login_input_user_name_edit, "1380000");
        tap(login, R.id.login_by_pw_btn);
        assertEquals(login.getString(R.string.please_input_correct_phone_number), ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_input_user_name_edit, "13800000001");
        type(login, R.id.input_password_edit, "abc123456");
        tap(login, R.id.login_by_pw_btn);
        Backend.waitUntil(login::isFinishing);
        assertEquals("1001", UserSessionManager.getInstance().getMemberId());
    }

    @Test
    public void weChatSignInEndsInTheStandInsErrorOrCancel_leavingTheUserLoggedOut() {
        call("NAVIGATE_LOGIN", null, null);
        ActivityController<LoginActivity> controller = started(LoginActivity.class);
        LoginActivity login = controller.get();
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);

        tap(login, R.id.iv_login_by_we_chat);
        SocialLoginTranslucentActivity weChat = started(SocialLoginTranslucentActivity.class).get();
        assertEquals(weChat.getString(R.string.social_app_not_installed), ShadowToast.getTextOfLatestToast());
        assertTrue(weChat.isFinishing());

        PackageInfo client = new PackageInfo();
        client.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(client);
        tap(login, R.id.iv_login_by_we_chat);
        weChat = started(SocialLoginTranslucentActivity.class).get();
        SocialLoginTranslucentActivity cancelled = weChat;
        Backend.waitUntil(cancelled::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());

        controller.destroy();
        assertFalse("leaving without logging in reports an error", results.get(0).isSuccess());
    }

    @Test
    public void newWeChatAccountBindsAPhone_aBoundOneLogsInAtOnce() {
        SocialUserInfo bound = new SocialUserInfo();
        bound.userId = "wx-openid-1002";
        new LoginViewModel(app).loginWithSocialAccount(bound);
        Backend.waitUntil(() -> "1002".equals(UserSessionManager.getInstance().getMemberId()));

        Session.fresh();
        SocialUserInfo fresh = new SocialUserInfo();
        fresh.userId = "wx-openid-new";
        fresh.userName = "Wei";
        new LoginViewModel(app).loginWithSocialAccount(fresh);
        Backend.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<BindPhoneNumberActivity> controller = started(BindPhoneNumberActivity.class);
        BindPhoneNumberActivity bind = controller.get();
        type(bind, R.id.login_input_phone_number_tv, "13900000008");
        String code = requestCode(bind, "13900000008");
        type(bind, R.id.input_auth_code_edit, code);
        tap(bind, R.id.login_bind_btn);
        Backend.waitUntil(bind::isFinishing);
        controller.destroy();
        Backend.waitUntil(() -> UserSessionManager.getInstance().isLoggedIn());
        assertEquals("13900000008", UserSessionManager.getInstance().getMobile());
        assertEquals("Wei", UserSessionManager.getInstance().getMember().nickname);
    }

    @Test
    public void memberChangesPhoneInTwoSteps() {
        Session.login("13800000001", "abc123456");
        call("NAVIGATE_ALTER_PHONE_NUMBER_STEP_ONE", null, null);
        ActivityController<AlterPhoneNumberStepOneActivity> one = started(AlterPhoneNumberStepOneActivity.class);
        AlterPhoneNumberStepOneActivity stepOne = one.get();
        String oldCode = requestCode(stepOne, "13800000001");
        type(stepOne, R.id.input_auth_code_edit, oldCode);
        tap(stepOne, R.id.alter_phone_number_step_one_next_step_btn);
        Backend.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        ActivityController<AlterPhoneNumberStepTwoActivity> two = started(AlterPhoneNumberStepTwoActivity.class);
        AlterPhoneNumberStepTwoActivity stepTwo = two.get();
        type(stepTwo, R.id.alter_phone_number_step_two_input_new_phone_number_edit, "13800000002");
        String code = requestCode(stepTwo, "13800000002");
        type(stepTwo, R.id.input_auth_code_edit, code);
        tap(stepTwo, R.id.alter_phone_number_step_two_bind_btn);
        waitToast("该手机号已被注册");

        type(stepTwo, R.id.alter_phone_number_step_two_input_new_phone_number_edit, "13900000009");
        code = requestCode(stepTwo, "13900000009");
        type(stepTwo, R.id.input_auth_code_edit, code);
        tap(stepTwo, R.id.alter_phone_number_step_two_bind_btn);
        Backend.waitUntil(stepTwo::isFinishing);
        two.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stepOne.isFinishing());
        assertEquals("13900000009", UserSessionManager.getInstance().getMobile());
        assertEquals("13900000009", Backend.server().store().find("members", "id", "1001").get("mobile").getAsString());
    }
}
