/*
 * Drives the order screens: each action sends one order request and, on success, tells the view
 * what to do next through a result code on the message event. Cancel, confirm and delete post only
 * a status code, while detail, list and payment post data. Loaded list pages accumulate in orders
 * across calls. payOrder first fetches the wallet balance and hands it to the view together with
 * the amount.
 */
package com.alrizo.nortenix.component_my.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import app.cache.net.JsonRx;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.billy.cc.core.component.CC;
import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.PayOrderInfo;
import com.nortenix.framelibrary.entity.request.RequestCallback;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestListCallback;
import com.nortenix.framelibrary.entity.request.RequestObserver;
import com.nortenix.framelibrary.util.ToastHelper;
import com.alrizo.nortenix.component_my.R;
import com.alrizo.nortenix.component_my.api.OrderApi;
import com.alrizo.nortenix.component_my.entity.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersViewModel extends BaseViewModel {
    /**
     * orderRepository serves the order actions; paymentRepository is used only for the wallet
     * balance in payOrder.
     */
    private OrderApi orderRepository = new OrderApi();
    private ApiService paymentRepository = new ApiService();
    /**
     * Accumulated orders of every page loaded since the last page-1 response.
     */
    private List<OrderInfo> orders = new ArrayList<>();

    public MyOrdersViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 再次购买
     *
     * @param orderId 订单
     */
    public void buyAgain(String orderId) {
        // Only success is handled here: it confirms with a toast, then asks the CART component
        // through CC to open its cart screen.
        RequestCallback<Object> observer = new RequestDialogCallback<Object>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object data, String msg) {
                ToastHelper.show(ResourceUtil.getString(R.string.buy_again_hint));
                CC.Builder builder = CC.obtainBuilder("CART");
                builder.setActionName("NAVIGATE_CART");
                // callAsync does not wait for the cart component's result.
                builder.build().callAsync();
            }
        };
        addDisposable(orderRepository.repurchaseOrder(orderId).execute(observer));
    }

    /**
     * 取消订单
     *
     * @param orderId 订单
     */
    public void cancelOrder(String orderId) {
        RequestCallback<Object> observer = new RequestDialogCallback<Object>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object data, String msg) {
                ToastHelper.show(ResourceUtil.getString(R.string.cancel_order_success));
                // RESULT_CODE_REQUEST_DATA carries no data; it tells the view to request its data
                // again so the changed order shows.
                getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_REQUEST_DATA"));
            }
        };
        addDisposable(orderRepository.cancelOrder(orderId).execute(observer));
    }

    /**
     * 确认收货
     *
     * @param orderId 订单
     */
    public void confirmReceipt(String orderId) {
        RequestCallback<Object> observer = new RequestDialogCallback<Object>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object data, String msg) {
                ToastHelper.show(ResourceUtil.getString(R.string.confirm_receipt_success));
                getMessageEvent().setValue(ResultEvent.createWithStatus("RESULT_CODE_REQUEST_DATA"));
            }
        };
        addDisposable(orderRepository.confirmOrder(orderId).execute(observer));
    }

    /**
     * 删除订单，成功后通知刷新数据
     *
     * @param orderId 订单
     */
    public void deleteOrderAndRefresh(String orderId) {
        // Same delete as deleteOrder; only the result code sent on success differs.
        deleteOrderWithResultCode(orderId, "RESULT_CODE_REQUEST_DATA");
    }

    /**
     * 删除订单，成功后发送指定的结果码
     *
     * @param orderId 订单
     * @param code     结果码
     */
    public void deleteOrderWithResultCode(String orderId, String code) {
        // Shared by both delete entry points. code is posted unchanged as the status, so the
        // caller decides how the view reacts.
        RequestCallback<Object> observer = new RequestDialogCallback<Object>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(Object o, String msg) {
                ToastHelper.show(ResourceUtil.getString(R.string.delete_success));
                getMessageEvent().setValue(ResultEvent.createWithStatus(code));
            }
        };
        addDisposable(orderRepository.deleteOrder(orderId).execute(observer));
    }

    /**
     * 删除订单
     *
     * @param orderId 订单
     */
    public void deleteOrder(String orderId) {
        deleteOrderWithResultCode(orderId, "RESULT_CODE_DELETE_ORDER");
    }

    /**
     * 加载订单明细
     *
     * @param orderId 订单
     */
    public void loadOrderDetail(String orderId) {
        RequestCallback<OrderInfo> observer = new RequestDialogCallback<OrderInfo>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(OrderInfo data, String msg) {
                // The single order is posted under its own result code, apart from list updates.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_ORDER_DETAIL", data));
            }
        };
        addDisposable(orderRepository.getOrderDetail(orderId).execute(observer));
    }


    /**
     * 加载订单列表
     *
     * @param page       页
     * @param status     订单状态
     * @param keyword    关键字
     */
    public void loadOrderList(int page, String status, String keyword) {
        // `status` and `keyword` go to listOrders unchanged.
        RequestListCallback<OrderInfo> observer = new RequestListCallback<OrderInfo>(getStatusEvent(), page) {
            @Override
            public void onRequestSuccess(List<OrderInfo> orderList, String msg) {
                // The reset on page 1 happens only after a successful response, so a failed
                // refresh leaves the previous list in place.
                if (page == 1) {
                    orders.clear();
                }
                orders.addAll(orderList);
                // Posts the whole accumulated list, not just this page.
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_ORDER_LIST", orders));
            }
        };
        addDisposable(orderRepository.listOrders(page, status, keyword).execute(observer));
    }

    /**
     * 查询钱包余额后发送支付信息
     *
     * @param orderId   编号
     * @param payAmount 付款金额
     */
    public void payOrder(String orderId, double payAmount) {
        // A plain observer, so this method shows and hides the loading dialog itself.
        RequestObserver<Float> observer = new RequestObserver<Float>() {
            @Override
            public void onRequestSuccess(Float balance, String msg) {
                // Bundles the amount and id passed in with the fetched balance for the view to
                // continue the payment.
                PayOrderInfo payOrderInfo = new PayOrderInfo(payAmount, orderId, balance.floatValue());
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_PAY", payOrderInfo));
            }

            @Override
            public void onRequestComplete(String msg) {
                // Hides the dialog opened in doOnSubscribe once the request completes.
                hideLoadingDialog();
            }
        };
        paymentRepository.fetchWalletBalance()
                .compose(JsonRx.ioToMainTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showLoadingDialog();
                    }
                })
                .subscribeWith(observer);
        // subscribeWith returns the same observer it was given, so adding observer registers the
        // running request for disposal.
        addDisposable(observer);
    }

}
