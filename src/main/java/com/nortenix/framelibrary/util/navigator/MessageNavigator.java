package com.nortenix.framelibrary.util.navigator;

import com.billy.cc.core.component.CC;

public class MessageNavigator {

    /**
     * Unlike the other helpers, this returns the result of build(), so callers cannot add extras to a
     * message request.
     */
    private static CC newMessageRequest(String actionName) {
        CC.Builder builder = CC.obtainBuilder("MESSAGE");
        builder.setActionName(actionName);
        return builder.build();
    }

    /**
     * 打开消息列表
     */
    public static void openMessage() {
        newMessageRequest("NAVIGATE_MESSAGE").call();
    }

    /**
     * 打开系统通知
     */
    public static void openSystemNotification() {
        newMessageRequest("NAVIGATE_SYSTEM_NOTIFICATION").call();
    }

    /**
     * 打开交易信息
     */
    public static void openTransactionMessage() {
        // Only the transaction message ends with callAsync(). The other message actions here use call().
        newMessageRequest("NAVIGATE_TRANSACTION_MESSAGE").callAsync();
    }

    /**
     * 打开优惠推送
     */
    public static void openPromotionMessage() {
        newMessageRequest("NAVIGATE_PROMOTION_DISCOUNT").call();
    }
}
