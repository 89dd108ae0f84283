package com.alrizo.nortenix.component_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrizo.nortenix.component_message.ui.activity.MessageActivity;
import com.alrizo.nortenix.component_message.ui.activity.PromotionDiscountActivity;
import com.alrizo.nortenix.component_message.ui.activity.SystemNotificationActivity;
import com.alrizo.nortenix.component_message.ui.activity.TransactionMessageActivity;
import com.alrizo.nortenix.testing.Backend;
import com.alrizo.nortenix.testing.Screens;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.nortenix.framelibrary.widget.refresh.RefreshRecyclerLayout;
import com.alrizo.nortenix.stub.backend.Store;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The message center against the stand-in: news per row, the three lists, reading a transaction message. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.start();
        Screens.start(Screens.recorder("LOGIN", calls), Screens.recorder("MY", calls),
                Screens.recorder("CART", calls), Screens.recorder("MEMBER", calls));
    }

    @Test
    public void centerShowsLatestNewsAndReadingATransactionMessageMarksItReadAndOpensTheOrder() {
        Screens.signIn("1001");
        CC.obtainBuilder("MESSAGE").setActionName("NAVIGATE_MESSAGE").build().call();
        MessageActivity center = Screens.openStarted(MessageActivity.class);
        RecyclerView rows = center.findViewById(R.id.message_rv);

        Backend.waitUntil(() -> "新品上架".equals(text(Screens.row(rows, 1), R.id.item_message_content_tv)));
        assertEquals("五一健康节 满99减20", text(Screens.row(rows, 2), R.id.item_message_content_tv));
        assertEquals("订单已发货", text(Screens.row(rows, 3), R.id.item_message_content_tv));

        Screens.row(rows, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LOGIN NAVIGATE_LOGIN", calls.get(0));
        RecyclerView list = listOf(Screens.openStarted(TransactionMessageActivity.class));
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, unread("1001"));

        // the unread "shipped" message: marked read on the server first, then its order opens
        Screens.row(list, 0).performClick();
        Backend.waitUntil(() -> calls.contains("MY NAVIGATE_ORDER_DETAIL 5001"));
        assertEquals(0, unread("1001"));
        assertEquals(1, unread("1002"));
        // the read "received" message opens its order without another call to the server
        int served = Backend.server().calls().size();
        Screens.row(list, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("MY NAVIGATE_ORDER_DETAIL 5002"));
        assertEquals(served, Backend.server().calls().size());
    }

    @Test
    public void systemNotificationOpensItsTargetAndExpiredPromotionIgnoresTaps() {
        CC.obtainBuilder("MESSAGE").setActionName("NAVIGATE_SYSTEM_NOTIFICATION").build().call();
        RecyclerView system = listOf(Screens.openStarted(SystemNotificationActivity.class));
        // a guest sees only the notification sent to everyone, whose target is a product
        Backend.waitUntil(() -> system.getAdapter().getItemCount() == 1);
        Screens.row(system, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("CART NAVIGATE_PRODUCT 2004"), calls);

        CC.obtainBuilder("MESSAGE").setActionName("NAVIGATE_PROMOTION_DISCOUNT").build().call();
        RecyclerView promotions = listOf(Screens.openStarted(PromotionDiscountActivity.class));
        Backend.waitUntil(() -> promotions.getAdapter().getItemCount() == 2);
        Screens.row(promotions, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        Screens.row(promotions, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
        assertTrue(calls.get(1), calls.get(1).startsWith("MY NAVIGATE_WEB"));
    }

    @Test
    public void transactionMessagesStayClosedWhenTheLoginIsCancelled() {
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return "LOGIN";
            }

            @Override
            public boolean onCall(CC cc) {
                CC.sendCCResult(cc.getCallId(), CCResult.error("cancel"));
                return false;
            }
        });
        assertFalse(CC.obtainBuilder("MESSAGE").setActionName("NAVIGATE_TRANSACTION_MESSAGE").build().call().isSuccess());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(List.of(), Backend.server().calls());
    }

    private static RecyclerView listOf(Activity activity) {
        return ((RefreshRecyclerLayout) activity.findViewById(R.id.app_list_rrl)).getRecyclerView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The member's unread transaction messages in the stand-in's store. */
    private static int unread(String memberId) {
        int count = 0;
        for (com.google.gson.JsonObject message : Backend.server().store().table("messages")) {
            if (memberId.equals(Store.text(message, "memberId")) && "TransactionNotification".equals(Store.text(message, "category"))
                    && !Store.flag(message, "read")) count++;
        }
        return count;
    }
}
