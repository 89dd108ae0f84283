/*
 * Builds an unsent GET for the member's coupons. The member id is read from the session at
 * construction and sent as a query parameter.
 */
package com.alrizo.nortenix.component_my.api;

import app.http.EasyHttp;
import app.cache.request.GetRequest;
import com.nortenix.framelibrary.util.UserSessionManager;

public class CouponApi {
    private final String memberId;

    public CouponApi(){
        memberId = UserSessionManager.getInstance().getMemberId();
    }
    public GetRequest listCoupons() {
        GetRequest request = EasyHttp.get("member/coupon/find/all")
                .addParam("memberId", memberId);
        return request;
    }

}
