/*
 * Builds the HTTP requests for the cart checkout flow through EasyHttp: finding enabled delivery
 * branches, pre-settling an order, and submitting it. The pre-settlement call runs at once and
 * returns an Observable whose body is parsed into RequestResult<OrderPretreatmentInfo>. The branch
 * and submit calls return request builders that have not been run, so the caller decides how to
 * run them and where to handle the response. Both order calls read the member id from
 * UserSessionManager at the moment the request is built, so it reflects whichever session is
 * current then.
 */
package com.alrizo.nortenix.component_cart.api;

import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_cart.entity.OrderPretreatmentInfo;

import com.google.gson.reflect.TypeToken;
import app.cache.request.FormRequest;
import io.reactivex.Observable;
import app.http.EasyHttp;
import app.cache.request.GetRequest;

public class OrderRequests {

    /**
     * 查询可用发货网点信息
     */
    public GetRequest branchRequest() {
        // Only the endpoint is set here; the caller gets the GET builder back and must add any
        // further settings and run it itself.
        return EasyHttp.get("order/delivery_branch/findEnabledBranchs");
    }


    /**
     * 订单预结算
     */
    public Observable<RequestResult<OrderPretreatmentInfo>> pretreatmentRequest(String cartItemIds,
                                                                         String addressId,
                                                                         String deliveryBranchId,
                                                                         String payment,
                                                                         String memberHealthyId,
                                                                         String goodsId,
                                                                         int quantity,
                                                                         Boolean isDecoction,
                                                                         String recipelId) {
        // Sends the same cart, address, branch, payment and prescription fields that submitRequest
        // sends later, so the server can price the order before it is placed. quantity is a
        // primitive and is always sent, while isDecoction is a nullable Boolean here. The
        // anonymous TypeToken subclass keeps the full generic type past erasure, so Gson can parse
        // the nested RequestResult<OrderPretreatmentInfo> and not just a raw RequestResult.
        return EasyHttp.post("order/order/pretreatment")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("cartItemIds", cartItemIds)
                .addParam("addressId", addressId)           //收货地址
                .addParam("deliveryBranchId", deliveryBranchId)   //网点id
                .addParam("payment", payment)  // 支付方式
                .addParam("memberHealthyId", memberHealthyId)
                .addParam("goodsId", goodsId)
                .addParam("quantity", quantity)
                .addParam("isDecoction", isDecoction)
                .addParam("recipelId", recipelId)
                .executeAs(new TypeToken<RequestResult<OrderPretreatmentInfo>>() {
                });
    }

    /**
     * 提交订单
     *
     */
    public FormRequest submitRequest(String cartItemIds,
                             String addressId,
                             String allowanceCouponId,
                             String subscriberAllowanceCouponId,
                             String commonCouponId,
                             String subscriberCommonCouponId,
                             String postageCouponId,
                             String subscriberPostageCouponId,
                             String deliveryBranchId,
                             String memo,
                             String buyerName,
                             String buyerMobile,
                             String payment,
                             String memberHealthyId,
                             String checkUrls,
                             String recipelId,
                             String exchangeId,
                             String exchangeGoodsIds,
                             String goodsId,
                             int quantity,
                             boolean isDecoction) {
        // Carries the pre-settlement fields plus what is picked on the checkout page: a coupon id
        // and a subscriber coupon id for each of the allowance, common and postage kinds, buyer
        // name and mobile, memo, checkUrls and the exchange fields. It returns the unexecuted
        // FormRequest so the caller attaches its own callback. Unlike pretreatmentRequest,
        // isDecoction is a primitive boolean here.
        return EasyHttp.post("order/order/submit")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("cartItemIds", cartItemIds)
                .addParam("addressId", addressId)
                .addParam("allowanceCouponId", allowanceCouponId)
                .addParam("subscriberAllowanceCouponId", subscriberAllowanceCouponId)
                .addParam("commonCouponId", commonCouponId)
                .addParam("subscriberCommonCouponId", subscriberCommonCouponId)
                .addParam("postageCouponId", postageCouponId)
                .addParam("subscriberPostageCouponId", subscriberPostageCouponId)
                .addParam("deliveryBranchId", deliveryBranchId)
                .addParam("memo", memo)
                .addParam("buyerName", buyerName)
                .addParam("buyerMobile", buyerMobile)
                .addParam("payment", payment)
                .addParam("memberHealthyId", memberHealthyId)
                .addParam("checkUrls", checkUrls)
                .addParam("recipelId", recipelId)
                .addParam("exchangeId", exchangeId)
                .addParam("exchangeGoodsIds", exchangeGoodsIds)
                .addParam("goodsId", goodsId)
                .addParam("quantity", quantity)
                .addParam("isDecoction", isDecoction);
    }

}
