package com.nortenix.framelibrary.util.q;

import com.billy.cc.core.component.a_2;

public class MessageNavigator {

    /**
     * Unlike the other helpers, this returns the result of d(), so callers cannot add extras to a
     * message request.
     */
    private static a_2 newMessageRequest(String actionName) {
        a_2.b_2 builder = a_2.T("MESSAGE");
        builder.g(actionName);
        return builder.d();
    }

    /**
     * 打开消息列表
     */
    public static void openMessage() {
        newMessageRequest("NAVIGATE_MESSAGE").i();
    }

    /**
     * 打开系统通知
     */
    public static void openSystemNotification() {
        newMessageRequest("NAVIGATE_SYSTEM_NOTIFICATION").i();
    }

    /**
     * 打开交易信息
     */
    public static void openTransactionMessage() {
        // Only the transaction message ends with j(). The other message actions here use i().
        newMessageRequest("NAVIGATE_TRANSACTION_MESSAGE").j();
    }

    /**
     * 打开优惠推送
     */
    public static void openPromotionMessage() {
        newMessageRequest("NAVIGATE_PROMOTION_DISCOUNT").i();
    }
}
