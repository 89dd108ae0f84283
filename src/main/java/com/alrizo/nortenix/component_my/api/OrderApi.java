/*
 * Builds unsent requests for the member's orders: buying again, cancelling, confirming receipt,
 * deleting, reading one order and listing them page by page with status and keyword filters. The
 * member id is read from the session once at construction. It is sent with every call except the
 * detail lookup, which identifies the order only by the id in its path.
 */
package com.alrizo.nortenix.component_my.api;

import app.http.EasyHttp;
import app.cache.request.FormRequest;
import app.cache.request.GetRequest;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.util.UserSessionManager;

/**
 * 订单相关 api
 */
    public class OrderApi {
        private String memberId;

        public OrderApi(){
            memberId = UserSessionManager.getInstance().getMemberId();
        }

        /**
         * 再次购买
         * @param orderId 订单
         */
        public FormRequest repurchaseOrder(String orderId) {
            // Repurchase, cancel and confirm send the same two parameters and differ only in their
            // path.
            FormRequest request = EasyHttp.post("order/order/repurchase")
                    .addParam("orderId", orderId)
                    .addParam("memberId", memberId);
            return request;
        }

        /**
         * 取消订单
         * @param orderId 订单id
         */
        public FormRequest cancelOrder(String orderId) {
            FormRequest request = EasyHttp.post("order/order/cancel")
                    .addParam("orderId", orderId)
                    .addParam("memberId", memberId);
            return request;
        }

        /**
         * 确认收货
         * @param orderId 订单id
         */
        public FormRequest confirmOrder(String orderId) {
            FormRequest request = EasyHttp.post("order/order/confirm")
                    .addParam("orderId", orderId)
                    .addParam("memberId", memberId);
            return request;
        }

        /**
         * 删除订单
         * @param orderId 订单id
         */
        public FormRequest deleteOrder(String orderId) {
            // Delete sends the order under the key id, whereas repurchase, cancel and confirm use
            // orderId. Keep each key exactly as it is when editing these methods.
            FormRequest request = EasyHttp.post("order/order/delete")
                    .addParam("id", orderId)
                    .addParam("memberId", memberId);
            return request;
        }


        /**
         * 订单详情
         */
        public GetRequest getOrderDetail(String orderId) {
            // The order id is appended to the path, and no member id goes with it.
            GetRequest request = EasyHttp.get("order/order/" + orderId);
            return request;
        }

        /**
         * 订单列表
         * @param pageNumber 页码
         * @param status 订单状态
         * @param keyword  关键字
         */
        public GetRequest listOrders(int pageNumber, String status, String keyword) {
            // status and keyword are added as given, without any check here. pageSize comes from
            // Constant.PAGE_SIZE, and the caller advances pageNumber.
            GetRequest request = EasyHttp.get("order/order/listForMember")
                    .addParam("pageNumber", pageNumber)
                    .addParam("status", status)
                    .addParam("keyword", keyword)
                    .addParam("pageSize", Constant.PAGE_SIZE)
                    .addParam("memberId", memberId);
            return request;
        }

}
