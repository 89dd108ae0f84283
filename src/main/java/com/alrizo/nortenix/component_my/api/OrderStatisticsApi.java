/*
 * Builds an unsent GET for the member's order counts by status. It reads the member id from the
 * session on each call instead of caching it in a field.
 */
package com.alrizo.nortenix.component_my.api;

import app.http.EasyHttp;
import app.cache.request.GetRequest;
import com.nortenix.framelibrary.util.UserSessionManager;

public class OrderStatisticsApi {
    public GetRequest getOrderStatusStatistics() {
        GetRequest request = EasyHttp.get("order/order/statusStatistics")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId());
        return request;
    }

}
