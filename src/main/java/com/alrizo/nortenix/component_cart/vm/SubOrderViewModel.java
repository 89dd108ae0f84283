/*
 * Backs the order confirmation screen: it loads delivery branches, runs order pretreatment,
 * submits the order together with a wallet-balance fetch, and binds coupon choices to row widgets.
 * Network results reach the view as ResultEvents on the message event, each with its own status
 * code, while failures in the submit and pretreatment chains are also shown as toasts. The coupon
 * helpers depend only on their arguments: findCheckedCoupon picks the coupon, bindSelectedCoupon
 * toggles its row, and bindCouponAmount writes its texts and returns the amount for the caller's
 * totals.
 */
package com.alrizo.nortenix.component_cart.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.nortenix.baselibrary.base.jetpack.BaseViewModel;
import com.nortenix.baselibrary.entity.ResultEvent;
import com.nortenix.baselibrary.util.ResourceUtil;
import com.nortenix.framelibrary.base.ApiService;
import com.nortenix.framelibrary.entity.request.RequestDialogCallback;
import com.nortenix.framelibrary.entity.request.RequestObserver;
import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.entity.request.ResponseException;
import com.nortenix.framelibrary.util.ToastHelper;
import com.nortenix.framelibrary.widget.EnhancedItem;
import com.alrizo.nortenix.component_cart.R;
import com.alrizo.nortenix.component_cart.api.OrderRequests;
import com.alrizo.nortenix.component_cart.entity.DeliveryBranch;
import com.alrizo.nortenix.component_cart.entity.OrderPretreatmentInfo;
import com.alrizo.nortenix.component_cart.entity.SubmitOrderInfo;
import com.alrizo.nortenix.component_cart.entity.SubmitOrderInfoAndBalance;

import java.util.List;
import app.cache.net.JsonRx;

public class SubOrderViewModel extends BaseViewModel {

    private OrderRequests api = new OrderRequests();

    /**
     * Separate service used here only for the wallet balance fetched alongside each order
     * submission.
     */
    private ApiService balanceRepository = new ApiService();

    public SubOrderViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取配送网点列表
     */
    public void loadDeliveryBranches() {
        addDisposable(api.branchRequest().execute(new RequestDialogCallback<List<DeliveryBranch>>(getStatusEvent()) {
            @Override
            public void onRequestSuccess(List<DeliveryBranch> data, String message) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_DELIVERY_BRANCH", data));
            }
        }));
    }

    /**
     * 提交订单
     *
     * @param deliveryBranchId 网点id
     */
    public void submitOrder(String deliveryBranchId, String prescriptionId,
                            OrderPretreatmentInfo.CouponsBean selectedCoupon, OrderPretreatmentInfo.CouponsBean selectedGiftCoupon,
                            OrderPretreatmentInfo.CouponsBean selectedDiscountCoupon, String remark,
                            String consigneeName, String mobile, String addressId, String title,
                            String taxNo, String receiveMethod, String preChoiceTime, String errandTimeId, String payMethod,
                            String shopId, int type, boolean deductGlod) {
        // The submit and balance requests are combined with zipWith, so a result is emitted only
        // after both respond; the view then gets the created order and the current balance in one
        // event.
        addDisposable(buildSubmitRequest(deliveryBranchId, prescriptionId,
                selectedCoupon, selectedGiftCoupon, selectedDiscountCoupon, remark,
                consigneeName, mobile, addressId, title,
                taxNo, receiveMethod, preChoiceTime, errandTimeId, payMethod,
                shopId, type, deductGlod)
                .zipWith(balanceRequest(), new BiFunction<RequestResult<SubmitOrderInfo>, RequestResult<Float>, SubmitOrderInfoAndBalance>() {
                    @Override
                    public SubmitOrderInfoAndBalance apply(RequestResult<SubmitOrderInfo> submitRequestResult, RequestResult<Float> balanceRequestResult) throws Exception {
                        // The submit result is checked first, so when both requests fail the
                        // submit error is the one reported; either failure becomes a
                        // ResponseException that reaches the error consumer below.
                        if (!submitRequestResult.isSuccess()) {
                            throw new ResponseException(submitRequestResult.getResponseCode(), submitRequestResult.getMessage());
                        }
                        if (!balanceRequestResult.isSuccess()) {
                            throw new ResponseException(balanceRequestResult.getResponseCode(), balanceRequestResult.getMessage());
                        }
                        return new SubmitOrderInfoAndBalance(submitRequestResult, balanceRequestResult);
                    }
                })
                .compose(JsonRx.ioToMainTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .subscribe(new Consumer<SubmitOrderInfoAndBalance>() {
                    @Override
                    public void accept(SubmitOrderInfoAndBalance submitOrderInfoAndBalance) {
                        hideLoadingDialog();
                        getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_SUBMIT_ORDER", submitOrderInfoAndBalance));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The throwable's message is shown directly, so for a ResponseException
                        // the user sees the message from the failed result.
                        ToastHelper.show(throwable.getMessage());
                        hideLoadingDialog();
                    }
                }));
    }

    /**
     * Builds the submit call without subscribing to it, so nothing is sent until the caller
     * subscribes; submitOrder zips it with the balance request.
     */
    public Observable<RequestResult<SubmitOrderInfo>> buildSubmitRequest(String deliveryBranchId, String prescriptionId,
                                                                  OrderPretreatmentInfo.CouponsBean selectedCoupon, OrderPretreatmentInfo.CouponsBean selectedGiftCoupon,
                                                                  OrderPretreatmentInfo.CouponsBean selectedDiscountCoupon, String remark,
                                                                  String consigneeName, String mobile, String addressId, String title,
                                                                  String taxNo, String receiveMethod, String preChoiceTime, String errandTimeId, String payMethod,
                                                                  String shopId, int type, boolean deductGlod) {
        // Each coupon slot contributes two ids, the coupon id and the user's coupon id, and an
        // empty slot passes null for both; with only a gift coupon chosen, the gift pair carries
        // values and the other four ids are null.
        String couponId = filterNullCouponId(selectedCoupon);
        String userCouponId = filterNullCouponUserCouponId(selectedCoupon);
        String giftCouponId = filterNullCouponId(selectedGiftCoupon);
        String giftUserCouponId = filterNullCouponUserCouponId(selectedGiftCoupon);
        String discountCouponId = filterNullCouponId(selectedDiscountCoupon);
        String discountUserCouponId = filterNullCouponUserCouponId(selectedDiscountCoupon);
        return api
                .submitRequest(deliveryBranchId, prescriptionId,
                        couponId, userCouponId, giftCouponId, giftUserCouponId,
                        discountCouponId, discountUserCouponId, remark,
                        consigneeName, mobile, addressId, title,
                        taxNo, receiveMethod, preChoiceTime, errandTimeId, payMethod, shopId, type, deductGlod)
                .executeAs(new com.google.gson.reflect.TypeToken<RequestResult<SubmitOrderInfo>>() {
                });
    }

    /**
     * 获取优惠券 couponId
     */
    private String filterNullCouponId(OrderPretreatmentInfo.CouponsBean item) {
        return item == null ? null : item.couponId;
    }

    /**
     * 获取用户优惠券 id
     */
    private String filterNullCouponUserCouponId(OrderPretreatmentInfo.CouponsBean item) {
        return item == null ? null : item.subscriberCouponId;
    }

    private Observable<RequestResult<Float>> balanceRequest() {
        return balanceRepository.fetchWalletBalance();
    }

    /**
     * 订单预处理，返回健康检测结果时带上其 id 再请求一次
     */
    public void loadPretreatment(String deliveryBranchId, String prescriptionId, String couponId,
                                 String preChoiceTime, String errandTimeId, int type, boolean for_vip,
                                 String ignored_health, String shopId) {

        // One observer receives whichever pretreatment result ends the chain, posts it or the
        // error message to the view, and closes the loading dialog on completion.
        RequestObserver<OrderPretreatmentInfo> observer = new RequestObserver<OrderPretreatmentInfo>() {
            @Override
            public void onRequestSuccess(OrderPretreatmentInfo data, String message) {
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_ORDER_PRETREATMENT", data));
            }

            @Override
            public void onRequestComplete(String message) {
                hideLoadingDialog();
            }

            @Override
            public void onRequestFail(String error_code, String message) {
                // The message is both toasted and posted under a separate error status code.
                ToastHelper.show(message);
                getMessageEvent().setValue(ResultEvent.createWithStatusAndData("RESULT_CODE_ORDER_PRETREATMENT_ERROR", message));
            }
        };
        // The health argument is passed fifth here, before errandTimeId, although it comes after
        // for_vip in this method's own parameters.
        api.pretreatmentRequest(deliveryBranchId, prescriptionId, couponId,
                preChoiceTime, ignored_health, errandTimeId, type,
                for_vip, shopId)
                .flatMap(new Function<RequestResult<OrderPretreatmentInfo>, ObservableSource<RequestResult<OrderPretreatmentInfo>>>() {
                    @Override
                    public ObservableSource<RequestResult<OrderPretreatmentInfo>> apply(@NonNull RequestResult<OrderPretreatmentInfo> orderPretreatmentInfoRequestResult) {
                        if (orderPretreatmentInfoRequestResult.isSuccess()) {
                            OrderPretreatmentInfo info = orderPretreatmentInfoRequestResult.getData();
                            // When the first successful result carries a health check result, the
                            // request is repeated with that result's id in the health slot and the
                            // second response is passed on without another check; otherwise the
                            // first result is passed on. A failed first result becomes a
                            // ResponseException error.
                            if (info.memberHealthyResult != null) {
                                return api.pretreatmentRequest(deliveryBranchId, prescriptionId, couponId,
                                        preChoiceTime, info.memberHealthyResult.id, errandTimeId, type,
                                        for_vip, shopId);
                            } else {
                                return Observable.just(orderPretreatmentInfoRequestResult);
                            }
                        } else {
                            return Observable.error(new ResponseException(orderPretreatmentInfoRequestResult.getResponseCode(), orderPretreatmentInfoRequestResult.getMessage()));
                        }
                    }
                })
                .compose(JsonRx.ioToMainTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showLoadingDialog();
                    }
                }).subscribeWith(observer);
        // The observer is itself the disposable, so it is registered with the view model's other
        // requests after subscribeWith has attached it.
        addDisposable(observer);
    }

    /**
     * 获取已选择的优惠券
     *
     * @param couponList 优惠券列表集合
     * @return 已经checked的优惠券或 null
     */
    public OrderPretreatmentInfo.CouponsBean findCheckedCoupon(List<OrderPretreatmentInfo.CouponsBean> couponList) {
        // Returns the first checked coupon in list order; e.g. for [unchecked, checked A, checked
        // B] it returns A. A null or empty list gives null.
        if (couponList != null && couponList.size() > 0) {
            for (int i = 0; i < couponList.size(); i++) {
                OrderPretreatmentInfo.CouponsBean item = couponList.get(i);
                if (item.checked) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 绑定优惠券与金额
     *
     * @param selectedCoupon  已选择的优惠券
     * @param itemCoupon      优惠券item
     * @param itemCouponMoney 优惠券金额item
     */
    public double bindCouponAmount(EnhancedItem itemCoupon, EnhancedItem itemCouponMoney, OrderPretreatmentInfo.CouponsBean selectedCoupon) {
        // With no coupon the coupon row text is cleared, the amount row shows a zero amount, and 0
        // is returned.
        if (selectedCoupon == null) {
            itemCoupon.clearRightText();
            itemCouponMoney.setRightText(ResourceUtil.getFormattedString(R.string.sub_money_str, 0.0));
            return 0;
        }

        // The coupon row shows the coupon name and its amount prefixed by the currency unit,
        // combined through the blank format resource.
        String couponString = ResourceUtil.getFormattedString(R.string.blank,
                selectedCoupon.name,
                ResourceUtil.getString(R.string.rmb_unit) + selectedCoupon.amount);
        itemCoupon.setRightText(couponString);

        String couponMoneyString = ResourceUtil.getFormattedString(R.string.sub_money_str, selectedCoupon.amount);
        itemCouponMoney.setRightText(couponMoneyString);

        // The returned value is the amount just displayed, e.g. a coupon of 5 returns 5.0 for the
        // caller's total.
        return selectedCoupon.amount;
    }

    public OrderPretreatmentInfo.CouponsBean bindSelectedCoupon(EnhancedItem itemUseCoupon, List<OrderPretreatmentInfo.CouponsBean> coupon) {
        OrderPretreatmentInfo.CouponsBean selectedCoupon = findCheckedCoupon(coupon);
        // The row is visible only while a coupon is checked; the returned coupon, possibly null,
        // is what bindCouponAmount takes as its selected coupon.
        if (selectedCoupon != null) {
            // 如果已选择，显示item
            itemUseCoupon.setVisibility(View.VISIBLE);
        } else {
            // 未选择，隐藏item
            itemUseCoupon.setVisibility(View.GONE);
        }
        return selectedCoupon;
    }
}
