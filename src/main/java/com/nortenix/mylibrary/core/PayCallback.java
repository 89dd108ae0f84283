package com.nortenix.mylibrary.core;

/**
 * 支付结果回调
 */
public interface PayCallback {

    /**
     * 支付成功
     */
    void onSuccess();

    /**
     * 支付失败
     */
    void onFail();

    /**
     * 取消支付
     */
    void onCancel();
}
