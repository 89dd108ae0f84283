/*
 * ViewModel that loads recommended products by combining two requests: the recommendation
 * endpoint, and page 1 of the goods list with order direction random. Each loader zips the two
 * Observables so the combine step runs once both have answered. It merges the successful results
 * into a reused holder and posts that holder on getMessageEvent with a status string. The products
 * list and productBundle are fields shared across calls, so each result handed out is the same
 * object, refilled on every load. When UserSessionManager reports recommendations are off, the
 * holder is cleared before posting, so observers get an empty result.
 */
package com.nortenix.framelibrary.base;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import app.cache.net.JsonRx;

import io.reactivex.Observable;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商品相关请求
 */
public class AppViewModel extends BaseViewModel {

    private ApiService api;
    /**
     * Reused list handed to observers by loadRecommendProducts. It is cleared and refilled on each
     * load.
     */
    private List<Product> products;
    /**
     * Reused holder handed to observers by loadRecommendProductsByHome.
     */
    private ProductBundle productBundle;

    public AppViewModel(@NonNull Application application) {
        super(application);
        api = new ApiService();
        products = new ArrayList<>();
        productBundle = new ProductBundle();
    }

    /**
     * 加载推荐"RESULT_CODE_RECOMMEND_PRODUCTS"
     */
    public void loadRecommendProducts() {
        Observable<RequestResult<List<Product>>> recommendProductsFirst = api.fetchRecommendedGoods().
                executeAs(new TypeToken<RequestResult<List<Product>>>() {
                });
        // orderProperty is null, orderDirection is random and every filter is null.
        Observable<RequestResult<List<Product>>> recommendProductsSecond = api.fetchGoodsList(1, null, "random",
                null, null, null, null, null, null)
                .executeAs(new TypeToken<RequestResult<List<Product>>>() {
                });

        // zipWith pairs the first emission of each request, so the combine step runs only once
        // both have responded. addDisposable hands the subscription to the base view model.
        addDisposable(recommendProductsFirst.zipWith(recommendProductsSecond,
                new BiFunction<RequestResult<List<Product>>, RequestResult<List<Product>>, List<Product>>() {
                    @NonNull
                    @Override
                    public List<Product> apply(@NonNull RequestResult<List<Product>> listRequestResult,
                                               @NonNull RequestResult<List<Product>> listRequestResult2) {
                        // Clearing first stops an earlier load's items from being posted again.
                        // First-request items come before second-request items, e.g. 3 and 5 items
                        // give a list of 8 in that order. A failed result adds nothing.
                        products.clear();
                        if (listRequestResult.isSuccess()) {
                            products.addAll(listRequestResult.getData());
                        }
                        if (listRequestResult2.isSuccess()) {
                            products.addAll(listRequestResult2.getData());
                        }
                        return products;
                    }
                })
                .compose(JsonRx.ioToMainTransformer())
                .subscribe(new Consumer<List<Product>>() {
                    @Override
                    public void accept(List<Product> products) {
                        if (!UserSessionManager.getInstance().isRecommendEnabled()) {
                            // The list passed here is the products field, so clearing it also
                            // empties the shared field.
                            products.clear();
                        }

                        // Observers tell this result apart by its status string.
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_RECOMMEND_PRODUCTS", products));
                    }
                }));
    }

    /**
     * 加载首页推荐"RESULT_CODE_RECOMMEND_PRODUCTS_BY_HOME"
     */
    public void loadRecommendProductsByHome() {
        Observable<RequestResult<List<Product>>> recommendProductsFirst = api.fetchRecommendedGoods().
                executeAs(new TypeToken<RequestResult<List<Product>>>() {
                });
        Observable<RequestResult<List<Product>>> recommendProductsSecond = api.fetchGoodsList(1, null, "random",
                null, null, null, null, null, null)
                .executeAs(new TypeToken<RequestResult<List<Product>>>() {
                });

        // Same pair of requests as loadRecommendProducts, but the two lists are kept apart in
        // productBundle instead of being merged.
        addDisposable(recommendProductsFirst.zipWith(recommendProductsSecond,
                new BiFunction<RequestResult<List<Product>>, RequestResult<List<Product>>, ProductBundle>() {
                    @NonNull
                    @Override
                    public ProductBundle apply(@NonNull RequestResult<List<Product>> listRequestResult,
                                               @NonNull RequestResult<List<Product>> listRequestResult2) {
                        // Cleared so that a failed request leaves its list empty rather than
                        // holding the previous load's items.
                        productBundle.clear();

                        if (listRequestResult.isSuccess()) {
                            productBundle.setFirstList(listRequestResult.getData());
                        }
                        if (listRequestResult2.isSuccess()) {
                            productBundle.setSecondList(listRequestResult2.getData());
                        }
                        return productBundle;
                    }
                })
                .compose(JsonRx.ioToMainTransformer())
                .subscribe(new Consumer<ProductBundle>() {
                    @Override
                    public void accept(ProductBundle productBundle) {
                        if (!UserSessionManager.getInstance().isRecommendEnabled()) {
                            productBundle.clear();
                        }

                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData(
                                "RESULT_CODE_RECOMMEND_PRODUCTS_BY_HOME", productBundle));
                    }
                }));
    }


    /**
     * 首页商品结构
     */
    public static class ProductBundle {

        /**
         * The bundle owns both lists and never replaces them. The setters copy into them, so the
         * caller's lists are not kept.
         */
        private List<Product> firstList = new ArrayList<>();
        private List<Product> secondList = new ArrayList<>();

        public void clear() {
            this.firstList.clear();
            this.secondList.clear();
        }

        public List<Product> getSecondList() {
            return secondList;
        }

        public List<Product> getFirstList() {
            return firstList;
        }

        /**
         * True only when both lists are empty.
         */
        public boolean isEmpty() {
            return firstList.isEmpty() && secondList.isEmpty();
        }

        public void setSecondList(List<Product> secondList) {
            // A null list is ignored, and the current contents stay in place.
            if (secondList == null) {
                return;
            }
            this.secondList.clear();
            this.secondList.addAll(secondList);
        }

        public void setFirstList(List<Product> firstList) {
            if (firstList == null) {
                return;
            }
            this.firstList.clear();
            this.firstList.addAll(firstList);
        }
    }
}
