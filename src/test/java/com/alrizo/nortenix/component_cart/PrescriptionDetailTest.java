/*
 * Opens the CART prescription detail page three times with PrescriptionDetail objects built in the
 * test, as the order detail would pass them, and checks which parts show. With both parts set, the
 * patient and the prescription are shown. With no recipelInfo, only the status label appears, and
 * with no memberInfo the prescription still shows.
 */
package com.alrizo.nortenix.component_cart;

import static com.alrizo.nortenix.testing.Views.dialog;
import static com.alrizo.nortenix.testing.Views.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Views;
import com.nortenix.framelibrary.entity.PrescriptionDetail;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** An order's prescription detail, as the order detail hands it over. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionDetailTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Sets up the backend and a member 1001 session, as the other CART screen tests do.
     */
    @Before
    public void signIn() {
        Backend.start();
        Screens.start();
        Screens.signIn("1001");
    }

    @Test
    public void showsPatientAndPrescriptionOrOnlyTheStatus() {
        // Gender "1" and isHistoryAllergic are turned into the gender and history texts asserted
        // after the page opens.
        PrescriptionDetail detail = new PrescriptionDetail();
        detail.memberInfo = new PrescriptionDetail.MemberInfo();
        detail.memberInfo.patientName = "张小明";
        detail.memberInfo.patientGender = "1";
        detail.memberInfo.patientAge = 35;
        detail.memberInfo.patientTel = "13800000001";
        detail.memberInfo.isHistoryAllergic = "否";
        detail.memberInfo.checkUrls = Arrays.asList("http://img.shop.example/upload/check1.png", "http://img.shop.example/upload/check2.png");
        detail.recipelInfo = new PrescriptionDetail.RecipelInfo();
        detail.recipelInfo.rpMsg = "已开方";
        detail.recipelInfo.doctorName = "王医生";
        detail.recipelInfo.diagnose = "头痛";
        detail.recipelInfo.rpUrl = "http://img.shop.example/recipel/1.png";
        // The detail object is passed as the keyless parameter of the CART action.
        Activity page = Screens.open("CART", "NAVIGATE_PRESCRIPTION_DETAIL", detail);
        assertEquals("张小明", Views.text(page, R.id.tv_drug_user_name));
        assertEquals("男", Views.text(page, R.id.tv_drug_user_gender));
        assertEquals("无", Views.text(page, R.id.tv_user_personal_info));
        assertEquals("王医生", Views.text(page, R.id.tv_doctor));
        assertEquals("头痛", Views.text(page, R.id.tv_check_result));
        // Tapping the prescription frame opens a dialog whose save button is visible.
        tap(page.findViewById(R.id.fl_prescription));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.tv_save).getVisibility());

        // not reviewed yet: only the state the order detail gives
        PrescriptionDetail waiting = new PrescriptionDetail();
        // waiting shares the same MemberInfo object, so emptying checkUrls here also empties
        // detail.memberInfo's list, which is not read again.
        waiting.memberInfo = detail.memberInfo;
        waiting.memberInfo.checkUrls = Collections.emptyList();
        // With no recipelInfo, tv_check_progress shows this label, and the doctor and prescription
        // rows are hidden.
        waiting.label = "待开方";
        Activity second = Screens.open("CART", "NAVIGATE_PRESCRIPTION_DETAIL", waiting);
        assertEquals("待开方", Views.text(second, R.id.tv_check_progress));
        assertEquals(View.GONE, second.findViewById(R.id.tv_doctor).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.fl_prescription).getVisibility());

        // no patient given: the prescription still shows
        PrescriptionDetail noPatient = new PrescriptionDetail();
        // With recipelInfo alone, rpMsg becomes the progress text and the doctor still shows.
        noPatient.recipelInfo = detail.recipelInfo;
        Activity third = Screens.open("CART", "NAVIGATE_PRESCRIPTION_DETAIL", noPatient);
        assertEquals("王医生", Views.text(third, R.id.tv_doctor));
        assertEquals("已开方", Views.text(third, R.id.tv_check_progress));
    }

}
