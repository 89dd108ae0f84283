/*
 * Turns load-state calls into events for the UI and owns the RxJava subscriptions that its
 * subclasses register. Each LoadStatusListener method wraps a fixed status string in a ResultEvent
 * and sets it on statusEvent. For enableLoadMore the event also carries a boolean. BaseActivity
 * and BaseFragment observe statusEvent, while messageEvent is only exposed here. Subscriptions
 * added through addDisposable are disposed together when the ViewModel is cleared.
 */
package com.nortenix.baselibrary.base.jetpack;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.Disposable;

import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.entity.status.LoadStatusListener;

import java.util.ArrayList;
import java.util.List;

public class BaseViewModel extends AndroidViewModel implements LoadStatusListener {

    /**
     * Every status call below uses this one channel, so observers can tell the calls apart only by
     * the string passed to createWithStatus; renaming a literal changes what they receive.
     */
    private SingleLiveEvent<ResultEvent> statusEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<ResultEvent> messageEvent = new SingleLiveEvent<>();

    /**
     * addDisposable fills this list and onCleared walks it once. Nothing removes entries, so a
     * subscription that finishes early stays listed until then.
     */
    private List<Disposable> disposables = new ArrayList<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 显示空布局
     */
    @Override
    public void showEmpty() {
        statusEvent.setValue(ResultEvent.createWithStatus("EMPTY"));
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showError() {
        statusEvent.setValue(ResultEvent.createWithStatus("ERROR"));
    }

    public SingleLiveEvent<ResultEvent> getMessageEvent() {
        return messageEvent;
    }

    /**
     * 显示正常布局
     */
    @Override
    public void showNormal() {
        statusEvent.setValue(ResultEvent.createWithStatus("NORMAL"));
    }

    public SingleLiveEvent<ResultEvent> getStatusEvent() {
        return statusEvent;
    }

    /**
     * 显示加载布局
     */
    @Override
    public void showLoad() {
        statusEvent.setValue(ResultEvent.createWithStatus("LOAD"));
    }

    /**
     * 显示加载弹窗
     */
    @Override
    public void showLoadingDialog() {
        statusEvent.setValue(ResultEvent.createWithStatus("SHOW_LOADING_DIALOG"));
    }

    /**
     * 隐藏加载弹窗
     */
    @Override
    public void hideLoadingDialog() {
        statusEvent.setValue(ResultEvent.createWithStatus("HIDE_LOADING_DIALOG"));
    }

    /**
     * 完成刷新
     */
    @Override
    public void finishRefresh() {
        statusEvent.setValue(ResultEvent.createWithStatus("FINISH_REFRESH"));
    }

    /**
     * 完成加载更多
     */
    @Override
    public void finishLoadMore() {
        statusEvent.setValue(ResultEvent.createWithStatus("FINISH_LOAD_MORE"));
    }

    /**
     * 启用加载更多
     *
     * @param enable true 启用; false 禁用
     */
    @Override
    public void enableLoadMore(boolean enable) {
        // This is the only status that carries data: the boolean travels in the event, so one
        // status name serves both enabling and disabling.
        statusEvent.setValue(ResultEvent.createWithStatusAndData("ENABLE_LOAD_MORE", enable));
    }

    @Override
    protected void onCleared() {
        for (Disposable disposable : disposables) {
            // Entries that are already disposed are skipped, so a subscription ended elsewhere is
            // not disposed a second time.
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
