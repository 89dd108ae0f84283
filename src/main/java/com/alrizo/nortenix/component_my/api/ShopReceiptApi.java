/*
 * Builds unsent GET requests for the member's shop receipts. One is a paged list that uses the
 * member id read from the session at construction and Constant.PAGE_SIZE; the other fetches a
 * single receipt's detail.
 */
package com.alrizo.nortenix.component_my.api;

import app.http.EasyHttp;
import app.cache.request.GetRequest;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.util.UserSessionManager;

public class ShopReceiptApi {

    private String memberId;

    public ShopReceiptApi() {
        memberId = UserSessionManager.getInstance().getMemberId();
    }
    /**
     * 获取会员的店铺小票列表
     * @param pageNumber 页码
     */
    public GetRequest listShopReceipts(int pageNumber) {
        GetRequest request = EasyHttp.get("order/shop_recipel/list")
                .addParam("memberId", memberId)
                .addParam("pageNumber", pageNumber)
                .addParam("pageSize", Constant.PAGE_SIZE);
        return request;
    }

    public GetRequest getShopReceiptDetail(String orderId) {
        // The argument is named orderId but is sent as the id parameter, with no member id.
        GetRequest request = EasyHttp.get("order/shop_recipel/detail")
                .addParam("id", orderId);
        return request;
    }
}
