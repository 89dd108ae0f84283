/*
 * Opens the self-help find-drug screen and walks both of its tabs: body parts with their symptoms,
 * and departments with their diseases. Each test waits for the first backend data and switches the
 * selected part or department. It checks that the other one's items disappear, then taps an item
 * and expects SelfHelpProductListActivity to start and show its drugs. The body-part test starts
 * as a guest to reach the login step, and the department test signs in first.
 */
package com.alrizo.nortenix.component_category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alrizo.nortenix.component_category.ui.activity.SelfHelpProductListActivity;
import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finding drugs by body part and by department: each symptom or disease opens its drugs. */
@RunWith(RobolectricTestRunner.class)
public class SelfHelpFindDrugTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void start() {
        Backend.start();
        // Setup leaves the session signed out; each test decides for itself whether to sign in.
        Session.fresh();
    }

    @Test
    public void bodyPartShowsItsSymptomsAndASymptomOpensItsDrugs() {
        Activity screen = Screens.open("CATEGORY", "NAVIGATE_SELF_HELP_FIND_DRUG", null);
        View root = screen.getWindow().getDecorView();
        // Body parts is the default tab, so a symptom of the first part is awaited.
        Backend.waitUntil(() -> Views.shows(root, "咽喉肿痛"));
        assertTrue(Views.shows(root, "按身体找药") && Views.shows(root, "按科室找药"));
        assertTrue(Views.shows(root, "头颈部") && Views.shows(root, "腹部") && Views.shows(root, "头痛发热"));

        Views.tapText(root, "腹部");
        // Selecting a part replaces the symptom list.
        assertTrue(Views.shows(root, "腹泻") && Views.shows(root, "胃痛反酸") && !Views.shows(root, "头痛发热"));
        // a guest is asked to log in before the drugs show
        Views.tapText(root, "腹泻");
        assertEquals(LoginActivity.class, Screens.started().getClass());
        Screens.signIn("1001");
        // After signing in, the same symptom is tapped again.
        Views.tapText(root, "腹泻");
        Activity drugs = Screens.started();
        assertEquals(SelfHelpProductListActivity.class, drugs.getClass());
        Backend.waitUntil(() -> Views.shows(drugs.getWindow().getDecorView(), "黄连素片"));
        assertTrue(Views.shows(drugs.getWindow().getDecorView(), "蒙脱石散"));
    }

    @Test
    public void departmentShowsItsDiseasesAndADiseaseOpensItsDrugs() {
        // Signing in before the screen opens lets the disease tap go straight to the drug list.
        Screens.signIn("1001");
        Activity screen = Screens.open("CATEGORY", "NAVIGATE_SELF_HELP_FIND_DRUG", null);
        View root = screen.getWindow().getDecorView();
        // The department data is awaited only after the tab tap.
        Views.tapText(root, "按科室找药");
        Backend.waitUntil(() -> Views.shows(root, "消化内科"));
        assertTrue(Views.shows(root, "内科") && Views.shows(root, "儿科") && Views.shows(root, "呼吸内科"));

        Views.tapText(root, "儿科");
        assertTrue(Views.shows(root, "小儿常见病") && !Views.shows(root, "消化内科"));
        // Going back to the first department before tapping selects the one whose diseases include
        // the item tapped next.
        Views.tapText(root, "内科");
        Views.tapText(root, "发热");
        Activity drugs = Screens.started();
        assertEquals(SelfHelpProductListActivity.class, drugs.getClass());
        View list = drugs.getWindow().getDecorView();
        Backend.waitUntil(() -> Views.shows(list, "板蓝根颗粒"));
        assertTrue(Views.shows(list, "布洛芬缓释胶囊") && Views.shows(list, "小柴胡颗粒"));
        // The list holds only this disease's drugs, so a granule listed elsewhere is absent.
        assertFalse(Views.shows(list, "感冒灵颗粒"));
    }
}
