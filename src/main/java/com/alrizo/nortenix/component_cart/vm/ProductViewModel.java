/*
 * Backs a product detail screen: it loads a product plus random recommendations from the same
 * category, records the view in browsing history, and handles cart, favorite, coupon, poster and
 * browsing-history paging actions. Product-specific calls go through GoodsRequest and shared ones
 * through ApiService, and each subscription is handed to addDisposable. Results fan out over
 * several SingleLiveEvent channels. resultEvent carries most actions, productStateEvent the detail
 * load state and loadMoreEvent history paging, while combinationDetailEvent, posterImageEvent and
 * the base message event carry the rest. State persists across calls in productAndRecommend,
 * userProducts and posterImageUrl.
 */
package com.alrizo.nortenix.component_cart.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.base.jetpack.SingleLiveEvent;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.entity.UserProduct;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestObserver;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.api.GoodsRequest;
import com.alrizo.nortenix.component_cart.entity.CombinationDetail;
import com.alrizo.nortenix.component_cart.entity.ProductInfo;
import com.alrizo.nortenix.component_cart.entity.ProductInfoAndRecommendProducts;

import java.util.ArrayList;
import java.util.List;
import app.cache.net.JsonRx;

public class ProductViewModel extends BaseViewModel {
    private GoodsRequest productRepository;
    private ApiService apiService;

    private SingleLiveEvent<ResultEvent> resultEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<ResultEvent> productStateEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<ResultEvent> loadMoreEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<ResultEvent> combinationDetailEvent = new SingleLiveEvent<>();

    /**
     * Shared holder filled in two steps by loadProductDetail: productInfo is set when the first
     * request succeeds and products when the recommendation request does. The same object is
     * reused across loads rather than recreated.
     */
    private ProductInfoAndRecommendProducts productAndRecommend = new ProductInfoAndRecommendProducts();

    /**
     * Accumulates browsing-history pages and is reset only when page 1 is requested.
     */
    private List<UserProduct> userProducts = new ArrayList<>();

    /**
     * Cache for the poster URL; once set, loadPosterImage returns it for any goodsId without a new
     * request.
     */
    private String posterImageUrl = null;
    private SingleLiveEvent<String> posterImageEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Integer> numberEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Integer> indexEvent = new SingleLiveEvent<>();


    public ProductViewModel(@NonNull Application application) {
        super(application);
        productRepository = new GoodsRequest();
        apiService = new ApiService();
    }

    private Observable<RequestResult<ProductInfo>> requestProductInfo(String id) {
        // The TypeToken keeps the generic RequestResult<ProductInfo> type for Gson parsing.
        return productRepository.getGoodsDetail(id).executeAs(new TypeToken<RequestResult<ProductInfo>>() {});
    }

    private Observable<RequestResult<List<Product>>> requestRecommendProducts(String categoryId) {
        // Asks for page 1 with the random sort, filtered only by categoryId, so the
        // recommendations can differ between loads.
        return apiService.fetchGoodsList(1, null, "random", null,
                null, null, categoryId, null, null).executeAs(new TypeToken<RequestResult<List<Product>>>() {});
    }

    public SingleLiveEvent<ResultEvent> getLoadMoreEvent() {
        return loadMoreEvent;
    }

    public void loadCartCount() {
        // Logged-out users get no request and no event.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        addDisposable(apiService.getCartCount().execute(new RequestCallback<Integer>() {
            @Override
            public void onRequestSuccess(Integer integer, String s) {
                resultEvent.setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_CART_COUNT", integer));
            }
        }));
    }

    public void loadCombinationDetail(String goodsId) {
        addDisposable(productRepository.getCombinationDetail(goodsId).execute(new RequestDialogCallback<CombinationDetail>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(CombinationDetail combinationDetail, String s) {
                // Combination details go out on their own channel, and the status event is passed
                // to RequestDialogCallback.
                combinationDetailEvent.setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_COMBINATION_DETAIL", combinationDetail));
            }
        }));
    }

    public SingleLiveEvent<ResultEvent> getCombinationDetailEvent() {
        return combinationDetailEvent;
    }

    public void receiveCoupon(String id) {
        addDisposable(apiService.receiveCoupon(id).execute(new RequestDialogCallback<RequestResult>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(RequestResult result, String s) {
                ToastHelper.show(ResourceUtil.getString(R.string.get_success));
                // Coupon success shows a toast and posts a status with no data.
                resultEvent.setValue(ResultEvent.createWithStatus("RESULT_CODE_COUPON"));
            }
        }));
    }

    public SingleLiveEvent<Integer> getIndexEvent() {
        return indexEvent;
    }

    public SingleLiveEvent<Integer> getNumberEvent() {
        return numberEvent;
    }

    public SingleLiveEvent<String> getPosterImageEvent() {
        return posterImageEvent;
    }

    /**
     * 商品详情
     */
    public void loadProductDetail(String goodsId) {
        // An empty or null goodsId ends the call with no request and no event.
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        // flatMap runs the two requests in sequence, and the loaded product's category id selects
        // the recommendations. A failed product result ends the chain with an error instead of a
        // recommendation request.
        Observable<RequestResult<List<Product>>> observable = requestProductInfo(goodsId).flatMap(new Function<RequestResult<ProductInfo>, ObservableSource<RequestResult<List<Product>>>>() {
            @Override
            public ObservableSource<RequestResult<List<Product>>> apply(RequestResult<ProductInfo> result) throws Exception {
                if (result.isSuccess()) {
                    // productInfo is stored here, before the second request, so it stays set from
                    // this load even if the recommendations then fail.
                    productAndRecommend.productInfo = result.getData();
                    String categoryId = result.getData().categoryId;
                    return requestRecommendProducts(categoryId);
                } else {
                    return Observable.error(new Throwable());
                }
            }
        }).compose(JsonRx.ioToMainTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                });

        RequestObserver<List<Product>> observer = new RequestObserver<List<Product>>() {
            @Override
            public void onRequestSuccess(List<Product> products, String s) {
                // The same holder object goes to both resultEvent and productStateEvent, and then
                // the view is recorded in history for logged-in users.
                showNormal();
                productAndRecommend.products = products;
                resultEvent.setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_PRODUCT_AND_RECOMMEND", productAndRecommend));
                productStateEvent.setValue(ResultEvent.createWithStatusAndData("SUCCESS", productAndRecommend));
                recordProductView(productAndRecommend.productInfo);
            }

            @Override
            public void onRequestComplete(String msg) {
                hideLoadingDialog();
            }

            @Override
            public void onRequestFail(String code, String msg) {
                // Failure posts ERROR on both channels, matching the two SUCCESS posts above.
                resultEvent.setValue(ResultEvent.createWithStatus("ERROR"));
                productStateEvent.setValue(ResultEvent.createWithStatus("ERROR"));
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    public MutableLiveData<ResultEvent> getResultEvent() {
        return resultEvent;
    }

    /**
     * 用户的浏览记录
     */
    public void recordProductView(ProductInfo productInfo) {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        // No callback method is overridden, so this method posts no event of its own.
        addDisposable(productRepository.insertBrowseHistory(productInfo.id, productInfo.fullname, productInfo.image, productInfo.specification, productInfo.price).execute(new RequestCallback<>()));
    }

    public void addCombinationToCart(String combinationId, int quantity) {
        // Adds a combination through GoodsRequest, whereas addToCart adds a single item
        // through ApiService. Both refresh the cart count, which does nothing when logged out.
        addDisposable(productRepository.addCombinationToCart(combinationId, quantity).execute(new RequestDialogCallback(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object o, String s) {
                ToastHelper.show(ResourceUtil.getString(R.string.add_to_cart_success));
                loadCartCount();
            }

            // The completion status is posted from onComplete, apart from the success toast, and
            // goes through the base message event rather than resultEvent.
            @Override
            public void onComplete() {
                getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_COMPLETE"));
            }
        }));
    }

    public void addToCart(String goodsId, int quantity) {
        addDisposable(apiService.addToCart(goodsId, quantity).execute(new RequestDialogCallback(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object o, String s) {
                loadCartCount();
                ToastHelper.show(ResourceUtil.getString(R.string.add_to_cart_success));
            }

            @Override
            public void onComplete() {
                getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_COMPLETE"));
            }
        }));
    }

    /**
     * collect is the current state: false adds the favorite and true removes it, and the toast
     * text follows the same choice. Logged-out users are sent to the login screen instead.
     */
    public void toggleCollect(final boolean collect, String goodsId) {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            UrlRouter.openLogin();
            return;
        }

        addDisposable((!collect ? productRepository.addFavorite(goodsId) : productRepository.removeFavorite(goodsId)).execute(new RequestDialogCallback(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object o, String msg) {
                ToastHelper.show(ResourceUtil.getString(!collect ? R.string.collect_success : R.string.cancel_success));
                resultEvent.setValue(ResultEvent.createWithStatus("RESULT_CODE_COLLECTION"));
            }
        }));
    }

    public void loadPosterImage(String goodsId) {
        // For example, the first call with an empty cache requests a poster and stores its URL; a
        // second call, even with another goodsId, posts the stored URL at once.
        if (!TextUtils.isEmpty(posterImageUrl)) {
            posterImageEvent.setValue(posterImageUrl);
        } else {
            addDisposable(productRepository.createPosterImage(goodsId).execute(new RequestDialogCallback<String>(getStatusEvent()) {
                @Override
                public void onRequestSuccess(String s, String s2) {
                    posterImageUrl = s;
                    posterImageEvent.setValue(posterImageUrl);
                }
            }));
        }
    }


    public void loadUserProducts(int currentIndex) {
        // Page 1 starts a fresh list; later pages are appended to what earlier pages loaded.
        if (currentIndex == 1) {
            userProducts.clear();
        }
        addDisposable(apiService.fetchBrowsingHistory(currentIndex).execute(new RequestCallback<List<UserProduct>>() {
            @Override
            public void onComplete() {
                // FINISH_LOAD_MORE is posted from onComplete, apart from the success and failure
                // statuses.
                loadMoreEvent.setValue(ResultEvent.createWithStatus("FINISH_LOAD_MORE"));
            }

            @Override
            public void onRequestFail(String code, String msg) {
                // super.onRequestFail keeps the base handling, and then ERROR is posted for the
                // paging UI.
                super.onRequestFail(code, msg);
                loadMoreEvent.setValue(ResultEvent.createWithStatus("ERROR"));
            }

            @Override
            public void onRequestSuccess(List<UserProduct> products, String s) {
                // Load more stays enabled only when the page came back exactly full, so a page
                // shorter than Constant.PAGE_SIZE, including an empty one, is taken as the last.
                // An empty page returns here, so no NORMAL event follows.
                loadMoreEvent.setValue(ResultEvent.createWithStatusAndData("ENABLE_LOAD_MORE", products.size() == Constant.PAGE_SIZE));
                if (products.size() == 0) {
                    return;
                }
                userProducts.addAll(products);
                // NORMAL carries the whole accumulated list, not just this page.
                loadMoreEvent.setValue(ResultEvent.createWithStatusAndData("NORMAL", userProducts));
            }
        }));
    }
}
