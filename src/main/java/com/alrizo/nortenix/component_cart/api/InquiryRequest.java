/*
 * Builds requests for the quick inquiry feature: chat history and sending, the unordered
 * prescription count, prescription pages and details, the doctor list and consult creation. GET
 * calls add query parameters. Sending a message and creating a consult serialise the whole object
 * with one shared Gson and set it as the body of a JSON post. Member-scoped calls read the
 * session's member id on each call.
 */
package com.alrizo.nortenix.component_cart.api;

import com.nortenix.framelibrary.entity.QuickInquiryStartInfo;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_cart.entity.QuickInquiryChatSendInfo;
import app.http.EasyHttp;
import app.cache.request.GetRequest;
import app.cache.request.JsonRequest;

/**
 * 问诊相关请求类
 */
public class InquiryRequest {

    private com.google.gson.Gson gson;

    public InquiryRequest() {
        // Json转换器
        this.gson = new com.google.gson.Gson();
    }

    /** 获取聊天历史记录 */
    public GetRequest getChatHistory(String rpId) {
        return EasyHttp.get("order/yixian_medical/chat/history")
                .addParam("rpId", rpId);
    }

    /** 获取未下单的处方数量 */
    public GetRequest getUnOrderCount() {
        return EasyHttp.get("order/yixian_medical/prescription/unOrderCount")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId());
    }

    /** 获取处方列表 */
    public GetRequest getPrescriptionPage(int pageNumber) {
        // pageNumber passes through unchanged, while the page size always comes from
        // Constant.PAGE_SIZE.
        return EasyHttp.get("order/yixian_medical/prescription/page")
                .addParam("pageNumber", pageNumber)
                .addParam("pageSize", Constant.PAGE_SIZE)
                .addParam("memberId", UserSessionManager.getInstance().getMemberId());
    }

    /** 获取处方详情 */
    public GetRequest getPrescriptionDetail(String rpId) {
        return EasyHttp.get("order/yixian_medical/prescription/detail")
                .addParam("rpId", rpId);
    }

    /** 获取医生列表 */
    public GetRequest getDoctorList() {
        return EasyHttp.get("order/yixian_medical/doctor/list");
    }

    /** 发送聊天消息 */
    public JsonRequest sendChatMessage(QuickInquiryChatSendInfo sendInfo) {
        final JsonRequest request = EasyHttp.postJson("order/yixian_medical/chat/send");
        // Gson names the JSON keys after the object's fields. By default it omits null fields from
        // the body.
        request.setBody(gson.toJson(sendInfo));
        return request;
    }

    /** 创建咨询 */
    public JsonRequest createConsult(QuickInquiryStartInfo quickInquiryStartInfo) {
        final JsonRequest request = EasyHttp.postJson("order/yixian_medical/consult/create");
        request.setBody(gson.toJson(quickInquiryStartInfo));
        return request;
    }
}
