/*
 * Loads the user's Rx records. Pages of the list accumulate in rxList and are posted as SUCCESS,
 * and a single record's detail is posted under the same status.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestListCallback;
import com.alrizo.nortenix.component_my.api.ShopReceiptApi;
import com.alrizo.nortenix.component_my.entity.RxInfo;

import java.util.ArrayList;
import java.util.List;

public class MyRxViewModel extends BaseViewModel {
    private ShopReceiptApi rxRepository = new ShopReceiptApi();
    /**
     * All pages received since the last page-1 response.
     */
    private List<RxInfo> rxList = new ArrayList<>();

    public MyRxViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载处方笺
     *
     * @param page 页
     */
    public void loadRxList(int page) {
        RequestListCallback<RxInfo> observer = new RequestListCallback<RxInfo>(getStatusEvent(), page) {
            @Override
            public void onRequestSuccess(List<RxInfo> rxList, String msg) {
                if (page == 1) {
                    // The callback's parameter is also named rxList, so the field must be reached
                    // through MyRxViewModel.this; an unqualified name would touch the incoming
                    // page instead.
                    MyRxViewModel.this.rxList.clear();
                }
                MyRxViewModel.this.rxList.addAll(rxList);
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", MyRxViewModel.this.rxList));
            }
        };
        addDisposable(rxRepository.listShopReceipts(page).execute(observer));
    }

    /**
     * 加载处方笺详情
     *
     * @param id 编号
     */
    public void loadRxDetail(final String id) {
        // Uses a plain RequestCallback with no status event, unlike the list load.
        RequestCallback<RxInfo> observer = new RequestCallback<RxInfo>() {
            @Override
            public void onRequestSuccess(RxInfo rxInfo, String msg) {
                // Shares the SUCCESS status with the list load, so the observer receives a single
                // RxInfo here instead of a list.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("SUCCESS", rxInfo));
            }
        };
        addDisposable(rxRepository.getShopReceiptDetail(id).execute(observer));
    }
}
