/*
 * Holds process-wide payment settings: a lazily created singleton storing the app id and API key
 * that PaymentLauncher passes to the WeChat strategy, plus a payment callback. The instance uses
 * double-checked locking on a volatile field so concurrent first calls create only one object, and
 * the two key setters return the instance for chaining.
 */
package com.nortenix.mylibrary;

import com.nortenix.mylibrary.core.PayCallback;

/**
 * 支付配置相关参数设置
 */
public class PayConfig {

    private static volatile PayConfig instance;

    private String appId = "";

    private String apiKey = "";

    /**
     * 支付回调
     */
    private PayCallback callback;

    private PayConfig() {
    }

    public static PayConfig getInstance() {
        if (instance == null) {
            synchronized (PayConfig.class) {
                if (instance == null) {
                    instance = new PayConfig();
                }
            }
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public PayCallback getCallback() {
        return callback;
    }

    public String getApiKey() {
        return apiKey;
    }

    public PayConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public PayConfig setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

}
