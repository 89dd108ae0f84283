/*
 * Builds the GET requests for the message screens: recent news, promotion subject pages, system
 * notification pages and the member's transaction notices. Each method creates the request with
 * EasyHttp.get, adds query parameters and returns it cast to GetRequest without sending it, so the
 * caller runs it. Member-scoped requests read the member id from UserSessionManager when the
 * request is built.
 */
package com.alrizo.nortenix.component_message.api;

import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.util.UserSessionManager;

import app.http.EasyHttp;
import app.cache.request.BaseRequest;
import app.cache.request.GetRequest;

/**
 * 消息
 */
public class MessageRequestFactory {

    /**
     * 查询最新消息
     */
    public GetRequest recentNewsRequest() {
        BaseRequest request = EasyHttp.get("promotion/subject/recent/news");
        request.addParam("memberId", UserSessionManager.getInstance().getMemberId());
        // The cast assumes EasyHttp.get returns a GetRequest; any other type throws
        // ClassCastException.
        return (GetRequest) request;
    }

    /**
     * 促销优惠 促销专题列表
     */
    public GetRequest promotionSubjectRequest(int page) {
        BaseRequest request = EasyHttp.get("promotion/subject/list");
        // The caller's page number goes through unchanged, with a fixed page size taken from
        // Constant.PAGE_SIZE.
        request.addParam("pageNumber", page);
        request.addParam("pageSize", Constant.PAGE_SIZE);
        request.addParam("type", 2);
        return (GetRequest) request;
    }

    /**
     * 分页查询系统通知消息
     */
    public GetRequest notifyPageRequest(int page) {
        BaseRequest request = EasyHttp.get("plugins/notify/page");
        request.addParam("pageNumber", page);
        request.addParam("pageSize", Constant.PAGE_SIZE);
        return (GetRequest) request;
    }

    /**
     * 查询当前登录会员交易消息
     */
    public GetRequest transactionNotifyRequest(int page) {
        BaseRequest request = EasyHttp.get("plugins/notify/find/member");
        request.addParam("memberId", UserSessionManager.getInstance().getMemberId());
        request.addParam("pageNumber", page);
        request.addParam("pageSize", Constant.PAGE_SIZE);
        // Filters the member's notify list by this type string together with the memberId added
        // above.
        request.addParam("type", "TransactionNotification");
        return (GetRequest) request;
    }
}
