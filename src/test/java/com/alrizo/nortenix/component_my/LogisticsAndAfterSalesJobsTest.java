package com.alrizo.nortenix.component_my;

import static com.alrizo.nortenix.component_my.MyJobs.click;
import static com.alrizo.nortenix.component_my.MyJobs.findText;
import static com.alrizo.nortenix.component_my.MyJobs.lastToast;
import static com.alrizo.nortenix.component_my.MyJobs.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.alrizo.nortenix.component_my.ui.activity.AfterSalesDetailActivity;
import com.alrizo.nortenix.component_my.ui.activity.AfterSalesListActivity;
import com.alrizo.nortenix.component_my.ui.activity.LogisticsActivity;
import com.alrizo.nortenix.testing.Backend;
import com.billy.cc.core.component.CC;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 10–12, 15, 17: track a shipment, add a recommended product, after-sales list, detail, accept re-shipped goods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w400dp-h3000dp")
public class LogisticsAndAfterSalesJobsTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void loggedIn() throws Exception {
        Backend.start();
        MyJobs.start();
        MyJobs.login("13800000001", "abc123456");
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    @Test
    public void shipmentShowsEachPackageAndARecommendedProductGoesToTheCart() {
        CC.obtainBuilder("MY").setActionName("NAVIGATE_LOGISTICS").addParam("KEY_ORDER_ID", "5004").build().call();
        LogisticsActivity screen = opened(LogisticsActivity.class);
        Backend.waitUntil(() -> findText(root(screen), "SF1000000000401") != null);
        assertNotNull(findText(root(screen), "快件到达 广州天河集散中心"));

        // the second package: picked locally, its courier and traces replace the first's
        click((View) findText(root(screen), "包裹2").getParent());
        Backend.waitUntil(() -> findText(root(screen), "ZT2000000000402") != null);
        assertNull(findText(root(screen), "SF1000000000401"));

        int before = cartQuantity();
        View recommended = findText(root(screen), "感冒灵颗粒");
        assertNotNull(recommended);
        View cart = cartIconOf(recommended);
        click(cart);
        Backend.waitUntil(() -> cartQuantity() == before + 1);
        assertEquals(screen.getString(R.string.add_success), lastToast());
    }

    @Test
    public void afterSalesListOpensADetailAndReShippedGoodsAreAccepted() {
        CC.obtainBuilder("MY").setActionName("NAVIGATE_AFTER_SALES_LIST").build().call();
        AfterSalesListActivity list = opened(AfterSalesListActivity.class);
        Backend.waitUntil(() -> findText(root(list), "布洛芬缓释胶囊") != null);
        assertNotNull(findText(root(list), "维生素C咀嚼片"));
        assertNotNull(findText(root(list), "电子体温计"));

        CC.obtainBuilder("MY").setActionName("NAVIGATE_AFTER_SALES_DETAIL").setParamWithNoKey("3").build().call();
        AfterSalesDetailActivity detail = opened(AfterSalesDetailActivity.class);
        Backend.waitUntil(() -> findText(root(detail), "商家已经重新发货") != null);
        assertFalse("a re-shipped exchange can no longer be altered",
                detail.findViewById(R.id.after_sales_detail_alter_apply_tv).isShown());

        click(detail.findViewById(R.id.after_sales_detail_accept_goods_tv));
        Backend.waitUntil(() -> findText(root(detail), "已签收") != null);
        assertEquals(25, Backend.server().store().find("afterSales", "id", "3").get("status").getAsInt());
        assertEquals(detail.getString(R.string.confirm_receipt_success), lastToast());
    }

    private static int cartQuantity() {
        for (JsonObject row : Backend.server().store().table("carts")) {
            if ("1001".equals(row.get("memberId").getAsString()) && "2001".equals(row.get("goodsId").getAsString())) {
                return row.get("quantity").getAsInt();
            }
        }
        return 0;
    }

    /** The product card around the name, then its cart icon (the card's clickable image other than the picture). */
    private static View cartIconOf(View name) {
        View card = name;
        while (card.getParent() instanceof View && !(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            card = (View) card.getParent();
        }
        return card.findViewById(R.id.item_product_list_cart_img);
    }
}
