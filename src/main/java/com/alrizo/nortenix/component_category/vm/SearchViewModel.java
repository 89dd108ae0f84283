package com.alrizo.nortenix.component_category.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.nortenix.framelibrary.util.navigator.ProductNavigator;
import com.nortenix.framelibrary.util.navigator.UrlRouter;
import com.alrizo.nortenix.component_category.api.SearchApi;
import com.alrizo.nortenix.component_category.entity.ElasticSearchInfo;

import java.util.List;

public class SearchViewModel extends BaseViewModel {

    private SearchApi searchApi = new SearchApi();
    private ApiService couponApi = new ApiService();


    public SearchViewModel(@NonNull Application application) {
        super(application);
    }

    private void handleCouponCode(String parseResult) {
        final String couponCode = parseResult.substring(parseResult.lastIndexOf(":") + 1);
        if (TextUtils.isEmpty(couponCode)) {
            return;
        }

        UrlRouter.openLoginThen(new Runnable() {
            @Override
            public void run() {
                verifyCoupon(couponCode);
            }
        });
    }

    /*校验优惠券*/
    private void verifyCoupon(String couponCode) {
        addDisposable(couponApi.receiveCoupon(couponCode)
                .execute(new RequestDialogCallback<RequestResult>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(RequestResult requestResult, String msg) {
                        getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_SCAN_COUPON_CODE_SUCCESS"));
                    }

                    @Override
                    public void onRequestFail(String errCode, String msg) {
                        getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_SCAN_CODE_SUCCESS"));
                    }
                })
        );
    }

    /**
     * 处理扫码结果
     *
     * @param parseResult 扫码结果
     */
    public void handleScanResult(String parseResult) {
        if (parseResult.contains("HWJCOUPON:")) {
            handleCouponCode(parseResult);
        } else {
            lookupCode(parseResult);
        }
    }

    /**
     * 商品列表搜索显示
     *
     * @param word 搜索词
     */
    public void searchElastic(String word) {
        addDisposable(searchApi.suggestGoods(word)
                .execute(new RequestCallback<List<ElasticSearchInfo>>() {
                    @Override
                    public void onRequestSuccess(List<ElasticSearchInfo> elasticSearchInfoList, String msg) {
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("KEY_ELASTIC_SEARCH", elasticSearchInfoList));
                    }
                })
        );
    }

    /* 获取搜索页面标签*/
    public void loadSearchTags() {
        List<String> searchFindTags = UserSessionManager.getInstance().getKeywords();
        if (searchFindTags == null || searchFindTags.size() == 0) {
            return;
        }
        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("KEY_SEARCH_FIND_TAGS", searchFindTags));
    }

    /**
     * 商品扫码查询
     *
     * @param validateCode 校验码
     */
    public void lookupCode(final String validateCode) {
        if (validateCode.contains("http://") || validateCode.contains("https://")) {
            UrlRouter.routeWeb(validateCode, null);
            return;
        }

        addDisposable(searchApi.fetchGoodsByBarcode(validateCode)
                .execute(new RequestDialogCallback<String>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(String goodsId, String msg) {
                        if (TextUtils.isEmpty(goodsId)) {
                            ToastHelper.show(validateCode);
                            getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_SCAN_CODE_SUCCESS"));
                            return;
                        }

                        ProductNavigator.openProductFromSource(goodsId, "search", null);
                    }

                    @Override
                    public void onRequestFail(String errCode, String msg) {
                        getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_SCAN_CODE_SUCCESS"));
                    }
                }));

    }

}
