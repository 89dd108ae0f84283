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

import com.alrizo.nortenix.component_my.ui.activity.AddNewAddressActivity;
import com.alrizo.nortenix.component_my.ui.activity.AddressManageActivity;
import com.alrizo.nortenix.component_my.ui.activity.AlterAddressActivity;
import com.nortenix.framelibrary.entity.Address;
import com.nortenix.framelibrary.widget.EnhancedItem;

/** Delivery addresses: the member's list, one deleted, one edited, a wrong phone refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddressTest {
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
        twoAddresses();
    }


    private JsonObject address(String id, String name, boolean defaulted) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("memberId", "1001");
        row.addProperty("name", name);
        row.addProperty("mobile", "13800000001");
        row.addProperty("areaId", "440106");
        row.addProperty("areaName", "广东省广州市天河区");
        row.addProperty("address", "体育西路" + id + "号");
        row.addProperty("defaulted", defaulted);
        return row;
    }

    private void twoAddresses() {
        server.store().table("addresses").removeIf(row -> "1001".equals(Store.text(row, "memberId")));
        server.store().table("addresses").add(address("3101", "张小明", true));
        server.store().table("addresses").add(address("3102", "王芳", false));
    }

    @Test
    public void listAndDeleteAddress() {
        Activity page = AccountScreens.open("NAVIGATE_ADDRESS_MANAGE");
        View screen = page.getWindow().getDecorView();
        Backend.waitUntil(() -> !withText(screen, "王芳").isEmpty() && !withText(screen, "张小明").isEmpty());
        assertEquals(1, withText(screen, "体育西路3102号").size());

        tap(AccountScreens.views(screen, R.id.address_manage_delete_tv).get(1));
        Backend.waitUntil(() -> withText(screen, "王芳").isEmpty());
        assertEquals(null, server.store().find("addresses", "id", "3102"));
        assertEquals(page.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editAddressMakesItTheDefault() {
        Address second = new com.google.gson.Gson().fromJson(address("3102", "王芳", false), Address.class);
        AlterAddressActivity page = AccountScreens.open("NAVIGATE_ALTER_ADDRESS", "KEY_ADDRESS", second);
        EnhancedItem name = page.findViewById(R.id.add_new_address_input_contact_name_item);
        assertEquals("王芳", name.getEditTextStr());
        name.setEditText("王芳芳");
        ((android.widget.Switch) page.findViewById(R.id.sw_default)).setChecked(true);
        tap(page.findViewById(R.id.add_new_address_confirm_btn));
        Backend.waitUntil(page::isFinishing);
        JsonObject edited = server.store().find("addresses", "id", "3102");
        assertEquals("王芳芳", Store.text(edited, "name"));
        assertEquals("440106", Store.text(edited, "areaId"));
        assertTrue(Store.flag(edited, "defaulted"));
        assertTrue(!Store.flag(server.store().find("addresses", "id", "3101"), "defaulted"));
    }

    @Test
    public void newAddressWithWrongPhoneIsRefused() {
        AddNewAddressActivity page = AccountScreens.open("NAVIGATE_ADD_NEW_ADDRESS");
        ((EnhancedItem) page.findViewById(R.id.add_new_address_input_contact_name_item)).setEditText("李雷");
        ((EnhancedItem) page.findViewById(R.id.add_new_address_input_phone_number_item)).setEditText("1380000");
        type(page.findViewById(R.id.add_new_address_input_detail_address_edit), "天河路1号");
        tap(page.findViewById(R.id.add_new_address_confirm_btn));
        assertEquals(page.getString(R.string.please_input_correct_phone_number), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store().table("addresses").stream().filter(row -> "1001".equals(Store.text(row, "memberId"))).count());
    }
}
