/*
 * Declares the success, failure and completion hooks both callback styles implement, plus their
 * shared log tag and prefix.
 */
package com.nortenix.framelibrary.entity.request;

/**
 * HTTP请求回调接口,T为请求成功返回的数据
 */
public interface RequestCallbackImp<T> {

    String TAG = "HTTP";
    String REQUEST_CALLBACK_FAIL = "RequestCallback onFail:";

    void onRequestSuccess(T data, String message);

    void onRequestFail(String responseCode, String error);

    void onRequestComplete(String msg);
}
