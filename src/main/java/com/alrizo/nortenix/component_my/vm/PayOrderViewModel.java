/*
 * Handles the steps of paying an order: checking for a payment password, fetching payment
 * parameters, cash on delivery, and submitting a balance payment. Most results go out on the
 * shared message event with their own result code. A submitted balance payment is instead
 * signalled on the separate payEvent, so the view must observe both.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.base.jetpack.SingleLiveEvent;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.alrizo.nortenix.component_my.api.MemberProfileApi;
import com.alrizo.nortenix.component_my.api.PaymentApi;
import com.alrizo.nortenix.component_my.entity.PayInfo;

public class PayOrderViewModel extends BaseViewModel {
    private PaymentApi payRepository = new PaymentApi();
    private MemberProfileApi passwordRepository = new MemberProfileApi();
    /**
     * A SingleLiveEvent kept apart from the message event; only a successful balance payment sets
     * it.
     */
    private SingleLiveEvent<ResultEvent> payEvent = new SingleLiveEvent<>();

    public PayOrderViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The view observes this for the payment-success signal.
     */
    public SingleLiveEvent<ResultEvent> getPayEvent() {
        return payEvent;
    }

    /**
     * 检查是否已设置支付密码
     */
    public void checkPayPasswordSet() {
        RequestCallback<Boolean> observer = new RequestDialogCallback<Boolean>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Boolean isSet, String msg) {
                // Posts the server's flag as the data of this result code.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_IS_SET_PAY_PASSWORD", isSet));
            }
        };
        addDisposable(passwordRepository.getPaymentPasswordStatus().execute(observer));
    }

    /**
     * 货到付款
     *
     * @param orderId 编号
     */
    public void payOnDelivery(String orderId) {
        RequestCallback<Object> observer = new RequestDialogCallback<Object>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object data, String msg) {
                // Only a status is posted; the view gets no order data back.
                getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_PAY_ON_DELIVERY"));
            }
        };
        addDisposable(payRepository.getCodOrder(orderId).execute(observer));
    }

    /**
     * 提交支付，成功后通过 payEvent 通知
     *
     * @param orderId       编号
     * @param paymentParams 支付参数
     */
    public void changePayPassword(String orderId, String paymentParams) {
        // Sends orderId and paymentParams to the balance-payment call. Success sets payEvent with
        // an empty event rather than posting on the message event.
        RequestCallback<Object> observer = new RequestDialogCallback<Object>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object data, String msg) {
                payEvent.setValue(ResultEvent.create());
            }
        };
        addDisposable(payRepository.getBalanceOrder(orderId, paymentParams).execute(observer));
    }

    /**
     * 按类型获取支付参数
     *
     * @param orderId     编号
     * @param serviceType 服务类型
     */
    public void loadPayInfo(String orderId, String serviceType) {
        RequestCallback<PayInfo> observer = new RequestDialogCallback<PayInfo>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(PayInfo payInfo, String msg) {
                // The payment parameters for the chosen service type are posted as the data of
                // RESULT_CODE_PAY_INFO.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_PAY_INFO", payInfo));
            }
        };
        addDisposable(payRepository.getOrderPaymentParams(orderId, serviceType).execute(observer));
    }
}
