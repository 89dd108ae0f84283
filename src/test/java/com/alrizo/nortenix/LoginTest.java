/*
 * Exercises the LOGIN component end to end against the test backend, starting each test from a
 * fresh session. A test opens a screen through call or a view model, types into fields and taps,
 * waiting out the click guard between taps. It then checks toasts, the session in
 * UserSessionManager, the server's recorded calls and its data store. Tests destroy the opened
 * screen through its saved ActivityController before reading the LOGIN call's result from results.
 * requestCode is shared by every SMS flow: it waits out any running countdown, agrees to the terms
 * if a dialog asks, and reads the sent code back from the server.
 */
package com.alrizo.nortenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alrizo.nortenix.component_login.ui.activity.AlterPhoneNumberStepTwoActivity;
import com.alrizo.nortenix.component_login.ui.activity.BindPhoneNumberActivity;
import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;
import com.alrizo.nortenix.component_login.vm.LoginViewModel;
import com.alrizo.nortenix.component_social.share.ShareManager;
import com.alrizo.nortenix.component_social.ui.activity.SocialLoginTranslucentActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.nortenix.framelibrary.entity.SocialUserInfo;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    /**
     * Reset in fresh; its shadow records started activities and installed packages.
     */
    private Application app;
    /**
     * Collects CC results on the main looper; a test clears it by hand before making a second
     * call.
     */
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

    /** Calls LOGIN/action as the app's screens do; the result goes to {@link #results}. */
    private void call(String action) {
        CC.obtainBuilder("LOGIN").setActionName(action).build()
                .callAsyncCallbackOnMainThread((cc, result) -> results.add(result));
        Views.idle();
    }

    /** The user waits a moment (the buttons' click guard lets one tap a second through). */
    private static void aSecondLater() {
        // Advances the shadow main looper's clock by one second, running any delayed tasks that
        // fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void waitToast(String text) {
        // Matches whatever toast is latest, so the expected text must differ from the toast
        // showing before the step.
        Backend.waitUntil(() -> text.equals(Views.lastToast()));
    }

    /** Asks for an SMS code (agreeing to the terms when asked) and answers the code the server sent. */
    private String requestCode(Activity screen, String mobile) {
        TextView countdown = screen.findViewById(R.id.get_auth_code_v);
        // The label differs from get_auth_code while a countdown from an earlier request is still
        // running.
        if (!countdown.getText().toString().equals(screen.getString(R.string.get_auth_code))) {
            // a code was sent a moment ago: the next one only after the countdown
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
            assertEquals(screen.getString(R.string.get_auth_code), countdown.getText().toString());
        }
        // Counting toasts lets the wait below require a new toast, since a second request shows
        // the same success text as the first.
        int toasts = ShadowToast.shownToastCount();
        aSecondLater();
        Views.tap(countdown);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            // Agreeing in the terms dialog ticks the privacy box, as the first test checks right
            // after.
            Views.tapText(Views.dialog(), screen.getString(R.string.agree));
        }
        String sent = screen.getString(R.string.sms_send_success);
        Backend.waitUntil(() -> ShadowToast.shownToastCount() > toasts && sent.equals(Views.lastToast()));
        // Two seconds in, the label must already have left get_auth_code, which shows the
        // countdown started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("counting down", countdown.getText().toString().equals(screen.getString(R.string.get_auth_code)));
        // The code comes from the server's record for this mobile, not from the screen.
        return Backend.server().lastSmsCode(mobile);
    }

    @Test
    public void newUserLogsInWithAnSmsCode_aWrongCodeShowsTheServersMessage() {
        call("NAVIGATE_LOGIN");
        LoginActivity login = (LoginActivity) Screens.started();
        View getCode = login.findViewById(R.id.get_auth_code_v);
        // With the phone field empty, the check answers with a toast.
        Views.tap(getCode);
        assertEquals(login.getString(R.string.please_input_phone_number), Views.lastToast());
        // Seven digits are rejected as an incorrect number.
        Views.type(login.findViewById(R.id.login_input_user_name_edit), "1390000");
        aSecondLater();
        Views.tap(getCode);
        assertEquals(login.getString(R.string.please_input_correct_phone_number), Views.lastToast());

        Views.type(login.findViewById(R.id.login_input_user_name_edit), "13900000007");
        String code = requestCode(login, "13900000007");
        assertTrue("agreeing ticks the terms", ((CheckBox) login.findViewById(R.id.cb_privacy)).isChecked());

        // Picks a code that cannot match: 111111 if the sent code happens to be 000000, otherwise
        // 000000.
        Views.type(login.findViewById(R.id.input_auth_code_edit), code.equals("000000") ? "111111" : "000000");
        Views.tap(login.findViewById(R.id.login_by_pw_btn));
        waitToast("验证码错误或已失效");
        assertFalse(UserSessionManager.getInstance().isLoggedIn());

        // The first request's countdown is still running, so requestCode waits it out with the
        // 121-second idle before asking again.
        code = requestCode(login, "13900000007");
        Views.type(login.findViewById(R.id.input_auth_code_edit), code);
        aSecondLater();
        Views.tap(login.findViewById(R.id.login_by_pw_btn));
        // After a successful login the screen finishes itself.
        Backend.waitUntil(login::isFinishing);
        assertEquals("13900000007", UserSessionManager.getInstance().getMobile());
        // The LOGIN result is read only after the login screen has been destroyed.
        Screens.controller.pause().stop().destroy();
        assertTrue(results.get(0).isSuccess());

        // the gate lets a logged-in user straight through
        results.clear();
        call("NAVIGATE_LOGIN");
        assertTrue(results.get(0).isSuccess());
        // No activity is queued, so the gate answered without opening a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void passwordLogin_checksTermsPhoneAndPassword_aDoubleTapSendsOnce() {
        call("NAVIGATE_LOGIN");
        LoginActivity login = (LoginActivity) Screens.started();
        View button = login.findViewById(R.id.login_by_pw_btn);
        // Switches the form to password mode before the fields are filled.
        Views.tap(login.findViewById(R.id.login_by_password_tv));
        Views.type(login.findViewById(R.id.login_input_user_name_edit), "13800000001");
        Views.type(login.findViewById(R.id.input_password_edit), "wrong-one");

        // The terms are not agreed yet, so the tap ends in a toast.
        Views.tap(button);
        assertEquals(login.getString(R.string.please_agree_privacy), Views.lastToast());
        Views.tap(login.findViewById(R.id.cb_privacy));
        aSecondLater();
        // Two direct clicks with no time between them; the count below shows that a single login
        // POST reached the server.
        button.performClick();
        button.performClick();
        waitToast("密码错误");
        assertEquals(1, Backend.server().calls().stream().filter("POST member/member/login"::equals).count());
        // A seven-digit number fails the format check.
        Views.type(login.findViewById(R.id.login_input_user_name_edit), "1380000");
        aSecondLater();
        Views.tap(button);
        assertEquals(login.getString(R.string.please_input_correct_phone_number), Views.lastToast());

        // The right password for this mobile logs in as member 1001.
        Views.type(login.findViewById(R.id.login_input_user_name_edit), "13800000001");
        Views.type(login.findViewById(R.id.input_password_edit), "abc123456");
        aSecondLater();
        Views.tap(button);
        Backend.waitUntil(login::isFinishing);
        assertEquals("1001", UserSessionManager.getInstance().getMemberId());
    }

    @Test
    public void weChatSignInEndsInTheStandInsErrorOrCancel_leavingTheUserLoggedOut() {
        call("NAVIGATE_LOGIN");
        LoginActivity login = (LoginActivity) Screens.started();
        // Kept for the end of the test, after other screens have been started.
        ActivityController<? extends Activity> controller = Screens.controller;
        Views.tap(login.findViewById(R.id.iv_login_by_we_chat));
        assertEquals(login.getString(R.string.please_agree_privacy), Views.lastToast());
        Views.tap(login.findViewById(R.id.cb_privacy));

        aSecondLater();
        // Without the client package installed, the social screen toasts that it is not installed
        // and finishes.
        Views.tap(login.findViewById(R.id.iv_login_by_we_chat));
        Activity weChat = Screens.started();
        assertTrue(weChat instanceof SocialLoginTranslucentActivity);
        assertEquals(weChat.getString(R.string.social_app_not_installed), Views.lastToast());
        assertTrue(weChat.isFinishing());

        PackageInfo client = new PackageInfo();
        client.packageName = "com.tencent.mm";
        // Once the client package is registered, the next tap gets past the install check; that
        // screen then finishes and the user stays logged out.
        shadowOf(app.getPackageManager()).installPackage(client);
        aSecondLater();
        Views.tap(login.findViewById(R.id.iv_login_by_we_chat));
        Activity cancelled = Screens.started();
        Backend.waitUntil(cancelled::isFinishing);
        Views.idle();
        assertFalse(login.isFinishing());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
        // the WeChat screen closed before WeChat answers: the login screen stops waiting
        aSecondLater();
        Views.tap(login.findViewById(R.id.iv_login_by_we_chat));
        // Builds the social screen from its queued intent and destroys it straight after create,
        // so no answer ever comes back.
        org.robolectric.Robolectric.buildActivity(SocialLoginTranslucentActivity.class,
                shadowOf(app).getNextStartedActivity()).create().destroy();
        Views.idle();
        // The login screen's waiting dialog is closed once the social screen is gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Destroying the login screen without any login lets the LOGIN result through.
        controller.pause().stop().destroy();
        assertFalse("leaving without logging in reports an error", results.get(0).isSuccess());
    }

    @Test
    public void newWeChatAccountBindsAPhone_aBoundOneLogsInAtOnce() {
        // An openid the server already links to member 1002 logs in directly, with no bind screen.
        SocialUserInfo bound = new SocialUserInfo();
        bound.userId = "wx-openid-1002";
        new LoginViewModel(app).loginWithSocialAccount(bound);
        Backend.waitUntil(() -> "1002".equals(UserSessionManager.getInstance().getMemberId()));

        // Clears the session so the next social login starts logged out.
        Session.fresh();
        SocialUserInfo fresh = new SocialUserInfo();
        fresh.userId = "wx-openid-new";
        fresh.userName = "Wei";
        // An openid the server does not know opens the bind screen instead of logging in.
        new LoginViewModel(app).loginWithSocialAccount(fresh);
        BindPhoneNumberActivity bind = (BindPhoneNumberActivity) Screens.started();
        ActivityController<? extends Activity> controller = Screens.controller;
        View phone = bind.findViewById(R.id.login_input_phone_number_tv);
        // the phone of a member bound to another WeChat account: the server refuses, the page stays
        Views.type(phone, "13800000002");
        // requestCode runs before the typing, so the field gets the code the server sent to this
        // number.
        Views.type(bind.findViewById(R.id.input_auth_code_edit), requestCode(bind, "13800000002"));
        Views.tap(bind.findViewById(R.id.login_bind_btn));
        waitToast("该手机号已绑定其他微信");
        // The refused bind leaves the screen open for another number.
        assertFalse(bind.isFinishing());

        Views.type(phone, "13900000008");
        Views.type(bind.findViewById(R.id.input_auth_code_edit), requestCode(bind, "13900000008"));
        Views.tap(bind.findViewById(R.id.login_bind_btn));
        Backend.waitUntil(bind::isFinishing);
        // The bound member gets the typed mobile, and the social account's user name becomes the
        // nickname.
        controller.pause().stop().destroy();
        Backend.waitUntil(() -> UserSessionManager.getInstance().isLoggedIn());
        assertEquals("13900000008", UserSessionManager.getInstance().getMobile());
        assertEquals("Wei", UserSessionManager.getInstance().getMember().nickname);
        // The refused number's member keeps its own openid, so the failed bind changed nothing on
        // the server.
        assertEquals("wx-openid-1002", Backend.server().store().find("members", "mobile", "13800000002").get("openid").getAsString());
    }

    @Test
    public void memberChangesPhoneInTwoSteps() {
        Session.login("13800000001", "abc123456");
        call("NAVIGATE_ALTER_PHONE_NUMBER_STEP_ONE");
        Activity stepOne = Screens.started();
        // The first code goes to the member's current mobile, 13800000001.
        String oldCode = requestCode(stepOne, "13800000001");
        Views.type(stepOne.findViewById(R.id.input_auth_code_edit), oldCode);
        // a double tap checks the code once
        stepOne.findViewById(R.id.alter_phone_number_step_one_next_step_btn).performClick();
        stepOne.findViewById(R.id.alter_phone_number_step_one_next_step_btn).performClick();

        // Step two has opened after the two clicks, and the count below shows the check ran once.
        AlterPhoneNumberStepTwoActivity stepTwo = (AlterPhoneNumberStepTwoActivity) Screens.started();
        assertEquals(1, Backend.server().calls().stream().filter("GET member/member/check/code"::equals).count());
        // Kept so step two can be destroyed once it finishes.
        ActivityController<? extends Activity> two = Screens.controller;
        View phone = stepTwo.findViewById(R.id.alter_phone_number_step_two_input_new_phone_number_edit);
        // A number another member already holds is refused with the server's message.
        Views.type(phone, "13800000002");
        Views.type(stepTwo.findViewById(R.id.input_auth_code_edit), requestCode(stepTwo, "13800000002"));
        Views.tap(stepTwo.findViewById(R.id.alter_phone_number_step_two_bind_btn));
        waitToast("该手机号已被注册");

        Views.type(phone, "13900000009");
        Views.type(stepTwo.findViewById(R.id.input_auth_code_edit), requestCode(stepTwo, "13900000009"));
        Views.tap(stepTwo.findViewById(R.id.alter_phone_number_step_two_bind_btn));
        Backend.waitUntil(stepTwo::isFinishing);
        // Destroying step two lets step one finish too; both the session and the stored member
        // then carry the new mobile.
        two.pause().stop().destroy();
        Views.idle();
        assertTrue(stepOne.isFinishing());
        assertEquals("13900000009", UserSessionManager.getInstance().getMobile());
        assertEquals("13900000009", Backend.server().store().find("members", "id", "1001").get("mobile").getAsString());
    }
}
