/*
 * Turns each observed ResultEvent's status string into the matching LoadStatusListener call. This
 * lets a page drive its normal, loading, empty, error, dialog, refresh and load-more views from
 * one stream. Statuses not listed in the switch are ignored.
 */
package com.nortenix.baselibrary.entity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.nortenix.baselibrary.entity.status.LoadStatusListener;

/**
 * 页面状态观察者
 */
public class ViewStatusObserver implements Observer<ResultEvent> {
    private LoadStatusListener callback;

    public ViewStatusObserver(LoadStatusListener callback) {
        this.callback = callback;
    }

    @SuppressWarnings("all")
    @Override
    public void onChanged(@Nullable ResultEvent resultEvent) {
        // With no listener, the event is dropped before its status is read.
        if (null == callback) return;
        // A String switch throws NullPointerException when the status is null, and so does a null
        // resultEvent.
        switch (resultEvent.getStatus()) {
            case "NORMAL":// 正常显示
                callback.showNormal();
                break;
            case "LOAD":// 加载中
                callback.showLoad();
                break;
            case "EMPTY":// 空
                callback.showEmpty();
                break;
            case "ERROR":// 出错
                callback.showError();
                break;
            case "SHOW_LOADING_DIALOG":// 显示加载对话框
                callback.showLoadingDialog();
                break;
            case "HIDE_LOADING_DIALOG":// 隐藏加载对话框
                callback.hideLoadingDialog();
                break;
            case "FINISH_REFRESH":// 结束刷新
                callback.finishRefresh();
                break;
            case "FINISH_LOAD_MORE":// 结束加载更多
                callback.finishLoadMore();
                break;
            case "ENABLE_LOAD_MORE":// 是否可加载更多
                // The data must be a Boolean. A null value fails when it is unboxed to the boolean
                // parameter.
                callback.enableLoadMore((Boolean) resultEvent.getData());
                break;
        }
    }
}
