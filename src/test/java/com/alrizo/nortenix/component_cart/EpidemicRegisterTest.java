package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.component_cart.OrderScreens.tap;
import static com.alrizo.nortenix.component_cart.OrderScreens.tapText;
import static com.alrizo.nortenix.component_cart.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alrizo.nortenix.component_cart.ui.activity.EpidemicRegisterActivity;
import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The epidemic registration an order of fever medicine asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderTestApplication.class)
public class EpidemicRegisterTest {

    private BackendServer server;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Member 1001 signed in with an unpaid order of cold medicine that needs the registration. */
    @Before
    public void signIn() throws Exception {
        server = Backend.start();
        synchronized (server.store()) {
            server.store().table("orders").add(JsonParser.parseString("{id:'7701',sn:'2024120900007701',memberId:'1001',status:2,"
                    + "consignee:'张小明',phone:'13800000001',areaId:'440106',areaName:'广东省广州市天河区',address:'体育西路100号',"
                    + "isNeedEpidemic:true,items:[]}").getAsJsonObject());
        }
        OrderScreens.login("13800000001", "abc123456");
    }

    @Test
    public void registerTheOrder() {
        Activity page = OrderScreens.open(EpidemicRegisterActivity.class, "CART", "NAVIGATE_EPIDEMIC_REGISTER", "7701");
        Backend.waitUntil(() -> text(page, R.id.et_input_drug_user_name).equals("张小明"));
        assertEquals("13800000001", text(page, R.id.et_input_drug_user_tel));
        assertEquals("广东省广州市天河区", text(page, R.id.tv_choose_region));

        // the notice not agreed to: nothing is sent
        tap(page, R.id.btn_submit);
        assertEquals("请先阅读并勾选疫情防控须知", ShadowToast.getTextOfLatestToast());
        ((CheckBox) page.findViewById(R.id.cb_hint)).setChecked(true);

        // the ID card left out
        ((EditText) page.findViewById(R.id.et_input_today_body_temperature)).setText("36.8");
        tap(page, R.id.btn_submit);
        assertEquals("请填写身份证号码", ShadowToast.getTextOfLatestToast());
        assertNull(registration());

        ((EditText) page.findViewById(R.id.et_input_personal_info_number)).setText("440106198901011234");
        tapText(page.findViewById(R.id.fl_symptoms), "咳嗽");
        tap(page, R.id.rb_no);
        tap(page, R.id.btn_submit);
        Backend.waitUntil(() -> registration() != null && page.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = registration();
        assertEquals(36.8, Store.number(saved, "temperature"), 0.001);
        assertEquals("咳嗽", Store.text(saved, "symptom"));
        assertFalse(Store.flag(saved, "isSojourn"));
        synchronized (server.store()) {
            assertFalse(Store.flag(server.store().find("orders", "id", "7701"), "isNeedEpidemic"));
        }
        assertTrue(Store.text(saved, "address").contains("体育西路"));
    }

    private JsonObject registration() {
        synchronized (server.store()) {
            JsonObject saved = server.store().find("epidemics", "orderId", "7701");
            return saved == null ? null : saved.deepCopy();
        }
    }
}
