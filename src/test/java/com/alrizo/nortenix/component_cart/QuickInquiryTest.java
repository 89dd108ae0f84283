package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.component_cart.OrderScreens.tap;
import static com.alrizo.nortenix.component_cart.OrderScreens.tapText;
import static com.alrizo.nortenix.component_cart.OrderScreens.text;
import static com.alrizo.nortenix.component_cart.OrderScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alrizo.nortenix.component_cart.ui.activity.SubmitOrderActivity;
import com.alrizo.nortenix.component_cart.ui.activity.QuickInquiryActivity;
import com.alrizo.nortenix.stub.backend.BackendServer;
import com.alrizo.nortenix.stub.backend.InquiryRoutes;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.nortenix.framelibrary.entity.QuickInquiryInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** A quick consultation: the form, a doctor, the chat, the prescription and buying its drug. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderTestApplication.class)
public class QuickInquiryTest {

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
    public void consultChatAndBuyThePrescribedDrug() {
        // started again from an earlier order: disease and report picture filled in
        QuickInquiryInfo info = new QuickInquiryInfo();
        info.memberHealthyId = "1";
        info.diagnose = "高血压";
        info.rpUrl = "http://img.shop.example/upload/report.png";
        Activity form = OrderScreens.open(QuickInquiryActivity.class, "CART", "NAVIGATE_QUICK_INQUIRY", null, "KEY_DATA", info);
        View formScreen = form.getWindow().getDecorView();
        Backend.waitUntil(() -> !withText(formScreen, "张小明").isEmpty());

        tap(form, R.id.tv_quick_inquiry_start);
        Backend.waitUntil(() -> !withText(formScreen, "王医生").isEmpty());
        tapText(formScreen, "问医生");
        Backend.waitUntil(() -> consultation() != null);
        Activity chat = OrderScreens.startedActivity();
        View chatScreen = chat.getWindow().getDecorView();

        ((EditText) chat.findViewById(R.id.et_quick_inquiry_chat_input)).setText("  血压150/95，要续药  ");
        tap(chat, R.id.tv_quick_inquiry_chat_send);
        Backend.waitUntil(() -> !withText(chatScreen, "血压150/95，要续药").isEmpty());
        assertEquals("血压150/95，要续药", lastMessage());

        // the doctor answers, then prescribes
        InquiryRoutes.doctorSays(server, consultationId(), "好的，给您开药");
        OrderScreens.poll(() -> !withText(chatScreen, "好的，给您开药").isEmpty());
        InquiryRoutes.prescribe(server, consultationId(), "2002", 2, "口服");
        OrderScreens.poll(() -> !withText(chatScreen, "立即购买").isEmpty() || !withText(chatScreen, "购买").isEmpty());
        assertEquals(View.GONE, chat.findViewById(R.id.ll_quick_inquiry_chat_input).getVisibility());

        tapText(chatScreen, "购买");
        SubmitOrderActivity order = (SubmitOrderActivity) OrderScreens.startedActivity();
        Backend.waitUntil(() -> text(order, R.id.submit_order_price_tv).length() > 0);
        assertEquals("¥55.0", text(order, R.id.submit_order_price_tv));  // 2 × 23.5 + 8.00 freight
        tap(order, R.id.submit_order_tv);
        Backend.waitUntil(() -> Store.flag(consultation(), "isOrdered"));
    }

    @Test
    public void noReportPictureNoConsultation() {
        Activity form = OrderScreens.open(QuickInquiryActivity.class, "CART", "NAVIGATE_QUICK_INQUIRY", null);
        View formScreen = form.getWindow().getDecorView();
        Backend.waitUntil(() -> !withText(formScreen, "张小明").isEmpty());
        ((EditText) form.findViewById(R.id.et_quick_inquiry_disease)).setText("高血压");
        tap(form, R.id.tv_quick_inquiry_start);
        assertEquals("请上传复诊凭证", ShadowToast.getTextOfLatestToast());
        assertTrue(withText(formScreen, "王医生").isEmpty());
    }

    @Test
    public void recordsReopenAPastConsultation() {
        synchronized (server.store()) {
            server.store().table("consultations").add(com.google.gson.JsonParser.parseString("{id:'1',rpSn:'RP1',memberId:'1001',"
                    + "memberHealthyId:'1',doctorId:101,doctorName:'王医生',doctorAvatar:'http://img.shop.example/doctor/101.png',departName:'全科',"
                    + "disease:'高血压',diagnose:'高血压',"
                    + "checkUrls:'http://img.shop.example/upload/report.png',rpMsg:'已开方',isPrescription:true,isOrdered:false,"
                    + "patientName:'张小明',patientGender:'1',patientAge:35,createDate:'2024-12-01 10:00:00',"
                    + "prescription:{goodsId:'2002',takingNum:1,drugInfos:[{drugName:'布洛芬缓释胶囊',saleAmount:'1'}]}}").getAsJsonObject());
            server.store().table("chatMessages").add(com.google.gson.JsonParser.parseString("{msgId:'1',id:'1',rpId:'1',type:'text',"
                    + "senderName:'王医生',content:{txt:'按时服药，一周后复诊'}}").getAsJsonObject());
        }
        Activity form = OrderScreens.open(QuickInquiryActivity.class, "CART", "NAVIGATE_QUICK_INQUIRY", null);
        Backend.waitUntil(() -> form.findViewById(R.id.iv_point).getVisibility() == View.VISIBLE);  // one not ordered yet

        tap(form, R.id.ll_quick_inquiry_record);
        Activity records = OrderScreens.startedActivity();
        View recordsScreen = records.getWindow().getDecorView();
        Backend.waitUntil(() -> !withText(recordsScreen, "诊断：高血压").isEmpty());
        tapText(recordsScreen, "诊断：高血压");
        Activity chat = OrderScreens.startedActivity();
        View chatScreen = chat.getWindow().getDecorView();
        Backend.waitUntil(() -> !withText(chatScreen, "按时服药，一周后复诊").isEmpty());
        OrderScreens.poll(() -> !withText(chatScreen, "购买").isEmpty());
    }

    private com.google.gson.JsonObject consultation() {
        synchronized (server.store()) {
            return server.store().table("consultations").isEmpty() ? null : server.store().table("consultations").get(0).deepCopy();
        }
    }

    private String consultationId() {
        return Store.text(consultation(), "id");
    }

    private String lastMessage() {
        synchronized (server.store()) {
            java.util.List<com.google.gson.JsonObject> messages = server.store().table("chatMessages");
            return messages.get(messages.size() - 1).getAsJsonObject("content").get("txt").getAsString();
        }
    }
}
