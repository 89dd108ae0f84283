package com.alrizo.nortenix.component_category.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.Product;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestListCallback;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_category.R;

import java.util.ArrayList;
import java.util.List;

public class ProductViewModel extends BaseViewModel {

    private ApiService productApi = new ApiService();

    private List<Product> products = new ArrayList<>();

    public ProductViewModel(@NonNull Application application) {
        super(application);
    }

    public void addToCart(String goodsId, int num) {
        addDisposable(productApi.addToCart(goodsId, num)
                .execute(new RequestDialogCallback(getStatusEvent()) {
                    @Override
                    public void onRequestSuccess(Object o, String msg) {
                        ToastHelper.show(ResourceUtil.getString(R.string.add_success));
                    }
                }));
    }

    public void loadProductList(int page, String categoryIds, String householdIds, String selfIds, String storeId,
                                String goodsName, String illness, String symptom, String drugs) {
        addDisposable(productApi.fetchGoodsList(page, categoryIds, householdIds, selfIds, storeId, goodsName, illness, symptom, drugs)
                .execute(new RequestListCallback<Product>(getStatusEvent(), page) {
                    @Override
                    public void onRequestSuccess(List<Product> productList, String msg) {
                        if (page == 1) {
                            products.clear();
                        }
                        products.addAll(productList);
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_PRODUCT_LIST", products));
                    }
                })
        );
    }

    /*未读消息数量*/
    public void loadUnreadMessageCount() {
        //没有登陆
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_NOT_READ_MESSAGE_NUMBER", 0));
            return;
        }

        addDisposable(productApi.fetchUnreadNotificationCount()
                .execute(new RequestCallback<Integer>() {
                    @Override
                    public void onRequestSuccess(Integer integer, String msg) {
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_NOT_READ_MESSAGE_NUMBER", integer));
                    }
                })
        );
    }
}
