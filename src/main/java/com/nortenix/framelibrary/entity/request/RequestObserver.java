/*
 * Receives results already parsed into RequestResult<T> by an RxJava stream and dispatches them to
 * the RequestCallbackImp hooks, which do nothing until a subclass overrides them. onNext chooses
 * success or toast-and-fail, passes the response code to DealResponseCode and ends with
 * onRequestComplete. onError logs the error, maps network, response-code and other errors onto the
 * same hooks, and also ends with onRequestComplete.
 */
package com.nortenix.framelibrary.entity.request;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.framelibrary.R;

import java.net.ConnectException;
import java.net.UnknownHostException;

/**
 * HTTP请求回调，泛型T为数据类型，
 * 可重写{@link #onRequestSuccess}处理泛型数据
 */
public class RequestObserver<T> extends DisposableObserver<RequestResult<T>> implements RequestCallbackImp<T> {

    @Override
    public void onNext(RequestResult<T> s) {
        RequestResult<T> result = s;
        //判断请求结果
        if (result.isSuccess()) {
            onRequestSuccess(result.getData(), result.getMessage());
        } else {
            // The response code is handled after the failure hook runs, and a successful code
            // matches neither logout code.
            onRequestFailAndShowToast(result.getResponseCode(), result.getMessage());
        }
        //处理错误码
        DealResponseCode.getInstance().deal(result.getResponseCode());
        //结束请求
        onRequestComplete(result.getMessage());
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, REQUEST_CALLBACK_FAIL + e.getMessage());
        //判断错误类型
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // Connection and unknown-host errors have no response code, so an empty one is sent
            // with the localized network message.
            onRequestFailAndShowToast("", ResourceUtil.getString(R.string.please_check_your_network));
        } else if (e instanceof ResponseException) {
            ResponseException responseException = (ResponseException) e;
            //吐司提示错误
            onRequestFailAndShowToast(responseException.getResponseCode(), responseException.getMessage());
            //处理错误码
            DealResponseCode.getInstance().deal(responseException.getResponseCode());
        } else {
            // Unlike the list observer, other errors keep their message for onRequestFail, though
            // no toast is shown.
            onRequestFail("", e.getMessage());
        }
        //结束请求
        onRequestComplete(e.getMessage());
    }

    /**
     * 请求成功
     */
    @Override
    public void onRequestSuccess(T data, String message) {

    }

    /**
     * 请求失败
     */
    @Override
    public void onRequestFail(String responseCode, String error) {

    }

    /**
     * 请求失败，吐司提示
     */
    public void onRequestFailAndShowToast(String responseCode, String error) {
        ToastHelper.show(error);
        onRequestFail(responseCode, error);
    }

    /**
     * 请求结束
     */
    @Override
    public void onRequestComplete(String msg) {

    }

    @Override
    public void onComplete() {

    }
}
