/*
 * Exercises the My component's profile, settings, feedback, web and mini-program screens against
 * the backend server, opening screens by the component's action names and checking the store's
 * member, feedback and app-version rows. Each test logs the member in afresh and keeps the running
 * server in a field; member reads one member field under the store's lock. The picture tests share
 * answerAlbum, which feeds a small generated PNG to the album request. The update test plays the
 * host's part by creating the services the app binds and starts.
 */
package com.alrizo.nortenix.component_my;

import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapText;
import static com.alrizo.nortenix.testing.Views.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.nortenix.framelibrary.util.update.DownloadService;
import com.nortenix.framelibrary.util.ImageCompressor;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.UrlRouter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/** The profile (jobs 42–44), settings (49–51), feedback (52), web pages (53), a mini program (55). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Set by each test's setup to the server that Backend.start returns, used for its store and
     * base URL.
     */
    private BackendServer server;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        server = Backend.start();
        Session.fresh();
        Session.login("13800000001", "abc123456");
    }

    private String member(String field) {
        // Locks the store object, as the feedback and version steps below also do, so this read is
        // serialized with any code holding the same lock.
        synchronized (server.store()) {
            return Store.text(server.store().find("members", "id", "1001"), field);
        }
    }

    @Test
    public void changeNickname() {
        Activity page = Screens.open("MY", "NAVIGATE_ALTER_NICKNAME", null);
        // Twenty-one characters, one over the limit the hint names, so the nickname is refused and
        // the stored one stays.
        type(page.findViewById(R.id.alter_nickname_edit), "一二三四五六七八九十一二三四五六七八九十一");
        tap(page.findViewById(R.id.alter_nickname_btn));
        assertEquals(page.getString(R.string.nickname_not_more_than_twenty), lastToast());
        assertEquals("张小明", member("nickname"));

        // The spaces around the name must not reach the stored nickname, as the assertion below
        // expects.
        type(page.findViewById(R.id.alter_nickname_edit), "  小明同学 ");
        tap(page.findViewById(R.id.alter_nickname_btn));
        // The wait is on the app's session member, so the server's value is checked only after the
        // app has taken the change.
        Backend.waitUntil(() -> "小明同学".equals(UserSessionManager.getInstance().getMember().nickname));
        assertEquals("小明同学", member("nickname"));
    }

    @Test
    public void changeAvatarWithAPictureFromTheAlbum() throws Exception {
        Activity page = Screens.open("MY", "NAVIGATE_PERSONAL_INFO", null);
        String before = member("avatar");
        // the album answers without a picture: the picker's message, nothing sent
        tap(page.findViewById(R.id.personal_info_portrait_item));
        // An OK result with an empty intent carries no picture, so the picker reports a read
        // failure and no upload changes the avatar.
        tapText(Views.dialog(), page.getString(R.string.local_photo));
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent());
        assertEquals("图片读取失败", lastToast());
        assertEquals(before, member("avatar"));

        tap(page.findViewById(R.id.personal_info_portrait_item));
        answerAlbum(page);
        Backend.waitUntil(() -> !before.equals(member("avatar")));
        // kept by the server: the address serves the picture the app sent (the compressor's newest;
        // its folder is the one of the first test that used it)
        assertTrue(member("avatar").startsWith(server.baseUrl() + "upload/"));
        // The compressor's private picturesPath field gives the folder it writes to; the newest
        // file there by modification time is taken as the one uploaded.
        Field folder = ImageCompressor.class.getDeclaredField("picturesPath");
        folder.setAccessible(true);
        File sent = Collections.max(Arrays.asList(new File((String) folder.get(ImageCompressor.getInstance(page))).listFiles()),
                Comparator.comparing(File::lastModified));
        // The served bytes must equal that file byte for byte, so the upload address serves
        // exactly what the app sent.
        try (InputStream served = new URL(member("avatar")).openStream()) {
            assertArrayEquals(Files.readAllBytes(sent.toPath()), served.readAllBytes());
        }
        // Last, the app's session must hold the same avatar address as the server.
        Backend.waitUntil(() -> member("avatar").equals(UserSessionManager.getInstance().getMember().avatar));
    }

    /** Picks "album" in the picker's dialog and answers the album with a picture. */
    private static void answerAlbum(Activity page) {
        tapText(Views.dialog(), page.getString(R.string.local_photo));
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        // The content URI serves only as a key: the shadow resolver maps it to the PNG bytes, so
        // the app can open it like an album picture.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 bitmap compressed to PNG at quality 100 gives a small real image for the
        // compressor to read.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(page.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void pickAndUploadAPictureForAnotherScreen() {
        // A one-element array lets the callback lambda store the result, since a captured local
        // must be effectively final.
        CCResult[] result = new CCResult[1];
        // the dialog closed without a picture: none for the caller
        CC.obtainBuilder("MY").setActionName("NAVIGATE_SELECT_PICTURE").build()
                .callAsyncCallbackOnMainThread((cc, answer) -> result[0] = answer);
        Activity page = Screens.started();
        tapText(Views.dialog(), "取消");
        assertTrue(page.isFinishing());
        // The result is awaited only after the finishing screen is driven through pause, stop and
        // destroy.
        Screens.controller.pause().stop().destroy();
        Backend.waitUntil(() -> result[0] != null);
        // Cancelling the dialog reports failure to the caller.
        assertFalse(result[0].isSuccess());

        result[0] = null;
        CC.obtainBuilder("MY").setActionName("NAVIGATE_SELECT_PICTURE").build()
                .callAsyncCallbackOnMainThread((cc, answer) -> result[0] = answer);
        Activity again = Screens.started();
        answerAlbum(again);
        Backend.waitUntil(again::isFinishing);
        Screens.controller.pause().stop().destroy();
        Backend.waitUntil(() -> result[0] != null);
        // With a picture picked, the caller gets the upload's address under the server's upload
        // path as the result's unnamed data item.
        assertTrue(((String) result[0].getDataItemWithNoKey()).startsWith(server.baseUrl() + "upload/"));
    }

    @Test
    public void changeLoginPassword() {
        Activity page = Screens.open("MY", "NAVIGATE_ALTER_LOGIN_PASSWORD", null);
        type(page.findViewById(R.id.input_password_edit), "newpass1");
        type(page.findViewById(R.id.input_password_again_edit), "newpass2");
        tap(page.findViewById(R.id.btn_confirm));
        // Different entries are refused locally, and the server keeps the old password.
        assertEquals(page.getString(R.string.password_no_equal), lastToast());
        assertEquals("abc123456", member("password"));
        type(page.findViewById(R.id.input_password_again_edit), "newpass1");
        tap(page.findViewById(R.id.btn_confirm));
        Backend.waitUntil(() -> "newpass1".equals(member("password")));
        // Logging out and in again with the new password shows that the server accepts it for
        // login.
        com.nortenix.framelibrary.util.LogoutHelper.logout();
        Session.login("13800000001", "newpass1");
    }

    @Test
    public void sendFeedback() {
        Activity page = Screens.open("MY", "NAVIGATE_FEEDBACK", null);
        // new char[201] holds 201 zero chars; replace turns them into 201 copies of one character,
        // one over the 200 limit.
        type(page.findViewById(R.id.feedback_input_content_edit), new String(new char[201]).replace('\0', '药'));
        tap(page.findViewById(R.id.feedback_commit_btn));
        assertEquals(page.getString(R.string.feedback_content_not_more_than_two_hundred), lastToast());
        assertTrue(server.store().table("feedbacks").isEmpty());

        type(page.findViewById(R.id.feedback_input_content_edit), "希望增加夜间配送");
        tap(page.findViewById(R.id.feedback_commit_btn));
        // A valid feedback finishes the page; the stored row carries the text and the member's id
        // 1001.
        Backend.waitUntil(page::isFinishing);
        synchronized (server.store()) {
            assertEquals("希望增加夜间配送", Store.text(server.store().table("feedbacks").get(0), "content"));
            assertEquals("1001", Store.text(server.store().table("feedbacks").get(0), "memberId"));
        }
    }

    @Test
    public void settingsSwitchesAndWithdrawingPrivacyConsent() {
        Activity page = Screens.open("MY", "NAVIGATE_SETTING", null);
        boolean recommend = UserSessionManager.getInstance().isRecommendEnabled();
        // Each tap flips the recommend setting in the session, so two taps restore it.
        tap(page.findViewById(R.id.sw_recommend));
        assertEquals(!recommend, UserSessionManager.getInstance().isRecommendEnabled());
        tap(page.findViewById(R.id.sw_recommend));
        assertEquals(recommend, UserSessionManager.getInstance().isRecommendEnabled());

        // withdraw the consent: "I'm thinking" keeps all as it was, confirm starts the app again
        tap(page.findViewById(R.id.rollback_privacy_item));
        // The hesitating choice leaves the member logged in.
        tapText(Views.dialog(), page.getString(R.string.i_thinking));
        assertTrue(UserSessionManager.getInstance().isLoggedIn());
        tap(page.findViewById(R.id.rollback_privacy_item));
        tap(Views.dialog().findViewById(R.id.hint_dialog_right_btn));
        // Confirming logs out, marks the app as a first run again, and starts SplashActivity
        // through the application.
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
        assertTrue(UserSessionManager.getInstance().isFirstIn());
        Intent launcher = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals("com.alrizo.nortenix.ui.activity.SplashActivity", launcher.getComponent().getClassName());
    }

    @Test
    public void checkForAnUpdateAndInstallIt() throws Exception {
        Activity page = Screens.open("MY", "NAVIGATE_SETTING", null);
        // the installed version is the newest: only the hint
        tap(page.findViewById(R.id.setting_check_update_item));
        Backend.waitUntil(() -> page.getString(R.string.new_version_hint).equals(lastToast()));

        synchronized (server.store()) {
            // Raising the stored version for device 1 and pointing its url at the server's
            // download path makes the next check find a newer version.
            server.store().find("appVersions", "device", "1").addProperty("version", "1.2.0");
            server.store().find("appVersions", "device", "1").addProperty("url", server.baseUrl() + "download/nortenix-1.2.0.apk");
        }
        tap(page.findViewById(R.id.setting_check_update_item));
        Activity update = Screens.started();
        View screen = update.getWindow().getDecorView();
        assertTrue(shows(screen, "v1.2.0更新说明"));
        assertTrue(shows(screen, "首页改版"));
        // installing needs the permission to install apps first
        tap(update.findViewById(R.id.update_tv));
        // Without install permission, the update button first sends the user to the system
        // settings screen to grant it.
        Intent permission = shadowOf(update).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission.getAction());

        // allowed, back on the update screen: the package is downloaded in the app's download
        // service and handed to the installer (the host creates the services the app binds or
        // starts, as Android does)
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The app's DownloadService is created here and its binder registered, so the app's
        // bindService reaches a real service instance.
        Intent bind = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(DownloadService.class, bind).create().get().onBind(bind));
        // Drops the pending started activity, so the later wait sees only one started after the
        // permission result.
        shadowOf(app).getNextStartedActivity();
        // Grants install permission before the settings screen answers OK.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(update).receiveResult(permission, Activity.RESULT_OK, null);
        Views.until(() -> shadowOf(app).peekNextStartedService() != null);
        Intent downloader = shadowOf(app).getNextStartedService();
        // The service the app starts is created with that intent and given one start command,
        // which runs the download.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, downloader).create().startCommand(0, 1);
        Views.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        // The installer gets a VIEW intent with the APK MIME type and a file provider URI, and the
        // file on disk holds the package bytes the server sent.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.alrizo.nortenix.fileProvider/downloads/mall_v1.2.0.apk", install.getData().toString());
        assertEquals("nortenix 1.2.0", new String(java.nio.file.Files.readAllBytes(new java.io.File(
                update.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "mall_v1.2.0.apk").toPath())));
    }

    @Test
    public void webPagesFromTheSettings() {
        Activity settings = Screens.open("MY", "NAVIGATE_SETTING", null);
        tap(settings.findViewById(R.id.setting_about_us_item));
        Activity page = Screens.started();
        View screen = page.getWindow().getDecorView();
        assertTrue(shows(screen, settings.getString(R.string.about_us)));
        // The about-us page hides its share icon and loads the setting's article address in its
        // WebView.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.web_share_img).getVisibility());
        assertEquals("http://m.mall.example/setting/article/c24e45060935d74402faffcb5a8fb079",
                shadowOf(webView(screen)).getLastLoadedUrl());
    }

    @Test
    public void miniProgramLinkWithoutWeChat() {
        // a banner's link (UrlRouter.routeWeb) to a mini program: WeChat is not on the device
        UrlRouter.routeWeb("miniapp://gh_0a1b2c3d/pages/goods/detail?id=2001", "");
        // Idle runs the posted work, so the not-installed hint is the latest toast.
        Views.idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wx_no_install_support_hint), lastToast());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView, or null when there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
