/*
 * Checks the epidemic registration form that CART opens for an order, under Robolectric against
 * the in-process backend. signIn seeds order 7701, flagged as needing the registration, plus a
 * second drug user for member 1001. The test fills in and submits the form, picks a drug user
 * through the chooser the form launches, and reads the saved registration back through
 * registration, which copies the row out of the store while holding its lock.
 */
package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Views;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** The epidemic registration an order of fever medicine asks for. */
@RunWith(RobolectricTestRunner.class)
public class EpidemicRegisterTest {

    /**
     * Kept from signIn for the store reads and checks.
     */
    private BackendServer server;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Member 1001 signed in with two drug users and an unpaid order of cold medicine that needs the registration. */
    @Before
    public void signIn() {
        server = Backend.start();
        synchronized (server.store()) {
            // The order's consignee, phone, area and address prefill the form; isNeedEpidemic true
            // is the flag that a successful submit clears.
            server.store().table("orders").add(JsonParser.parseString("{id:'7701',sn:'2024120900007701',memberId:'1001',status:2,"
                    + "consignee:'张小明',phone:'13800000001',areaId:'440106',areaName:'广东省广州市天河区',address:'体育西路100号',"
                    + "isNeedEpidemic:true,items:[]}").getAsJsonObject());
            // The second drug user carries an ID card number, which the form copies in when that
            // person is chosen.
            server.store().table("drugUsers").add(JsonParser.parseString("{id:'2',memberId:'1001',patientName:'王五',"
                    + "patientGender:'1',patientAge:60,patientTel:'13700000000',patientIdcard:'440104196401015678'}").getAsJsonObject());
        }
        Screens.start();
        Screens.signIn("1001");
    }

    @Test
    public void registerTheOrderForTheSecondDrugUser() {
        // Passes the order id as the keyless parameter; the form prefills name, phone and area
        // from the order's consignee fields.
        Activity page = Screens.open("CART", "NAVIGATE_EPIDEMIC_REGISTER", "7701");
        Views.until(() -> Views.text(page, R.id.et_input_drug_user_name).equals("张小明"));
        assertEquals("13800000001", Views.text(page, R.id.et_input_drug_user_tel));
        assertEquals("广东省广州市天河区", Views.text(page, R.id.tv_choose_region));

        // the notice not agreed to, then the ID card left out, then a short one: nothing is saved
        tap(page.findViewById(R.id.btn_submit));
        assertEquals("请先阅读并勾选疫情防控须知", lastToast());
        tap(page.findViewById(R.id.cb_hint));
        Views.type(page.findViewById(R.id.et_input_today_body_temperature), "36.8");
        tap(page.findViewById(R.id.btn_submit));
        // With the notice agreed to and a temperature typed, the missing ID card is the next thing
        // reported.
        assertEquals("请填写身份证号码", lastToast());
        // A ten-digit ID fails the format check: no registration row exists and the form stays
        // open.
        Views.type(page.findViewById(R.id.et_input_personal_info_number), "4401061989");
        tap(page.findViewById(R.id.btn_submit));
        Views.until(() -> "身份证号码格式不正确".equals(lastToast()));
        assertNull(registration());
        assertFalse(page.isFinishing());

        // filled in from the second of the member's drug users
        ActivityController<? extends Activity> form = Screens.controller;
        tap(page.findViewById(R.id.iv_choose_person_info));
        View chooser = Screens.started().getWindow().getDecorView();
        Views.until(() -> shows(chooser, "张小明") && shows(chooser, "王五"));
        tapText(chooser, "王五");
        tap(chooser.findViewById(R.id.tv_confirm));
        Screens.controller.pause().stop().destroy();
        Screens.controller = form;
        // Choosing a drug user fills in the name and ID card number from that person's row.
        Views.until(() -> Views.text(page, R.id.et_input_drug_user_name).equals("王五"));
        assertEquals("440104196401015678", Views.text(page, R.id.et_input_personal_info_number));

        // tapText inside the symptoms frame selects one symptom option; the free-text symptoms
        // field is typed separately.
        tapText(page.findViewById(R.id.fl_symptoms), "咳嗽");
        Views.type(page.findViewById(R.id.et_input_symptoms), "咳嗽，咽痛");
        tap(page.findViewById(R.id.rb_no));
        tap(page.findViewById(R.id.btn_submit));
        // A successful submit both stores the row and finishes the form.
        Views.until(() -> registration() != null && page.isFinishing());
        assertEquals("提交成功", lastToast());
        JsonObject saved = registration();
        assertEquals("王五", Store.text(saved, "name"));
        assertEquals("13700000000", Store.text(saved, "mobile"));
        // Temperature is stored as a number and compared within 0.001.
        assertEquals(36.8, Store.number(saved, "temperature"), 0.001);
        assertEquals("咳嗽，咽痛", Store.text(saved, "symptom"));
        // rb_no is stored as isSojourn false, and the address is taken from the order's street
        // address.
        assertFalse(Store.flag(saved, "isSojourn"));
        assertTrue(Store.text(saved, "address").contains("体育西路"));
        // Saving the registration clears the order's need flag.
        synchronized (server.store()) {
            assertFalse(Store.flag(server.store().find("orders", "id", "7701"), "isNeedEpidemic"));
        }
    }


    /**
     * Looks the row up by orderId 7701 and deep-copies it while holding the lock; returns null
     * before any submit succeeds.
     */
    private JsonObject registration() {
        synchronized (server.store()) {
            JsonObject saved = server.store().find("epidemics", "orderId", "7701");
            return saved == null ? null : saved.deepCopy();
        }
    }

}
