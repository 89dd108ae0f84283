/*
 * Builds unsent tracking queries for an order and for an after-sales return shipment. Neither
 * query sends a member id.
 */
package com.alrizo.nortenix.component_my.api;

import app.http.EasyHttp;
import app.cache.request.FormRequest;
import app.cache.request.GetRequest;

public class ShippingApi {
    public GetRequest getOrderTracking(String orderId) {
        GetRequest getRequest = EasyHttp.get("/order/shipping/trackingByOrderId")
                .addParam("orderId", orderId);
        return getRequest;
    }



    public FormRequest getAfterSalesTracking(String id) {
        // After-sales tracking is a POST carrying the record id, while order tracking is a GET
        // carrying orderId.
        FormRequest request = EasyHttp.post("order/after_sales/shipping/tracking")
                .addParam("id", id);
        return request;
    }

}
