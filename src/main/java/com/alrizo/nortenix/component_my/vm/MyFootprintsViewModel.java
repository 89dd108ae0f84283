/*
 * Keeps the user's browsing-history list in memory and changes it in step with the server.
 * loadFootprints appends fetched pages to footprints, and the delete and clear methods change that
 * same list only after the server reports success, then post it as a SUCCESS message. A single
 * delete takes one of two routes. When the list holds a whole number of 20-item pages, it deletes
 * and re-fetches the last loaded page to backfill one entry; otherwise it deletes and removes the
 * item locally. An empty list after a change triggers showEmpty.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import app.cache.net.JsonRx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.UserProduct;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestListCallback;
import com.nortenix.framelibrary.entity.request.RequestObserver;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.entity.request.ResponseException;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.api.BrowsingHistoryApi;

import java.util.ArrayList;
import java.util.List;

public class MyFootprintsViewModel extends BaseViewModel {

    /**
     * pageRepository serves the paged history fetch, while footprintRepository serves both delete
     * calls.
     */
    private ApiService pageRepository = new ApiService();
    private BrowsingHistoryApi footprintRepository = new BrowsingHistoryApi();
    /**
     * Rows of every loaded page, kept in load order; the position passed to the delete methods is
     * an index into this list.
     */
    private List<UserProduct> footprints = new ArrayList<>();

    public MyFootprintsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 清空足迹
     */
    public void clearFootprints() {
        // Failure only shows a toast, so the list and the view stay as they were.
        RequestCallback observer = new RequestDialogCallback<Object>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object data, String msg) {
                ToastHelper.show(ResourceUtil.getString(R.string.delete_success));
                // The list is cleared only after the server confirms, then posted empty before
                // showEmpty switches the page state.
                footprints.clear();
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", footprints));
                showEmpty();
            }

            @Override
            public void onRequestFail(String msg, String code) {
                ToastHelper.show(ResourceUtil.getString(R.string.delete_fail));
            }
        };
        addDisposable(footprintRepository.deleteAllHistory().execute(observer));
    }

    /**
     * 删除足迹
     *
     * @param position 位置
     */
    public void deleteFootprint(int position) {
        // Precondition: position must be a valid index into footprints, since both branches read
        // footprints.get(position).
        int footprintsSize = footprints.size();
        int pageSize = 20;
        // Example: 40 loaded rows give 40 % 20 == 0, so the last page is full and the backfilling
        // route is taken. 35 rows give 15, so the final page was short and a local removal is
        // enough.
        if (footprintsSize % pageSize == 0) {
            deleteAndReloadPage(position);
        } else {
            RequestCallback<Object> observer = new RequestDialogCallback<Object>(getStatusEvent()) {
                @Override
                public void onRequestSuccess(Object data, String msg) {
                    ToastHelper.show(ResourceUtil.getString(R.string.delete_success));
                    // Removes by the index captured when deleteFootprint was called; the list is
                    // not checked again before this runs.
                    footprints.remove(position);
                    getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", footprints));
                    // Only an emptied list switches to the empty state; otherwise posting the list
                    // is enough.
                    if (footprints.size() == 0) {
                        showEmpty();
                    }
                }

                @Override
                public void onRequestFail(String msg, String code) {
                    ToastHelper.show(ResourceUtil.getString(R.string.delete_fail));
                }
            };
            // The server delete is keyed by the row's id, while the local removal above uses the
            // index.
            addDisposable(footprintRepository.deleteHistory(footprints.get(position).id).execute(observer));

        }
    }

    /**
     * 删除足迹并重新加载当前页，用当前页的最后一条补齐列表
     *
     * @param position 位置
     */
    public void deleteAndReloadPage(int position) {
        // With only full pages loaded, size / PAGE_SIZE is the number of the last loaded page. For
        // example, 40 rows and a page size of 20 give page 2.
        int page = footprints.size() / Constant.PAGE_SIZE;
        // Chains two requests: the delete result is inspected first, and only a successful delete
        // leads to fetching the page again.
        RequestObserver<List<UserProduct>> observer = footprintRepository.deleteHistory(footprints.get(position).id)
                .executeAs(new TypeToken<RequestResult>() {
                })
                .flatMap(new Function<RequestResult, ObservableSource<RequestResult<List<UserProduct>>>>() {
                    @Override
                    public ObservableSource<RequestResult<List<UserProduct>>> apply(RequestResult result) {
                        if (result.isSuccess()) {
                            return pageRepository.fetchBrowsingHistory(page).executeAs(new TypeToken<RequestResult<List<UserProduct>>>() {
                            });
                        } else {
                            // A failed delete ends the chain with the server's code and message,
                            // so the page fetch never runs and the list is left alone.
                            return Observable.error(new ResponseException(result.getResponseCode(), result.getMessage()));
                        }
                    }

                })
                .compose(JsonRx.ioToMainTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The loading dialog appears when the chained stream is subscribed and is
                        // hidden again in onComplete.
                        showLoadingDialog();
                    }
                })
                .subscribeWith(new RequestObserver<List<UserProduct>>() {
                    @Override
                    public void onRequestSuccess(List<UserProduct> datas, String msg) {
                        ToastHelper.show(ResourceUtil.getString(R.string.delete_success));
                        // Removing one row and appending the last entry of a full re-fetched page
                        // (index 19) leaves the count unchanged, e.g. 40 stays 40, so the list
                        // still holds a whole number of pages. A short re-fetched page adds
                        // nothing.
                        footprints.remove(position);
                        if (datas.size() == Constant.PAGE_SIZE) {
                            footprints.add(datas.get(19));
                        }
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", footprints));
                        if (footprints.size() == 0) {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onRequestFail(String msg, String code) {
                        ToastHelper.show(ResourceUtil.getString(R.string.delete_fail));
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingDialog();
                    }
                });

        // subscribeWith hands back the same observer it was given, so registering observer lets
        // the ViewModel dispose the whole chain.
        addDisposable(observer);
    }

    /**
     * 加载足迹
     *
     * @param page 页
     */
    public void loadFootprints(int page) {
        // Page 1 starts a fresh list, and the reset happens before the request is sent, not in the
        // callback.
        if (page == 1) {
            footprints.clear();
        }
        RequestListCallback<UserProduct> observer = new RequestListCallback<UserProduct>(getStatusEvent(), page) {
            @Override
            public void onRequestSuccess(List<UserProduct> data, String msg) {
                // Later pages are appended in arrival order, and the whole accumulated list is
                // posted each time.
                footprints.addAll(data);
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", footprints));
            }
        };

        addDisposable(pageRepository.fetchBrowsingHistory(page).execute(observer));
    }

}
