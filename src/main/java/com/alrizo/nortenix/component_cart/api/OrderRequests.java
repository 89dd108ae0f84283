package com.alrizo.nortenix.component_cart.api;

import com.nortenix.framelibrary.entity.request.RequestResult;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_cart.entity.OrderPretreatmentInfo;

import com.google.gson.reflect.TypeToken;
import app.cache.request.d_2;
import io.reactivex.Observable;

/**
 * Builds the order requests for the cart. Each order request sends the memberId of the current
 * session, which is read each time a method runs rather than passed in by the caller.
 */
public class OrderRequests {

    /**
     * 查询可用发货网点信息
     */
    public b.c.a.c.f.a_2 branchRequest() {
        // Paths are relative endpoint paths.
        return b.c.a.c.a_2.b("order/delivery_branch/findEnabledBranchs");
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
        // isDecoction is a boxed Boolean here, so callers may pass null. In submitRequest it is a
        // primitive boolean, so a null Boolean passed there by the caller throws on unboxing.
        return b.c.a.c.a_2.h("order/order/pretreatment")
                .f("memberId", UserSessionManager.getInstance().getMemberId())
                .f("cartItemIds", cartItemIds)
                .f("addressId", addressId)           //收货地址
                .f("deliveryBranchId", deliveryBranchId)   //网点id
                .f("payment", payment)  // 支付方式
                .f("memberHealthyId", memberHealthyId)
                .f("goodsId", goodsId)
                .f("quantity", quantity)
                .f("isDecoction", isDecoction)
                .f("recipelId", recipelId)
                .b(new TypeToken<RequestResult<OrderPretreatmentInfo>>() {
                });
    }

    /**
     * 提交订单
     *
     */
    public d_2 submitRequest(String cartItemIds,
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
        // The member id is taken from UserSessionManager at call time, so a request built while no
        // member is signed in carries whatever id the session holds then.
        return b.c.a.c.a_2.h("order/order/submit")
                .f("memberId", UserSessionManager.getInstance().getMemberId())
                .f("cartItemIds", cartItemIds)
                .f("addressId", addressId)
                .f("allowanceCouponId", allowanceCouponId)
                .f("subscriberAllowanceCouponId", subscriberAllowanceCouponId)
                .f("commonCouponId", commonCouponId)
                .f("subscriberCommonCouponId", subscriberCommonCouponId)
                .f("postageCouponId", postageCouponId)
                .f("subscriberPostageCouponId", subscriberPostageCouponId)
                .f("deliveryBranchId", deliveryBranchId)
                .f("memo", memo)
                .f("buyerName", buyerName)
                .f("buyerMobile", buyerMobile)
                .f("payment", payment)
                .f("memberHealthyId", memberHealthyId)
                .f("checkUrls", checkUrls)
                .f("recipelId", recipelId)
                .f("exchangeId", exchangeId)
                .f("exchangeGoodsIds", exchangeGoodsIds)
                .f("goodsId", goodsId)
                .f("quantity", quantity)
                .f("isDecoction", isDecoction);
    }

}
