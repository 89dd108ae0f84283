/*
 * Builds the member module's HTTP requests for coupons, gift exchange and the club pages without
 * sending them. Each method returns an EasyHttp GetRequest or FormRequest for the caller to
 * execute. Requests that carry a memberId read it from the UserSessionManager singleton at build
 * time, so they reflect whichever session is current when the method is called.
 */
package com.alrizo.nortenix.component_member.api;

import app.http.EasyHttp;
import app.cache.request.FormRequest;
import app.cache.request.GetRequest;

import com.nortenix.framelibrary.entity.UserInfo;
import com.nortenix.framelibrary.entity.global.Constant;
import com.nortenix.framelibrary.util.UserSessionManager;

public class MemberApi {

    //--------------------优惠券--------------------

    /**
     * 优惠券中心页面
     */
    public GetRequest getCouponCenterPage() {
        return EasyHttp.get("/fixture/fixture/current/app_coupon_centre");
    }

    /**
     * 优惠券中心列表
     *
     * @param couponReceiveType 优惠券领取方式
     */
    public GetRequest getCouponList(int pageNumber, int pageSize, String couponReceiveType) {
        // Unlike getMyExchangeRecords, this request takes its page size from the caller, and
        // couponReceiveType is passed through unchanged.
        return EasyHttp.get("promotion/coupon/center")
                .addParam("pageNumber", pageNumber)
                .addParam("pageSize", pageSize)
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("couponReceiveType", couponReceiveType);
    }

    //--------------------礼品--------------------

    /**
     * 我的礼品兑换记录
     */
    public GetRequest getMyExchangeRecords(int pageNumber) {
        // The page size is fixed to Constant.PAGE_SIZE, so callers choose only the page number.
        return EasyHttp.get("member/exchange/my")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("pageNumber", pageNumber)
                .addParam("pageSize", Constant.PAGE_SIZE);
    }

    /**
     * 兑换记录新增
     */
    public FormRequest insertExchange(String giftId, String goodsName, String image,
                                               double integrate, int memberIntegrate, String consignee,
                                               String phone, String areas, String address) {
        // num is always 1, so each call records one gift. The double integrate is sent as price
        // and memberIntegrate as integrate: for example, 200.0 and 500 send price=200.0 and
        // integrate=500. areas goes out as areaName and goodsName as name.
        return EasyHttp.post("member/exchange/insert")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("num", 1)
                .addParam("giftId", giftId)
                .addParam("name", goodsName)
                .addParam("image", image)
                .addParam("price", integrate)
                .addParam("integrate", memberIntegrate)
                .addParam("consignee", consignee)
                .addParam("phone", phone)
                .addParam("areaName", areas)
                .addParam("address", address);
    }

    /**
     * 礼品详情
     */
    public GetRequest getGiftDetail(String giftId) {
        // giftId is concatenated into the path as is, so a null id produces the literal segment
        // "null".
        return EasyHttp.get("promotion/gift/find/" + giftId);
    }

    /**
     * 礼品专区列表数据
     */
    public GetRequest getGiftList(int pageNumber, int pageSize) {
        // Unlike getCouponList, this request sends no memberId, so the gift list does not depend
        // on the session.
        return EasyHttp.get("promotion/gift/front/page")
                .addParam("pageNumber", pageNumber)
                .addParam("pageSize", pageSize);
    }

    //--------------------俱乐部--------------------

    /**
     * 首页信息
     */
    public GetRequest getClubIndexPage() {
        // Both club fixture pages are plain GETs that differ only in the last path segment.
        return EasyHttp.get("fixture/fixture/current/app_club_index");
    }

    /**
     * 积分
     */
    public GetRequest getClubIntegratePage() {
        return EasyHttp.get("fixture/fixture/current/app_club_integrate");
    }

    /**
     * 签到
     */
    public FormRequest signIn() {
        return EasyHttp.post("member/member/signed")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId());
    }

    /**
     * 初始化俱乐部数据
     */
    public GetRequest getClubInitData() {
        // getMember() may return null, in which case inviteCode is passed as null instead of
        // reading a field of member; memberId is read separately from the same session.
        UserInfo.MemberInfo member = UserSessionManager.getInstance().getMember();
        return EasyHttp.get("member/club/initData")
                .addParam("memberId", UserSessionManager.getInstance().getMemberId())
                .addParam("inviteCode", member == null ? null : member.inviteCode);
    }
}
