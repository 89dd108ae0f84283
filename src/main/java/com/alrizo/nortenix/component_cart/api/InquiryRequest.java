package com.alrizo.nortenix.component_cart.api;

import com.nortenix.framelibrary.entity.QuickInquiryStartInfo;
import com.nortenix.framelibrary.util.UserSessionManager;
import com.alrizo.nortenix.component_cart.entity.QuickInquiryChatSendInfo;

/**
 * 问诊相关请求类
 */
public class InquiryRequest {

    /**
     * A single converter is shared by every request built by this instance.
     */
    private com.google.gson.Gson gson;

    public InquiryRequest() {
        // Json转换器
        this.gson = new com.google.gson.Gson();
    }

    /** 获取聊天历史记录 */
    public b.c.a.c.f.a_2 getChatHistory(String rpId) {
        return b.c.a.c.a_2.b("order/yixian_medical/chat/history")
                .f("rpId", rpId);
    }

    /** 获取未下单的处方数量 */
    public b.c.a.c.f.a_2 getUnOrderCount() {
        return b.c.a.c.a_2.b("order/yixian_medical/prescription/unOrderCount")
                .f("memberId", UserSessionManager.getInstance().getMemberId());
    }

    /** 获取处方列表 */
    public b.c.a.c.f.a_2 getPrescriptionPage(int pageNumber) {
        // The page size is fixed at 20; pageNumber is passed through unchanged.
        return b.c.a.c.a_2.b("order/yixian_medical/prescription/page")
                .f("pageNumber", pageNumber)
                .f("pageSize", 20)
                .f("memberId", UserSessionManager.getInstance().getMemberId());
    }

    /** 获取处方详情 */
    public b.c.a.c.f.a_2 getPrescriptionDetail(String rpId) {
        return b.c.a.c.a_2.b("order/yixian_medical/prescription/detail")
                .f("rpId", rpId);
    }

    /** 获取医生列表 */
    public b.c.a.c.f.a_2 getDoctorList() {
        // Takes no parameters, so the same list is requested for every user.
        return b.c.a.c.a_2.b("order/yixian_medical/doctor/list");
    }

    /** 发送聊天消息 */
    public b.c.a.c.f.c_2 sendChatMessage(QuickInquiryChatSendInfo sendInfo) {
        // The whole object is serialized to JSON as the request body. Any field in it reaches the
        // server.
        final b.c.a.c.f.c_2 request = b.c.a.c.a_2.i("order/yixian_medical/chat/send");
        request.g(gson.toJson(sendInfo));
        return request;
    }

    /** 创建咨询 */
    public b.c.a.c.f.c_2 createConsult(QuickInquiryStartInfo quickInquiryStartInfo) {
        // Same JSON-body pattern as sendChatMessage; no member id is added here.
        final b.c.a.c.f.c_2 request = b.c.a.c.a_2.i("order/yixian_medical/consult/create");
        request.g(gson.toJson(quickInquiryStartInfo));
        return request;
    }
}
