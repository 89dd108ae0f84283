/*
 * Sends IM requests to MyNavigator's WeChat service action with no extras, so page codes, product
 * ids, times and doctor ids given by callers never reach the target.
 */
package com.nortenix.framelibrary.util.navigator;

import com.billy.cc.core.component.IComponentCallback;

/**
 * Every IM entry point here opens the WeChat service through MyNavigator.
 */
public class ImRouter {

    public static void openIm() {
        MyNavigator.openWeChatService();
    }

    /**
     * fromPageCode, productId and createTime are not read, so this behaves exactly like openIm.
     */
    public static void openImFromPage(String fromPageCode, String productId, String createTime) {
        MyNavigator.openWeChatService();
    }

    public static void openImFromPageExtended(String fromPageCode, String productId, String createTime, String doctorId
            , String doctorUid) {
        MyNavigator.openWeChatService();
    }

    public static void registerLoginCallback(IComponentCallback rb) {
    }

    public static void closeIm() {
    }
}
