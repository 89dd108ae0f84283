package com.alrizo.nortenix.component_member;

import static com.alrizo.nortenix.component_member.MemberScreens.dialog;
import static com.alrizo.nortenix.component_member.MemberScreens.shows;
import static com.alrizo.nortenix.component_member.MemberScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alrizo.nortenix.component_member.ui.activity.ExchangeResultActivity;
import com.alrizo.nortenix.component_member.ui.activity.IntegralProductActivity;
import com.alrizo.nortenix.stub.backend.Store;
import com.alrizo.nortenix.testing.Backend;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nortenix.framelibrary.entity.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A points gift exchanged for a delivery address: points and stock go down, a record is kept, the result page shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GiftExchangeTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Signed in; the MY component's address picker answers with the member's default address. */
    @Before
    public void signIn() throws Exception {
        Backend.start();
        MemberScreens.startApp();
        CC.registerComponent(new MemberScreens.Answering("MY", cc -> {
            synchronized (Backend.server().store()) {
                JsonObject row = Backend.server().store().find("addresses", "id", "3001");
                return CCResult.successWithNoKey(new Gson().fromJson(row, Address.class));
            }
        }));
        MemberScreens.login("13800000001", "abc123456");
    }

    @After
    public void restoreComponents() {
        MemberScreens.restore();
    }

    @Test
    public void exchangeAGiftThenTooFewPoints() {
        IntegralProductActivity page = MemberScreens.open("NAVIGATE_INTEGRAL_PRODUCT", "9501");
        View root = page.getWindow().getDecorView();
        Backend.waitUntil(() -> shows(root, "家用医药箱"));
        assertTrue(shows(root, "库存5件"));

        tap(page.findViewById(R.id.integral_product_exchange_tv));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        tap(page.findViewById(R.id.integral_product_cl));
        assertTrue(shows(root, "广东省广州市天河区体育西路100号"));
        tap(page.findViewById(R.id.integral_product_exchange_tv));
        assertTrue(shows(dialog(), "确定使用300积分兑换吗？"));
        tap(dialog().findViewById(R.id.integral_exchange_dialog_right_btn));
        Backend.waitUntil(() -> exchange() != null);

        JsonObject record = exchange();
        assertEquals("9501", Store.text(record, "giftId"));
        assertEquals("张小明", Store.text(record, "consignee"));
        assertEquals("13800000001", Store.text(record, "phone"));
        assertEquals("广东省广州市天河区", Store.text(record, "areaName"));
        assertEquals("体育西路100号", Store.text(record, "address"));
        assertEquals(60, points());
        Activity result = MemberScreens.startedActivity();
        assertEquals(ExchangeResultActivity.class, result.getClass());
        tap(result.findViewById(R.id.exchange_result_finish_tv));
        assertTrue(result.isFinishing());

        IntegralProductActivity second = MemberScreens.open("NAVIGATE_INTEGRAL_PRODUCT", "9502");
        Backend.waitUntil(() -> shows(second.getWindow().getDecorView(), "电子体温计"));
        tap(second.findViewById(R.id.integral_product_cl));
        tap(second.findViewById(R.id.integral_product_exchange_tv));
        tap(dialog().findViewById(R.id.integral_exchange_dialog_right_btn));
        Backend.waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(60, points());
        assertNull(MemberScreens.nextStarted());
    }

    private static JsonObject exchange() {
        synchronized (Backend.server().store()) {
            for (JsonObject row : Backend.server().store().table("giftExchanges")) {
                if (!"1".equals(Store.text(row, "id"))) return row.deepCopy();
            }
            return null;
        }
    }

    private static int points() {
        synchronized (Backend.server().store()) {
            return (int) Store.number(Backend.server().store().find("members", "id", "1001"), "integrate");
        }
    }
}
