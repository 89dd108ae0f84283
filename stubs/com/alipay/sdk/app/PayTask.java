// Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android); not served by any registry.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * No Alipay cashier to open: payV2 answers that the user cancelled (resultStatus 6001), so nothing
 * is paid, unless a test has set the status of the next answer with setNextResultStatus.
 */
public class PayTask {
    private static final String CANCELLED = "6001";
    private static volatile String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * For tests: the resultStatus the next payV2 answers with (for example "9000", paid). It is
     * used once.
     */
    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus != null ? nextResultStatus : CANCELLED;
            nextResultStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", CANCELLED.equals(status) ? "用户中途取消" : "");
        return result;
    }
}
