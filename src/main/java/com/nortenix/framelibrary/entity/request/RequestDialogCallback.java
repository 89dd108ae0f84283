/*
 * Adds loading-dialog status events to RequestCallback: onRequestStart posts SHOW_LOADING_DIALOG
 * and onRequestComplete posts HIDE_LOADING_DIALOG. Because the inherited onNext and onFail both
 * end with onRequestComplete, the dialog is hidden on success and failure alike.
 */
package com.nortenix.framelibrary.entity.request;

import com.nortenix.baselibrary.base.jetpack.SingleLiveEvent;
import com.nortenix.baselibrary.entity.ResultEvent;

/**
 * Http执行任务请求回调(带加载对话框)，T为数据类型
 */
public class RequestDialogCallback<T> extends RequestCallback<T> {

    private SingleLiveEvent<ResultEvent> mViewStatusEvent;

    public RequestDialogCallback(SingleLiveEvent<ResultEvent> mViewStatusEvent) {
        this.mViewStatusEvent = mViewStatusEvent;
    }

    @Override
    public void onRequestStart() {//请求开始，显示加载对话框
        // A null event holder turns both hooks into no-ops.
        if (mViewStatusEvent != null) {
            mViewStatusEvent.postValue(ResultEvent.createWithStatus("SHOW_LOADING_DIALOG"));
        }
    }

    @Override
    public void onRequestComplete(String msg) {//请求结束，隐藏加载对话框
        if (mViewStatusEvent != null) {
            mViewStatusEvent.postValue(ResultEvent.createWithStatus("HIDE_LOADING_DIALOG"));
        }
    }
}
