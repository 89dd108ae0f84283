package com.alrizo.nortenix.component_member;

import static com.alrizo.nortenix.component_member.MemberScreens.shows;
import static com.alrizo.nortenix.component_member.MemberScreens.tap;
import static com.alrizo.nortenix.component_member.MemberScreens.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.nortenix.baselibrary.base.ui.BaseSupportActivity;
import com.nortenix.baselibrary.base.ui.BaseSupportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The member (club) tab: header, member coupons, flash sale, modules, recommendations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MemberCenterTest {

    /** Holds the tab's fragment as the main page does (MEMBER GET_MEMBER_CENTER_FRAGMENT). */
    public static class TabHost extends BaseSupportActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(View.generateViewId());
            setContentView(content);
            CCResult tab = CC.obtainBuilder("MEMBER").setActionName("GET_MEMBER_CENTER_FRAGMENT").build().call();
            loadRootFragment(content.getId(), (BaseSupportFragment) tab.getDataItemWithNoKey());
        }
    }

    private MemberScreens.Answering login;
    private MemberScreens.Answering cart;
    private MemberScreens.Answering home;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void startApp() {
        Backend.start();
        login = MemberScreens.startApp();
        cart = new MemberScreens.Answering("CART", cc -> CCResult.success());
        home = new MemberScreens.Answering("HOME", cc -> CCResult.success());
        CC.registerComponent(cart);
        CC.registerComponent(home);
    }

    @After
    public void restoreComponents() {
        MemberScreens.restore();
    }

    @Test
    public void signedInClubPageClaimsACouponAndOpensItsLinks() throws Exception {
        MemberScreens.login("13800000001", "abc123456");
        View root = open();
        Backend.waitUntil(() -> shows(root, "张小明"));
        assertTrue(shows(root, "360"));
        assertTrue(shows(root, "12.0"));
        tapText(root, "领券中心");
        assertEquals("com.alrizo.nortenix.component_member.ui.activity.CouponCenterActivity",
                MemberScreens.nextStarted().getComponent().getClassName());

        // the limited-time pair (a sold-out postage coupon, a 500-point red packet), then the others
        Backend.waitUntil(() -> {
            MemberScreens.scrollDown(root, 60);
            return MemberScreens.withText(root, "立即领取").size() > 2;
        });
        tapText(root, "立即领取", 0);
        Backend.waitUntil(() -> "优惠券已领完".equals(ShadowToast.getTextOfLatestToast()));
        tapText(root, "立即领取", 2);
        Backend.waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Backend.server().store()) {
            assertEquals("8001", Store.text(Backend.server().store().table("memberCoupons").get(0), "couponId"));
        }

        MemberScreens.scrollTo(root, "更多");                       // the flash sale row
        tapText(root, "更多");
        assertEquals("NAVIGATE_SNAP_UP", home.calls.get(0));
        MemberScreens.scrollTo(root, "感冒灵颗粒");
        tapText(root, "感冒灵颗粒");
        assertEquals("NAVIGATE_PRODUCT", cart.calls.get(0));

    }

    @Test
    public void loggedOutHeaderAsksToLogIn() {
        View root = open();
        Backend.waitUntil(() -> shows(root, "点击登录"));
        assertTrue(shows(root, "登录享会员专属权益"));
        tapText(root, "点击登录");
        assertEquals("NAVIGATE_LOGIN", login.calls.get(login.calls.size() - 1));
    }

    @Test
    public void recommendedProductQuickAddedToCart() throws Exception {
        MemberScreens.login("13800000001", "abc123456");
        View root = open();
        Backend.waitUntil(() -> shows(root, "张小明"));
        MemberScreens.scrollTo(root, "猜你喜欢");
        MemberScreens.scrollTo(root, "维生素C咀嚼片");
        int before = cartQuantity();
        View card = MemberScreens.withText(root, "维生素C咀嚼片").get(0);
        while (card.findViewById(R.id.item_product_list_cart_img) == null) {
            card = (View) card.getParent();
        }
        tap(card.findViewById(R.id.item_product_list_cart_img));
        Backend.waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, cartQuantity());
    }

    private static View open() {
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        return host.getWindow().getDecorView();
    }

    private static int cartQuantity() {
        synchronized (Backend.server().store()) {
            int count = 0;
            for (JsonObject row : Backend.server().store().table("carts")) {
                if ("1001".equals(Store.text(row, "memberId"))) count += (int) Store.number(row, "quantity");
            }
            return count;
        }
    }
}
