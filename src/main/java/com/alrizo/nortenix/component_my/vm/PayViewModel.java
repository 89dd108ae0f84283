/*
 * Loads the list of payment methods, and for a chosen charge and service type, the parameters
 * needed to pay it. Both results go to the view through the message event.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.alrizo.nortenix.component_my.api.PaymentApi;
import com.alrizo.nortenix.component_my.entity.PayInfo;

import java.util.List;

public class PayViewModel extends BaseViewModel {
    private PaymentApi payRepository = new PaymentApi();

    public PayViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载支付列表
     */
    public void loadPayList() {
        RequestCallback<List<String>> observer = new RequestDialogCallback<List<String>>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(List<String> data, String msg) {
                // The page is switched to its normal state before the list is posted.
                showNormal();
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_PAY_LIST", data));
            }

            @Override
            public void onRequestFail(String msg, String code) {
                // Failure switches the page to its error state; super is not called here.
                showError();
            }
        };
        addDisposable(payRepository.getPayList().execute(observer));
    }

    /**
     * 按服务类型获取支付参数
     *
     * @param chargeId    编号
     * @param serviceType 服务类型
     */
    public void loadPayInfo(String chargeId, String serviceType) {
        RequestCallback<PayInfo> observer = new RequestDialogCallback<PayInfo>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(PayInfo payInfo, String msg) {
                // Uses the same RESULT_CODE_PAY_INFO as the order payment screen, but the
                // parameters come from getChargeParams keyed by chargeId.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_PAY_INFO", payInfo));
            }
        };
        addDisposable(payRepository.getChargeParams(chargeId, serviceType).execute(observer));
    }

}
