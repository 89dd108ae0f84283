/*
 * Loads shipment tracking for orders and for after-sales cases, loads a product list requested
 * with the "random" argument, and adds a product to the cart. Each loaded result is posted on the
 * message event under its own result code, so observers tell the responses apart by the exact
 * string.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.api.ShippingApi;
import com.alrizo.nortenix.component_my.entity.LogisticsInfo;

import java.util.List;

public class LogisticsViewModel extends BaseViewModel {

    private ShippingApi logisticsApi = new ShippingApi();
    private ApiService productApi = new ApiService();

    public LogisticsViewModel(@NonNull Application application) {
        super(application);
    }

    public void addToCart(final String goodsId) {
        // Passes a fixed second argument of 1 along with the goods id. Success only shows a toast
        // and posts no event.
        addDisposable(productApi.addToCart(goodsId, 1)
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Object data, String msg) {
                        ToastHelper.show(ResourceUtil.getString(R.string.add_success));
                    }
                }));
    }

    public void loadLogisticsInfo(String orderNo) {
        addDisposable(logisticsApi.getOrderTracking(orderNo)
                .execute(new RequestDialogCallback<List<LogisticsInfo>>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(List<LogisticsInfo> infoList, String msg) {
                        // The list result uses RESULT_CODE_LOGISTICS_INFO_List. It differs from
                        // the single-record code in loadLogisticsDetail only by this suffix,
                        // written in exactly this casing.
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_LOGISTICS_INFO_List", infoList));
                    }
                }));
    }

    public void loadRecommendProducts() {
        // Uses a plain RequestCallback that gets no status event, unlike the other loads here.
        // Apart from the leading 1, only the third argument is set, to "random"; the rest are
        // null.
        addDisposable(productApi.fetchGoodsList(1, null, "random",
                null, null, null, null, null, null)
                .execute(new RequestCallback<List<Product>>() {
                    @Override
                    public void onRequestSuccess(List<Product> productList, String msg) {
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_RECOMMEND_PRODUCTS", productList));
                    }
                }));
    }

    public void loadLogisticsDetail(String afterSalesNo) {
        // Tracks an after-sales case and yields one LogisticsInfo, which is posted under
        // RESULT_CODE_LOGISTICS_INFO.
        addDisposable(logisticsApi.getAfterSalesTracking(afterSalesNo)
                .execute(new RequestDialogCallback<LogisticsInfo>(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(LogisticsInfo info, String msg) {
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_LOGISTICS_INFO", info));
                    }
                }));
    }

}
