/*
 * Exercises the address list and the add/edit screen for member 1001, checking each change against
 * the backend's addresses table. The first test lists the two seed addresses, adds one through the
 * region picker, makes the second row the default, and deletes the added one. The second test
 * calls the MY component in pick mode and reads the chosen Address from the asynchronous CC
 * result. closeTop() follows each screen that finished itself, before the list or the caller is
 * checked. pick() drives the city picker dialog.
 */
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

import com.alrizo.nortenix.component_my.ui.activity.AddNewAddressActivity;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.nortenix.framelibrary.entity.Address;
import com.nortenix.framelibrary.widget.EnhancedItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Delivery addresses (jobs 18–20, 22, 23) on the member's two seed addresses. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        Backend.start();
        Session.fresh();
        Session.login("13800000001", "abc123456");
    }

    private static JsonObject address(String id) {
        synchronized (Backend.server().store()) {
            return Backend.server().store().find("addresses", "id", id);
        }
    }

    /**
     * Counts only member 1001's rows, so the sequence 2, 3, 2 asserted below follows this member's
     * addresses alone.
     */
    private static long addresses() {
        synchronized (Backend.server().store()) {
            return Backend.server().store().table("addresses").stream().filter(row -> "1001".equals(Store.text(row, "memberId"))).count();
        }
    }

    /** Closes the screen on top (it finished itself): its CC result goes out as it is destroyed. */
    private static void closeTop() {
        Screens.controller.pause().stop().destroy();
        Views.idle();
    }

    @Test
    public void listAddOneEditOneDeleteOne() {
        Activity page = Screens.open("MY", "NAVIGATE_ADDRESS_MANAGE", null);
        View screen = page.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(screen, "体育西路100号") && shows(screen, "北京路8号"));

        // add: the region from the picker; no phone keeps confirm off, a short one is refused
        tapText(screen, page.getString(R.string.add_new_address));
        AddNewAddressActivity add = (AddNewAddressActivity) Screens.started();
        ((EnhancedItem) add.findViewById(R.id.add_new_address_input_contact_name_item)).setEditText("李雷");
        type(add.findViewById(R.id.add_new_address_input_detail_address_edit), "天河路1号");
        tap(add.findViewById(R.id.add_new_address_choose_region_item));
        // The picker goes province, city, district, and each level's list is waited for before its
        // row is picked.
        for (String place : new String[]{"广东省", "广州市", "天河区"}) {
            Backend.waitUntil(() -> shows(Views.dialog(), place));
            pick(place, "广东省".equals(place) ? 2 : 1); // the province tapped twice in a row
        }
        assertTrue(shows(add.getWindow().getDecorView(), "广东省广州市天河区"));
        // No phone number has been entered yet, so confirm stays disabled even with the name,
        // detail and region filled in.
        assertFalse(add.findViewById(R.id.add_new_address_confirm_btn).isEnabled());
        ((EnhancedItem) add.findViewById(R.id.add_new_address_input_phone_number_item)).setEditText("1390000");
        tap(add.findViewById(R.id.add_new_address_confirm_btn));
        // A seven-digit number enables confirm but is refused on the screen, and the count staying
        // at 2 shows that no address was stored.
        assertEquals(add.getString(R.string.please_input_correct_phone_number), lastToast());
        assertEquals(2, addresses());
        ((EnhancedItem) add.findViewById(R.id.add_new_address_input_phone_number_item)).setEditText("13900000003");
        tap(add.findViewById(R.id.add_new_address_confirm_btn));
        Backend.waitUntil(add::isFinishing);
        assertEquals("添加成功", lastToast());
        closeTop();
        // The list behind refreshes once the add screen is torn down, and the new detail line
        // appears in it.
        Backend.waitUntil(() -> shows(screen, "天河路1号"));
        assertEquals(3, addresses());

        // edit the second row: a new name, made the default
        tap(views(screen, R.id.address_manage_edit_img).get(1));
        AddNewAddressActivity alter = (AddNewAddressActivity) Screens.started();
        EnhancedItem name = alter.findViewById(R.id.add_new_address_input_contact_name_item);
        assertEquals("张小明", name.getEditTextStr());
        name.setEditText("张大明");
        // Turning on the default switch moves the default flag, so 3002 gains it and 3001 loses
        // it.
        tap(alter.findViewById(R.id.sw_default));
        tap(alter.findViewById(R.id.add_new_address_confirm_btn));
        Backend.waitUntil(alter::isFinishing);
        closeTop();
        Backend.waitUntil(() -> shows(screen, "张大明"));
        assertTrue(Store.flag(address("3002"), "defaulted"));
        assertEquals("440104", Store.text(address("3002"), "areaId"));
        assertFalse(Store.flag(address("3001"), "defaulted"));

        // delete the new one
        Views.tapInRow(screen, "天河路1号", page.getString(R.string.delete));
        Backend.waitUntil(() -> !shows(screen, "天河路1号"));
        assertEquals(page.getString(R.string.delete_success), lastToast());
        assertEquals(2, addresses());
    }

    @Test
    public void pickAnAddressForAnotherScreen() {
        CCResult[] result = new CCResult[1];
        // The call returns at once and the manage screen it opens is taken from Screens.started().
        // The callback fills result[0], the one-element array the lambda can write to.
        CC.obtainBuilder("MY").setActionName("NAVIGATE_ADDRESS_MANAGE_GET_INFO").setParamWithNoKey(true).build()
                .callAsyncCallbackOnMainThread((cc, answer) -> result[0] = answer);
        Activity page = Screens.started();
        View screen = page.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(screen, "北京路8号"));
        Views.tapText(screen, "北京路8号");
        // In this mode, tapping a row finishes the screen rather than opening an editor. The
        // result only arrives after closeTop(), which is why the test then waits for it.
        assertTrue(page.isFinishing());
        closeTop();
        Backend.waitUntil(() -> result[0] != null);
        // 3002 is the seed address whose row shows the tapped detail text.
        assertEquals("3002", ((Address) result[0].getDataItemWithNoKey()).id);
    }

    /** Taps the row of the city picker's list showing this place, and waits the picker's delay. */
    private static void pick(String place, int taps) {
        ListView list = (ListView) Views.dialog().findViewById(R.id.city_picker_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, place)) {
                for (int tap = 0; tap < taps; tap++) list.performItemClick(row, i, i);
                for (int frame = 0; frame < 3; frame++) Views.idle();
                return;
            }
        }
        throw new AssertionError("the picker shows no " + place);
    }
}
