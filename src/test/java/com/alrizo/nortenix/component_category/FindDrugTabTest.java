/*
 * Opens the main screen as a guest, switches to its second bottom tab and checks the sections that
 * load there from the backend. It then checks which screen each tap starts. A tap on an illness
 * while signed out starts the login screen. After signing in as member 1001, a tap on another
 * illness starts the self-help product list, whose drugs are awaited. The remaining taps check the
 * links to the category screen, search, scan and messages.
 */
package com.alrizo.nortenix.component_category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alrizo.nortenix.component_category.ui.activity.CategoryActivity;
import com.alrizo.nortenix.component_category.ui.activity.ScanActivity;
import com.alrizo.nortenix.component_category.ui.activity.SearchProductActivity;
import com.alrizo.nortenix.component_category.ui.activity.SelfHelpProductListActivity;
import com.alrizo.nortenix.component_login.ui.activity.LoginActivity;
import com.alrizo.nortenix.component_message.ui.activity.MessageActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The find-drug tab of the main screen: its sections from the page the shop set up, and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
public class FindDrugTabTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void start() {
        Backend.start();
        // There is no sign-in here, because the first illness tap must meet a guest session.
        Session.fresh();
    }

    @Test
    public void tabShowsItsSectionsAndTheirTapsLead() {
        Activity main = Screens.open("APP", "NAVIGATE_MAIN", 0);
        View root = main.getWindow().getDecorView();
        // The tab buttons are reached as the second child of main_bnv, and the tap goes to the
        // second of them; both indexes depend on how that view arranges its children.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bnv)).getChildAt(1);
        Views.tap(tabs.getChildAt(1));
        // The section title is polled for because the tab's content only arrives from the backend
        // after the tap.
        Backend.waitUntil(() -> Views.shows(root, "常见疾病"));
        assertTrue(Views.shows(root, "搜索药品、症状、品牌") && Views.shows(root, "感冒用药") && Views.shows(root, "肠胃用药"));

        // a guest's tap on an illness asks to log in first
        Views.tapItem(root, "感冒");
        assertEquals(LoginActivity.class, Screens.started().getClass());
        // Signing in does not repeat the earlier tap, so a second illness is tapped afterwards and
        // now opens its drug list.
        Screens.signIn("1001");
        Views.tapItem(root, "腹泻");
        Activity drugs = Screens.started();
        assertEquals(SelfHelpProductListActivity.class, drugs.getClass());
        Backend.waitUntil(() -> Views.shows(drugs.getWindow().getDecorView(), "蒙脱石散"));

        // These taps still target the main screen's own views; each assertion only checks which
        // activity the tap started.
        Views.tapText(root, "更多 >");
        assertEquals(CategoryActivity.class, Screens.started().getClass());
        Views.tapText(root, "搜索药品、症状、品牌");
        assertEquals(SearchProductActivity.class, Screens.started().getClass());
        // Views.views returns the views with that id, and the first of them is tapped.
        Views.tap(Views.views(root, R.id.iv_scan_drug).get(0));
        assertEquals(ScanActivity.class, Screens.started().getClass());
        Views.tap(Views.views(root, R.id.iv_message).get(0));
        assertEquals(MessageActivity.class, Screens.started().getClass());
    }

}
