/*
 * Extracts the status code from the map the Alipay SDK returns; a null map leaves the status null,
 * and only the resultStatus key is kept.
 */
package com.nortenix.mylibrary.ali;

import android.text.TextUtils;

import java.util.Map;

/**
 * 使用支付宝支付结果
 */

public class AliPayResult  {
    /**
     * 返回码9000为支付成功
     */
    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // Key comparison uses TextUtils.equals, which accepts a null key without throwing.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                String result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                String memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

}
