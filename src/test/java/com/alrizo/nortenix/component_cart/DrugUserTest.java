package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.component_cart.OrderScreens.dialog;
import static com.alrizo.nortenix.component_cart.OrderScreens.tap;
import static com.alrizo.nortenix.component_cart.OrderScreens.tapText;
import static com.alrizo.nortenix.component_cart.OrderScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alrizo.nortenix.component_cart.ui.activity.ChooseDrugUserInfoActivity;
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
import org.robolectric.shadows.ShadowToast;

/** The drug user chooser: add, edit and delete the member's drug users. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderTestApplication.class)
public class DrugUserTest {

    private BackendServer server;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        OrderScreens.login("13800000001", "abc123456");
    }

    @Test
    public void addEditAndDeleteDrugUsers() {
        Activity page = OrderScreens.open(ChooseDrugUserInfoActivity.class, "CART", "NAVIGATE_CHOOSE_DRUG_USER_INFO", null);
        View screen = page.getWindow().getDecorView();
        Backend.waitUntil(() -> !withText(screen, "张小明").isEmpty());

        // a new one: the phone left out first, then filled in
        tapText(screen, "新增用药人");
        type(R.id.et_input_drug_user_name, "李四");
        type(R.id.et_input_drug_user_year, "30");
        tap(dialog().findViewById(R.id.rb_female));
        tap(dialog().findViewById(R.id.tv_save_drug_user_info));
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        type(R.id.et_input_drug_user_tel, "13900000000");
        tap(dialog().findViewById(R.id.tv_save_drug_user_info));
        OrderScreens.poll(() -> !withText(screen, "李四").isEmpty());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = drugUser("李四");
        assertEquals("2", Store.text(added, "patientGender"));
        assertEquals(30, (int) Store.number(added, "patientAge"));

        // the first one edited: only the age changes, she stays who she was
        tapText(screen, "编辑");
        type(R.id.et_input_drug_user_year, "36");
        tap(dialog().findViewById(R.id.tv_save_drug_user_info));
        OrderScreens.poll(() -> Store.number(drugUser("张小明"), "patientAge") == 36);
        assertEquals("1", Store.text(drugUser("张小明"), "patientGender"));

        // the new one deleted
        tap(withText(screen, "删除").get(1));
        OrderScreens.poll(() -> withText(screen, "李四").isEmpty());
        assertEquals(null, drugUser("李四"));
        assertTrue(drugUser("张小明") != null);
    }

    private static void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    private JsonObject drugUser(String name) {
        synchronized (server.store()) {
            JsonObject user = server.store().find("drugUsers", "patientName", name);
            return user == null ? null : user.deepCopy();
        }
    }
}
