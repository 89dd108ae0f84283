/*
 * Keeps the user's favourite products in the collections list, which the methods read or change
 * and every success republishes under SUCCESS. loadCollections appends results page by page and
 * clears the list first for page 1. Deletes remove the item at a given list position. When the
 * local size is a multiple of Constant.PAGE_SIZE, the delete is chained with a page reload so that
 * one item from that page can be appended after the removal. Otherwise a plain delete is sent.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.entity.UserProduct;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestListCallback;
import com.nortenix.framelibrary.entity.request.RequestObserver;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.entity.request.ResponseException;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.api.FavoriteApi;

import java.util.ArrayList;
import java.util.List;
import app.cache.net.JsonRx;

public class MyCollectionsViewModel extends BaseViewModel {

    private FavoriteApi collectionApi = new FavoriteApi();
    /**
     * The same list instance is posted in every event, so observers receive this object itself.
     */
    private List<UserProduct> collections = new ArrayList<>();

    public MyCollectionsViewModel(@NonNull Application application) {
        super(application);
    }

    public void clearCollections() {
        addDisposable(collectionApi.deleteAllFavorites()
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override
                    public void onRequestFail(String errCode, String errMessage) {
                        ToastHelper.show(ResourceUtil.getString(R.string.delete_fail));
                    }

                    @Override
                    public void onRequestSuccess(Object data, String msg) {
                        ToastHelper.show(ResourceUtil.getString(R.string.delete_success));
                        // The local list is cleared only after the server deletes all favourites.
                        // The empty state is then shown without checking anything else.
                        collections.clear();
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", collections));
                        showEmpty();
                    }
                }));
    }

    public void deleteCollection(final int position) {
        // Example with a PAGE_SIZE of n: holding 2n items takes the reload path. Holding 2n-3
        // items means the last loaded page is partial, so a plain delete is sent.
        if (collections.size() % Constant.PAGE_SIZE == 0) {
            deleteCollectionAndReload(position);
        } else {
            addDisposable(collectionApi.deleteFavorite(collections.get(position).id)
                    .execute(new RequestDialogCallback(getStatusEvent()) {
                        @Override
                        public void onRequestFail(String errCode, String errMessage) {
                            ToastHelper.show(ResourceUtil.getString(R.string.delete_fail));
                        }

                        @Override
                        public void onRequestSuccess(Object data, String msg) {
                            ToastHelper.show(ResourceUtil.getString(R.string.delete_success));
                            // Removes by the position captured when deleteCollection was called.
                            collections.remove(position);
                            getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", collections));
                            if (collections.size() == 0) {
                                showEmpty();
                            }
                        }
                    }));
        }
    }

    public void deleteCollectionAndReload(final int position) {
        // Pages hold 20 items; after deleting, reload the last page to pull in the next item
        final int page = collections.size() / Constant.PAGE_SIZE;
        Observable getFlowable = collectionApi.deleteFavorite(collections.get(position).id)
                .executeAs(new TypeToken<RequestResult>() {
                })
                .flatMap(new Function<RequestResult, ObservableSource<RequestResult<List<UserProduct>>>>() {
                    @Override
                    public ObservableSource<RequestResult<List<UserProduct>>> apply(RequestResult res) {
                        // Only a successful delete triggers the reload. Otherwise a
                        // ResponseException with the server code and message skips the reload and
                        // reaches onRequestFail.
                        if (res.isSuccess()) {
                            return collectionApi.listFavorites(page)
                                    .executeAs(new TypeToken<RequestResult<List<UserProduct>>>() {
                                    });
                        }
                        return Observable.error(new ResponseException(res.getResponseCode(), res.getMessage()));
                    }
                })
                .compose(JsonRx.ioToMainTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showLoadingDialog();
                    }
                });
        RequestObserver observer = new RequestObserver<List<UserProduct>>() {
            @Override
            public void onRequestFail(String errCode, String errMessage) {
                ToastHelper.show(ResourceUtil.getString(R.string.delete_fail));
            }

            @Override
            public void onRequestSuccess(List<UserProduct> goods, String msg) {
                ToastHelper.show(ResourceUtil.getString(R.string.delete_success));
                collections.remove(position);
                // A full page brings back one more item, and the element at index 19 of that page
                // is appended. A shorter page adds nothing.
                if (goods.size() == Constant.PAGE_SIZE) {
                    collections.add(goods.get(19));
                }
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", collections));
                if (collections.size() == 0) {
                    showEmpty();
                }
            }

            @Override
            public void onComplete() {
                // Hides the dialog that doOnSubscribe showed, in RxJava's onComplete.
                hideLoadingDialog();
            }
        };
        getFlowable.subscribeWith(observer);
        addDisposable(observer);
    }

    public void loadCollections(final int page) {
        // Page 1 resets the list before the request, so a refresh starts from empty even if the
        // request later fails.
        if (page == 1) {
            collections.clear();
        }
        addDisposable(collectionApi.listFavorites(page)
                .execute(new RequestListCallback<UserProduct>(getStatusEvent(), page) {
                    @Override
                    public void onRequestSuccess(List<UserProduct> goods, String message) {
                        // Later pages are appended to the held list. RequestListCallback is also
                        // given the page number.
                        collections.addAll(goods);
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", collections));
                    }
                }));
    }

}
