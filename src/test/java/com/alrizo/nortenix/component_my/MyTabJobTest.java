package com.alrizo.nortenix.component_my;

import static com.alrizo.nortenix.component_my.MyJobs.click;
import static com.alrizo.nortenix.component_my.MyJobs.findText;
import static com.alrizo.nortenix.component_my.MyJobs.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.alrizo.nortenix.component_my.ui.activity.MyOrdersActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.TabComponents;
import com.alrizo.nortenix.ui.activity.MainActivity;
import com.nortenix.framelibrary.widget.BadgeView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1: the My tab of the main screen shows the member, the order-count badges, and opens a status tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MyTabJobTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void loggedIn() throws Exception {
        Backend.start();
        Session.fresh();
        TabComponents.registerMissing();
        MyJobs.login("13800000001", "abc123456");
    }

    private static String badge(View root, int id) {
        return String.valueOf(((BadgeView) root.findViewById(id)).getBadgeTv().getText());
    }

    @Test
    public void myTabShowsTheMemberAndOrderCountsAndOpensTheToPayTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabBar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bnv)).getChildAt(1);
        click(tabBar.getChildAt(4));
        View root = main.getWindow().getDecorView();
        Backend.waitUntil(() -> findText(root, "张小明") != null && root.findViewById(R.id.my_order_pay_bv) != null
                && "2".equals(badge(root, R.id.my_order_pay_bv)));
        assertEquals("1", badge(root, R.id.my_order_send_bv));
        assertEquals("1", badge(root, R.id.my_order_take_bv));

        click(root.findViewById(R.id.my_order_pay_ll));
        MyOrdersActivity orders = opened(MyOrdersActivity.class);
        Backend.waitUntil(() -> findText(orders.getWindow().getDecorView(), "2024120110000001") != null);
        assertNotNull(findText(orders.getWindow().getDecorView(), "2024120210000002"));
    }
}
