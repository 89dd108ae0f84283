package com.nortenix.framelibrary.util.navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A web link from a banner or push: product and coupon-center links open their screens, others the web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrlRouterTest {

    private final List<String> calls = new ArrayList<>();

    /** Stands where the CART, MEMBER and MY components answer; records which screen was asked for. */
    private class Screen implements IComponent {
        private final String name;

        Screen(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean onCall(CC cc) {
            Object param = cc.getParamItemWithNoKey();
            calls.add(name + " " + cc.getActionName() + (param == null ? "" : " " + param));
            CC.sendCCResult(cc.getCallId(), CCResult.success());
            return false;
        }
    }

    @Test
    public void routeWebPicksProductCouponCenterOrWebPage() {
        CC.registerComponent(new Screen("CART"));
        CC.registerComponent(new Screen("MEMBER"));
        CC.registerComponent(new Screen("MY"));

        // Some routes call their component asynchronously, on the main looper.
        UrlRouter.routeWeb("http://m.mall.example/goods/detail/123", "Cold relief");
        shadowOf(Looper.getMainLooper()).idle();
        UrlRouter.routeWeb("http://m.mall.example/coupon/center", null);
        shadowOf(Looper.getMainLooper()).idle();
        UrlRouter.routeWeb("m.mall.example/article/7", "News");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("CART NAVIGATE_PRODUCT 123", "MEMBER NAVIGATE_COUPON_CENTER", "MY NAVIGATE_WEB"), calls);
    }
}
