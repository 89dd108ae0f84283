package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.component_cart.OrderScreens.dialog;
import static com.alrizo.nortenix.component_cart.OrderScreens.tap;
import static com.alrizo.nortenix.component_cart.OrderScreens.tapText;
import static com.alrizo.nortenix.component_cart.OrderScreens.text;
import static com.alrizo.nortenix.component_cart.OrderScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.alrizo.nortenix.component_cart.ui.activity.SubmitOrderActivity;
import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.InquiryRoutes;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** Buying a prescription drug: the Rx info, the doctor's review, then the order with its prescription. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderTestApplication.class)
public class RxOrderTest {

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
    public void prescriptionReviewedThenOrdered() {
        SubmitOrderActivity page = OrderScreens.open(SubmitOrderActivity.class, "CART", "NAVIGATE_SUBMIT_ORDER", null,
                "KEY_ID", "2002", "KEY_NUMBER", 1);
        ActivityController<? extends android.app.Activity> submit = OrderScreens.controller;
        Backend.waitUntil(() -> text(page, R.id.submit_order_price_tv).length() > 0);
        assertEquals("¥31.5", text(page, R.id.submit_order_price_tv));

        // no prescription yet: the hint leads to the Rx info page
        tap(page, R.id.submit_order_tv);
        assertNull(order());
        tapText(dialog(), "去填写");
        Activity rxInfo = OrderScreens.startedActivity();
        View rxScreen = rxInfo.getWindow().getDecorView();
        Backend.waitUntil(() -> !withText(rxScreen, "张小明").isEmpty());
        tapText(rxScreen, "头痛");
        ((CheckBox) rxInfo.findViewById(R.id.cb_confirm)).setChecked(true);
        tap(rxInfo, R.id.btn_add_illness);
        Backend.waitUntil(() -> recipel() != null);
        assertEquals("头痛", recipel().getAsJsonArray("recipelGoodsList").get(0).getAsJsonObject().get("diseases").getAsString());

        // the doctor prescribes; the waiting page offers to buy
        Activity waiting = OrderScreens.startedActivity();
        View waitingScreen = waiting.getWindow().getDecorView();
        InquiryRoutes.reviewRecipel(server, Store.text(recipel(), "id"), InquiryRoutes.CREATED, null);
        OrderScreens.poll(() -> !withText(waitingScreen, "立即购买").isEmpty());
        tapText(waitingScreen, "立即购买");
        submit.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tap(page, R.id.submit_order_tv);
        Backend.waitUntil(() -> order() != null);
        assertEquals(Store.text(recipel(), "id"), Store.text(order(), "recipelId"));
        assertEquals("1", Store.text(order(), "memberHealthyId"));
    }

    private JsonObject recipel() {
        synchronized (server.store()) {
            return server.store().table("recipels").isEmpty() ? null : server.store().table("recipels").get(0).deepCopy();
        }
    }

    private JsonObject order() {
        synchronized (server.store()) {
            JsonObject order = server.store().find("orders", "type", "1");
            return order == null ? null : order.deepCopy();
        }
    }
}
