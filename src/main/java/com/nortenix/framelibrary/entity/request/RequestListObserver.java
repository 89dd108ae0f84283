/*
 * Handles paged list results already parsed by an RxJava stream into RequestResult<List<T>> and
 * turns them into view status events. Success emits EMPTY or ENABLE_LOAD_MORE, then NORMAL and the
 * abstract onRequestSuccess when items are present. Failures toast and emit ERROR. Every onNext or
 * onError ends with onRequestComplete, which emits FINISH_REFRESH for page 1 and FINISH_LOAD_MORE
 * otherwise. It has no loading-dialog option and does not extend RequestObserver.
 */
package com.nortenix.framelibrary.entity.request;

import io.reactivex.observers.DisposableObserver;

import com.nortenix.baselibrary.base.jetpack.SingleLiveEvent;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.framelibrary.R;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * HTTP请求列表回调(抽象类)，泛型T为数据类型，
 * 可重写{@link #onRequestSuccess}处理泛型列表数据
 */
public abstract class RequestListObserver<T> extends DisposableObserver<RequestResult<List<T>>> {

    private SingleLiveEvent<ResultEvent> mViewStatusEvent;
    /**
     * 1 marks a refresh; any other value is treated as a load-more page.
     */
    private int mPageNum = 1;

    public RequestListObserver(int mPageNum) {
        this(null, mPageNum);
    }

    public RequestListObserver(SingleLiveEvent<ResultEvent> mViewStatusEvent, int mPageNum) {
        this.mViewStatusEvent = mViewStatusEvent;
        this.mPageNum = mPageNum;
    }

    @Override
    public void onNext(RequestResult<List<T>> result) {
        //判断请求结果
        if (result.isSuccess()) {
            // With no items, onRequestSuccess is skipped and only the status events from
            // onRequestSuccessDeal report the result.
            List<T> data = result.getData();
            //对请求成功后的状态页处理
            onRequestSuccessDeal(data);
            //是否有数据
            if (data.size() != 0) {
                //设置正常状态
                if (mViewStatusEvent != null) {
                    // NORMAL follows the ENABLE_LOAD_MORE event set just before, so observers see
                    // both for a page with items.
                    mViewStatusEvent.setValue(ResultEvent.createWithStatus("NORMAL"));
                }
                //有数据，向上传递
                onRequestSuccess(data, result.getMessage());
            }
        } else {
            //吐司提示错误
            onRequestFailAndShowToast(result.getResponseCode(), result.getMessage());
        }
        //处理错误码
        DealResponseCode.getInstance().deal(result.getResponseCode());
        //请求完成
        onRequestComplete(result.getMessage());
    }

    @Override
    public void onError(Throwable e) {
        //判断错误类型
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // Network failures have no response code, so an empty code is passed with the
            // localized network message.
            onRequestFailAndShowToast("", ResourceUtil.getString(R.string.please_check_your_network));
        } else if (e instanceof ResponseException) {
            //吐司提示错误
            ResponseException responseException = (ResponseException) e;
            onRequestFailAndShowToast(responseException.getResponseCode(), responseException.getMessage());
            //处理错误码
            DealResponseCode.getInstance().deal(responseException.getResponseCode());
        } else {
            // Other errors emit ERROR through onRequestFail but show no toast.
            onRequestFail("", "");
        }
        //请求完成
        onRequestComplete(e.getMessage());
    }

    @Override
    public void onComplete() {

    }

    /**
     * 请求成功
     */
    public abstract void onRequestSuccess(List<T> data, String message);

    /**
     * 请求成功后的状态页处理
     */
    public void onRequestSuccessDeal(List<T> data) {
        if (mViewStatusEvent == null) {
            return;
        }
        //无数据
        if (mPageNum == 1 && data.size() == 0) {
            // Only page 1 with no items is EMPTY. An empty later page gets ENABLE_LOAD_MORE with
            // false, and a page of exactly PAGE_SIZE items gets true.
            mViewStatusEvent.setValue(ResultEvent.createWithStatus("EMPTY"));
            return;
        }
        //满一页时，设置可加载更多
        mViewStatusEvent.setValue(ResultEvent.createWithStatusAndData("ENABLE_LOAD_MORE", data.size() == Constant.PAGE_SIZE));
    }

    /**
     * 请求失败
     */
    public void onRequestFail(String responseCode, String error) {
        if (mViewStatusEvent != null) {
            mViewStatusEvent.setValue(ResultEvent.createWithStatus("ERROR"));
        }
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
    public void onRequestComplete(String msg) {
        // Every status event needs the holder, so a null one leaves only the toast and subclass
        // hooks active.
        if (mViewStatusEvent == null) {
            return;
        }
        if (mPageNum == 1) {//刷新完成
            mViewStatusEvent.setValue(ResultEvent.createWithStatus("FINISH_REFRESH"));
        } else {//加载更多完成
            mViewStatusEvent.setValue(ResultEvent.createWithStatus("FINISH_LOAD_MORE"));
        }
    }
}
