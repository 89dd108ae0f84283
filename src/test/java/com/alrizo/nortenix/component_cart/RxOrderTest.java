/*
 * Tests buying a prescription drug. The submit page refuses to order until there is a
 * prescription; the Rx info page collects a drug user and diseases and posts a recipel;
 * InquiryRoutes.reviewRecipel plays the doctor's review; and the waiting page then sends a new
 * intent back to the submit page. The order must carry the recipel id and the drug user's id, and
 * the order detail and my-prescriptions screens open the prescription and its picture. The waiting
 * page pauses on RxJava's computation scheduler, which is swapped for a TestScheduler just before
 * sending and restored in realClock.
 */
package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.testing.Views.dialog;
import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.InquiryRoutes;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Views;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Buying a prescription drug: the Rx info, the doctor's review, then the order with its prescription, shown from its detail. */
@RunWith(RobolectricTestRunner.class)
public class RxOrderTest {

    private BackendServer server;
    /** The clock of the waiting page's two-second pauses between its queries. */
    private final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Member 1001 signed in, with no drug user yet. */
    @Before
    public void signIn() {
        server = Backend.start();
        synchronized (server.store()) {
            // Member 1001's drug users are removed so the Rx info page starts with none and its
            // refusal toast can be checked.
            server.store().table("drugUsers").removeIf(u -> "1001".equals(Store.text(u, "memberId")));
        }
        Screens.start();
        Screens.signIn("1001");
    }

    @After
    public void realClock() {
        // A null handler restores the default computation scheduler; otherwise later tests would
        // wait on a TestScheduler nobody advances.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void prescriptionForANewDrugUserReviewedThenOrdered() {
        // The trailing arguments are extra key/value pairs: goods 2002, quantity 1.
        Activity page = Screens.open("CART", "NAVIGATE_SUBMIT_ORDER", null, "KEY_ID", "2002", "KEY_NUMBER", 1);
        // The submit page's controller is kept so the waiting page's intent can be delivered to it
        // with newIntent later.
        ActivityController<? extends Activity> submit = Screens.controller;
        Views.until(() -> Views.text(page, R.id.submit_order_price_tv).length() > 0);
        // 23.5 for one unit plus 8.00 freight gives 31.5.
        assertEquals("¥31.5", Views.text(page, R.id.submit_order_price_tv));

        // no prescription yet: the hint leads to the Rx info page
        tap(page.findViewById(R.id.submit_order_tv));
        // Tapping submit without a prescription opens a hint dialog and creates no order.
        assertNull(order());
        tapText(dialog(), "去填写");
        Activity rxInfo = Screens.started();
        View rxScreen = rxInfo.getWindow().getDecorView();
        Views.until(() -> shows(rxScreen, "头痛"));

        // no drug user to send it for
        tap(rxInfo.findViewById(R.id.cb_confirm));
        tap(rxInfo.findViewById(R.id.btn_add_illness));
        assertEquals("请选择用药人信息", lastToast());
        assertNull(recipel());

        // one made in the chooser comes back chosen
        tap(rxInfo.findViewById(R.id.tv_add_edit));
        View chooser = Screens.started().getWindow().getDecorView();
        ActivityController<? extends Activity> chooserPage = Screens.controller;
        tapText(chooser, "新增用药人");
        Views.type(dialog().findViewById(R.id.et_input_drug_user_name), "李四");
        Views.type(dialog().findViewById(R.id.et_input_drug_user_tel), "13900000000");
        Views.type(dialog().findViewById(R.id.et_input_drug_user_year), "30");
        tap(dialog().findViewById(R.id.tv_save_drug_user_info));
        Views.until(() -> shows(chooser, "李四"));
        tap(chooser.findViewById(R.id.tv_confirm));
        // Destroying the chooser by hand after confirm is what brings the chosen user back to the
        // Rx info page.
        chooserPage.pause().stop().destroy();
        Views.until(() -> shows(rxScreen, "李四"));

        // one disease added, which comes chosen, and two of the drug's diseases
        tapText(rxScreen, "+ 添加");
        Views.type(dialog().findViewById(R.id.et_illness), "咳嗽");
        tap(dialog().findViewById(R.id.btn_add_illness));
        tapText(rxScreen, "头痛");
        tapText(rxScreen, "发热");
        // Switched just before sending, so the waiting page's first pause is already on the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        tap(rxInfo.findViewById(R.id.btn_add_illness));
        Views.until(() -> recipel() != null);
        // The diseases arrive as one string, so only their presence is checked, not their order.
        String diseases = recipel().getAsJsonArray("recipelGoodsList").get(0).getAsJsonObject().get("diseases").getAsString();
        assertTrue(diseases, diseases.contains("头痛") && diseases.contains("发热") && diseases.contains("咳嗽"));

        // the doctor prescribes; the waiting page offers to buy
        View waiting = Screens.started().getWindow().getDecorView();
        // The doctor's review of the recipel just sent, with CREATED status.
        InquiryRoutes.reviewRecipel(server, Store.text(recipel(), "id"), InquiryRoutes.CREATED, null);
        Views.until(() -> {
            // Each try moves the test clock by one two-second pause, which lets the waiting page
            // run its next query.
            clock.advanceTimeBy(2, TimeUnit.SECONDS);
            return shows(waiting, "立即购买");
        });
        tapText(waiting, "立即购买");
        // The buy tap starts an activity aimed at the submit page; the test hands that intent to
        // the kept controller, as the platform would for a running page.
        submit.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Views.until(() -> shows(page.getWindow().getDecorView(), "查看处方"));  // priced again with the prescription
        // priced again for the second address: the prescription stays
        tap(page.findViewById(R.id.submit_order_cl));
        View book = Screens.started().getWindow().getDecorView();
        Views.until(() -> shows(book, "北京路8号"));
        tapText(book, "北京路8号");
        // Screens.controller now drives the address book, and destroying it delivers the chosen
        // address.
        Screens.controller.pause().stop().destroy();
        Views.until(() -> Views.text(page, R.id.submit_order_address_tv).contains("北京路8号"));
        assertTrue(shows(page.getWindow().getDecorView(), "查看处方"));

        tap(page.findViewById(R.id.submit_order_tv));
        Views.until(() -> order() != null);
        // The order links the recipel that was reviewed.
        assertEquals(Store.text(recipel(), "id"), Store.text(order(), "recipelId"));
        Activity sheet = Screens.started();
        assertEquals("PayOrderActivity", sheet.getClass().getSimpleName());  // online: the pay sheet
        synchronized (server.store()) {
            // memberHealthyId must be the id of the drug user created in the chooser.
            assertEquals(Store.text(server.store().find("drugUsers", "patientName", "李四"), "id"), Store.text(order(), "memberHealthyId"));
        }

        // paid on delivery, the order's detail opens its prescription
        tap(sheet.findViewById(R.id.pay_order_pay_on_delivery_item));
        Views.until(sheet::isFinishing);
        Activity detail = Screens.open("MY", "NAVIGATE_ORDER_DETAIL", Store.text(order(), "id"));
        // the block stands in the layout before the detail's answer: wait for the answer's label
        Views.until(() -> "已开方".equals(Views.text(detail, R.id.tv_recipel_schedule_label)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cl_prescription).getVisibility());
        tap(detail.findViewById(R.id.cl_prescription));
        Activity prescription = Screens.started();
        assertEquals("李四", Views.text(prescription, R.id.tv_drug_user_name));
        assertEquals("王医生", Views.text(prescription, R.id.tv_doctor));
    }

    @Test
    public void theReviewedPrescriptionsPictureShowsAndIsSaved() {
        // 李四's prescription as the Rx info page sends it, then the doctor's review
        synchronized (server.store()) {
            // The same patient fields go on the drug user and on the recipel, so recipel 1 matches
            // drug user 9.
            String patient = "patientName:'李四',patientGender:'2',patientAge:30,patientTel:'13900000000',isHistoryAllergic:'否'";
            server.store().table("drugUsers").add(JsonParser.parseString("{id:'9',memberId:'1001'," + patient + "}").getAsJsonObject());
            server.store().table("recipels").add(JsonParser.parseString("{id:'1',memberId:'1001',memberHealthyId:'9'," + patient + ",createDate:'2024-06-01 10:00:00',"
                    + "recipelGoodsList:[{goodsId:'2002',goodsName:'布洛芬缓释胶囊 0.3g*20粒',quantity:1,price:24,diseases:'头痛'}]}").getAsJsonObject());
        }
        // Reviewed before the list opens, so the list shows the reviewing doctor at once.
        InquiryRoutes.reviewRecipel(server, "1", InquiryRoutes.CREATED, null);

        // My → 我的处方 → 查看处方
        Activity list = Screens.open("MY", "NAVIGATE_MY_RX", null);
        Views.until(() -> shows(list.getWindow().getDecorView(), "王医生"));
        tap(list.findViewById(R.id.tv_check_rx));
        ImageView picture = Screens.started().findViewById(R.id.photo_view);
        // A TransitionDrawable in the view is taken as the sign that the picture has finished
        // loading.
        Views.until(() -> picture.getDrawable() instanceof TransitionDrawable);

        // bought with it: the order's prescription shows the picture, saved; the scanner reads the prescription from it
        Activity page = Screens.open("CART", "NAVIGATE_SUBMIT_ORDER", null, "KEY_ID", "2002", "KEY_NUMBER", 1, "RECIPEL_ID", "1", "MEMBER_HEALTHY_ID", "9");
        Views.until(() -> shows(page.getWindow().getDecorView(), "查看处方"));
        tap(page.findViewById(R.id.submit_order_tv));
        Views.until(() -> order() != null);
        Activity sheet = Screens.started();
        tap(sheet.findViewById(R.id.pay_order_pay_on_delivery_item));
        Views.until(sheet::isFinishing);
        Activity detail = Screens.open("MY", "NAVIGATE_ORDER_DETAIL", Store.text(order(), "id"));
        Views.until(() -> "已开方".equals(Views.text(detail, R.id.tv_recipel_schedule_label)));
        tap(detail.findViewById(R.id.cl_prescription));
        Activity prescription = Screens.started();
        tap(prescription.findViewById(R.id.fl_prescription));
        ImageView shown = dialog().findViewById(R.id.iv_prescription);
        Views.until(() -> shown.getDrawable() instanceof TransitionDrawable);
        tap(dialog().findViewById(R.id.tv_save));
        Views.until(() -> "保存成功".equals(lastToast()));
        Activity scan = Screens.open("CATEGORY", "NAVIGATE_SCAN", null);
        ((ZXingView) scan.findViewById(R.id.scan_zv)).decodeQRCode(CartScreens.savedPicture(prescription));
        Views.until(() -> "处方 1 李四\n布洛芬缓释胶囊 0.3g*20粒 x1".equals(lastToast()));
    }

    /**
     * Returns the first recipel row or null; each test creates at most one.
     */
    private JsonObject recipel() {
        synchronized (server.store()) {
            return server.store().table("recipels").isEmpty() ? null : server.store().table("recipels").get(0).deepCopy();
        }
    }

    /**
     * Returns a copy of the first order row whose type is "1", or null when there is none.
     */
    private JsonObject order() {
        synchronized (server.store()) {
            JsonObject order = server.store().find("orders", "type", "1");
            return order == null ? null : order.deepCopy();
        }
    }

}
