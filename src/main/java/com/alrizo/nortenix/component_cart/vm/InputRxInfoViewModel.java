/*
 * Creates and polls prescription orders for a cart order and maps a returned prescription's
 * message text to an RxOrderStatus. createRxOrder sends the order id, the uploaded prescription
 * files as a JSON list and the inquiry answers through RecipelRequest. queryRxOrder fetches the
 * current prescription after a delay. Both post their Recipel through the base message event under
 * separate status strings.
 */
package com.alrizo.nortenix.component_cart.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ListUtil;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestObserver;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.alrizo.nortenix.component_cart.api.RecipelRequest;
import com.alrizo.nortenix.component_cart.entity.Recipel;
import com.alrizo.nortenix.component_cart.entity.RecipelInquiryResult;
import com.alrizo.nortenix.component_cart.entity.RxOrderStatus;

import java.util.List;
import java.util.concurrent.TimeUnit;
import app.cache.net.JsonRx;
import app.cache.request.JsonRequest;

public class InputRxInfoViewModel extends BaseViewModel {
    private RecipelRequest rxOrderRepository;

    public InputRxInfoViewModel(@NonNull Application application) {
        super(application);
        rxOrderRepository = new RecipelRequest();
    }

    /**
     * 开处方单
     */
    public void createRxOrder(String orderId, List<String> rpFiles, List<RecipelInquiryResult> recipelInquirys) {
        // rpFiles goes to the request as one JSON string rather than as a list.
        JsonRequest request = rxOrderRepository.createRecipelOrder(orderId, ListUtil.toJson(rpFiles), recipelInquirys);
        RequestDialogCallback<Recipel> observer = new RequestDialogCallback<Recipel>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Recipel recipel, String msg) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESUTL_CODE_CREATE_RX_ORDER", recipel));
            }
        };
        addDisposable(request.execute(observer));
    }

    /**
     * Scans the enum in declaration order and returns the first constant whose status name equals
     * rpMsg; when none matches, WAITING_ORDER is the fallback, so the result is never null.
     */
    public RxOrderStatus getRxOrderStatus(Recipel rxOrderInfo) {
        for (RxOrderStatus status : RxOrderStatus.values()) {
            if (status.getStatusName().equals(rxOrderInfo.rpMsg)) {
                return status;
            }
        }
        return RxOrderStatus.WAITING_ORDER;
    }

    public void queryRxOrder(String orderId) {
        // delay holds the result for two seconds before it reaches the observer; under RxJava's
        // default, errors pass through without that delay, and no loading dialog is shown here.
        Observable<RequestResult<Recipel>> observable = rxOrderRepository.queryRecipel(orderId)
                .delay(2L, TimeUnit.SECONDS)
                .compose(JsonRx.ioToMainTransformer());

        RequestObserver<Recipel> requestObserver = new RequestObserver<Recipel>() {
            @Override
            public void onRequestSuccess(Recipel recipel, String msg) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESUTL_CODE_QUERY_RX_ORDER", recipel));
            }
        };
        observable.subscribe(requestObserver);
        addDisposable(requestObserver);
    }
}
