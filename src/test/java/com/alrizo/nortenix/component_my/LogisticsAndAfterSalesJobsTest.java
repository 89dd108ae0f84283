/*
 * Runs the logistics and after-sales screens of the MY component against the test backend, using
 * the 400 by 3000 dp configuration set by @Config. Each test opens a screen through Screens.open,
 * waits with Views.until for the data to load, and taps through the flow. It checks both the
 * screen and rows of the backend's afterSales and carts tables. Flows that span several screens
 * save each ActivityController as it is returned, because Screens.controller then moves on to the
 * next screen. addPicture() answers the photo-album request with a generated PNG.
 */
package com.alrizo.nortenix.component_my;

import static com.alrizo.nortenix.testing.Views.dialog;
import static com.alrizo.nortenix.testing.Views.lastToast;
import static com.alrizo.nortenix.testing.Views.shows;
import static com.alrizo.nortenix.testing.Views.tap;
import static com.alrizo.nortenix.testing.Views.tapInRow;
import static com.alrizo.nortenix.testing.Views.tapText;
import static com.alrizo.nortenix.testing.Views.type;
import static com.alrizo.nortenix.testing.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.alrizo.nortenix.component_my.widget.picture.SelectPictureGridView;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.alrizo.nortenix.testing.Session;
import com.alrizo.nortenix.testing.Views;
import com.google.gson.JsonObject;
import com.nortenix.framelibrary.widget.EnhancedItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Jobs 10–17: track a shipment, add a recommended product, after-sales list, apply, modify, detail, return logistics, accept re-shipped goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class LogisticsAndAfterSalesJobsTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void loggedIn() {
        Backend.start();
        Session.fresh();
        Session.login("13800000001", "abc123456");
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    private static JsonObject afterSales(String id) {
        return Backend.server().store().find("afterSales", "id", id);
    }

    /**
     * Returns the quantity of member 1001's cart row for goods 2001, or 0 when there is no such
     * row. Only the first matching row is read.
     */
    private static int cartQuantity() {
        for (JsonObject row : Backend.server().store().table("carts")) {
            if ("1001".equals(row.get("memberId").getAsString()) && "2001".equals(row.get("goodsId").getAsString())) {
                return row.get("quantity").getAsInt();
            }
        }
        return 0;
    }

    /** Taps the grid's add cell, picks "local photo" and answers the album with a picture; waits until it is uploaded. */
    private static void addPicture(Activity screen, int gridId) {
        SelectPictureGridView grid = screen.findViewById(gridId);
        // The image count is also the position of the add cell, which follows the images. With no
        // images, cell 0 is tapped.
        int before = grid.getImageList().size();
        grid.performItemClick(grid.getChildAt(before), before, before);
        tapText(dialog(), screen.getString(R.string.local_photo));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The uri's number comes from the count, so each picture gets its own uri, e.g. 7 for the
        // first and 8 for the second.
        Uri picture = Uri.parse("content://media/external/images/media/" + (before + 7));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 bitmap compressed to PNG is registered as that uri's content, so the app reads
        // real image bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // Delivers a successful result carrying the uri to the same intent the screen started for.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Views.until(() -> grid.getImageList().size() == before + 1);
    }

    @Test
    public void shipmentShowsEachPackageAndARecommendedProductGoesToTheCart() {
        Activity screen = Screens.open("MY", "NAVIGATE_LOGISTICS", null, "KEY_ORDER_ID", "5004");
        // Order 5004 opens on its first package, whose tracking number is waited for before the
        // trace is checked.
        Views.until(() -> shows(root(screen), "SF1000000000401"));
        assertTrue(shows(root(screen), "快件到达 广州天河集散中心"));

        // the second package: picked locally, its courier and traces replace the first's
        tapText(root(screen), "包裹2");
        Views.until(() -> shows(root(screen), "ZT2000000000402"));
        assertFalse(shows(root(screen), "SF1000000000401"));
        assertTrue(shows(root(screen), "运输中"));                 // not yet out for delivery, unlike the first
        assertFalse(shows(root(screen), "派送中"));

        int before = cartQuantity();
        // Recommended goods load separately from the traces, so the test waits for a cart icon
        // before looking for the card.
        Views.until(() -> !Views.views(root(screen), R.id.item_product_list_cart_img).isEmpty()); // the recommended goods
        View card = withText(root(screen), "感冒灵颗粒").get(0);
        // Climbs from the product name up to the card that holds its cart icon.
        while (card.findViewById(R.id.item_product_list_cart_img) == null) {
            card = (View) card.getParent();
        }
        tap(card.findViewById(R.id.item_product_list_cart_img));
        Views.until(() -> screen.getString(R.string.add_success).equals(lastToast()));
        assertEquals(before + 1, cartQuantity());
    }

    @Test
    public void afterSalesListOpensADetailAndReShippedGoodsAreAccepted() {
        View list = root(Screens.open("MY", "NAVIGATE_AFTER_SALES_LIST", null));
        Views.until(() -> shows(list, "布洛芬缓释胶囊"));
        assertTrue(shows(list, "维生素C咀嚼片"));
        assertTrue(shows(list, "电子体温计"));

        tapInRow(list, "布洛芬缓释胶囊", "查看详情");
        Activity detail = Screens.started();
        Views.until(() -> shows(root(detail), "商家已经重新发货"));
        assertFalse("a re-shipped exchange can no longer be altered", shows(root(detail), "修改申请"));

        tap(detail.findViewById(R.id.after_sales_detail_accept_goods_tv));
        Views.until(() -> shows(root(detail), "已签收"));
        // Accepting the goods moves after-sales row 3 to status 25 in the store.
        assertEquals(25, afterSales("3").get("status").getAsInt());
        assertEquals(detail.getString(R.string.confirm_receipt_success), lastToast());
    }

    @Test
    public void receivedItemGetsAReturnAndRefundWithReasonPictureAndQuantity() {
        Activity detail = Screens.open("MY", "NAVIGATE_ORDER_DETAIL", "5005");
        Views.until(() -> shows(root(detail), "申请售后"));
        tapText(root(detail), "申请售后");
        Activity apply = Screens.started();
        // Screens.controller now holds the apply screen. It is saved because the reason screen
        // opened next takes its place.
        ActivityController<? extends Activity> applyScreen = Screens.controller;
        assertTrue(shows(root(apply), "蒙脱石散"));
        tap(apply.findViewById(R.id.apply_after_sales_return_goods_and_refund_item));
        Activity reason = Screens.started();
        ActivityController<? extends Activity> reasonScreen = Screens.controller;

        // no reason chosen: the app asks for one and sends nothing
        tap(reason.findViewById(R.id.apply_after_sales_reason_commit_btn));
        assertEquals(reason.getString(R.string.please_choose_apply_reason), lastToast());
        // The store holds three after-sales rows before submitting, so the count staying at 3
        // shows that no row was created.
        assertEquals(3, Backend.server().store().table("afterSales").size());

        tap(reason.findViewById(R.id.apply_after_sales_reason_choose_reason_item));
        Views.until(() -> shows(dialog(), "与描述不符"));
        tapText(dialog(), "质量问题");
        // One tap on the quantity's add button gives the stored quantity of 2.
        tap(reason.findViewById(R.id.add_sub_view_add_img));
        addPicture(reason, R.id.apply_after_sales_reason_select_picture_gv);
        type(reason.findViewById(R.id.apply_after_sales_reason_reason_edit), "两袋都受潮");
        tap(reason.findViewById(R.id.apply_after_sales_reason_commit_btn));
        Views.until(reason::isFinishing);
        assertEquals(reason.getString(R.string.commit_success), lastToast());
        // The new row is found by order item 50051, and its type 3 is what the return-and-refund
        // choice stores.
        JsonObject applied = Backend.server().store().find("afterSales", "orderItemId", "50051");
        assertEquals(3, applied.get("type").getAsInt());
        assertEquals(2, applied.get("quantity").getAsInt());
        assertEquals("质量问题", applied.get("reasonName").getAsString());
        assertEquals("两袋都受潮", applied.get("remark").getAsString());

        // the reason screen answers the type screen, which closes too
        reasonScreen.pause().stop().destroy();
        Views.until(apply::isFinishing);
        applyScreen.pause().stop().destroy();
    }

    @Test
    public void pendingApplicationIsModifiedOnceAPictureIsAdded() {
        // After-sales row 1 is a pending application whose stored reason is checked below.
        Activity detail = Screens.open("MY", "NAVIGATE_AFTER_SALES_DETAIL", "1");
        Views.until(() -> shows(root(detail), "AS20241120000001"));
        tapText(root(detail), "修改申请");
        Activity apply = Screens.started();
        assertTrue(shows(root(apply), apply.getString(R.string.alter_apply)));
        tap(apply.findViewById(R.id.apply_after_sales_refund_item));
        Activity reason = Screens.started();

        tap(reason.findViewById(R.id.apply_after_sales_reason_choose_reason_item));
        Views.until(() -> shows(dialog(), "未按约定时间发货"));
        tapText(dialog(), "商品信息拍错");
        // no picture: the app asks for a certificate and the application stays as it was
        tap(reason.findViewById(R.id.apply_after_sales_reason_commit_btn));
        assertEquals(reason.getString(R.string.please_upload_certificate), lastToast());
        assertEquals("不想要了", afterSales("1").get("reasonName").getAsString());

        addPicture(reason, R.id.apply_after_sales_reason_select_picture_gv);
        // the picture tapped, its sheet cancelled: the next picture is added beside it
        SelectPictureGridView grid = reason.findViewById(R.id.apply_after_sales_reason_select_picture_gv);
        // Tapping image 0 opens its action sheet. Cancelling keeps the picture, so the next
        // addPicture uses position 1.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        tap(dialog().findViewById(R.id.selection_cancel_tv));
        addPicture(reason, R.id.apply_after_sales_reason_select_picture_gv);
        tap(reason.findViewById(R.id.apply_after_sales_reason_commit_btn));
        Views.until(reason::isFinishing);
        assertEquals(reason.getString(R.string.alter_success), lastToast());
        assertEquals("商品信息拍错", afterSales("1").get("reasonName").getAsString());
        // The status stays 1 after the change, and only the reason is replaced.
        assertEquals(1, afterSales("1").get("status").getAsInt());
    }

    @Test
    public void approvedExchangeGetsItsReturnLogisticsWithACourierPicked() {
        Activity detail = Screens.open("MY", "NAVIGATE_AFTER_SALES_DETAIL", "2");
        Views.until(() -> shows(root(detail), "太和镇物流园8号仓"));
        assertTrue(shows(root(detail), "退款金额：¥0.0"));          // an exchange refunds nothing
        tapText(root(detail), "填写退货物流单号");
        Activity form = Screens.started();
        ActivityController<? extends Activity> formScreen = Screens.controller;

        // nothing filled out: the app asks for the tracking number and sends nothing
        tapText(root(form), "提交");
        assertEquals(form.getString(R.string.please_fill_out_logistics_number), lastToast());
        // The status stays 2, so nothing was submitted.
        assertEquals(2, afterSales("2").get("status").getAsInt());

        type(((EnhancedItem) form.findViewById(R.id.fill_out_logistics_number_item)).getEditText(), "ZT9000000000002");
        tap(form.findViewById(R.id.choose_logistics_company_item));
        // Only moves Screens on to the chooser, whose instance recreate() then replaces.
        Screens.started();
        // turned before the pick: the recreated chooser still answers the form
        Activity couriers = Screens.controller.recreate().get();
        Views.until(() -> shows(root(couriers), "圆通速递"));
        tapText(root(couriers), "中通快递");
        assertTrue(couriers.isFinishing());
        // Destroying the finished chooser delivers the picked courier to the form, which then
        // shows its name.
        Screens.controller.pause().stop().destroy();
        assertTrue(shows(root(form), "中通快递"));

        type(((EnhancedItem) form.findViewById(R.id.input_phone_number_item)).getEditText(), "13800000001");
        tapText(root(form), "提交");
        Views.until(form::isFinishing);
        assertEquals(form.getString(R.string.commit_success), lastToast());
        // Submitting moves the status from 2 to 21 and stores the courier code and tracking
        // number.
        assertEquals(21, afterSales("2").get("status").getAsInt());
        assertEquals("zhongtong", afterSales("2").get("deliveryCorpCode").getAsString());
        assertEquals("ZT9000000000002", afterSales("2").get("trackingNo").getAsString());
        assertEquals("瓶盖破损", afterSales("2").get("remark").getAsString());   // the application's own

        // the detail hears of it and shows the new state
        formScreen.pause().stop().destroy();
        Views.until(() -> !shows(root(detail), "太和镇物流园8号仓"));
    }
}
