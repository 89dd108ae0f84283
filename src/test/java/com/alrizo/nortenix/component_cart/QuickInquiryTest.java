/*
 * Drives the quick-consultation flow under Robolectric against the in-process backend: rows are
 * seeded into the backend's store, screens are opened and tapped, and then both the on-screen
 * results and the rows the backend recorded are checked. Before each test, signIn restarts the
 * backend and signs member 1001 in. The helpers read the consultation and message tables under the
 * store's lock and return deep copies, so later server writes do not change a row a test already
 * holds. The chat fetches new content on three-second polls, so poll advances the main looper in
 * three-second steps while Backend.waitUntil retries.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.alrizo.nortenix.component_login.vm.LoginViewModel;
import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.InquiryRoutes;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Views;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.util.UserSessionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A quick consultation: the form, a doctor, the chat with text and a picture, the prescription and buying its drug; the records (of a member signed up by SMS code). */
@RunWith(RobolectricTestRunner.class)
public class QuickInquiryTest {

    /**
     * The server returned by Backend.start() in signIn; every store read and every doctor action
     * in the tests goes through it.
     */
    private BackendServer server;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() {
        server = Backend.start();
        Screens.start();
        Screens.signIn("1001");
    }

    @Test
    public void consultWithAReportChatWithAPictureAndBuyThePrescribedDrug() throws Exception {
        // The drug user is added under the store's lock before the form opens, so the form's first
        // load lists it next to the seeded one.
        synchronized (server.store()) {
            server.store().table("drugUsers").add(JsonParser.parseString("{id:'2',memberId:'1001',patientName:'王五',"
                    + "patientGender:'1',patientAge:60,patientTel:'13700000000'}").getAsJsonObject());
        }
        Activity form = Screens.open("CART", "NAVIGATE_QUICK_INQUIRY", null);
        View formScreen = form.getWindow().getDecorView();
        // The form loads its drug users after it opens, so wait until both names are on screen
        // before tapping one.
        Views.until(() -> shows(formScreen, "张小明") && shows(formScreen, "王五"));
        tapText(formScreen, "王五");

        // no report picture yet: refused
        Views.type(form.findViewById(R.id.et_quick_inquiry_disease), "高血压");
        // Starting without a report picture must stop at a toast and leave the consultations table
        // empty.
        tap(form.findViewById(R.id.tv_quick_inquiry_start));
        assertEquals("请上传复诊凭证", lastToast());
        assertNull(consultation());

        // Clicking the grid's first cell (position 0) opens the picture picker, and
        // DrugUserTest.pickPicture answers it with an image.
        GridView report = form.findViewById(R.id.gv_quick_inquiry_report);
        report.performItemClick(report.getChildAt(0), 0, 0);
        DrugUserTest.pickPicture();
        tap(form.findViewById(R.id.tv_quick_inquiry_start));
        // With a report uploaded, start leads to the doctor list; both doctors must be shown
        // before one row's ask button is tapped.
        Views.until(() -> shows(formScreen, "王医生") && shows(formScreen, "陈医生"));
        Views.tapInRow(formScreen, "王医生", "问医生");
        Views.until(() -> consultation() != null);
        // checkUrls must begin with the backend's upload path, which shows the picked picture went
        // through the upload route.
        assertTrue(Store.text(consultation(), "checkUrls").startsWith(Backend.server().baseUrl() + "upload/"));
        // Doctor 101 is the one whose row was tapped.
        assertEquals("101", Store.text(consultation(), "doctorId"));
        assertEquals("王五", Store.text(consultation(), "patientName"));
        // Asking a doctor starts the chat screen, which is the most recently started activity.
        Activity chat = Screens.started();
        View chatScreen = chat.getWindow().getDecorView();

        // blanks are not sent; the text is sent trimmed, then a picture
        Views.type(chat.findViewById(R.id.et_quick_inquiry_chat_input), "   ");
        tap(chat.findViewById(R.id.tv_quick_inquiry_chat_send));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // a second later (send takes one tap a second)
        // Whitespace-only input must produce no message at all.
        assertTrue(messages().isEmpty());
        Views.type(chat.findViewById(R.id.et_quick_inquiry_chat_input), "  血压150/95，要续药  ");
        tap(chat.findViewById(R.id.tv_quick_inquiry_chat_send));
        // Wait for the text before sending the picture, so the table holds the text first and the
        // image second; the index-based asserts below rely on that order.
        Views.until(() -> messages().size() == 1);
        tap(chat.findViewById(R.id.iv_quick_inquiry_chat_picture));
        DrugUserTest.pickPicture();
        Views.until(() -> messages().size() == 2);
        assertEquals("血压150/95，要续药", messages().get(0).getAsJsonObject("content").get("txt").getAsString());
        assertEquals("image", Store.text(messages().get(1), "type"));

        // the doctor answers, then prescribes
        InquiryRoutes.doctorSays(server, consultationId(), "好的，给您开药");
        // The doctor's line reaches the chat only through its poll, which is why this uses poll
        // and not Views.until.
        poll(() -> shows(chatScreen, "好的，给您开药"));
        // Prescribes goods 2002 with a quantity of 2; that quantity is what later prices the
        // order.
        InquiryRoutes.prescribe(server, consultationId(), "2002", 2, "口服");
        poll(() -> shows(chatScreen, "购买"));
        assertTrue(shows(chatScreen, "布洛芬缓释胶囊"));  // the prescription's drug
        // Once a prescription is shown, the input row is hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.ll_quick_inquiry_chat_input).getVisibility());

        tapText(chatScreen, "购买");
        Activity order = Screens.started();
        Views.until(() -> Views.text(order, R.id.submit_order_price_tv).length() > 0);
        // The 2 is the quantity passed to prescribe: 2 × 23.5 = 47.0, plus 8.00 freight gives
        // 55.0.
        assertEquals("¥55.0", Views.text(order, R.id.submit_order_price_tv));  // 2 × 23.5 + 8.00 freight
        assertTrue(shows(order.getWindow().getDecorView(), "布洛芬缓释胶囊"));
        tap(order.findViewById(R.id.submit_order_tv));
        // Submitting the order sets isOrdered on the consultation row.
        Views.until(() -> Store.flag(consultation(), "isOrdered"));
        assertEquals("PayOrderActivity", Screens.started().getClass().getSimpleName());  // online: the pay sheet
    }

    @Test
    @Config(qualifiers = "h2000dp")  // the whole chat, its case card on top too, at once
    public void recordsReopenAPastConsultationOfAMemberSignedUpBySms() {
        // The sign-up replaces the 1001 session from signIn, so the seeded consultations and the
        // screens below belong to the new member.
        String memberId = signUpBySms("13900000031");
        synchronized (server.store()) {
            // One consultation is not ordered and one is, and the records list must show both
            // diagnoses.
            server.store().table("consultations").add(consultation("1", "高血压", false, memberId));
            server.store().table("consultations").add(consultation("2", "偏头痛", true, memberId));
            // The message belongs to consultation 1 through its rpId.
            server.store().table("chatMessages").add(JsonParser.parseString("{msgId:'1',id:'1',rpId:'1',type:'text',"
                    + "senderName:'王医生',content:{txt:'按时服药，一周后复诊'}}").getAsJsonObject());
        }
        Activity form = Screens.open("CART", "NAVIGATE_QUICK_INQUIRY", null);
        // The point shows because consultation 1 is not yet ordered.
        Views.until(() -> form.findViewById(R.id.iv_point).getVisibility() == View.VISIBLE);  // one not ordered yet

        tap(form.findViewById(R.id.ll_quick_inquiry_record));
        View records = Screens.started().getWindow().getDecorView();
        Views.until(() -> shows(records, "诊断：高血压") && shows(records, "诊断：偏头痛"));
        tapText(records, "诊断：高血压");
        View chatScreen = Screens.started().getWindow().getDecorView();
        // Reopening consultation 1 shows its own message and its buy button, and nothing from
        // consultation 2.
        Views.until(() -> shows(chatScreen, "按时服药，一周后复诊"));
        poll(() -> shows(chatScreen, "购买"));
        assertFalse(shows(chatScreen, "偏头痛"));
    }

    /** Lets the chat's three-second polls run until the condition holds. */
    private static void poll(BooleanSupplier condition) {
        Backend.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return condition.getAsBoolean();
        });
    }

    /** Signs a new mobile up by the SMS code the stand-in sent, as the login screen's view model does; the new member's id. */
    private String signUpBySms(String mobile) {
        // The call is subscribed with no observer just to make the request; the backend keeps the
        // last code sent to each mobile.
        new ApiService().sendVerificationCode(mobile, 1).subscribe();
        Backend.waitUntil(() -> server.lastSmsCode(mobile) != null);
        // Logs in with the code the backend recorded, through the same view model the login screen
        // uses.
        new LoginViewModel(RuntimeEnvironment.getApplication()).loginWithCredentials(mobile, server.lastSmsCode(mobile), "unknown");
        // The session's mobile changes only once the login answer has been handled, so the member
        // id is read after that.
        Backend.waitUntil(() -> mobile.equals(UserSessionManager.getInstance().getMobile()));
        return UserSessionManager.getInstance().getMemberId();
    }

    /**
     * Builds a consultation row with a prescription for goods 2002. The id is also used for rpSn
     * and is appended to the creation date string, so only single-digit ids give a well-formed
     * date.
     */
    private static JsonObject consultation(String id, String diagnose, boolean ordered, String memberId) {
        return JsonParser.parseString("{id:'" + id + "',rpSn:'RP" + id + "',memberId:'" + memberId + "',"
                + "memberHealthyId:'1',doctorId:101,doctorName:'王医生',doctorAvatar:'http://img.shop.example/doctor/101.png',departName:'全科',"
                + "disease:'" + diagnose + "',diagnose:'" + diagnose + "',"
                + "checkUrls:'http://img.shop.example/upload/report.png',rpMsg:'已开方',isPrescription:true,isOrdered:" + ordered + ","
                + "patientName:'张小明',patientGender:'1',patientAge:35,createDate:'2024-12-0" + id + " 10:00:00',"
                + "prescription:{goodsId:'2002',takingNum:1,drugInfos:[{drugName:'布洛芬缓释胶囊',saleAmount:'1'}]}}").getAsJsonObject();
    }


    /**
     * Returns the first consultation row or null; the tests create at most one per member.
     */
    private JsonObject consultation() {
        synchronized (server.store()) {
            return server.store().table("consultations").isEmpty() ? null : server.store().table("consultations").get(0).deepCopy();
        }
    }

    private String consultationId() {
        return Store.text(consultation(), "id");
    }

    /** The patient's messages of the consultation. */
    private List<JsonObject> messages() {
        synchronized (server.store()) {
            List<JsonObject> messages = new java.util.ArrayList<>();
            for (JsonObject message : server.store().table("chatMessages")) {
                if (!"王医生".equals(Store.text(message, "senderName")) && Store.text(message, "type").matches("text|image")) {
                    messages.add(message.deepCopy());
                }
            }
            return messages;
        }
    }

}
