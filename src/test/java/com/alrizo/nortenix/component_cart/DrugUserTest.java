/*
 * Drives the CART component's drug-user chooser and drug-user page under Robolectric against the
 * in-process backend, checking both what the screens show and what lands in the backend's store.
 * Each test seeds or clears the drugUsers table for member 1001 and calls a CART action through
 * open, which records the asynchronous answer in the shared answer field. It then acts on the
 * screen and its dialog, and finally calls closedWith to tear the page down and read back the list
 * the caller received. pickPicture points Screens.controller at the picker and restores it
 * afterwards, so later calls on Screens.controller reach the caller's page again.
 */
package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.testing.Views.dialog;
import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.alrizo.nortenix.component_cart.entity.DrugUserInfo;
import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Views;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The member's drug users: the chooser (add, edit, delete, choose) and the drug user page with pictures. */
@RunWith(RobolectricTestRunner.class)
public class DrugUserTest {

    /**
     * Set by signIn before each test; every store access in this class goes through it while
     * holding a lock on the store.
     */
    private BackendServer server;
    /** What the page called answered when it closed. */
    private final AtomicReference<CCResult> answer = new AtomicReference<>();

    /**
     * Runs once before any test of the class; signIn calls Backend.start again for each test and
     * keeps the server it returns.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        // Backend first, then screens, then sign-in as member 1001, the member whose rows the
        // tests seed and look up by memberId.
        server = Backend.start();
        Screens.start();
        Screens.signIn("1001");
    }

    @Test
    public void addEditDeleteAndChooseDrugUsers() {
        // Locks the store as drugUser does for its reads, so the row is added under the same lock.
        synchronized (server.store()) {
            // Seeds a second drug user next to the one the member already has, so the chooser
            // lists two rows; Gson's parseString accepts the single-quoted, unquoted-key JSON.
            server.store().table("drugUsers").add(JsonParser.parseString("{id:'2',memberId:'1001',patientName:'王五',"
                    + "patientGender:'1',patientAge:60,patientTel:'13700000000'}").getAsJsonObject());
        }
        View screen = open("NAVIGATE_CHOOSE_DRUG_USER_INFO");
        // The list fills in from the backend, so the test polls until both seeded names show.
        Views.until(() -> shows(screen, "张小明") && shows(screen, "王五"));

        // a new one: the phone left out first, then filled in
        tapText(screen, "新增用药人");
        type(R.id.et_input_drug_user_name, "李四");
        type(R.id.et_input_drug_user_year, "30");
        tap(dialog().findViewById(R.id.rb_female));
        tap(dialog().findViewById(R.id.sw_lactation_flag));
        tap(dialog().findViewById(R.id.tv_save_drug_user_info));
        // A save with the phone missing must stop at the toast and write nothing to the store.
        assertEquals("请填写手机号码", lastToast());
        assertNull(drugUser("李四"));
        type(R.id.et_input_drug_user_tel, "13900000000");
        tap(dialog().findViewById(R.id.tv_save_drug_user_info));
        Views.until(() -> shows(screen, "李四"));
        assertEquals("保存成功", lastToast());
        JsonObject added = drugUser("李四");
        // The female radio button is stored as gender "2", the lactation switch as the flag text
        // asserted below, and age as a number.
        assertEquals("2", Store.text(added, "patientGender"));
        assertEquals(30, (int) Store.number(added, "patientAge"));
        assertEquals("是", Store.text(added, "lactationFlag"));

        // the first one edited: only the age changes, he stays who he was
        tapText(screen, "编辑");
        type(R.id.et_input_drug_user_year, "36");
        tap(dialog().findViewById(R.id.tv_save_drug_user_info));
        Views.until(() -> shows(screen, "36"));
        // Only the age changes: gender "1" and the unset lactation flag stay as the backend had
        // them.
        assertEquals(36, (int) Store.number(drugUser("张小明"), "patientAge"));
        assertEquals("1", Store.text(drugUser("张小明"), "patientGender"));
        assertEquals("否", Store.text(drugUser("张小明"), "lactationFlag"));

        // the second one deleted, the new one chosen: the caller gets the list with it chosen
        Views.tapInRow(screen, "王五", "删除");
        Views.until(() -> !shows(screen, "王五"));
        assertNull(drugUser("王五"));
        // Tapping a name selects it; tv_confirm then finishes the chooser and hands back the whole
        // list.
        tapText(screen, "李四");
        tap(screen.findViewById(R.id.tv_confirm));
        List<DrugUserInfo> users = closedWith();
        // Two entries remain after the delete, in list order, and only the newly added one is
        // marked chosen.
        assertEquals(2, users.size());
        assertFalse(users.get(0).isChoose);
        assertTrue(users.get(1).isChoose);
        assertEquals("李四", users.get(1).patientName);
    }

    @Test
    public void theFirstDrugUserMadeOnThePageGetsTwoPictures() throws IOException {
        // Removes every drug user of member 1001 so the page starts empty, which is when it shows
        // the add frame and hides the confirm frame.
        synchronized (server.store()) {
            server.store().table("drugUsers").removeIf(u -> "1001".equals(Store.text(u, "memberId")));
        }
        View screen = open("NAVIGATE_DRUG_USER_INFO");
        Views.until(() -> screen.findViewById(R.id.fl_add_drug_user).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.fl_confirm).getVisibility());

        // the age left out first
        tap(screen.findViewById(R.id.fl_add_drug_user));
        type(R.id.et_input_drug_user_name, "李四");
        type(R.id.et_input_drug_user_tel, "13900000000");
        tap(dialog().findViewById(R.id.tv_save_drug_user_info));
        assertEquals("请填写年龄", lastToast());
        assertNull(drugUser("李四"));
        type(R.id.et_input_drug_user_year, "30");
        tap(dialog().findViewById(R.id.tv_save_drug_user_info));
        Views.until(() -> shows(screen, "李四"));
        // Once one drug user exists, the add frame is hidden again.
        assertEquals(View.GONE, screen.findViewById(R.id.fl_add_drug_user).getVisibility());

        // two check pictures from the album, then confirm
        GridView pictures = screen.findViewById(R.id.gv_upload_picture);
        addPicture(pictures);
        addPicture(pictures);
        // The adapter count is the number of pictures plus one trailing add cell, so two picks
        // give 3.
        assertEquals(3, pictures.getAdapter().getCount());  // two pictures and the add cell
        tap(screen.findViewById(R.id.tv_confirm));
        List<DrugUserInfo> users = closedWith();
        assertEquals("李四", users.get(0).patientName);
        assertTrue(users.get(0).isChoose);
        // imageStr joins the uploaded picture URLs with commas, and they sit under the backend's
        // upload path.
        assertEquals(2, users.get(0).imageStr.split(",").length);
        assertTrue(users.get(0).imageStr.startsWith(Backend.server().baseUrl() + "upload/"));
    }

    /** Calls the CART action as a caller would, keeping its answer; the page it starts. */
    private View open(String action) {
        // callAsync returns at once; the callback stores the result when the page ends, and
        // closedWith waits for it.
        CC.obtainBuilder("CART").setActionName(action).build().callAsync((cc, result) -> answer.set(result));
        // Screens.started is the activity the call launched; its decor view lets the finders
        // search the whole window.
        return Screens.started().getWindow().getDecorView();
    }

    /** Closes the page the user finished with and hands back the list the caller got. */
    @SuppressWarnings("unchecked")
    private List<DrugUserInfo> closedWith() {
        // The page must already be finishing because of the confirm tap; its controller is then
        // driven through pause, stop and destroy before the test waits for the answer.
        ActivityController<? extends Activity> page = Screens.controller;
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        Views.until(() -> answer.get() != null);
        assertTrue(answer.get().isSuccess());
        // The answer's keyless data item is the list, cast without a check.
        return (List<DrugUserInfo>) answer.get().getDataItemWithNoKey();
    }

    /** Taps the grid's add cell and picks a picture; waits till the grid shows it. */
    private static void addPicture(GridView grid) throws IOException {
        // The add cell is the last position, count - 1: with no pictures the count is 1, so
        // position 0 is tapped.
        int count = grid.getAdapter().getCount();
        grid.performItemClick(grid.getChildAt(count - 1), count - 1, count - 1);
        pickPicture();
        // Waits until the count grows past the value captured before the tap, meaning the picked
        // picture has arrived.
        Views.until(() -> grid.getAdapter().getCount() > count);
    }

    /**
     * On the MY picture screen a tap started: picks a new picture in the album it offers and
     * lets it upload and close (no shared helper does this: used here and by QuickInquiryTest).
     */
    static void pickPicture() throws IOException {
        // Saves the caller's controller before Screens.started replaces Screens.controller with
        // the picker's; the last line restores it.
        ActivityController<? extends Activity> caller = Screens.controller;
        Activity picker = Screens.started();
        ActivityController<? extends Activity> pickerController = Screens.controller;
        tap(dialog().findViewById(R.id.selection_one_tv));
        // Choosing the album fires an ACTION_PICK intent, which is read from Robolectric's record
        // of started activities rather than actually launched.
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // An 8 by 8 PNG written to the picker's cache directory serves as the chosen photo.
        File photo = File.createTempFile("photo", ".png", picker.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the picker the album result carrying the file's URI, as an album app would.
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the picker finishes, it is destroyed, pending work is drained, and
        // Screens.controller points back at the caller so the next page action reaches it.
        Views.until(picker::isFinishing);
        pickerController.pause().stop().destroy();
        Views.idle();
        Screens.controller = caller;
    }

    /**
     * Types into a field of the dialog that is showing, which holds the drug-user form.
     */
    private static void type(int id, String text) {
        Views.type(dialog().findViewById(id), text);
    }

    /**
     * Looks a drug user up by name while holding the store lock and returns a deep copy, so
     * assertions read a snapshot; returns null when no row matches.
     */
    private JsonObject drugUser(String name) {
        synchronized (server.store()) {
            JsonObject user = server.store().find("drugUsers", "patientName", name);
            return user == null ? null : user.deepCopy();
        }
    }

}
