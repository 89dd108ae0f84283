package com.alrizo.nortenix.component_member;

import static com.alrizo.nortenix.component_member.MemberScreens.shows;
import static com.alrizo.nortenix.component_member.MemberScreens.tapInRow;
import static com.alrizo.nortenix.component_member.MemberScreens.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alrizo.nortenix.component_category.CategoryComponent;
import com.alrizo.nortenix.component_member.ui.activity.CouponCenterActivity;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The coupon center: free coupons claimed (then used), a sold-out one, coupons bought with points, My coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CouponCenterTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        Backend.start();
        MemberScreens.startApp();
        CC.registerComponent(new CategoryComponent());
        MemberScreens.login("13800000001", "abc123456");
    }

    @After
    public void restoreComponents() {
        MemberScreens.restore();
    }

    @Test
    public void claimFreeCouponsThenUseOne() {
        CouponCenterActivity page = MemberScreens.open("NAVIGATE_COUPON_CENTER", null);
        View root = page.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(root, "感冒用药满50减5"));

        tapInRow(root, "感冒用药满50减5", "立即领取");
        Backend.waitUntil(() -> claimed("8001") == 1);
        Backend.waitUntil(() -> withinRow(root, "感冒用药满50减5", "去使用"));

        MemberScreens.nextStarted();
        tapInRow(root, "感冒用药满50减5", "去使用");         // goods of category 11
        Intent list = MemberScreens.nextStarted();
        assertEquals("com.alrizo.nortenix.component_category.ui.activity.ProductListActivity", list.getComponent().getClassName());

        MemberScreens.scrollTo(root, "运费券");
        tapInRow(root, "运费券", "立即领取");              // none left
        Backend.waitUntil(() -> "优惠券已领完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, claimed("8003"));
    }

    @Test
    public void exchangeTabAndMyCoupons() {
        MemberScreens.Answering my = new MemberScreens.Answering("MY", cc -> CCResult.success());
        CC.registerComponent(my);
        CouponCenterActivity page = MemberScreens.open("NAVIGATE_COUPON_CENTER", null);
        View root = page.getWindow().getDecorView();

        tapText(root, "兑换券");
        Backend.waitUntil(() -> shows(root, "积分兑换10元券"));
        tapInRow(root, "积分兑换10元券", "立即兑换");
        Backend.waitUntil(() -> claimed("8103") == 1);
        synchronized (Backend.server().store()) {
            assertEquals(160, (int) Store.number(Backend.server().store().find("members", "id", "1001"), "integrate"));
        }

        tapText(root, "我的优惠券");
        assertEquals("NAVIGATE_MY_COUPONS", my.calls.get(0));
        assertTrue(shows(root, "积分兑换10元券"));      // the coupon center stays on its tab
    }

    private static int claimed(String couponId) {
        synchronized (Backend.server().store()) {
            int count = 0;
            for (JsonObject row : Backend.server().store().table("memberCoupons")) {
                if ("1001".equals(Store.text(row, "memberId")) && couponId.equals(Store.text(row, "couponId"))) count++;
            }
            return count;
        }
    }

    private static boolean withinRow(View root, String rowText, String text) {
        for (android.widget.TextView found : MemberScreens.withText(root, rowText)) {
            View row = found;
            for (int i = 0; i < 4 && row.getParent() instanceof View; i++) {
                row = (View) row.getParent();
                if (shows(row, text)) return true;
            }
        }
        return false;
    }
}
