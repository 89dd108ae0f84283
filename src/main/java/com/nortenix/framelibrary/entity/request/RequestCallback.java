/*
 * Turns raw JSON response strings into typed results and routes them to overridable hooks. onNext
 * parses the string into RequestResult<T> using the subclass's first type argument. It then calls
 * onRequestSuccess or the toast-and-fail path, passes the response code to DealResponseCode, and
 * finishes with onRequestComplete. onFail maps network, response-code and other errors onto the
 * same hooks. onStart only forwards to onRequestStart, and onComplete does nothing.
 */
package com.nortenix.framelibrary.entity.request;

import android.util.Log;

import app.http.callback.Callback;
import app.http.listener.ParameterizedTypeImpl;
import app.cache.net.JsonRx;

import com.nortenix.baselibrary.util.ReflectUtil;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.framelibrary.R;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;

/**
 * Http请求回调，T为数据类型
 * 可2次封装，即继承此类重写方法：
 * onStart:可进行弹窗操作
 * onRequestSuccess:可对请求成功结果进行处理,如数据刷新
 * onRequestFail:可对请求失败结果进行处理,如恢复状态
 * onRequestComplete:可对请求完成后结果进行处理,如隐藏加载圈
 */
public class RequestCallback<T> implements Callback, RequestCallbackImp<T> {

    @Override
    public void onStart() {
        onRequestStart();
    }

    @Override
    public void onNext(String s) {
        Type type = getActualTypeArgument();
        // With no resolvable type argument, such as a raw RequestCallback, the payload is parsed
        // against Object.
        if (type == null) {
            type = Object.class;
        }
        //将string数据转为Bean
        RequestResult<T> result = (RequestResult<T>) JsonRx.fromJson(s, new ParameterizedTypeImpl(RequestResult.class, new Type[]{type}));
        //判断请求结果
        if (result.isSuccess()) {
            onRequestSuccess(result.getData(), result.getMessage());
        } else {
            // Failure order is toast, then onRequestFail, then the response-code handling and
            // onRequestComplete that follow, which also run on success; a successful code is
            // passed along too but matches neither logout code.
            onRequestFailAndShowToast(result.getResponseCode(), result.getMessage());
        }
        //处理错误码
        DealResponseCode.getInstance().deal(result.getResponseCode());
        //结束请求
        onRequestComplete(result.getMessage());
    }

    @Override
    public void onFail(Throwable e) {
        Log.e(TAG, REQUEST_CALLBACK_FAIL + e.getMessage());
        //判断错误类型
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // Connection and unknown-host errors carry no response code, so an empty code is sent
            // with the localized network message.
            onRequestFailAndShowToast("", ResourceUtil.getString(R.string.please_check_your_network));
        } else if (e instanceof ResponseException) {
            ResponseException responseException = (ResponseException) e;
            //吐司提示错误
            onRequestFailAndShowToast(responseException.getResponseCode(), responseException.getMessage());
            //处理错误码
            DealResponseCode.getInstance().deal(responseException.getResponseCode());
        } else {
            // Other errors reach onRequestFail with empty arguments and show no toast.
            onRequestFail("", "");
        }
        //结束请求
        onRequestComplete(e.getMessage());
    }

    /**
     * 请求开始
     */
    public void onRequestStart() {
    }

    @Override
    public void onRequestSuccess(T data, String message) {
    }

    @Override
    public void onRequestFail(String responseCode, String error) {
    }

    @Override
    public void onRequestComplete(String msg) {
    }

    @Override
    public void onComplete() {
    }

    /**
     * 请求失败，并Toast提示
     */
    public void onRequestFailAndShowToast(String responseCode, String error) {
        ToastHelper.show(error);
        onRequestFail(responseCode, error);
    }

    /**
     * 获取泛型类型
     */
    protected Type getActualTypeArgument() {
        // Takes the first type argument ReflectUtil reports for the runtime class, so a subclass
        // that fixes T drives parsing; returns null when none is found.
        Type[] types = ReflectUtil.getActualTypeArguments(getClass());
        if (types != null && types.length > 0) {
            return types[0];
        }
        return null;
    }
}
