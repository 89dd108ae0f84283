/*
 * Parses paged list responses and translates each outcome into view status events for a list
 * screen. onNext decodes the string as RequestResult<List<T>> and emits EMPTY or ENABLE_LOAD_MORE.
 * When items arrived it then emits NORMAL and calls the abstract list onRequestSuccess; on failure
 * it toasts and emits ERROR. Every path ends with response-code handling and onRequestComplete,
 * which emits FINISH_REFRESH for page 1 and FINISH_LOAD_MORE otherwise. Errors thrown during the
 * request go through the inherited onFail, which reaches the overridden fail and complete hooks.
 */
package com.nortenix.framelibrary.entity.request;

import app.http.listener.ParameterizedTypeImpl;
import app.cache.net.JsonRx;

import com.nortenix.baselibrary.base.jetpack.SingleLiveEvent;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.entity.global.Constant;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Http请求回调(适用列表请求)，抽象类，泛型T为列表中一条数据的类型，
 * 使用此类时需重写onRequestSuccess方法以对列表数据进行处理
 */
public abstract class RequestListCallback<T> extends RequestCallback<T> {

    private SingleLiveEvent<ResultEvent> mViewStatusEvent;
    /**
     * Page number of this request; 1 selects refresh handling and the optional loading dialog.
     */
    private int mPageNum = 1;
    private boolean mShowDialog;

    public RequestListCallback(int pageNum) {
        this(null, pageNum);
    }

    public RequestListCallback(SingleLiveEvent<ResultEvent> mViewStatusEvent, int pageNum) {
        this(mViewStatusEvent, pageNum, false);
    }

    public RequestListCallback(SingleLiveEvent<ResultEvent> mViewStatusEvent, int pageNum, boolean showDialog) {
        this.mViewStatusEvent = mViewStatusEvent;
        this.mPageNum = pageNum;
        this.mShowDialog = showDialog;
    }

    @Override
    public void onRequestStart() {
        // Without an event holder none of the status events are sent.
        if (mViewStatusEvent == null) {
            return;
        }
        //当是第一页并需要显示弹窗，显示加载对话框
        if (mPageNum == 1 && mShowDialog) {
            mViewStatusEvent.setValue(ResultEvent.createWithStatus("SHOW_LOADING_DIALOG"));
        }
    }

    /**
     * 请求成功，处理数据
     */
    public abstract void onRequestSuccess(List<T> data, String message);

    @Override
    public void onRequestFail(String responseCode, String error) {
        if (mViewStatusEvent != null) {
            mViewStatusEvent.setValue(ResultEvent.createWithStatus("ERROR"));
        }
    }

    @Override
    public void onRequestComplete(String msg) {
        if (mViewStatusEvent == null) {
            return;
        }
        // 取消加载对话框
        if (mPageNum == 1 && mShowDialog) {
            // Hidden before the refresh-finished event, matching onRequestStart, which only shows
            // the dialog for page 1 with showDialog set.
            mViewStatusEvent.setValue(ResultEvent.createWithStatus("HIDE_LOADING_DIALOG"));
        }
        // 刷新完成
        if (mPageNum == 1) {
            mViewStatusEvent.setValue(ResultEvent.createWithStatus("FINISH_REFRESH"));
        } else {
            mViewStatusEvent.setValue(ResultEvent.createWithStatus("FINISH_LOAD_MORE"));
        }
    }

    @Override
    public void onStart() {
        onRequestStart();
    }

    @Override
    public void onNext(String s) {
        // The list element type comes from the subclass's first type argument and is wrapped in
        // List inside RequestResult.
        Type type = getActualTypeArgument();
        if (type == null) {
            type = Object.class;
        }
        //将string数据转为Bean
        RequestResult<List<T>> result = (RequestResult<List<T>>)
                JsonRx.fromJson(s, new ParameterizedTypeImpl(RequestResult.class, new Type[]{new ParameterizedTypeImpl(List.class, new Type[]{type})}));
        //判断请求结果
        if (result.isSuccess()) {
            // An empty successful page never reaches onRequestSuccess; the status events from
            // onRequestSuccessDeal are its only outcome.
            List<T> data = result.getData();
            //请求成功后处理
            onRequestSuccessDeal(data);
            //是否有数据
            if (data.size() != 0) {
                //设置正常状态
                if (mViewStatusEvent != null) {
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

    /**
     * 请求成功处理，无数据时界面处理
     */
    private void onRequestSuccessDeal(List<T> data) {
        if (mViewStatusEvent == null) {
            return;
        }
        //无数据
        if (mPageNum == 1 && data.size() == 0) {
            // Only an empty first page shows EMPTY. For example, page 3 returning no items falls
            // through and gets ENABLE_LOAD_MORE with false, while a page holding exactly PAGE_SIZE
            // items gets true.
            mViewStatusEvent.setValue(ResultEvent.createWithStatus("EMPTY"));
            return;
        }
        //满一页时，设置可加载更多
        mViewStatusEvent.setValue(ResultEvent.createWithStatusAndData("ENABLE_LOAD_MORE", data.size() == Constant.PAGE_SIZE));
    }
}
